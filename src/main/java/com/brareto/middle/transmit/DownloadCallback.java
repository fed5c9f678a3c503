package com.brareto.middle.transmit;

import com.brareto.network.optional.transmit.DownloadRequest;

import java.util.List;

/**
 * 描述: Downloader的回调接口，封装小弹窗的交互
 */
public interface DownloadCallback {

    /**
     * 下载成功
     *
     * @param localFiles 本地文件列表
     */
    void onSuccess(List<DownloadRequest> localFiles);

    //普通错误
    default void onFail() {
    }

    //带报错信息的失败
    default void onFail(Exception e) {
    }

    //取消下载
    void onCancel();

    //进度
    void onProgress(int progress);
}
