package com.prilatia.shortdramapush.video_trim;

/**
 * One result at a time from a background job: VideoTrimmerUtil hands each thumbnail with its index.
 */
public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
