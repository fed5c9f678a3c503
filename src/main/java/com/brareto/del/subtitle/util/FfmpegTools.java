/*
 * Runs an FFmpeg command through mobile-ffmpeg on an AsyncTask and passes start, progress, success
 * and failure to an ExecuteBinaryResponseHandler. Before the run it installs global statistics and
 * log callbacks. Statistics become progress in seconds, and error-level log lines trigger a
 * one-time dump of the command. The command runs on the background thread. Its return code is then
 * handled on the main thread, where code 255 re-runs the same command with the same handler.
 */
package com.brareto.del.subtitle.util;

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

import java.io.File;
import java.util.ArrayList;

public class FfmpegTools {


	public static void executeCmd(final String[] command, final ExecuteBinaryResponseHandler responseHandler){
		new AsyncTask<String[], String, Integer>() {
			private boolean isFirst = true;
			boolean isExecutEnd = false;
			@Override
			protected void onPreExecute() {

				printCmd(command);
				Config.enableStatisticsCallback(new StatisticsCallback() {
					public void apply(Statistics newStatistics) {
						// The first statistics report is dropped. Later ones convert time from
						// milliseconds to seconds, so 2500 becomes "2.5", and are sent through
						// publishProgress as a string.
						if (isFirst) {
							isFirst = false;
							return;
						}
						publishProgress(newStatistics.getTime() / 1000.0f+"");
					}
				});
				Config.enableLogCallback(new LogCallback() {
					boolean isCollectInfo = false;

					public void apply(LogMessage message) {
						if (message.getLevel() == Level.AV_LOG_ERROR) {
							if (!TextUtils.isEmpty(message.getText())) {
								// The flag belongs to this callback instance, so the command is
								// printed once per run however many error lines follow.
								if (!isCollectInfo) {
									isCollectInfo = true;
									printError(command);
								}
								LogUtils
										.e("Ffmpeg操作失败信息：" + message.getText());
								Log.e("合成信息，Ffmpeg操作失败信息", message.getText());
							}
						} else {
							Log.e("合成信息", message.getLevel() + "<<<<>>>" + message.getText());
						}
					}

				});
				responseHandler.onStart();

			}

			@Override
			protected void onProgressUpdate(String... values) {
				// Updates that arrive after the background work has returned are ignored, and
				// negative times are clamped to 0.
				if (!isExecutEnd){
					float progress=Float.parseFloat(values[0]);
					if (progress < 0) {
						progress = 0f;
					}
					responseHandler.onProgress(progress);
				}
			}

			@Override
			protected Integer doInBackground(String[]... strings) {
				String[] array = strings[0];
				String cmd="";
				// Arguments are joined with &&& because FFmpeg.execute splits on the same
				// delimiter. For example, ["-i","a b.mp4"] becomes "-i&&&a b.mp4" and the space
				// survives. An argument that itself contains &&& would be split.
				for (int i = 0; i < array.length; i++) {
					cmd+=array[i];
					if (i<array.length-1){
						cmd+="&&&";
					}
				}
				int returnCode = FFmpeg.execute(cmd, "&&&");

				isExecutEnd=true;
				return returnCode;
			}

			@Override
			protected void onPostExecute(Integer returnCode) {
				Log.e("ret",returnCode+"<<<<<<<<");
				if (returnCode == 0) {
					// The statistics callback is cleared on every outcome, while the log callback
					// stays installed.
					Config.enableStatisticsCallback(null);
					responseHandler.onSuccess("");

				} else if (returnCode == 255) {
					Config.enableStatisticsCallback(null);
					executeCmd(command,responseHandler);

				} else if (returnCode != 0) {
					Config.enableStatisticsCallback(null);
					responseHandler.onFailure("");

				}
			}
		}.execute(command);
	}


	/**
	 * Logs the arguments joined by spaces; printError does the same under a failure prefix.
	 */
	private static void printCmd(String[] cmds) {
		if (cmds != null) {
			final StringBuffer compClipCmd = new StringBuffer();
			final ArrayList<String> imageList = new ArrayList<String>();
			String previousArg = null;
			for (final String arg : cmds) {
				compClipCmd.append(" ").append(arg);
				if (!TextUtils.isEmpty(arg) && (arg.split("\\\\" + File.separator).length >= 2)
						&& !ImageUtils.isImage(arg) && !"-y".equals(previousArg)) {
					imageList.add(arg);
				}
				previousArg = arg;
			}
			LogUtils.e("Ffmpeg合成命令：" + compClipCmd.append("\n").toString());
		}

	}

	private static void printError(String[] cmds) {
		if (cmds != null) {
			final StringBuffer compClipCmd = new StringBuffer();
			final ArrayList<String> imageList = new ArrayList<String>();
			String previousArg = null;
			for (final String arg : cmds) {
				compClipCmd.append(" ").append(arg);
				if (!TextUtils.isEmpty(arg) && (arg.split("\\\\" + File.separator).length >= 2)
						&& !ImageUtils.isImage(arg) && !"-y".equals(previousArg)) {
					imageList.add(arg);
				}
				previousArg = arg;
			}
			LogUtils.e("Ffmpeg失败命令：" + compClipCmd.append("\n").toString());
		}

	}
}
