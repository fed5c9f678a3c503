package com.brareto.network.optional.transmit;

/**
 * Progress and result of one transfer.
 */
public interface TransmitCallback {
    void onProgress(long progress, long total);

    void onSuccess(DownloadRequest request);

    void onError(Exception e);
}
