/*
 * Stand-in for mobile-ffmpeg, which no registry serves: FFmpeg.executeAsync runs Debian's ffmpeg
 * program with the given arguments.
 */
package com.arthenica.mobileffmpeg;

/** One line that ffmpeg printed. */
public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
