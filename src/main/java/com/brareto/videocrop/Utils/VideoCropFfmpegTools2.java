/*
 * Runs a list of FFmpeg commands one after another through mobile-ffmpeg and reports combined
 * progress to a MovieGeneratorProgressCallback. executeFFMPEGCmds builds one response handler that
 * keeps the index of the running command and the progress already earned. executeCmd runs a single
 * command on an AsyncTask and reports into that handler, and the handler's onSuccess starts the
 * next command. Progress and log text arrive through mobile-ffmpeg's global Config callbacks,
 * which each executeCmd call registers again.
 */
package com.brareto.videocrop.Utils;

import android.content.Context;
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
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.videocrop.ffmpeg.ExecuteBinaryResponseHandler;
import com.brareto.videocrop.ffmpeg.MovieGeneratorProgressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCropFfmpegTools2 {

    /**
     * 执行ffmpeg指令
     *
     * @param context          上下文
     * @param aveSeconds       合成视频的总时长
     * @param ffmpegCmds       ffmpeg指令串
     * @param cmdsRatio        每条ffmpeg指令所占进度比例
     * @param progressCallback 进度监听
     */
    public static void executeFFMPEGCmds(final Context context, final float aveSeconds, final String[][] ffmpegCmds,
                                         final Float[] cmdsRatio, final MovieGeneratorProgressCallback progressCallback) {
        // Finds the first non-null entry so that onBegin fires when that command starts. If every
        // entry is null, firstCmd stays 0.
        int firstCmd = 0;
        for (int i = 0; i < ffmpegCmds.length; i++) {
            if (ffmpegCmds[i] != null) {
                firstCmd = i;
                break;
            }
        }
        final int firstCmdIndex = firstCmd;
        ExecuteBinaryResponseHandler mResponseHandler = new ExecuteBinaryResponseHandler() {

            // Index of the command now running, read by every callback below.
            private int currentIndex = 0;

            // Sum of the cmdsRatio shares of the commands already finished. With ratios 0.3 and
            // 0.7, this is 0.3 once the first command succeeds.
            private float totalProgress = 0f;


            @Override
            public void onSuccess(String message) {
                // cmdsRatio needs an entry for every command index. Before the last index, the
                // finished command's share is added, the index advances, and the next entry runs.
                if (currentIndex < ffmpegCmds.length - 1) {

                    totalProgress += cmdsRatio[currentIndex];

                    if (progressCallback != null) {
                        progressCallback.onProgress(totalProgress);
                    }


                    currentIndex++;
                    // A null or zero-length entry is skipped by calling onSuccess again, which
                    // still adds that entry's ratio. The total therefore reaches the full sum of
                    // ratios.
                    if (ffmpegCmds[currentIndex] == null || ffmpegCmds[currentIndex].length == 0) {
                        onSuccess("");
                    } else {
                        executeCmd(ffmpegCmds[currentIndex], this);
                    }
                } else {
                    // Reached once the last index is done, including when the last entry was
                    // skipped.
                    if (progressCallback != null) {
                        progressCallback.onFinish(null, 0f);
                    }
                }
            }


            @Override
            public void onProgress(String message) {
                if (progressCallback != null) {
                    // The message is elapsed seconds, so dividing by aveSeconds gives the fraction
                    // of the current command. For example, 5 s into a 20 s video, with 0.3 already
                    // done and a ratio of 0.7, this reports 0.3 + 0.25 × 0.7 = 0.475.
                    float current = Float.parseFloat(message) / aveSeconds;
                    progressCallback.onProgress(totalProgress + current * cmdsRatio[currentIndex]);
                }
            }


            @Override
            public void onFailure(String message) {
                if (progressCallback != null) {
                    // Failure reports -1 and starts no further command.
                    progressCallback.onFail(-1);
                }
            }

            @Override
            public void onStart() {
                // onStart fires for every command, but onBegin fires only for the first non-null
                // one.
                if (currentIndex == firstCmdIndex) {
                    if (progressCallback != null) {
                        progressCallback.onBegin();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // When entry 0 is null, onSuccess starts the chain and advances to the next entry.
        if (ffmpegCmds[0] == null) {
            mResponseHandler.onSuccess("");
            return;
        }

        executeCmd(ffmpegCmds[0], mResponseHandler);
    }

    /**
     * 实际执行ffmpeg命令
     *
     * @param command         命令串
     * @param responseHandler 回调
     */
    public static void executeCmd(final String[] command, final ExecuteBinaryResponseHandler responseHandler) {
        // onPreExecute, onProgressUpdate and onPostExecute run on the main thread. doInBackground
        // runs the blocking FFmpeg call off it.
        new AsyncTask<String[], String, Integer>() {
            // The first statistics report of each run is dropped.
            private boolean isFirst = true;


            @Override
            protected void onPreExecute() {
                printCmd(command);
                //执行进度回调
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    public void apply(Statistics newStatistics) {
                        if (isFirst) {
                            isFirst = false;
                            return;
                        }
                        // getTime is in milliseconds. Dividing by 1000 gives seconds as text,
                        // which the handler's onProgress parses back into a float.
                        String s = newStatistics.getTime() / 1000f + "";
                        String[] strings = {s};
                        publishProgress(strings);
                    }
                });

                Config.enableLogCallback(new LogCallback() {
                    // Makes the command print only once per run, just before its first error line.
                    boolean isCollectInfo = false;

                    @Override
                    public void apply(LogMessage message) {
                        if (message.getLevel() == Level.AV_LOG_ERROR) {
                            if (!TextUtils.isEmpty(message.getText())) {
                                if (!isCollectInfo) {
                                    isCollectInfo = true;
                                    printError(command);
                                }
                                LogUtils.e("Ffmpeg操作失败信息：" + message.getText());
                                android.util.Log.e("合成信息，Ffmpeg操作失败信息", message.getText());
                            }
                        } else {
                            android.util.Log.e("合成信息", message.getLevel() + "<<<<>>>" + message.getText());
                        }
                    }
                });

                // Called after both callbacks are registered, so the handler's onStart comes
                // before any progress.
                responseHandler.onStart();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Progress posted after FFmpeg.execute has returned is ignored, so a late update
                // cannot arrive after completion.
                if (!isExecutEnd) {
                    responseHandler.onProgress(values[0]);
                }

            }

            boolean isExecutEnd = false;

            @Override
            protected Integer doInBackground(String[]... params) {
                //使用ffmpeg-mobile库
                String[] data = params[0];
                // Joins the arguments with "&&&" and passes the same delimiter to FFmpeg.execute,
                // which splits them back apart. An argument that contains "&&&" would therefore
                // become two.
                String joinedCommand = "";
                for (int i = 0; i < data.length; i++) {
                    joinedCommand += data[i];
                    if (i < data.length - 1) {
                        joinedCommand += "&&&";
                    }
                }
                int rc = FFmpeg.execute(joinedCommand, "&&&");
                isExecutEnd = true;
                return rc;
            }

            @Override
            protected void onPostExecute(Integer integer) {

                android.util.Log.e("ret", integer + "<<<<<<<<");
                // Return code 0 means success. Each 255 runs the same command again with the same
                // handler. Any other code goes to onFailure.
                if (integer == 0) {
                    responseHandler.onSuccess("");
                    Config.enableStatisticsCallback(null);
                } else if (integer == 255) {
                    // 返回码为255时重新执行同一命令
                    Config.enableStatisticsCallback(null);
                    executeCmd(command, responseHandler);
                } else if (integer != 0) {
                    responseHandler.onFailure("");
                    Config.enableStatisticsCallback(null);
                }

            }
        }.execute(command);
    }


    /**
     * Logs the arguments under a label, each preceded by a space. A null array logs nothing.
     */
    private static void printCmd(String... command) {
        if (command != null) {
            StringBuffer sb = new StringBuffer();
            List<String> inputFiles = new ArrayList<>();
            String lastCmd = null;
            for (String data : command) {
                sb.append(" ").append(data);
                if (!TextUtils.isEmpty(data)) {
                    String[] files = data.split("\\\\" + File.separator);
                    if (files.length >= 2 && !ImageUtils.isImage(data)) {
                        if (!"-y".equals(lastCmd)) {
                            inputFiles.add(data);
                        }
                    }
                }
                lastCmd = data;
            }
            LogUtils.e("Ffmpeg合成命令：" + sb.append("\n").toString());
        }

    }

    /**
     * Same format as printCmd under a failure label. The log callback calls it once per run, on
     * the first error.
     */
    private static void printError(String... command) {
        if (command != null) {
            StringBuffer sb = new StringBuffer();
            List<String> inputFiles = new ArrayList<>();
            String lastCmd = null;
            for (String data : command) {
                sb.append(" ").append(data);
                if (!TextUtils.isEmpty(data)) {
                    String[] files = data.split("\\\\" + File.separator);
                    if (files.length >= 2 && !ImageUtils.isImage(data)) {
                        if (!"-y".equals(lastCmd)) {
                            inputFiles.add(data);
                        }
                    }
                }
                lastCmd = data;
            }
            LogUtils.e("Ffmpeg失败命令：" + sb.append("\n").toString());
        }
    }

}
