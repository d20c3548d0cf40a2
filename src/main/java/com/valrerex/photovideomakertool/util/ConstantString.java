package com.valrerex.photovideomakertool.util;

import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;

import java.util.ArrayList;

public class ConstantString {

    /** The app's folder under files/. */
    public static final String MainFolderName = "PhotoVideoMaker";

    /** The device's songs, loaded at the start and listed by both music screens. */
    public static ArrayList<audioContent> audioContents = new ArrayList<>();
}
