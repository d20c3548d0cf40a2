/*
 * Stand-in for mobile-ffmpeg, which no registry serves: FFmpeg.executeAsync runs Debian's ffmpeg
 * program with the given arguments.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
