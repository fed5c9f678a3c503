/*
 * Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics (not served by any
 * registry): how far the running command has got, read from ffmpeg's "time=" progress line.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /**
     * Position in the output, in milliseconds.
     */
    public int getTime() {
        return time;
    }
}
