/*
 * Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Level (not served by any registry):
 * the level of a log line, as Debian's ffmpeg prints it with "-loglevel level+info".
 */
package com.arthenica.mobileffmpeg;

public enum Level {
    AV_LOG_PANIC("panic"),
    AV_LOG_FATAL("fatal"),
    AV_LOG_ERROR("error"),
    AV_LOG_WARNING("warning"),
    AV_LOG_INFO("info"),
    AV_LOG_VERBOSE("verbose"),
    AV_LOG_DEBUG("debug"),
    AV_LOG_TRACE("trace");

    final String tag;

    Level(String tag) {
        this.tag = tag;
    }

    static Level fromTag(String tag) {
        for (Level level : values()) {
            if (level.tag.equals(tag)) {
                return level;
            }
        }
        return AV_LOG_INFO;
    }
}
