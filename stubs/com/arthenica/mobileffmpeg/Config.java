/*
 * Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (not served by any registry):
 * the callbacks that FFmpeg feeds while a command runs, and the output of the last command.
 */
package com.arthenica.mobileffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;

    private static final Pattern LEVEL_TAG = Pattern.compile("\\[(panic|fatal|error|warning|info|verbose|debug|trace)\\] ");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})");

    private static volatile LogCallback logCallback;
    private static volatile StatisticsCallback statisticsCallback;
    private static volatile String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /**
     * Everything the last finished command wrote, without the level tags.
     */
    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }

    /**
     * Hands one line of ffmpeg's output to the callbacks and returns its text without the level
     * tag. A progress line ("... time=00:00:01.50 ...") also goes to the statistics callback.
     */
    static String dispatch(long executionId, String line) {
        Level level = Level.AV_LOG_INFO;
        String text = line;
        Matcher tag = LEVEL_TAG.matcher(line);
        if (tag.find()) {
            level = Level.fromTag(tag.group(1));
            text = line.substring(0, tag.start()) + line.substring(tag.end());
        }
        LogCallback log = logCallback;
        if (log != null) {
            log.apply(new LogMessage(executionId, level, text));
        }
        Matcher time = TIME.matcher(text);
        StatisticsCallback statistics = statisticsCallback;
        if (statistics != null && time.find()) {
            int ms = ((Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2))) * 60
                    + Integer.parseInt(time.group(3))) * 1000 + Integer.parseInt(time.group(4)) * 10;
            statistics.apply(new Statistics(ms));
        }
        return text;
    }
}
