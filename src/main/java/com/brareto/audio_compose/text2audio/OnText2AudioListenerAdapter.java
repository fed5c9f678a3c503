/*
 * Base listener that ignores progress and keeps the default failure handling, leaving onSuccess
 * and onDownloadError to implement.
 */
package com.brareto.audio_compose.text2audio;

public abstract class OnText2AudioListenerAdapter implements OnText2AudioListener {

    @Override
    public void onFailed() {
        OnText2AudioListener.super.onFailed();
    }

    @Override
    public void onProgress(float progress) {

    }
}
