/*
 * Runs media jobs through mobile-ffmpeg and Android's MediaPlayer and MediaMetadataRetriever:
 * probing size and duration, grabbing frames, trimming, joining, blurring, mixing, looping and
 * changing audio volume. Each asynchronous operation builds an ffmpeg argument array and hands it
 * to executeFFMPEGCmds. That method chains commands through one ExecuteBinaryResponseHandler: each
 * onSuccess starts the next command through executeCmd, which runs it in an AsyncTask. executeCmd
 * turns ffmpeg statistics and log lines into seconds, and the handler scales those by the total
 * duration and each command's weight into listener progress. Callbacks are registered through
 * static Config methods, so every new run replaces the ones installed before it; the synchronous
 * helpers clear them and block on FFmpeg.execute instead.
 */
package com.prilatia.shortdramapush.common.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Level;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.brareto.lib.ffmpeg.ffmpeg.ExecuteBinaryResponseHandler;
import com.brareto.lib.ffmpeg.ffmpeg.MovieGeneratorProgressCallback;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * @description Ffmpeg工具类，异步方法都需要传递一个进度回调
 */
public class FfmpegTools {
    /**
     * Passed as the -b:a value to the mixing, looping and volume commands below.
     */
    private static final String outputBitrate = "192k";
    private static final String TAG = "FfmpegTools";


    /**
     * Mutable holder for probe results; getVideoInfo sets only the size, duration and audio flag,
     * and every other field keeps its Java default (false or 0) unless a caller sets it.
     */
    public static class FfmpegVideoInfo {
        private boolean hasVideo;
        private int width;
        private int height;
        private boolean hasAudio;
        private float durationS;
        private float startS;
        private boolean isH264;
        private int fps;
        private int rotation;

