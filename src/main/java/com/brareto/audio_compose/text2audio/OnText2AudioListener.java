/*
 * Callbacks for one text-to-speech job; the two-argument onFailed defaults to the no-argument one,
 * so implementers may override either.
 */
package com.brareto.audio_compose.text2audio;

/**
 * @description: 文字转语音任务状态监听
 */
public interface OnText2AudioListener {

    void onSuccess(String audioFilePath);

    void onDownloadError();

    default void onFailed() {

    }

    void onProgress(float progress);

    default void onFailed(String code, String msg) {
        onFailed();
    }

}
