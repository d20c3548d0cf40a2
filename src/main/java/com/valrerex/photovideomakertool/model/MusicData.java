package com.valrerex.photovideomakertool.model;

/**
 * The music chosen on a music screen: the cut file's path and its duration in milliseconds.
 */
public class MusicData {
    public String track_data;
    public long track_duration;
}
