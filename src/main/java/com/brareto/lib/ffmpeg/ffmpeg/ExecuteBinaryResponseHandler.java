package com.brareto.lib.ffmpeg.ffmpeg;

/**
 * Every callback is an empty default, so a caller overrides only the events it needs.
 */
public class ExecuteBinaryResponseHandler  {

    public void onSuccess(String message) {
    }

    /**
     * Fired when the operation fails
     *
     * @param message the message from the failure
     */
    public void onFailure(String message) {
    }

    public void onProgress(String message) {
    }

    /**
     * Fired when the operation is complete, regardless of success of failure
     */
    public void onFinish() {
    }

    /**
     * Fired when the operation starts
     */
    public void onStart() {
    }

}
