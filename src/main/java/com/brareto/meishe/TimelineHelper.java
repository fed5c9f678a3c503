/*
 * Builds Meishe timelines from a fixed video size and frame rate plus adjustable audio settings.
 * The constructor rounds the size down, and the chained setters change the audio before a create
 * call. Each create method assembles fresh resolution objects, so audio settings changed later
 * affect only timelines created afterwards.
 */
package com.brareto.meishe;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;

public class TimelineHelper {

    public static final int DEFAULT_SAMPLE_RATE = 44100;
    public static final int DEFAULT_CHANNEL_COUNT = 2;
    private int sampleRate;
    private int channelCount;

    private final int width;
    private final int height;
    private final int frameRate;

    public TimelineHelper(int width, int height, int frameRate) {
        // Integer division rounds the width down to a multiple of 4 and the height down to a
        // multiple of 8, so 1082x1925 becomes 1080x1920; values below 4 or 8 become 0.
        this.width = width / 4 * 4;
        this.height = height / 8 * 8;
        this.frameRate = frameRate;
        this.sampleRate = DEFAULT_SAMPLE_RATE;
        this.channelCount = DEFAULT_CHANNEL_COUNT;
    }

    /**
     * 创建时间线
     */
    public NvsTimeline createTimeline() {
        NvsVideoResolution videoEditRes = genVideoResolution(width, height);
        NvsAudioResolution audioEditRes = genAudioResolution();
        // The frame rate is passed as a whole number over 1, so 30 becomes 30/1.
        NvsRational videoFps = new NvsRational(frameRate, 1);
        return NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes);
    }

    /**
     * 创建时间线（带创建标志，按z值渲染）
     */
    public NvsTimeline createTimelineNoTransition() {
        NvsVideoResolution videoEditRes = genVideoResolution(width, height);
        NvsAudioResolution audioEditRes = genAudioResolution();
        NvsRational videoFps = new NvsRational(frameRate, 1);
        // Same setup as createTimeline plus creation flag 18; z-value render ordering is then
        // switched on for the returned timeline.
        NvsTimeline timeline = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes,
                18
        );
        //按z值决定渲染顺序
        timeline.enableRenderOrderByZValue(true);
        return timeline;
    }

    //创建时间线
    public static NvsTimeline createTimeline(int width, int height, int frameRate) {
        // This static shortcut always uses the default 44100 Hz, 2-channel audio, because there is
        // no chance to call the setters.
        TimelineHelper editHelper = new TimelineHelper(width, height, frameRate);
        return editHelper.createTimeline();
    }

    //生成视频的信息类
    private NvsVideoResolution genVideoResolution(int width, int height) {
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = width;
        videoEditRes.imageHeight = height;
        // Pixel aspect ratio 1:1, meaning square pixels.
        videoEditRes.imagePAR = new NvsRational(1, 1);
        return videoEditRes;
    }

    //生成音频的信息类
    private NvsAudioResolution genAudioResolution() {
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = sampleRate;
        audioEditRes.channelCount = channelCount;
        return audioEditRes;
    }

    public TimelineHelper setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public TimelineHelper setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }
}