        @Override
        public String toString() {
            return "FfmpegVideoInfo{" +
                    "hasVideo=" + hasVideo +
                    ", width=" + width +
                    ", height=" + height +
                    ", hasAudio=" + hasAudio +
                    ", durationS=" + durationS +
                    ", startS=" + startS +
                    ", isH264=" + isH264 +
                    ", fps=" + fps +
                    ", rotation=" + rotation +
                    '}';
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setIsH264(boolean isH264) {
            this.isH264 = isH264;
        }

        public boolean isH264() {
            return isH264;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setDimen(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * One-way flag: no method clears it again.
         */
        public void setHasVideo() {
            this.hasVideo = true;
        }

        public boolean hasVideo() {
            return hasVideo;
        }

        public void setHasAudio() {
            this.hasAudio = true;
        }

        public boolean hasAudio() {
            return hasAudio;
        }

        public float getDurationS() {
            return durationS;
        }

        public void setDurationS(float durationS) {
            this.durationS = durationS;
        }

        public float getStartS() {
            return startS;
        }

        public void setStartS(float startS) {
            this.startS = startS;
        }
    }
    /**
     * 获取媒体时长，单位毫秒；
     *
     * @param mediaPath
     * @return
     */

    public static int getDurationMs(String mediaPath) {
        // A null or empty path returns 0 before any MediaPlayer is created.
        if (TextUtils.isEmpty(mediaPath)) {
            return 0;
        }

        MediaPlayer player = new MediaPlayer();

        // prepare() is synchronous, so the duration is ready right after it; only IOException is
        // caught here, and that case also returns 0, so callers cannot tell a missing file from a
        // zero-length one.
        try {
            player.reset();
            player.setDataSource(mediaPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return 0;
        }

        int duration = player.getDuration();

        // The player is released as soon as the duration is read, since each call creates its own
        // player.
        player.release();
        return duration;
    }

    /**
     * 获取视频信息，需要耗时操作
     *
     * @param videoPath 视频路径
     * @return
     */
    public static FfmpegVideoInfo getVideoInfo(String videoPath) {
        // On a failed prepare() the returned object keeps all defaults: width, height and duration
        // 0 and hasAudio false.
        FfmpegVideoInfo out = new FfmpegVideoInfo();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(videoPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return out;
        }
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        int durationMs = player.getDuration();
        player.release();
        // Set whenever prepare() succeeds; the audio track is not actually probed, so a silent
        // video is still reported as having audio.
        out.setHasAudio();
        out.setDimen(width, height);
        // Milliseconds to seconds as a float; for example 12345 ms becomes 12.345.
        out.setDurationS(durationMs / 1000f);
        return out;
    }

    /**
     * 获取视频信息，需要耗时操作
     *
     * @param videoPath 视频路径
     */
    public static VideoMetadataInfo getVideoMetadataInfo(String videoPath) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(videoPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int duration = player.getDuration();
        player.release();
        // Rotation is always 0 and hasAudio always true in this result, whatever the file holds.
        return new VideoMetadataInfo(videoWidth, videoHeight, duration, 0, true);
    }

    /**
     * Immutable counterpart of FfmpegVideoInfo with the duration kept in milliseconds.
     */
    public static class VideoMetadataInfo {
        private final int videoWidth;
        private final int videoHeight;
        private final int durationMs;
        private final int rotation;
        private final boolean hasAudio;

        public VideoMetadataInfo(int videoWidth, int videoHeight, int durationMs, int rotation, boolean hasAudio) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.durationMs = durationMs;
            this.rotation = rotation;
            this.hasAudio = hasAudio;
        }

        @Override
        public String toString() {
            return "VideoMetadataInfo{" +
                    "videoWidth=" + videoWidth +
                    ", videoHeight=" + videoHeight +
                    ", durationMs=" + durationMs +
                    ", rotation=" + rotation +
                    ", hasAudio=" + hasAudio +
                    '}';
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getDurationMs() {
            return durationMs;
        }

        public int getRotation() {
            return rotation;
        }

        public boolean isHasAudio() {
            return hasAudio;
        }
    }

    private static String extractVideo(String videoPath) {
        // The file name is fixed inside the temp directory, so every call writes to, and
        // overwrites (-y), the same path.
        String out = getVideoEditTempDir() + "/onlyVideo.nut";
        // -an drops the audio, and the video stream is copied rather than re-encoded, so this
        // synchronous run is only a remux.
        String[] cmdExtractVideo = new String[]{
                "-i",
                videoPath,
                "-an",
                "-vcodec",
                "copy",
                "-y",
                out
        };
        executeCmdInCurrentThread(cmdExtractVideo);
        return out;
    }

    /**
     * 分离音频
     *
     * @param videoPath
     * @param musicOutputPath
     * @param callback
     */
    public static void extractAudioFromVideo(String videoPath, String musicOutputPath, MovieGeneratorProgressCallback callback) {
        // The duration is measured by MediaPlayer only to scale progress; the audio is re-encoded
        // to MP3 with libmp3lame.
        float durationS = getAudioDurationS(videoPath);
        String[] cmdExtractMusic = new String[]{
                "-i",
                videoPath,
                "-vn",
                "-acodec",
                "libmp3lame",
                musicOutputPath
        };
        executeFFMPEGCmds(durationS, new String[][]{cmdExtractMusic}, new Float[]{1f}, callback);
    }



    /**
     * 从视频中获取某一帧的图片
     *
     * @param videoPath 视频路径
     */
    public static String getVideoFrameWithFfmpegInCurThread(String videoPath) {
        // The output path is whatever FileManager returns for a .png name; the frame is taken at
        // second 0.
        String outImgPath = FileManager.INSTANCE.newFileInOutCacheDir(".png");
        // -ss before -i seeks the input, then -frames 1 writes a single image with the image2
        // muxer.
        String[] cmd = new String[]{
                "-ss",
                "0",
                "-i",
                videoPath,
                "-frames",
                "1",
                "-f",
                "image2",
                "-y",
                outImgPath
        };
        executeCmdInCurrentThread(cmd);
        return outImgPath;
    }

    /**
     * 从视频中获取某一帧的图片
     *
     * @param videoPath 视频路径
     * @param timeS     截取视频的某一帧，这一帧的位置就是这个秒数
     */
    public static String getVideoFrameWithFfmpegInCurThread(String videoPath, float timeS) {
        String outImgPath = FileManager.INSTANCE.newFileInOutCacheDir(".png");
        // String.valueOf(float) gives ffmpeg a plain seconds value; for example 2.5f becomes
        // "2.5".
        String[] cmd = new String[]{
                "-ss",
                String.valueOf(timeS),
                "-i",
                videoPath,
                "-frames",
                "1",
                "-f",
                "image2",
                "-y",
                outImgPath
        };
        executeCmdInCurrentThread(cmd);
        return outImgPath;
    }

    /**
     * 从视频中获取某一帧的图片
     *
     * @param videoPath  视频路径
     * @param outImgPath 输出图片路径
     * @param timeS      截取视频的某一帧，这一帧的位置就是这个秒数
     * @param callback   回调
     */
    public static void getVideoFrameWithFfmpeg(String videoPath, String outImgPath, float timeS, MovieGeneratorProgressCallback callback) {
        String[] cmd = new String[]{
                "-ss",
                String.valueOf(timeS),
                "-i",
                videoPath,
                "-frames",
                "1",
                "-f",
                "image2",
                "-y",
                outImgPath
        };
        // A duration of 0 makes every progress fraction 0, so the listener sees no movement until
        // onFinish.
        executeFFMPEGCmds(0, new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 从视频中获取某一帧的图片
     *
     * @param videoPath 视频路径
     * @param timeS     截取视频的某一帧，这一帧的位置就是这个秒数
     * @param wSize     缩放的宽
     * @param hSize     缩放的高
     */
    public static String getVideoFrameWithFfmpegInCurThread(String videoPath, float timeS, int wSize, int hSize) {
        String outImgPath = FileManager.INSTANCE.newFileInOutCacheDir(".png");
        // -s sets the output image size; for example 320 and 180 give "320x180", and the aspect
        // ratio is not kept.
        String[] cmd = new String[]{
                "-ss",
                String.valueOf(timeS),
                "-i",
                videoPath,
                "-frames",
                "1",
                "-s",
                wSize + "x" + hSize,
                "-f",
                "image2",
                "-y",
                outImgPath
        };
        executeCmdInCurrentThread(cmd);
        return outImgPath;
    }

    /**
     * 从视频文件中获取旋转的角度
     *
     * @param videoPath
     * @return 具体的旋转角度
     */
    private static int getVideoRotation(String videoPath) {
        // extractVideo runs first as argument evaluation, which is a full ffmpeg remux. ffmpeg
        // given only an input and no output prints the stream info and exits, and that printed
        // text, including metadata lines, is what is returned.
        String videoInfo = executeCmdInCurrentThread(new String[]{
                "-i",
                extractVideo(videoPath),
        });
        return getRotationFromMetadata(videoInfo);
    }

    /**
     * <p>ffmpeg运行，返回视频旋转的角度信息</p>
     *
     * @param metadata
     * @return
     */
    private static int getRotationFromMetadata(String metadata) {
        // The last "rotate" line wins. For example "rotate          : 90" splits on ':' into two
        // parts, giving 90. A line with more than one colon is skipped, a non-integer value throws
        // NumberFormatException, and metadata must be non-null.
        int rotation = 0;
        String[] lines = metadata.split("\n");
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("rotate")) {
                String[] parts = line.split(":");
                if (parts.length == 2) {
                    rotation = Integer.parseInt(parts[1].trim());
                }
            }
        }
        return rotation;
    }


    /**
     * 设置一组ffmpeg指令执行任务，指令有顺序，不可以乱传
     *
     * @param durationS 总时长，用于计算进度
     * @param cmds      ffmpeg指令数组
     * @param progress  每条指令所占的进度比例
     * @param listener  回调
     */
    public static void executeFFMPEGCmds(final float durationS, final String[][] cmds, final Float[] progress,
            final MovieGeneratorProgressCallback listener) {
        //记录确切地有指令执行的位置
        int startCmdIndex = 0;
        // Finds the index of the first non-null command so that onBegin fires when real work
        // starts; if every entry is null, the index stays 0.
        for (int i = 0; i < cmds.length; i++) {
            if (cmds[i] == null) {
                continue;
            }
            startCmdIndex = i;
            break;
        }
        final int firstCmdIndex = startCmdIndex;

        // One handler instance serves the whole chain, and its two fields carry the position and
        // the accumulated progress between commands, so it must not be shared with another call.
        ExecuteBinaryResponseHandler executeBinaryResponseHandler = new ExecuteBinaryResponseHandler() {

            private int currentIndex = 0;
            private float currentProgress = 0;

            @Override
            public void onSuccess(String s) {
                // progress must have at least as many entries as cmds, since it is indexed by the
                // same position. Finishing the last command calls onFinish without adding that
                // command's weight.
                if (currentIndex < cmds.length - 1) {
                    //执行下一个命令
                    currentProgress += progress[currentIndex];
                    if (listener != null) {
                        listener.onProgress(currentProgress);
                    }
                    currentIndex += 1;

                    // Null or empty later commands are skipped by recursing into onSuccess, which
                    // also adds their weight, so the progress total still reaches the sum of the
                    // weights.
                    if (cmds[currentIndex] == null || cmds[currentIndex].length == 0) {
                        onSuccess("");
                        return;
                    }

                    executeCmd(cmds[currentIndex], this);
                } else {
                    if (listener != null) {
                        listener.onFinish(null, 0);
                    }
                }
            }

            @Override
            public void onProgress(String message) {
                if (listener != null) {
                    // message holds elapsed seconds. With durationS 10, message "4.0", weight 0.5
                    // and 0.3 already done, this reports 0.3 + 0.4 × 0.5 = 0.5. The value is not
                    // clamped, and a durationS of 0 or less reports only the accumulated part.
                    float p = durationS > 0 ? Float.parseFloat(message) / durationS : 0;
                    listener.onProgress(currentProgress + p * progress[currentIndex]);
                }
            }

            @Override
            public void onFailure(String s) {
                // The chain stops here: no later command starts, and the listener gets only
                // onFail(-1), never onFinish.
                if (listener != null) {
                    listener.onFail(-1);
                }
            }

            @Override
            public void onStart() {
                // onStart fires for every command and again on each 255 retry, but onBegin fires
                // only while the position equals the first non-null index.
                if (currentIndex == firstCmdIndex) {
                    if (listener != null) {
                        listener.onBegin();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // cmds must be non-empty, since index 0 is read directly. Only a null first entry is
        // skipped here, by simulating its success; an empty later entry is skipped inside
        // onSuccess.
        if (cmds[0] == null) {
            executeBinaryResponseHandler.onSuccess("");
        } else {
            executeCmd(cmds[0], executeBinaryResponseHandler);
        }
    }


    /**
     * 异步执行单条ffmpeg指令
     *
     * @param command
     * @param responseHandler
     */
    public static void executeCmd(String[] command, ExecuteBinaryResponseHandler responseHandler) {
        // Each command gets its own AsyncTask. onPreExecute and onPostExecute run on the main
        // thread, so follow-up commands started from onSuccess or a retry are started from there
        // too.
        new AsyncTask<String[], String, Integer>() {
            // Set on the background thread once FFmpeg.execute returns; onProgressUpdate uses it
            // to drop statistics published after the run has ended.
            boolean isExecutEnd = false;
            // Lets the statistics callback ignore its first delivery in each run.
            private boolean isFirst=true;

            @Override
            protected void onPreExecute() {
                printCmd(command);
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    public void apply(Statistics stats) {
                        //跳过第一次回调
                        if (isFirst){
                            isFirst=false;
                            return;
                        }
                        // Statistics time is in milliseconds; for example 4500 becomes "4.5"
                        // seconds, passed to onProgressUpdate through publishProgress.
                        publishProgress("" + (float) stats.getTime() / 1000);
                    }
                });
                Config.enableLogCallback(new LogCallback() {
                    boolean isCollectInfo = false;

                    @Override
                    public void apply(LogMessage message) {
                        // On the first non-empty error-level line of this run, the full command is
                        // logged once through printError; every error line is logged after that.
                        if (Level.AV_LOG_ERROR == message.getLevel()) {
                            if (!TextUtils.isEmpty(message.getText())){
                                if(!isCollectInfo){
                                    isCollectInfo=true;
                                    printError(command);
                                }
                                LogUtils.e("Ffmpeg操作失败信息："+ message.getText());
                                Log.e("合成信息，Ffmpeg操作失败信息",message.getText());
                            }
                        } else {
                            String inputString = message.getText();
                            String timePattern = "time=";
                            String bitratePattern = "bitrate=";
                            // Parses the text between "time=" and "bitrate=" of an ffmpeg progress
                            // line. For example "…time=00:00:04.00 bitrate= 1048.6kbits/s" yields
                            // "00:00:04.00", which becomes "4.0". This value is sent straight to
                            // the handler, alongside the statistics path.
                            if (inputString.contains(timePattern) && inputString.contains(bitratePattern)) {
                                int startIndex = inputString.indexOf(timePattern) + timePattern.length();
                                int endIndex = inputString.indexOf(bitratePattern);
                                String timeString = inputString.substring(startIndex, endIndex).replace(" ", "");
                                String seconds = timeToSeconds(timeString);
                                if (seconds != null) {
                                    responseHandler.onProgress(seconds);
                                }
                            }
                            Log.e("合成信息", message.getLevel() + "<<<<>>>" + message.getText());
                        }
                    }

                });
                // onStart is called before the background work begins, which is when onBegin
                // reaches the listener.
                responseHandler.onStart();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                if (!isExecutEnd) {
                    responseHandler.onProgress(values[0]);
                }
            }

            @Override
            protected Integer doInBackground(String[]... params) {
                // Arguments are joined with "&&&" and split again by FFmpeg.execute(String,
                // String); for example {"-i", "a.mp4"} becomes "-i&&&a.mp4". An argument that
                // itself contains "&&&" would be split in two.
                String[] args = params[0];
                String flatArgs = "";
                for (int i = 0; i < args.length; i++) {
                    flatArgs += args[i];
                    if (i < args.length - 1) {
                        flatArgs += "&&&";
                    }
                }
                int ret = FFmpeg.execute(flatArgs, "&&&");
                isExecutEnd = true;
                return ret;
            }

            @Override
            protected void onPostExecute(Integer ret) {
                Log.e("ret", ret + "<<<<<<<<");
                // Return code 0 continues the chain through onSuccess.
                if (ret == 0) {
                    responseHandler.onSuccess("");
                    Config.enableStatisticsCallback(null);
                } else if (ret == 255) {
                    // 255 reruns the same command with the same handler, as often as 255 comes
                    // back.
                    Config.enableStatisticsCallback(null);
                    //返回255时重新执行
                    executeCmd(command, responseHandler);
                } else if (ret != 0) {
                    // Any other nonzero code ends the chain through onFailure.
                    responseHandler.onFailure("");
                    Config.enableStatisticsCallback(null);
                }
            }
        }.execute(new String[][]{command});

    }


    /**
     * Expects exactly three colon-separated parts. For example, "01:02:03.50" becomes 3600 + 120 +
     * 3.5 = "3723.5". Fewer parts (such as "N/A") give null; non-numeric text throws.
     */
    private static String timeToSeconds(String timeString) {
        String[] parts = timeString.split(":");
        // A placeholder such as "N/A" is no time: no progress for that line.
        if (parts.length < 3) return null;
        double hours = Double.parseDouble(parts[0]);
        double minutes = Double.parseDouble(parts[1]);
        double seconds = Double.parseDouble(parts[2]);
        double totalSeconds = hours * 3600 + minutes * 60 + seconds;
        // A negative hour part also yields null, so such a line reports no progress.
        return hours < 0 ? null : String.valueOf(totalSeconds);
    }


    /**
     * Logs the whole command as one line of space-separated arguments, prefixed with a label.
     */
    private static void printCmd(String[] command) {
        if (command != null) {
            StringBuffer buffer = new StringBuffer();
            ArrayList<String> files = new ArrayList<String>();
            String previousStr = null;
            for (String cmd : command) {
                buffer.append(" ").append(cmd);

                // The split pattern is a regex for a backslash followed by File.separator, so only
                // arguments containing that pair count, and arguments that are images or follow
                // "-y" are left out.
                if (!TextUtils.isEmpty(cmd) && cmd.split("\\\\" + File.separator).length >= 2) {
                    if (!ImageUtils.isImage(cmd)) {
                        if (!"-y".equals(previousStr)) {
                            files.add(cmd);
                        }
                    }
                }
                previousStr = cmd;
            }

            LogUtils.e("Ffmpeg合成命令：" + buffer.append("\n").toString());

            if (files.size() > 0) {
                StringBuffer buf = new StringBuffer();
                LogUtils.e("Ffmpeg输入文件信息：" + "\n" + buf.toString());
            }
        }
    }


    /**
     * Same walk as printCmd under a failure label; executeCmd calls it once per run, on the first
     * error line.
     */
    private static void printError(String[] command) {
        if (command != null) {
            StringBuffer buffer = new StringBuffer();
            ArrayList<String> files = new ArrayList<String>();
            String previousStr = null;
            for (String cmd : command) {
                buffer.append(" ").append(cmd);

                if (!TextUtils.isEmpty(cmd) && cmd.split("\\\\" + File.separator).length >= 2) {
                    if (!ImageUtils.isImage(cmd)) {
                        if (!"-y".equals(previousStr)) {
                            files.add(cmd);
                        }
                    }
                }
                previousStr = cmd;
            }

            LogUtils.e("Ffmpeg失败命令：" + buffer.append("\n").toString());

            if (files.size() > 0) {
                StringBuffer buf = new StringBuffer();
                LogUtils.e("Ffmpeg输入文件信息：" + "\n" + buf.toString());
            }
        }
    }


    /**
     * 异步方法，截取音乐，保存在文件中
     *
     * @param context
     * @param srcPath  原始音乐路径
     * @param srcTotal 音乐总时长，s
     * @param start    起始时间
     * @param end      截取时长
     * @param dstPath  输出路径
     * @param callback 回调
     */
    public static void cutMusicAudio(Context context, String srcPath, float srcTotal, String start, String end, String dstPath,
            MovieGeneratorProgressCallback callback) {
        // -ss and -t follow -i, so they apply to the output: end is a length, not an end time. For
        // example start "5" and end "10" keep seconds 5 to 15. srcTotal only scales progress.
        String[] shell = {
                "-i", srcPath,
                "-ss", "" + start,
                "-t", "" + end,
                "-y", dstPath
        };
        executeFFMPEGCmds(srcTotal, new String[][]{shell}, new Float[]{1f}, callback);
    }


    /**
     * 同步方法，获取音频长度
     *
     * @param path
     * @return 时长 s
     */
    public static float getAudioDurationS(String path) {
        // Milliseconds to seconds; any path getDurationMs cannot read gives 0, which turns the
        // progress fractions that depend on it into 0.
        return getDurationMs(path) / 1000f;
    }


    /**
     * 同步方法，获取音频码率，单位bps，返回原始数字；
     *
     * @param path 音频路径
     * @return
     */
    public static String getAudioBitrate(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // setDataSource is not wrapped, so its exceptions reach the caller. The metadata value is
        // the raw string, or null when the file has no bitrate entry.
        retriever.setDataSource(path);
        String rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

        try {
            // release() declares a checked IOException, which is only printed here.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rate;
    }


    /**
     * 异步方法，视频水平高斯模糊
     *
     * @param videoPath 视频路径
     * @param blurRate  模糊背景的scale滤镜参数
     * @param outPath   输出路径
     * @param callback  回调
     */
    public static void blurVideoHorizon(String videoPath, String blurRate, String outPath, MovieGeneratorProgressCallback callback) {
        String[] shell = {
                "-i", videoPath,
                "-filter_complex", "[0:v]crop=in_w:in_h*0.33,scale=iw/10:-2,gblur=sigma=5,scale=" + blurRate + "[vbg];[vbg][0:v]overlay=0:(H-h)/2",
                "-y", outPath
        };
        // getAudioDurationS works for video files too, since it only asks MediaPlayer for the
        // duration.
        executeFFMPEGCmds(getAudioDurationS(videoPath),
                new String[][]{shell},
                new Float[]{1f},
                callback);
    }


    /**
     * 异步方法，检测视频的场景切换信息，阈值0.15
     *
     * @param videoPath    视频路径
     * @param outFilePath  场景信息输出文件
     * @param callback     回调
     */
    public static void getVideoSceneInfo(String videoPath, String outFilePath, MovieGeneratorProgressCallback callback) {
        ArrayList<String> cmdList = new ArrayList<String>();
        cmdList.add("-i");
        cmdList.add(videoPath);
        cmdList.add("-vf");
        // Keeps frames whose scene-change score is above 0.15, logs them with showinfo, and writes
        // their metadata to outFilePath; "-f null -" then discards the encoded output.
        cmdList.add("select='gt(scene," + 0.15 + ")',showinfo,metadata=print:file=" + outFilePath);
        cmdList.add("-f");
        cmdList.add("null");
        cmdList.add("-");
        String[] cmd = cmdList.toArray(new String[0]);
        executeFFMPEGCmds(getAudioDurationS(videoPath), new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 异步方法，视频垂直高斯模糊
     *
     * @param videoPath 视频路径
     * @param blurRate  模糊背景的scale滤镜参数
     * @param outPath   输出路径
     * @param callback  回调
     */
    public static void blurVideoVertical(String videoPath, String blurRate, String outPath, MovieGeneratorProgressCallback callback) {
        String[] cmd = {
                "-i", videoPath,
                "-filter_complex", "[0:v]crop=in_w:in_h*0.33,scale=iw/10:-2,gblur=sigma=5,scale=" + blurRate + "[vbg];[vbg][0:v]overlay=(W-w)/2:0",
                "-y", outPath
        };

        executeFFMPEGCmds(getAudioDurationS(videoPath), new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 构建ffmpeg拼接视频命令
     *
     * @param srcList
     * @param output
     * @param width
     * @param height
     * @return
     */
    public static ArrayList<String> buildConcatCommand(ArrayList<String> srcList, String output, int width, int height) {
        ArrayList<String> aCmd = new ArrayList<String>();

        StringBuilder filters = new StringBuilder();

        // Every input is forced to 30 fps, scaled to fit inside width × height with its aspect
        // kept, and padded to exactly that size with the picture centred, labelled v0, v1 and so
        // on.
        for (int i = 0; i < srcList.size(); i++) {
            aCmd.add("-i");
            aCmd.add(srcList.get(i));

            //强制fps为30
            filters.append("[").append(i).append(":v]")
                    .append("fps=30")
                    .append(",scale=").append(width).append(":").append(height).append(":force_original_aspect_ratio=decrease")
                    .append(",pad=").append(width).append(":").append(height).append(":(ow-iw)/2:(oh-ih)/2").append("[").append("v").append(i).append("];");
        }

        //组装filter_complex；
        filters.append("[v0][0:a]");//[0:a]表示第一个输入视频的音轨
        for (int i = 1; i < srcList.size(); i++) {
            filters.append("[v").append(i).append("][").append(i).append(":a]");
        }
        filters.append("concat=n=").append(srcList.size()).append(":v=1:a=1[v][a]");

        aCmd.add("-filter_complex");
        aCmd.add(filters.toString());

        //映射拼接后的视频和音频流；
        aCmd.add("-map");
        aCmd.add("[v]");
        aCmd.add("-map");
        aCmd.add("[a]");
        // There is no -y here, so the output path is not forced to be overwritten.
        aCmd.add(output);

        return aCmd;
    }


    /**
     * 异步方法，拼接视频，统一帧率和尺寸后合成；
     *
     * @param srcList  视频列表
     * @param width    目标视频的宽
     * @param height   目标视频的高
     * @param output   视频输出地址
     * @param callback 回调
     */
    public static void concatVideos(ArrayList<String> srcList, int width, int height, String output, MovieGeneratorProgressCallback callback) {
        ArrayList<String> aCmd = buildConcatCommand(srcList, output, width, height);
        // Duration 0 means progress stays at 0 until onFinish.
        executeFFMPEGCmds(0, new String[][]{aCmd.toArray(new String[0])}, new Float[]{1f}, callback);
    }


    /**
     * 合成音频
     *
     * @param srcList  音频列表
     * @param output   音频输出地址
     * @param listener 回调
     */
    public static void concatAudios(ArrayList<String> srcList, String output, MovieGeneratorProgressCallback listener) {
        ArrayList<String> cmdList = new ArrayList<>();
        cmdList.add("-f");
        cmdList.add("concat");
        cmdList.add("-safe");
        cmdList.add("0");
        cmdList.add("-i");

        // The list file lives at one shared path from FileManager, so each call rewrites it.
        File pathList = new File(FileManager.INSTANCE.getTempTextComposePath());
        try {
            PrintWriter pw = new PrintWriter(pathList);
            for (String path : srcList) {
                // Concat demuxer syntax: one "file 'path'" line per input, in list order; -safe 0
                // lets those lines hold absolute paths.
                pw.println("file '" + path + "'");
            }
            pw.close();
            cmdList.add(pathList.getAbsolutePath());
            cmdList.add("-c:a");
            // Stream copy with no re-encoding, so all inputs must share the same codec parameters.
            cmdList.add("copy");
            cmdList.add(output);
            executeFFMPEGCmds(0, new String[][]{cmdList.toArray(new String[0])}, new Float[]{1f}, listener);
        } catch (IOException e) {
            // A failure to open the list file is reported straight to the listener, which must be
            // non-null here, without onBegin.
            listener.onFail(-1002);
            e.printStackTrace();
        }
    }


    /**
     * 异步方法，裁剪音频中从start到end的部分
     *
     * @param mediaPath
     * @param outputPath
     * @param start      ms
     * @param end        ms
     * @param callback   回调
     */
    public static void trimAudio(String mediaPath, String outputPath, long start, long end, MovieGeneratorProgressCallback callback) {
        ArrayList<String> cmdList = new ArrayList<>();
        cmdList.add("-i");
        cmdList.add(mediaPath);
        cmdList.add("-ss");
        // Milliseconds to seconds: start 1500 and end 4000 give -ss 1.5 and -t 2.5, and that 2.5
        // also scales progress.
        cmdList.add("" + start / 1000f);
        cmdList.add("-t");
        float duration = (end - start) / 1000f;
        cmdList.add("" + duration);
        cmdList.add("-acodec");
        cmdList.add("copy");
        cmdList.add(outputPath);

        String[] cmd = new String[cmdList.size()];
        cmdList.toArray(cmd);

        executeFFMPEGCmds(duration, new String[][]{cmd}, new Float[]{1f}, callback);
    }

    public static void trimVideo(String videoPath, String outPath, long start, long end, MovieGeneratorProgressCallback callback) {
        FfmpegVideoInfo videoInfo = FfmpegTools.getVideoInfo(videoPath);
        // Rounds the width down to a multiple of 4 and the height to a multiple of 2; for example
        // 1082 × 1921 becomes 1080 × 1920.
        int width = (videoInfo.width / 4) * 4;
        int height = (videoInfo.height / 2) * 2;
        if (videoInfo.getRotation() % 180 == 90) {
            width = (videoInfo.height / 2) * 2;
            height = (videoInfo.width / 2) * 2;
        }

        // If the longer side is above 1920, the output becomes 1080 wide and -2 lets ffmpeg choose
        // an even height that keeps the aspect, for example 2160 × 3840 becomes 1080 × 1920.
        if (Math.max(width, height) > 1920) {
            width = 1080;
            height = -2;
        }

        String filterComplex;
        // With audio, the track is mixed with an endless 48 kHz silence, and volume=2 offsets
        // amix's halving of two inputs. Without audio, silence alone becomes the track, so the
        // output always has an audio stream, which buildConcatCommand's [i:a] labels need.
        if (videoInfo.hasAudio()) {
            filterComplex = "[0:v]" +
                    "fps=30" +
                    ",scale=" + width + ":" + height +
                    "[vout];" +
                    "anullsrc=r=48000[anull];" +
                    "[0:a][anull]amix=inputs=2:duration=longest:dropout_transition=0,volume=2[aout]";
        } else {
            filterComplex = "[0:v]" +
                    "fps=30" +
                    ",scale=" + width + ":" + height +
                    "[vout];" +
                    "anullsrc=r=48000[aout]";
        }
        ArrayList<String> cmdList = new ArrayList<>();
        cmdList.add("-i");
        cmdList.add(videoPath);

        cmdList.add("-filter_complex");
        cmdList.add(filterComplex);

        // -ss and -t after -i apply to the output, so the whole input is decoded up to the start
        // point, and -t also bounds the endless silence.
        cmdList.add("-ss");
        cmdList.add("" + start / 1000f);
        cmdList.add("-t");
        float duration = (end - start) / 1000f;
        cmdList.add("" + duration);

        // Raises the muxer queue limit so that streams starting at different times do not stop the
        // run with a buffering error.
        cmdList.add("-max_muxing_queue_size");
        cmdList.add("9999");

        cmdList.add("-vcodec");
        cmdList.add("libx264");
        cmdList.add("-preset");
        cmdList.add("veryfast");
        cmdList.add("-r");
        cmdList.add("30");
        cmdList.add("-ar");
        cmdList.add("48000");
        cmdList.add("-map");
        cmdList.add("[vout]");
        cmdList.add("-map");
        cmdList.add("[aout]");
        cmdList.add("-y");
        cmdList.add(outPath);


        String[] cmd = new String[cmdList.size()];
        cmdList.toArray(cmd);

        executeFFMPEGCmds(duration, new String[][]{cmd}, new Float[]{1f}, callback);
    }

    /**
     * 异步方法，音轨添加到视频中
     *
     * @param audioPath 音频文件
     * @param videoPath 视频文件
     * @param outPath   输出路径，mp4格式
     * @param callback  回调
     */
    public static void addAudio2Video(final String audioPath, final String videoPath, String outPath, MovieGeneratorProgressCallback callback) {
        // If probing fails, the duration is 0 and "-t 0.0" is passed.
        FfmpegVideoInfo videoInfo = getVideoInfo(videoPath);
        // Takes audio from the first input and video from the second; the video is copied and -t
        // cuts a longer audio track to the video's length.
        String[] cmd = new String[]{
                "-i", audioPath,
                "-i", videoPath,
                "-map", "0:a",
                "-map", "1:v",
                "-vcodec", "copy",
                "-t", "" + videoInfo.getDurationS(),
                "-y", outPath
        };
        executeFFMPEGCmds(videoInfo.getDurationS(), new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 异步方法，将指定音轨叠加到某个音轨上；
     *
     * @param srcLoopAudioPath 待播放的音频文件
     * @param dstAudioPath     音轨路径
     * @param outPath          输出mp3路径
     * @param callback         回调
     */
    public static void addLoopAudio2Audio(String srcLoopAudioPath, String dstAudioPath, String outPath, MovieGeneratorProgressCallback callback) {
        // This duration both scales progress and, via amix duration=first, matches the output
        // length to dstAudioPath.
        float dstDuratinS = getAudioDurationS(dstAudioPath);
        String[] cmd = new String[]{
                "-i", dstAudioPath,
                "-i", srcLoopAudioPath,
                "-b:a", outputBitrate,
                "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=0",
                outPath
        };
        executeFFMPEGCmds(dstDuratinS,
                new String[][]{
                        cmd
                },
                new Float[]{
                        1f
                }, callback);
    }


    /**
     * 异步方法，音轨循环到指定时间，常用于处理背景音乐
     *
     * @param mediaPath 音频文件
     * @param totalPath 指定音轨路径，取其时长
     * @param outPath   输出路径，mp3格式
     * @param audioRate 音量
     * @param callback  回调
     */
    public static void loopAudio2Time(String mediaPath, String totalPath, String outPath, float audioRate, MovieGeneratorProgressCallback callback) {
        // The length of totalPath, not of mediaPath, sets both -t and the progress scale.
        float srcDuration = getAudioDurationS(totalPath);

        String[] cmd = {
                "-stream_loop", "-1",
                "-i", mediaPath,
                "-c:a", "libmp3lame",
                "-t", String.valueOf(srcDuration),
                "-b:a", outputBitrate,
                "-filter:a", "volume=" + audioRate,
                outPath,
        };

        executeFFMPEGCmds(srcDuration, new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 异步方法，音轨循环到指定时间，常用于处理背景音乐
     *
     * @param mediaPath 音频文件
     * @param totalPath 指定音轨路径，取其时长
     * @param outPath   输出路径，mp3格式
     * @param callback  回调
     */
    public static void loopAudio2Time(String mediaPath, String totalPath, String outPath, MovieGeneratorProgressCallback callback) {
        float srcDuration = getAudioDurationS(totalPath);

        // Same loop as the overload above, without a volume filter.
        String[] cmd = {
                "-stream_loop", "-1",
                "-i", mediaPath,
                "-c:a", "libmp3lame",
                "-t", String.valueOf(srcDuration),
                "-b:a", outputBitrate,
                outPath,
        };

        executeFFMPEGCmds(srcDuration, new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 异步方法，3gp转mp4
     *
     * @param gpPath   3gp文件
     * @param outPath  输出路径，mp4格式
     * @param callback 回调
     */
    public static void gp3ToMp4(String gpPath, String outPath, MovieGeneratorProgressCallback callback) {
        String[] cmd = new String[]{
                "-i", gpPath,
                "-c:v", "h264", "-c:a", "aac",
                outPath
        };
        // Duration 0 means no intermediate progress, only onFinish.
        executeFFMPEGCmds(0, new String[][]{cmd}, new Float[]{1f}, callback);
    }


    /**
     * 异步方法，设置音频音量
     *
     * @param mediaPath 音频文件路径
     * @param outPath   输出文件路径
     * @param volume    音量
     * @param callback  回调
     */
    public static void setAudioVolume(String mediaPath, String outPath, float volume, MovieGeneratorProgressCallback callback) {
        float srcDuration = getAudioDurationS(mediaPath);
        // volume is a linear factor, for example 2 doubles it; the output codec follows the
        // outPath extension at 192k.
        String[] cmd = {
                "-i", mediaPath,
                "-b:a", outputBitrate,
                "-filter:a", "volume=" + volume,
                outPath,
        };
        executeFFMPEGCmds(srcDuration, new String[][]{cmd}, new Float[]{1f}, callback);
    }


    public static String getVideoEditTempDir() {
        String padId = "1111111";
        // Uses a constant user id, and the directory is created if it does not exist yet.
        return FileUtils.createOrExistsDirAndReturnFile(FileManager.INSTANCE.getUserDirectory(padId) + "/videoEdit").getAbsolutePath();
    }


    /**
     * 在当前线程同步执行ffmpeg指令，返回指令输出
     *
     * @param input
     * @return
     */
    private static String executeCmdInCurrentThread(String[] input) {
        // Both global callbacks are cleared, so this run's output reaches no listener of an
        // asynchronous command.
        Config.enableStatisticsCallback(null);
        Config.enableLogCallback(null);
        // Blocks the caller until ffmpeg exits and ignores the return code; the captured output is
        // returned even when the run fails, which getVideoRotation relies on.
        FFmpeg.execute(input);
        return Config.getLastCommandOutput();
    }


}
