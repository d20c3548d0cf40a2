package com.valrerex.photovideomakertool.MediaFacer.mediaHolders;

/**
 * One song of the device's media store, as the screens list and play it.
 */
public class audioContent {

    private final String name;
    private final long duration;
    private final String assetFileStringUri;
    private final String filePath;

    public audioContent(String name, long duration, String assetFileStringUri, String filePath) {
        this.name = name;
        this.duration = duration;
        this.assetFileStringUri = assetFileStringUri;
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    /** The song's length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    /** The song's content Uri, such as content://media/external/audio/media/7. */
    public String getAssetFileStringUri() {
        return assetFileStringUri;
    }

    public String getFilePath() {
        return filePath;
    }
}
