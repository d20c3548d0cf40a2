package com.valrerex.photovideomakertool.MediaFacer.mediaHolders;

/**
 * A genre of songs; the screens only declare a list of these.
 */
public class audioGenreContents {
}
