package com.brareto.network.optional.transmit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * One file to download and how. Two requests are equal when they write the same file.
 */
public class DownloadRequest {
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final String url;
    private File downloadFile;
    /**
     * Set for downloadToDir: the file name may still follow the server's Content-Disposition.
     */
    private final boolean toDir;
    private boolean supportAppend;
    private long progressCallbackInterval = 300;
    private final boolean callbackCurrentThread = false;
    private TransmitCallback callback;
    private final List<DownloadFileChecker> checker = new ArrayList<>();
    private long startTime;
    private long startDownload;

    private DownloadRequest(String url, File downloadFile, boolean toDir) {
        this.url = url;
        this.downloadFile = downloadFile;
        this.toDir = toDir;
    }

    public static DownloadRequest downloadToFile(String url, String filePath) {
        return new DownloadRequest(url, new File(filePath), false);
    }

    /**
     * The file is named after the last path segment of the URL; the folder is made if missing, as
     * callers name folders that nothing else creates (lutCacheDir, font, filter...).
     */
    public static DownloadRequest downloadToDir(String url, String dirPath) {
        new File(dirPath).mkdirs();
        HttpUrl httpUrl = HttpUrl.parse(url);
        String name = httpUrl == null ? String.valueOf(url.hashCode())
                : httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        return new DownloadRequest(url, new File(dirPath, name), true);
    }

    /**
     * Takes the headers of the check request: a download to a directory takes the file name the
     * server gives in Content-Disposition.
     */
    void parseHeader(Map<String, List<String>> header) {
        List<String> disposition = header.get("content-disposition");
        if (!toDir || disposition == null || disposition.isEmpty() || disposition.get(0) == null) {
            return;
        }
        Matcher matcher = DISPOSITION_NAME.matcher(disposition.get(0));
        if (matcher.find()) {
            downloadFile = new File(downloadFile.getParentFile(), new File(matcher.group(1)).getName());
        }
    }

    void addChecker(DownloadFileChecker fileChecker) {
        checker.add(fileChecker);
    }

    public String getUrl() {
        return url;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public boolean isSupportAppend() {
        return supportAppend;
    }

    public void setSupportAppend(boolean supportAppend) {
        this.supportAppend = supportAppend;
    }

    public long getProgressCallbackInterval() {
        return progressCallbackInterval;
    }

    public void setProgressCallbackInterval(long progressCallbackInterval) {
        this.progressCallbackInterval = progressCallbackInterval;
    }

    public boolean isCallbackCurrentThread() {
        return callbackCurrentThread;
    }

    public TransmitCallback getCallback() {
        return callback;
    }

    public void setCallback(TransmitCallback callback) {
        this.callback = callback;
    }

    public List<DownloadFileChecker> getChecker() {
        return checker;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartDownload() {
        return startDownload;
    }

    public void setStartDownload(long startDownload) {
        this.startDownload = startDownload;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadRequest && downloadFile.equals(((DownloadRequest) o).downloadFile);
    }

    @Override
    public int hashCode() {
        return downloadFile.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadRequest{url='" + url + "', downloadFile=" + downloadFile + '}';
    }
}
