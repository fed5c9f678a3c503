/*
 * Wraps a native video player library: each constructed player holds a handle from
 * native_createEx, and most instance methods pass that handle to their native call so they all act
 * on one native player until release zeroes it. The Context and all listener fields are static, so
 * every instance shares them and the last setter wins. The static onFrame, onProgress and
 * onSeekError methods feed those shared listeners. Progress and completion are posted to the UI
 * thread when the stored Context is an Activity. getRGBAData does its native work on a new thread
 * and reports the end through the complete listener.
 */
package com.brareto;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * 视频播放器
 */
public class FFMediaPlayer {
    /**
     * Native handle for this player: 0 before native creation and after release, otherwise passed
     * as the first argument to the native calls.
     */
    private long video_player_instance = 0;
    /**
     * Shared by all instances and overwritten by each onFrame call, so stopGetRGB acts on
     * whichever handle last delivered a frame.
     */
    private static long rgb_instance = 0;
    /**
     * Set only by the Context constructor; when it is an Activity, onProgress and getRGBAData post
     * listener calls to its UI thread.
     */
    private static Context sContext;
    /**
     * Listeners are static, so setting one on any player replaces it for every player, and a null
     * value turns the matching callback into a no-op.
     */
    private static SeekListener seekListener;
    private static DecodeListener decodeListener;
    private static ProgressListener progressListener;
    private static CompleteListener completeListener;

    static {
        // Runs once when the class loads, before any native method can be called; if the library
        // cannot be loaded, class initialization fails.
        System.loadLibrary("video-player-lib");
    }

    private static native String native_GetFFmpegVersion();

    public static String GetFFmpegVersion() {
        return native_GetFFmpegVersion();
    }

    private static native long native_createEx(boolean mediaCodecEnable);

    private static native int native_stopRGBAData(long p_image_compose_instance);

    private static native long native_create();

    /**
     * The flag goes straight to native creation; the no-argument constructor passes false.
     */
    public FFMediaPlayer(boolean mediaCodecEnable) {
        video_player_instance = native_createEx(mediaCodecEnable);
    }

    public FFMediaPlayer() {
        video_player_instance = native_createEx(false);
    }

    /**
     * Stores the Context for UI-thread posting but creates no native player, so
     * video_player_instance stays 0 for this object.
     */
    public FFMediaPlayer(Context context) {
        sContext = context;
    }

    private static native int native_release(long p_instance);

    public void release() {
        native_release(video_player_instance);
        // Clearing the handle after the native release makes later calls pass 0 rather than the
        // released handle.
        video_player_instance = 0;
    }

    private static native int native_setDataSource(long p_instance, String url);

    public void setDataSource(String url) {
        native_setDataSource(video_player_instance, url);
    }

    private static native int native_setSurface(long p_instance, Surface surface);

    public void setSurface(Surface surface) {
        native_setSurface(video_player_instance, surface);
    }

    private static native int native_parepare(long p_instance);

    public void parepare() {
        native_parepare(video_player_instance);
    }

    private static native long native_getDuration(long p_instance);

    public long getDuration() {
        return native_getDuration(video_player_instance);
    }

    private static native VideoTrack[] native_getVideoTracks(long p_instance);
    public VideoTrack[] getVideoTracks(){
        return native_getVideoTracks(video_player_instance);
    }

    private static native AudioTrack[] native_getAudioTracks(long p_instance);
    public AudioTrack[] getAudioTracks(){
        return native_getAudioTracks(video_player_instance);
    }

    private static native int native_selectVideoTrack(long p_instance , VideoTrack videoTrack);
    public int selectVideoTrack(VideoTrack videoTrack){
        return native_selectVideoTrack(video_player_instance,videoTrack);
    }

    private static native int native_selectAudioTrack(long p_instance , AudioTrack audioTrack);
    public int selectAudioTrack(AudioTrack audioTrack){
        return native_selectAudioTrack(video_player_instance,audioTrack);
    }


    private static native int native_start(long p_instance);

    public void start() {
        native_start(video_player_instance);
    }

    public void setSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public void setDecodeListener(DecodeListener listener) {
        decodeListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    private static native int native_seek(long p_instance, long second);

    /**
     * Returns the native result code unchanged.
     */
    public int seek(long millSecond) {
        return native_seek(video_player_instance, millSecond);
    }


    private static void onSeekCallback() {
        if (seekListener != null) {
            seekListener.onSeekComplete();
        }
    }

    public static void onFrame(byte[] bytes, int w, int h, long instance) {
        // The handle is recorded even when no listener is set, so stopGetRGB still has a target.
        rgb_instance = instance;
        if (decodeListener != null) {
            // ByteBuffer.wrap shares the array instead of copying it, so the listener sees the
            // same bytes the caller passed.
            decodeListener.onFrame(ByteBuffer.wrap(bytes), w, h);
        }
    }

    public static void onSeekError(int errorCode) {
        if (seekListener != null) {
            seekListener.onSeekError(errorCode);
        }
    }

    public static void onProgress(int time, int duration) {
        // Copying the field into a final local keeps the posted Runnable calling this listener
        // even if setProgressListener replaces it before the Runnable runs.
        final ProgressListener listener = progressListener;
        if (listener != null) {
            // Only an Activity context moves the call to the UI thread; otherwise the listener
            // runs on whatever thread called onProgress.
            if (sContext != null && sContext instanceof Activity) {
                ((Activity) sContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(time, duration);
                    }
                });
            } else {
                listener.onProgress(time, duration);
            }
        }
    }

    private static native int native_seek_file(long p_instance, long second);

    public int seek_file(long millSecond) {
        return native_seek_file(video_player_instance, millSecond);
    }

    private static native int native_forward(long p_instance, long millSecond);

    public int forward(long millSecond) {
        return native_forward(video_player_instance, millSecond);
    }


    private static native int native_getRGBAData(String baseBath);

    /**
     * Uses the handle recorded by the latest onFrame, not this object's video_player_instance;
     * before any frame has arrived it passes 0.
     */
    public int stopGetRGB() {
        return native_stopRGBAData(rgb_instance);
    }

    public int getRGBAData(String baseBath) {
        // The native work runs on a new thread, so this method returns 0 at once, before that work
        // finishes; the end is reported only through the CompleteListener.
        new Thread(() -> {
            native_getRGBAData(baseBath);
            // Read after native_getRGBAData returns, so the listener notified is the one set at
            // that moment.
            final CompleteListener listener = completeListener;
            if (listener != null) {
                if (sContext != null && sContext instanceof Activity) {
                    ((Activity) sContext).runOnUiThread(() -> listener.onComplete());
                } else {
                    listener.onComplete();
                }
            }
        }).start();
        return 0;
    }

    public interface SeekListener {
        void onSeekError(int errorCode);

        void onSeekComplete();
    }

    public interface DecodeListener {
        void onFrame(ByteBuffer byteBuffer, int w, int h);
    }

    public interface ProgressListener {
        void onProgress(int time, int duration);
    }

    public interface CompleteListener {
        void onComplete();
    }
}
