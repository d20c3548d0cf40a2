package com.valrerex.photovideomakertool.MediaFacer;

import android.content.Context;

/**
 * Entry point to the device's media: MediaFacer.withAudioContex(context) reads its songs.
 */
public class MediaFacer {

    public static AudioGet withAudioContex(Context context) {
        return new AudioGet(context);
    }
}
