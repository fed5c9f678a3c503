/*
 * Builds editing timelines from a requested frame size and frame rate. The constructor rounds the
 * size down to values the timeline accepts and stores fixed audio defaults. createTimeline turns
 * these fields into video and audio resolution objects and passes them to the shared streaming
 * context.
 */
package com.brareto.de_duplicate.util;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

public class TimelineHelper {
    /**
     * 默认采样率。
     */
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    /**
     * 默认音频通道数。
     */
    public static final int DEFAULT_CHANNEL_COUNT = 2;

    /**
     * 视频分辨率。
     */
    private final int width;
    private final int height;
    /**
     * 帧率。
     */
    private final int frameRate;
    /**
     * 音频采样率。
     */
    private int sampleRate;
    /**
     * 音频通道数。
     */
    private int channelCount;

    /**
     * 构造时间线工具。
     *
     * @param width     时间线分辨率宽。
     * @param height    时间线分辨率高。
     * @param frameRate 帧率。
     */
    public TimelineHelper(int width, int height, int frameRate) {
        // The width is rounded down to a multiple of 4 and the height to a multiple of 2, so
        // 1082x721 becomes 1080x720.
        this.width = width / 4 * 4;
        this.height = height / 2 * 2;
        this.frameRate = frameRate;
        // Sample rate and channel count always start at the defaults, and no shown method changes
        // them.
        this.sampleRate = DEFAULT_SAMPLE_RATE;
        this.channelCount = DEFAULT_CHANNEL_COUNT;
    }

    /**
     * 创建时间线。
     *
     * @return 时间线。
     */
    public NvsTimeline createTimeline() {
        NvsVideoResolution videoEditRes = genVideoResolution(width, height);
        NvsAudioResolution audioEditRes = genAudioResolution();
        // The frame rate is passed as the whole-number ratio frameRate/1. The last argument is
        // passed through unchanged.
        NvsTimeline timeline = NvsStreamingContext.getInstance()
                .createTimeline(
                        videoEditRes,
                        new NvsRational(frameRate, 1),
                        audioEditRes,
                        18);

        // This enables the SDK's option to order rendering by Z value on the new timeline before
        // it is handed back.
        timeline.enableRenderOrderByZValue(true);
        return timeline;
    }

    /**
     * 创建时间线。
     *
     * @param width     时间线宽。
     * @param height    时间线高。
     * @param frameRate 时间线帧率。
     * @return 创建的时间线。
     */
    public static NvsTimeline createTimeline(int width, int height, int frameRate) {
        // Builds a throwaway helper so the static path gets the same size rounding as the instance
        // path.
        return new TimelineHelper(width, height, frameRate).createTimeline();
    }

    /**
     * 生成视频分辨率。
     *
     * @param imageWidth  图像宽。
     * @param imageHeight 图像高。
     * @return 视频分辨率。
     */
    private NvsVideoResolution genVideoResolution(int imageWidth, int imageHeight) {
        NvsVideoResolution mVideoResolution = new NvsVideoResolution();
        mVideoResolution.imageWidth = imageWidth;
        mVideoResolution.imageHeight = imageHeight;
        // Sets a 1:1 pixel aspect ratio, so pixels are square.
        mVideoResolution.imagePAR = new NvsRational(1, 1);
        return mVideoResolution;
    }

    /**
     * 生成音频分辨率。
     *
     * @return 音频分辨率。
     */
    private NvsAudioResolution genAudioResolution() {
        NvsAudioResolution mAudioEditResolution = new NvsAudioResolution();
        mAudioEditResolution.sampleRate = sampleRate;
        mAudioEditResolution.channelCount = channelCount;
        return mAudioEditResolution;
    }
}
