package com.brareto.video_trim;

/**
 * Trim limits that the trim screens set before VideoTrimmerView reads them.
 */
public class VideoTrimmerUtil {
    public static int VIDEO_MAX_TIME = 60;
    public static long VIDEO_MIN_TIME = 100;
    /**
     * Sixty seconds in milliseconds, 60000.
     */
    public static long MAX_SHOOT_DURATION = VIDEO_MAX_TIME * 1000L;  //视频最多剪切多长时间
}
