/*
 * Stand-in for mobile-ffmpeg, which no registry serves: FFmpeg.executeAsync runs Debian's ffmpeg
 * program with the given arguments.
 */
package com.arthenica.mobileffmpeg;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final AtomicLong executionIds = new AtomicLong();

    /** Runs ffmpeg off the calling thread, then hands its exit code to the callback. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.apply(executionId, Config.run(arguments));
            }
        }).start();
        return executionId;
    }
}
