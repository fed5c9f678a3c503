/*
 * Produces one audio file for the given text, trying the on-device speech engine first and using
 * the remote service when that fails. The remote path commits the request; a returned task id is
 * polled every three seconds until the result lists segment URLs, while a returned URL is
 * downloaded directly. Each segment is downloaded into the app's external cache, and once all have
 * arrived they are joined with FFmpeg into one mp3 in the server's order. Results and failures
 * reach the caller through the OnText2AudioListener, and the same Lifecycle is handed to the
 * speech engine and to every API call.
 */
package com.brareto.audio_compose.text2audio.remote;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.audio_compose.net.ApiCombine;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.text2audio.OnText2AudioListener;
import com.brareto.audio_compose.text2audio.Text2Audio;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.BusinessStatus;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.optional.transmit.DownloadManager;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.network.optional.transmit.SimpleTransmitCallback;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainStatus;
import com.brareto.speech_engine.text_to_speech.OnTxtToSpeechListener;
import com.brareto.speech_engine.text_to_speech.SpeechInfo;
import com.brareto.speech_engine.text_to_speech.TextToSpeech;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description: 通过文字转语音服务进行音频的生成工作
 */
public class RemoteText2Audio implements Text2Audio {

    /**
     * Retries after the first query: starting at currentTry 0, the retry after the 31st query
     * makes nextTry 31 and ends polling, after 30 waits of 3 s, about 90 seconds.
     */
    private static final int QUERY_RETRY_MAX = 30;

    /**
     * Delay before each re-query, scheduled on the main thread.
     */
    private static final long QUERY_INTERVAL_MS = 3000L;

    /**
     * Shared across instances so two joins finishing in the same millisecond still get different
     * output names, such as T_1.mp3 and T_2.mp3.
     */
    private static final AtomicInteger ID_GEN = new AtomicInteger(1);

    private final Text2AudioRequestInfo info;
    private final Lifecycle lifecycle;

    public RemoteText2Audio(Text2AudioRequestInfo info, Lifecycle lifecycle) {
        this.info = info;
        this.lifecycle = lifecycle;
    }

    /**
     * Always starts with the local engine; the remote service is used only as its fallback.
     */
    @Override
    public void startText2Audio(OnText2AudioListener audioListener) {
        byLocal(audioListener);
    }

    /**
     * Copies the request into the engine's SpeechInfo using the builder's converted integers, for
     * example speech_rate 0 for the default 0.5, not the fractions.
     */
    private void byLocal(OnText2AudioListener audioListener) {
        SpeechInfo speechInfo = new SpeechInfo();
        speechInfo.setFormat(info.format);
        speechInfo.setSampleRate(info.sample_rate);
        speechInfo.setSpeechRate(info.speech_rate);
        speechInfo.setText(info.text);
        speechInfo.setVoiceActor(info.voice);
        // A builder that never set role or style leaves them null; the engine receives an empty
        // string instead.
        speechInfo.setVoiceRole(info.role == null ? "" : info.role);
        speechInfo.setVoiceStyle(info.style == null ? "" : info.style);
        speechInfo.setPitchRate(info.pitch_rate);
        speechInfo.setVolume(info.volume);
        TextToSpeech textToSpeech = new TextToSpeech();
        // Hands the engine the caller's Lifecycle, the same one the remote calls get.
        textToSpeech.addLifecycle(lifecycle);
        textToSpeech.textToSpeech(speechInfo, new OnTxtToSpeechListener() {
            @Override
            public void onSuccess(String filePath) {
                audioListener.onSuccess(filePath);
            }

            // Any local failure, whatever its message, switches to the remote service with the
            // same listener; the message itself is dropped.
            @Override
            public void onFailed(String msg) {
                byWeb(audioListener);
            }
        });
    }

