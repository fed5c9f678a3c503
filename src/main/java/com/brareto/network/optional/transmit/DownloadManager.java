/*
 * Runs file downloads over OkHttp from one shared instance and keeps a saved MD5 and length for
 * each downloaded file, so that later calls can tell whether a local file is still whole.
 * startDownload gives each job an id, stores a DownloadTask for it in downloadList and runs
 * startTask on a scheduler. startTask first calls preCheck, which sends HEAD requests through
 * connect to read content-length and run the request's checkers. The result chooses one of three
 * paths: fail, overwrite, or resume from the local file's length. downloadOnWorkThread and
 * getOutputStream then do the GET and the copy to disk, after which the MD5 and length are saved
 * and the callbacks fire. cancelTask reaches a running job only while its id is still in
 * downloadList.
 */
package com.brareto.network.optional.transmit;

import com.brareto.network.exception.HttpException;
import com.brareto.network.model.FileLength;
import com.brareto.network.model.FileLengthDao;
import com.brareto.network.model.FileMd5;
import com.brareto.network.model.FileMd5Dao;
import com.brareto.network.optional.DatabaseHolder;
import com.brareto.network.optional.transmit.exception.OtherErrorCodeException;
import com.brareto.utils_standard.util.ConvertUtils;
import com.brareto.utils_standard.util.EncryptUtils;
import com.brareto.utils_standard.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载管理类，主要负责下载相关管理以及下载
 */
public class DownloadManager {

    /**
     * Compared with equalsIgnoreCase, so a header name in any letter case matches.
     */
    private static final String KEY_CONTENT_LENGTH = "content-length";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * manager.
     */
    private volatile static DownloadManager instance;
    private final OkHttpClient client;
    /**
     * Ids come from addAndGet, so the first task gets id 2 and each later task gets the next
     * number.
     */
    private final AtomicInteger taskIdCounter;
    /**
     * Written by the calling threads in startDownload and cancelTask and by worker threads in
     * startTask, hence the synchronized wrapper.
     */
    private final Map<Integer, DownloadTask> downloadList;

    /**
     * connect starts counting at 1, so up to 15 HEAD requests are made before it gives up.
     */
    private static final int MAX_REDIRECT = 15;

