package com.brareto.network.optional.transmit;

import com.brareto.utils_standard.util.LogUtils;

/**
 * A TransmitCallback that reports progress as a percentage; errors are logged.
 */
public abstract class SimpleTransmitCallback implements TransmitCallback {
    @Override
    public void onProgress(long progress, long total) {
        onProgressPercent(total > 0 ? (int) (progress * 100 / total) : 0);
    }

    public void onProgressPercent(int percent) {
    }

    @Override
    public void onError(Exception e) {
        LogUtils.e("下载失败", e);
    }
}
