/*
 * Adapter over DownloadCallback that leaves only onSuccess abstract, shows a short toast on a
 * failure with an exception, and ignores cancel and progress.
 */
package com.brareto.middle.transmit;

import com.brareto.utils_standard.util.ToastUtils;

public abstract class SimpleDownloadCallback implements DownloadCallback {

    //带报错信息的失败
    @Override
    public void onFail(Exception e) {
        ToastUtils.showShort("下载失败，请更换网络后尝试..");
    }

    //取消下载
    @Override
    public void onCancel() {
    }

    //进度
    @Override
    public void onProgress(int progress) {
    }

}
