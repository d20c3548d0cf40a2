/*
 * Stand-in for mobile-ffmpeg, which no registry serves: FFmpeg.executeAsync runs Debian's ffmpeg
 * program with the given arguments.
 */
package com.arthenica.mobileffmpeg;

/** ffmpeg's progress: how much of the output it has written, in milliseconds. */
public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