    /**
     * Commits the request remotely and picks the next step from the response.
     */
    private void byWeb(OnText2AudioListener audioListener) {
        MainDataSubscriber<RspVoiceCommitSS> subscriber = new MainDataSubscriber<RspVoiceCommitSS>() {
            @Override
            protected void onResult(RspVoiceCommitSS data) {
                // A task id wins over a URL: when both are present the task is polled rather than
                // the URL downloaded.
                if (!TextUtils.isEmpty(data.id)) {
                    queryTaskStatus(data.id, audioListener, 0);
                } else if (!TextUtils.isEmpty(data.url)) {
                    List<String> list = new ArrayList<>();
                    list.add(data.url);
                    downloadAudio(list, audioListener);
                } else {
                    audioListener.onFailed("", "");
                }
            }

            @Override
            public boolean handleException(NetworkException e) {
                // Server status errors pass their code and message to the listener; the code comes
                // from getSrcCode when the status is a MainStatus, otherwise from getCode.
                if (e instanceof StatusCodeException) {
                    StatusCodeException sce = (StatusCodeException) e;
                    String message = sce.getStatus().getMessage();
                    boolean isMainStatus = sce.getStatus() instanceof MainStatus;
                    BusinessStatus status = sce.getStatus();
                    String code = isMainStatus
                            ? ((MainStatus) status).getSrcCode()
                            : status.getCode();
                    // An empty server message is replaced with a user-facing busy notice so the
                    // caller has text to show.
                    if (TextUtils.isEmpty(message)) {
                        message = "当前服务繁忙，建议您过会再试";
                    }
                    if (audioListener != null) {
                        audioListener.onFailed(code, message);
                    }
                    return true;
                } else {
                    // Errors other than status errors reach the listener with empty code and
                    // message.
                    if (audioListener != null) {
                        audioListener.onFailed("", "");
                    }
                    return false;
                }
            }
        };
        // Subscribing sends the request; the subscriber's onResult and handleException drive every
        // step after the commit.
        ApiCombine.create(lifecycle).commitTextToVoice(info).subscribe(subscriber);
    }

    /**
     * One poll of the task; currentTry counts earlier attempts and is passed on so handleRetry can
     * cap them.
     */
    private void queryTaskStatus(String taskId, OnText2AudioListener audioListener, int currentTry) {
        MainDataSubscriber<RspText2AudioSS> dataSubscriber = new MainDataSubscriber<RspText2AudioSS>() {
            @Override
            protected void onResult(RspText2AudioSS data) {
                // A result without any URL counts as a failure and is not retried.
                if (data == null
                        || data.urlList == null
                        || data.urlList.isEmpty()) {
                    if (audioListener != null) {
                        audioListener.onFailed("", "");
                    }
                } else {
                    downloadAudio(data.urlList, audioListener);
                }
            }

            @Override
            public boolean handleException(NetworkException e) {
                if (e instanceof StatusCodeException) {
                    StatusCodeException sce = (StatusCodeException) e;
                    // A status whose code is "MESSAGE" is treated as not finished yet and leads to
                    // another poll instead of a failure report.
                    if ("MESSAGE".equals(sce.getStatus().getCode())) {
                        handleRetry(taskId, audioListener, currentTry);
                        return true;
                    }
                }
                // Any other error reports failure and ends polling; the superclass handler still
                // runs afterwards.
                if (audioListener != null) {
                    audioListener.onFailed("", "");
                }
                return super.handleException(e);
            }
        };
        ApiCombine.create(lifecycle)
                .queryTextToVoice(taskId)
                .subscribe(dataSubscriber);
    }

