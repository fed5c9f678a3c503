// Stands in for the Meishe SDK class com.meicam.sdk.NvsVideoFrameRetriever (not served by any
// registry). Frames are taken from the file with Debian's ffmpeg.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class NvsVideoFrameRetriever {
    private final String path;

    NvsVideoFrameRetriever(String path) {
        this.path = path;
    }

    /** The frame at the time (µs) of a media file, scaled to the height when it is above 0; null if none. */
    public static Bitmap frameOf(String path, long timeUs, int height) {
        File png = null;
        try {
            png = File.createTempFile("nvs-frame", ".png");
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(timeUs / 1_000_000.0),
                    "-i", path, "-frames:v", "1", "-vf", "scale=-2:" + (height > 0 ? height : -1), png.getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (process.waitFor() != 0 || png.length() == 0) {
                return null;
            }
            return BitmapFactory.decodeFile(png.getAbsolutePath());
        } catch (Exception e) {
            return null;
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    public Bitmap getFrameAtTime(long videoTimestamp, int videoFrameHeightGrade) {
        return frameOf(path, videoTimestamp, 0);
    }

    public Bitmap getFrameAtTimeWithCustomVideoFrameHeight(long videoTimestamp, int videoFrameHeight) {
        return frameOf(path, videoTimestamp, videoFrameHeight);
    }

    public void release() {
    }
}
