/*
 * Extracts a video's audio track into an MP3 in the app's external cache by running FFmpeg on an
 * IO thread. The listener is always called back on the Android main thread.
 */
package com.brareto.simple_music_selector.util;

import android.content.Context;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.utils_standard.util.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MediaUtils {

    private MediaUtils() {
    }

    public static void videoExtract(Context context, String path, OnVideoExtractAudioListener onVideoExtractAudioListener) {
        File folder = new File(context.getExternalCacheDir(), "music");
        // The output is named from the video's base name plus a fixed suffix and .mp3, so
        // extracting the same video again targets the same file.
        File outFile = new File(folder, FileUtils.getFileNameNoExtension(path) + "_音频提取.mp3");
        FileUtils.createOrExistsDir(folder);
        extractAudioFromVideo(path, outFile.getAbsolutePath(), onVideoExtractAudioListener);
    }

    private static void extractAudioFromVideo(String videoPath, String targetPath, OnVideoExtractAudioListener onVideoExtractAudioListener) {

        Schedulers.io().scheduleDirect(() -> {
            long st = System.currentTimeMillis();
            // Arguments are joined with a delimiter rather than spaces so that paths containing
            // spaces stay single arguments; -vn drops video, -b:a sets 128k audio and -y
            // overwrites an existing output.
            String cmd = String.format("-i&&&%s&&&-vn&&&-b:a&&&128k&&&-y&&&%s", videoPath, targetPath);
            int rc = FFmpeg.execute(cmd, "&&&");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // 0 means FFmpeg finished successfully
                if (rc == 0) {
                    onVideoExtractAudioListener.onSuccess(videoPath, targetPath);
                } else {
                    onVideoExtractAudioListener.onFailed();
                }
            });
        });
    }

    public interface OnVideoExtractAudioListener {
        void onSuccess(String videoPath, String audioPath);

        void onFailed();
    }

}