    /**
     * Schedules the next poll, or reports failure once the count passes QUERY_RETRY_MAX.
     */
    private void handleRetry(String taskId, OnText2AudioListener audioListener, int currentTry) {
        int nextTry = currentTry + 1;
        if (nextTry > QUERY_RETRY_MAX) {
            audioListener.onFailed("", "");
            return;
        }
        // The next poll runs on the main thread after QUERY_INTERVAL_MS, each time as a fresh
        // request with a new subscriber.
        AndroidSchedulers.mainThread()
                .scheduleDirect(() -> queryTaskStatus(taskId, audioListener, nextTry),
                        QUERY_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts a download for each URL at once and joins the files once every URL has a finished
     * download.
     */
    private void downloadAudio(final List<String> urlList, final OnText2AudioListener listener) {
        // Segments and the joined output share the text2Voice folder in the app's external cache
        // directory.
        File fileDir = new File(Utils.getApp().getExternalCacheDir(), "text2Voice");
        FileUtils.createOrExistsDir(fileDir);
        // Maps each URL to its downloaded file path; completion is detected by its size reaching
        // the URL count.
        final Map<String, String> downloadMap = new HashMap<>();
        // Task ids from DownloadManager, kept so a result without a file can cancel the whole
        // batch.
        final List<Integer> taskList = new ArrayList<>();
        final long startTime = System.currentTimeMillis();
        for (int x = 0; x < urlList.size(); x++) {
            final String url = urlList.get(x);
            SimpleTransmitCallback callback = new SimpleTransmitCallback() {
                @Override
                public void onSuccess(DownloadRequest result) {
                    // A result without a file cancels every task in taskList and reports failure.
                    if (result.getDownloadFile() == null) {
                        closeDownloadTask(taskList);
                        listener.onFailed("", "");
                        return;
                    }
                    downloadMap.put(result.getUrl(), result.getDownloadFile().getAbsolutePath());
                    // Callbacks may arrive in any order; only the one that fills the map starts
                    // the join.
                    if (downloadMap.size() >= urlList.size()) {
                        LogUtils.d(String.format(Locale.getDefault(),
                                "下载%d段音频,最终耗时%dms", urlList.size(), System.currentTimeMillis() - startTime));
                        // Rebuilds the paths in urlList order, not completion order: if segment 1
                        // finishes before segment 0, pathList is still [file0, file1], so the
                        // audio keeps the server's order.
                        List<String> pathList = new ArrayList<>();
                        for (String u : urlList) {
                            pathList.add(downloadMap.get(u));
                        }
                        // Output name is the current millis plus the shared counter, keeping names
                        // apart across instances.
                        File outFile = new File(fileDir, String.format(Locale.getDefault(), "%d_%d.mp3",
                                System.currentTimeMillis(), ID_GEN.getAndIncrement()));
                        concatAudio(pathList, outFile.getAbsolutePath(), listener);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Each failed segment calls onDownloadError; the other downloads are not
                    // cancelled here and keep running.
                    super.onError(e);
                    listener.onDownloadError();
                }
            };
            // Segment names combine the current millis with the index x, so the segments of one
            // batch differ even within one millisecond.
            DownloadRequest downloadRequest = DownloadRequest.downloadToFile(url, fileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + "_" + x + ".mp3");
            downloadRequest.setSupportAppend(false);
            downloadRequest.setProgressCallbackInterval(1000L);
            downloadRequest.setCallback(callback);
            int taskId = DownloadManager.getInstance().startDownload(downloadRequest);
            taskList.add(taskId);
        }
    }

    /**
     * Cancels every started segment download by its task id.
     */
    private void closeDownloadTask(List<Integer> taskList) {
        for (int taskId : taskList) {
            DownloadManager.getInstance().cancelTask(taskId);
        }
    }

    /**
     * Joins the downloaded segments into filePath with FFmpeg on an io thread and reports the
     * outcome on the main thread.
     */
    private void concatAudio(List<String> pathList, String filePath, OnText2AudioListener listener) {
        if (pathList.isEmpty()) {
            listener.onFailed("", "");
            return;
        }
        // A single segment is returned as its downloaded file; filePath is not created in that
        // case.
        if (pathList.size() == 1) {
            listener.onSuccess(pathList.get(0));
            return;
        }
        // For two segments the command reads: -i a.mp3 -i b.mp3 -filter_complex
        // [0:a][1:a]concat=n=2:v=0:a=1 -y out.mp3, where -y lets FFmpeg overwrite an existing
        // output.
        StringBuilder command = new StringBuilder();
        for (String path : pathList) {
            command.append("-i").append(" ").append(path).append(" ");
        }
        command.append("-filter_complex").append(" ");
        // One audio input label per segment, in the same order as the -i inputs.
        for (int x = 0; x < pathList.size(); x++) {
            command.append("[").append(x).append(":a]");
        }
        // concat with v=0:a=1 produces only an audio stream, and n must equal the number of
        // inputs.
        command.append("concat=n=")
                .append(pathList.size())
                .append(":v=0:a=1 -y ").append(filePath);
        String cmd = command.toString();
        LogUtils.d("command:" + cmd);
        final long startTime = System.currentTimeMillis();
        // FFmpeg.execute blocks until the command finishes, so it runs inside the Observable,
        // which is subscribed on the io scheduler.
        Observable<Integer> observable = Observable.create(emitter -> {
            int result = FFmpeg.execute(cmd);
            emitter.onNext(result);
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer returnCode) {
                        // Return code 0 is treated as success; any other code is reported as a
                        // failure with empty code and message.
                        if (returnCode == 0) {
                            LogUtils.d(String.format(Locale.getDefault(), "连接%d个音频，耗时%dms",
                                    pathList.size(), System.currentTimeMillis() - startTime));
                            listener.onSuccess(filePath);
                        } else {
                            listener.onFailed("", "");
                        }
                    }

                    // An exception thrown while running FFmpeg also ends as a failure report.
                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed("", "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
