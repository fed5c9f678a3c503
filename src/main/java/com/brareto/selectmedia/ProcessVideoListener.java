/*
 * Callback that receives a processed video's output path, or null when the processing failed.
 */
package com.brareto.selectmedia;

public interface ProcessVideoListener {
    void onComplete(String path);
}
