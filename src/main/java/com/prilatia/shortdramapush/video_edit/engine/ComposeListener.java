/*
 * Callbacks an engine uses to report export progress, the finished file or a failure.
 */
package com.prilatia.shortdramapush.video_edit.engine;

import java.io.File;

public interface ComposeListener {
    void onComposeSuccess(File file);

    void onComposeFailed(String message);

    void onProgressChange(int progress);
}
