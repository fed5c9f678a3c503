/*
 * Callback base with empty start, progress, success, failure and finish hooks, so subclasses
 * override only those they need.
 */
package com.brareto.de_duplicate.util;

public class ExecuteBinaryResponseHandler {
    public ExecuteBinaryResponseHandler() {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onProgress(String message) {
    }
}
