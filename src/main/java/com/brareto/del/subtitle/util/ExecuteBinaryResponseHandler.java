package com.brareto.del.subtitle.util;

/**
 * 调取FFMPEG的输出回调
 */
public class ExecuteBinaryResponseHandler{
    /**
     * 当任务成功完成时，这个方法将通知。
     * on the main thread
     *
     * @param message a String containing the success message.
     */
    public void onSuccess(String message) {
       
    }

    /**
     * Progress is elapsed media time in seconds and is never negative.
     */
    public void onProgress(float progress) {}

    /**
     * 当任务失败时，这个方法将被通知。
     * on the main thread
     *
     * @param message a String containing the failure message.
     */
    public void onFailure(String message) {
       
    }

    /**
     *  这个方法在任务开始之前通知。和Android中的AsyncTask一样 onPreExecute 的回调方法
     * <p>&nbsp;</p>
     * 在主线程中执行。
     */
    public void onStart() {}

    /**
     * Every callback is an empty default, so subclasses override only what they need.
     */
    public void onFinish() {}

}
