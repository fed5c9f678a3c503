package com.brareto.network.optional.transmit;

import okhttp3.Call;

/**
 * A running download that can be cancelled before or during its body request.
 */
class DownloadTask {
    private volatile boolean cancel;
    private volatile Call call;

    void setCall(Call call) {
        this.call = call;
        if (cancel) {
            call.cancel();
        }
    }

    void cancel() {
        cancel = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    boolean isCancel() {
        return cancel;
    }
}