    private DownloadManager() {
        this.client = new OkHttpClient.Builder().build();
        this.taskIdCounter = new AtomicInteger(1);
        this.downloadList = Collections.synchronizedMap(new HashMap<>());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检测文件是否存在, 并且保证文件一致
     *
     * @param filePath 文件路径
     * @param callback 回调函数
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void checkFileExist(String filePath, CheckCallback callback) {
        // Hashes the whole file on the io scheduler and hands the result to the callback on the
        // main thread. The result is true only when the file exists, a saved MD5 equals the
        // freshly computed one, and the saved length equals file.length().
        Observable
                .create((ObservableOnSubscribe<Boolean>) emitter -> {
                    File file = new File(filePath);
                    if (file.exists()) {
                        FileMd5 fileMd5 = DatabaseHolder.getNetDatabase().getFileMd5Doa().getByFilePath(filePath);
                        FileLength fileLength = DatabaseHolder.getNetDatabase().getFileLengthDoa().getByFilePath(filePath);
                        emitter.onNext(fileMd5 != null && fileMd5.md5 != null &&
                                fileMd5.md5.equals(EncryptUtils.encryptMD5File2String(filePath)) &&
                                fileLength != null && fileLength.length == file.length());
                    } else {
                        emitter.onNext(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean exists) throws Exception {
                        callback.check(exists);
                    }
                });
    }

    /**
     * 取消下载任务
     *
     * @param id 任务id
     */
    public void cancelTask(int id) {
        // Has no effect for an unknown id or for a task already removed by onSuccess, onError or
        // the finally block of startTask.
        DownloadTask task = downloadList.get(id);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 开始下载
     *
     * @param request 下载请求对象
     */
    public int startDownload(DownloadRequest request) {
        return startDownload(request, Schedulers.io());
    }

    /**
     * 开始下载
     *
     * @param request  下载请求对象
     * @param schedule 下载线程, null = 当前线程执行
     */
    public int startDownload(DownloadRequest request, Scheduler schedule) {
        // The task is put into downloadList before scheduling, so cancelTask can find it even
        // before startTask begins.
        int id = taskIdCounter.addAndGet(1);
        LogUtils.d(String.format(Locale.getDefault(), "开始请求下载：id=%d", id));

        request.setStartTime(System.currentTimeMillis());
        DownloadTask task = new DownloadTask();
        downloadList.put(id, task);

        // 执行线程
        if (schedule != null) {
            // Runs asynchronously, and the id is returned at once.
            schedule.scheduleDirect(() -> startTask(request, id));
        } else {
            // With a null scheduler the whole download, callbacks included, finishes before
            // startDownload returns.
            startTask(request, id);
        }
        return id;
    }

    @SuppressWarnings("ConstantConditions")
    private void startTask(DownloadRequest request, int id) {

        final RunningCallbackImpl runningCallback = new RunningCallbackImpl();
        // Wraps the request's callback. If isCallbackCurrentThread is set, the callback runs on
        // the download thread; otherwise it is posted to the Android main thread. onSuccess and
        // onError also drop the id from downloadList.
        final TransmitCallback callback = new TransmitCallback() {
            @Override
            public void onProgress(long progress, long total) {
                if (request.getCallback() != null) {
                    if (request.isCallbackCurrentThread()) {
                        request.getCallback().onProgress(progress, total);
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> request.getCallback().onProgress(progress, total));
                    }
                }
            }

            @Override
            public void onSuccess(DownloadRequest request) {
                downloadList.remove(id);
                if (request.getCallback() != null) {
                    if (request.isCallbackCurrentThread()) {
                        request.getCallback().onSuccess(request);
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> request.getCallback().onSuccess(request));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                downloadList.remove(id);
                if (request.getCallback() != null) {
                    if (request.isCallbackCurrentThread()) {
                        request.getCallback().onError(e);
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> request.getCallback().onError(e));
                    }
                }
            }
        };

        // 执行下载
        Exception exception = null;
        // Starts at the content-length from preCheck. If the server sent none, it is replaced by
        // the file size after the download, and this is the value saved by safeSaveFileLength.
        long totalSize = 0;
        boolean isCancel = false;
        try {
            // 预检查
            final DownloadPreCheck downloadPreCheck = preCheck(request);
            totalSize = downloadPreCheck.totalLength;

            LogUtils.d(String.format(Locale.getDefault(), "下载请求检查：id=%d url=%s file=%s",
                    id, request.getUrl(), request.getDownloadFile()));

            // 根据检查结果执行操作: 1=检查出错, 2=覆盖下载, 3=本地文件一致, 可续传
            switch (downloadPreCheck.status) {
                case 2:
                    break;
                // The return still runs the finally block, so MD5 and length are recorded and
                // timings logged even for a failed pre-check.
                case 1:
                    callback.onError(new HttpException(downloadPreCheck.exception));
                    return;
                case 3:
                    if (request.getDownloadFile() != null) {
                        long fileTotalSize = downloadPreCheck.totalLength;
                        long currFileSize = request.getDownloadFile().length();
                        long remSize = fileTotalSize - currFileSize;
                        // Example: with a header total of 1000 and a local file of 1000, remSize
                        // is 0 and the cached file is reported as done. With a local file of 400,
                        // remSize is 600 and the download resumes with Range bytes=400-.
                        if (fileTotalSize > 0 && remSize <= 0) {
                            LogUtils.d("下载结束:id=" + id + " 已有缓存文件");
                            callback.onSuccess(request);
                            return;
                        } else if (fileTotalSize <= 0) {
                            // Without a known total, resuming cannot be judged, so the file is
                            // fetched again from the start.
                            request.setSupportAppend(false);
                        } else {
                            LogUtils.d("中断下载剩余文件部分:" + ConvertUtils.byte2FitMemorySize(remSize) + " " + id);
                        }
                    }
                    break;
            }

            // 文件检查失败，覆盖下载
            if (downloadPreCheck.status == 2) {
                request.setSupportAppend(false);
                LogUtils.d("前置检查文件不一致，覆盖下载: id=" + id + " " + ConvertUtils.byte2FitMemorySize(downloadPreCheck.totalLength));
            }

            // 启动进度监控并记录开始下载时间
            DownloadMonitor monitor = new DownloadMonitor(request.getProgressCallbackInterval(), downloadPreCheck.totalLength, request.getDownloadFile(), runningCallback, new ProgressCallback() {
                @Override
                public void progress(long progress, long total) {
                    callback.onProgress(progress, total);
                }
            });
            monitor.start();
            request.setStartDownload(System.currentTimeMillis());

            // 开始下载
            downloadOnWorkThread(id, request);
            if (totalSize <= 0 && request.getDownloadFile() != null) {
                totalSize = request.getDownloadFile().length();
            }

        } catch (Exception e) {
            exception = e;
        } finally {
            // Done first, so the monitor stops whether the download succeeded, failed or returned
            // early.
            runningCallback.setFinished(true);
            DownloadTask task = downloadList.remove(id);
            // A cancel is read before the callback, so a failure caused by cancelling reaches
            // onError as a CancellationException and not as the underlying I/O error.
            isCancel = task != null ? task.isCancel() : false;
            String finishState = "success";
            if (exception != null) {
                finishState = exception.toString();
            }

            // 记录MD5校验码
            if (request.getDownloadFile() != null) {
                safeSaveFileMd5(request.getUrl(), request.getDownloadFile().getAbsolutePath());
                safeSaveFileLength(request.getUrl(), request.getDownloadFile().getAbsolutePath(), totalSize);
            }

            // If the download never started (an early return or a failed pre-check), the start
            // time is used instead, so pre-check time shows 0 and all elapsed time counts as
            // download time.
            long startDownloadTime = request.getStartDownload() == 0 ? request.getStartTime() : request.getStartDownload();
            float preCheckElapsedTime = (startDownloadTime - request.getStartTime()) / 1000f; // 前置检查耗时
            float downloadElapseTime = (System.currentTimeMillis() - startDownloadTime) / 1000f;//下载耗时
            // Bytes over seconds over 1000 gives KB/s. For example, 2,000,000 bytes in 4 s logs
            // 500 KB/s.
            float avgSpeed = request.getDownloadFile() != null ? request.getDownloadFile().length() / downloadElapseTime / 1000f : 0;//平均下载速度
            LogUtils.d(
                    String.format(
                            Locale.getDefault(),
                            "下载结束: id=%d 状态=%s 耗时=(前置检查=%.3fs 下载时间=%.3fs 平均下载=%.3fKB/s)",
                            id, finishState, preCheckElapsedTime, downloadElapseTime, avgSpeed
                    )
            );
        }

        // 如果有错误就回调错误
        if (exception != null) {
            // Not reached after the early returns in the switch, because those already fired their
            // own callback.
            callback.onError(isCancel ? new CancellationException() : exception);
        } else {
            callback.onSuccess(request);
        }
    }

    /**
     * Keeps the MD5 row in step with the file. If the file exists, the row is updated or inserted
     * with a fresh hash; if the file is gone, an old row is deleted. Any failure is only printed
     * and never stops the download result.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void safeSaveFileMd5(final String link, final String downloadFile) {
        try {
            FileMd5Dao fileMd5Doa = DatabaseHolder.getNetDatabase().getFileMd5Doa();
            final FileMd5 fileMd5 = fileMd5Doa.getByFilePath(downloadFile);
            final boolean isExitFile = new File(downloadFile).exists() && new File(downloadFile).isFile();
            if (fileMd5 != null) {
                if (isExitFile) {
                    fileMd5.md5 = EncryptUtils.encryptMD5File2String(downloadFile);
                    fileMd5Doa.update(fileMd5);
                } else {
                    fileMd5Doa.delete(fileMd5);
                }
            } else if (isExitFile) {
                FileMd5 f = new FileMd5();
                f.filePath = downloadFile;
                f.md5 = EncryptUtils.encryptMD5File2String(downloadFile);
                f.link = link;
                fileMd5Doa.insert(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same update, delete or insert rules as safeSaveFileMd5, applied to the stored length.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void safeSaveFileLength(final String link, final String downloadFile, long length) {
        try {
            FileLengthDao fileLengthDoa = DatabaseHolder.getNetDatabase().getFileLengthDoa();
            FileLength fileLength = fileLengthDoa.getByFilePath(downloadFile);
            final boolean isExitFile = new File(downloadFile).exists() && new File(downloadFile).isFile();
            if (fileLength != null) {
                if (isExitFile) {
                    // This stores the header total (without one, the size of a finished
                    // download), not the bytes on disk. A partly downloaded file therefore fails
                    // the length comparison in checkFileExist.
                    fileLength.length = length;
                    fileLengthDoa.update(fileLength);
                } else {
                    fileLengthDoa.delete(fileLength);
                }
            } else if (isExitFile) {
                FileLength f = new FileLength();
                f.filePath = downloadFile;
                f.length = length;
                f.link = link;
                fileLengthDoa.insert(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预检查，主要检查网络请求头中返回的文件是否与本地一致
     *
     * @param request 请求对象
     * @return 预检查结果
     */
    @SuppressWarnings("NumberEquality")
    private DownloadPreCheck preCheck(DownloadRequest request) {
        final DownloadPreCheck downloadPreCheck = new DownloadPreCheck();

        // Skips the network check when there are no checkers or appending is off, and goes
        // straight to a full overwrite.
        if (request.getChecker() == null ||
                request.getChecker().isEmpty() ||
                !request.isSupportAppend()) {
            downloadPreCheck.status = 2;
            return downloadPreCheck;
        }

        final Response response;
        try {
            // An I/O failure is not thrown here. It becomes status 1, which startTask turns into
            // an HttpException.
            response = connect(1, request.getUrl());
        } catch (IOException e) {
            downloadPreCheck.status = 1;
            downloadPreCheck.exception = e;
            return downloadPreCheck;
        }

        // A null response means connect gave up after MAX_REDIRECT hops.
        if (response == null) {
            downloadPreCheck.status = 1;
            downloadPreCheck.exception = new NullPointerException("response不能为空");
            return downloadPreCheck;
        }

        Map<String, List<String>> header = response.headers().toMultimap();

        for (Map.Entry<String, List<String>> entry : header.entrySet()) {
            if (KEY_CONTENT_LENGTH.equalsIgnoreCase(entry.getKey())) {
                if (entry.getValue() != null &&
                        !entry.getValue().isEmpty() &&
                        entry.getValue().get(0) != null) {
                    try {
                        // Only the first value is used. A missing or unparsable value leaves
                        // totalLength at 0, which startTask treats as unknown size.
                        downloadPreCheck.totalLength = Long.parseLong(entry.getValue().get(0));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        // 检查所有检查器
        request.parseHeader(header);
        // Every checker must pass for a resume, and one failure forces an overwrite. An empty
        // checker list never counts as passing.
        boolean result = request.getChecker() != null && !request.getChecker().isEmpty();
        if (request.getChecker() != null) {
            for (DownloadFileChecker checker : request.getChecker()) {
                if (!checker.check(request.getUrl(), request.getDownloadFile(), header)) {
                    result = false;
                    break;
                }
            }
        }

        downloadPreCheck.status = result ? 3 : 2;
        return downloadPreCheck;
    }

    /**
     * 连接网络，主要用于处理重定向
     *
     * @param count 连接次数
     * @param url   文件url
     * @return 响应对象, 超过重定向次数限制时为 null
     */
    private Response connect(int count, String url) throws IOException {
        // Returning null rather than throwing lets preCheck report the overflow as status 1.
        if (count > MAX_REDIRECT) {
            LogUtils.d("超过重定位次数限制:" + MAX_REDIRECT);
            return null;
        }

        // A HEAD request fetches headers only, and each Location header is followed by a recursive
        // call with the count raised.
        final Request request = new Request.Builder()
                .head()
                .url(url)
                .build();
        final Response response = client.newCall(request).execute();
        final String location = response.header("Location");
        if (location != null) {
            return connect(count + 1, location);
        }
        return response;
    }

    /**
     * 正式的下载过程，主要负责将下载文件下载至本地
     *
     * @param id      任务id
     * @param request 下载请求
     * @throws IOException 处理过程中出现的异常
     */
    private void downloadOnWorkThread(int id, DownloadRequest request) throws IOException, IllegalStateException {

        // Also ends a job that was cancelled between startDownload and this point, because a
        // cancelled or missing task throws here.
        DownloadTask downloadTask = downloadList.get(id);
        if (downloadTask == null || downloadTask.isCancel()) {
            throw new CancellationException();
        }

        final Request.Builder requestBuilder = new Request.Builder()
                .url(request.getUrl());

        // Asks for the bytes after those already on disk. For example, a 400-byte file sends
        // bytes=400-.
        if (request.isSupportAppend()) {
            long start = request.getDownloadFile() == null ? 0 : request.getDownloadFile().length();
            requestBuilder.header("Range", "bytes=" + start + "-");
        }

        Call call = client.newCall(requestBuilder.build());
        // Stores the call on the task, which is then available to DownloadTask through cancelTask.
        downloadTask.setCall(call);
        // The whole copy happens inside getOutputStream, so the body of this block is empty. The
        // resources close in reverse order, first the file stream and then the response.
        try (Response response = call.execute();
             OutputStream os = getOutputStream(request, response)) {
        }
    }

    private static OutputStream getOutputStream(DownloadRequest request, Response response) throws IOException {
        // A 404 gets its own exception type, and any other 4xx or 5xx status gets
        // OtherErrorCodeException carrying the code.
        if (response.code() == 404) {
            throw new com.brareto.network.optional.transmit.exception.FileNotFoundException();
        } else if (response.code() >= 400 && response.code() < 600) {
            throw new OtherErrorCodeException(response.code());
        }

        final ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new IOException("response.body is empty");
        }
        InputStream is = responseBody.byteStream();

        // Append mode follows isSupportAppend and requires a 206 reply. Writes go through a 100 KB
        // buffer, filled in 8 KB reads.
        final OutputStream os = new BufferedOutputStream(new FileOutputStream(request.getDownloadFile(), request.isSupportAppend() && response.code() == 206), 100 * 1024);
        byte[] bytes = new byte[8 * 1024];

        // Reads until end of stream and flushes, so the data is on disk before the caller closes
        // the stream.
        try {
            int num;
            while ((num = is.read(bytes)) != -1) {
                os.write(bytes, 0, num);
            }
            os.flush();
        } catch (IOException | RuntimeException e) {
            // On failure the file stream is closed here, because the caller's try-with-resources
            // never receives it. The original exception is then rethrown.
            try {
                os.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        // Returned still open so that the caller's try-with-resources owns closing it.
        return os;
    }

    /**
     * Receives the result of checkFileExist on the main thread.
     */
    public interface CheckCallback {

        void check(boolean exist);

    }

}
