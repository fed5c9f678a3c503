/*
 * Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.ExecuteCallback (not served by any
 * registry): told when a command started with FFmpeg.executeAsync ends.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
