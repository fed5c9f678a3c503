/*
 * Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.LogMessage (not served by any
 * registry): one line that ffmpeg wrote while running a command.
 */
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final long executionId;
    private final Level level;
    private final String text;

    LogMessage(long executionId, Level level, String text) {
        this.executionId = executionId;
        this.level = level;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public Level getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }
}
