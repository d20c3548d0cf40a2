/*
 * Stand-in for mobile-ffmpeg, which no registry serves: FFmpeg.executeAsync runs Debian's ffmpeg
 * program with the given arguments.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static volatile LogCallback logCallback;
    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics lastReceivedStatistics;
    private static volatile String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void resetStatistics() {
        lastReceivedStatistics = null;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }

    /**
     * Runs ffmpeg and waits for it. Each line it prints goes to the log callback, and the time= of
     * each progress line to the statistics callback.
     */
    static int run(String[] arguments) {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(List.of(arguments));
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (Reader reader = new InputStreamReader(process.getInputStream())) {
                StringBuilder line = new StringBuilder();
                for (int c; (c = reader.read()) != -1; ) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                    } else if (line.length() > 0) {
                        output.append(line).append('\n');
                        received(line.toString());
                        line.setLength(0);
                    }
                }
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            return 1;
        } finally {
            lastCommandOutput = output.toString();
        }
    }

    private static void received(String line) {
        LogCallback log = logCallback;
        if (log != null) {
            log.apply(new LogMessage(line));
        }
        Matcher time = TIME.matcher(line);
        if (time.find()) {
            int centiseconds = Integer.parseInt((time.group(4) + "00").substring(0, 2));
            int seconds = (Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2))) * 60
                    + Integer.parseInt(time.group(3));
            // The statistics carry only the time here, unlike mobile-ffmpeg, whose Statistics also
            // report frame number, fps, size, bitrate and speed.
            lastReceivedStatistics = new Statistics(seconds * 1000 + centiseconds * 10);
            StatisticsCallback statistics = statisticsCallback;
            if (statistics != null) {
                statistics.apply(lastReceivedStatistics);
            }
        }
    }
}
