/*
 * Lets the user choose a trimmed range of a video given by URI, with two tabs that switch between
 * the free maximum duration and the overall maximum. Each tab switch writes the limits into static
 * VideoTrimmerUtil fields and then calls refreshView; onCreate sets the same fields before loading
 * the video. On compose, the activity either returns only the chosen start and end plus the tab
 * mode, or builds an NvsTimeline for that range, compiles it to an mp4 file and returns the file's
 * path once the compile callback reports success. Compile callbacks live on the shared
 * NvsStreamingContext singleton, so they are cleared before registering and after each finish or
 * failure.
 */
package com.prilatia.shortdramapush.video_trim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.TimeCount;
import com.prilatia.shortdramapush.trim.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * video trim activity
 */
public class DramaShortVideoTrimFreeActivity extends AppCompatActivity {
    /**
     * Intent extra keys; the three time limits are read as long millisecond values.
     */
    public static final String ARG_STR_VIDEO_URI = "videoUri";
    public static final String ARG_LONG_MAX_TIME_LIMIT = "maxTime";
    public static final String ARG_LONG_MIN_TIME_LIMIT = "minTime";
    public static final String ARG_LONG_MAX_FREE_TIME_LIMIT = "maxFreeTime";
    public static final String ARG_INT_CUSTOM_FRAME_RATE = "customFrameRate";

    /**
     * When this extra is true, compose returns the range without encoding any file.
     */
    public static final String ARG_BOOL_ONLY_INFO_RESULT = "onlyInfoResult";

    /**
     * Result extra keys; the start and end trim values are in milliseconds.
     */
    public static final String RES_LONG_VIDEO_START_TRIM = "startTrim";
    public static final String RES_LONG_VIDEO_END_TRIM = "endTrim";
    public static final String RES_BOOL_FREE_MODE = "useFreeMode";

    public static final String RES_STR_VIDEO_PATH = "trimVideoPath";
    private DramaShortVideoTrimmerView trimmerView;
    private TextView tv_tab_1;
    private TextView tv_tab_2;

    private LoadingDialogHolder loading; //加载对话框

    /**
     * Both limits are read from the intent in onCreate and reused by selectTab whenever the user
     * switches tabs.
     */
    long timeFreeMaxMs; //免费时长
    long timeMaxMS; //可用最大时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drama_short_act_video_free_trim);
        tv_tab_1 = findViewById(R.id.tv_tab_1);
        tv_tab_2 = findViewById(R.id.tv_tab_2);
        // Clicks on the tab that is already selected are ignored, so refreshView only runs on a
        // real switch.
        tv_tab_1.setOnClickListener(v -> {
            if(!v.isSelected()){
                selectTab(1);
            }
        });
        tv_tab_2.setOnClickListener(v -> {
            if(!v.isSelected()){
                selectTab(2);
            }
        });
        // Tab 1 starts selected, which matches the free-time limits written below.
        tv_tab_1.setSelected(true);

        loading = new LoadingDialogHolder(this, this);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.compose).setOnClickListener(v -> compose());

        // Defaults are a 500 ms minimum and 1,800,000 ms (30 minutes) for both maximums.
        long minTime = getIntent().getLongExtra(ARG_LONG_MIN_TIME_LIMIT, 500L);
        timeMaxMS = getIntent().getLongExtra(ARG_LONG_MAX_TIME_LIMIT, 1800000L);
        timeFreeMaxMs = getIntent().getLongExtra(ARG_LONG_MAX_FREE_TIME_LIMIT, 1800000L);
        tv_tab_1.setText(convertTimeString(timeFreeMaxMs));
        tv_tab_2.setText(convertTimeString(timeMaxMS));
        VideoTrimmerUtil.VIDEO_MIN_TIME = minTime;
        // VIDEO_MAX_TIME holds whole seconds, truncated, so 15,500 ms becomes 15, while
        // MAX_SHOOT_DURATION keeps the full millisecond value.
        VideoTrimmerUtil.VIDEO_MAX_TIME = (int) (timeFreeMaxMs / 1000);
        VideoTrimmerUtil.MAX_SHOOT_DURATION = timeFreeMaxMs;

        String videoUriStr = getIntent().getStringExtra(ARG_STR_VIDEO_URI);
        trimmerView = findViewById(R.id.trimView);
        trimmerView.initVideoByURI(Uri.parse(videoUriStr));
    }

    /**
     * Values above 90 s are shown as truncated whole minutes: 1,800,000 gives "30分钟" and 100,000
     * gives "1分钟". Exactly 90,000 gives "90秒".
     */
    private String convertTimeString(long timeMs) {
        if (timeMs > 90 * 1000) {
            return timeMs / 60000 + "分钟"; //大于90秒转换成分钟
        } else {
            return timeMs / 1000 + "秒"; //小于90秒转换成秒
        }
    }

    /**
     * Marks one tab as selected, then copies that tab's limit into the static fields before the
     * view redraws.
     */
    private void selectTab(int index) {
        tv_tab_1.setSelected(index == 1);
        tv_tab_2.setSelected(index == 2);
        //更新
        if (index == 1) {
            VideoTrimmerUtil.VIDEO_MAX_TIME = (int) (timeFreeMaxMs / 1000);
            VideoTrimmerUtil.MAX_SHOOT_DURATION = timeFreeMaxMs;
        } else {
            VideoTrimmerUtil.VIDEO_MAX_TIME = (int) (timeMaxMS / 1000);
            VideoTrimmerUtil.MAX_SHOOT_DURATION = timeMaxMS;
        }
        trimmerView.refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        trimmerView.onVideoPause();
    }

    private void compose() {
        // Returns at once when TimeCount.isFastClick reports true.
        if (TimeCount.isFastClick()) return;

        trimmerView.onVideoPause();

        // cut Info
        DramaShortVideoTrimmerView.VideoCutInfo videoCutInfo = trimmerView.getCutVideoInfo();

        //是不是只要返回值
        if (getIntent().getBooleanExtra(ARG_BOOL_ONLY_INFO_RESULT, false)) {
            // Info-only mode: the caller gets the millisecond range and whether the free tab was
            // used, and no file is written.
            Intent intent = new Intent();
            intent.putExtra(RES_LONG_VIDEO_START_TRIM, videoCutInfo.getStartMs());
            intent.putExtra(RES_LONG_VIDEO_END_TRIM, videoCutInfo.getEndMs());
            intent.putExtra(RES_BOOL_FREE_MODE, tv_tab_1.isSelected());//是否是免费时长模式
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // The file name is a timestamp to the second plus a random integer from 0 to 99.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String dateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String destPat = videoCutInfo.getOutputDir() + "/trimmedVideo_" + dateStr + ((int) (Math.random() * 100)) + ".mp4";
        //sdk 裁剪视频
        NvsAVFileInfo nvsAVFileInfo = NvsStreamingContext.getAVInfoFromFile(videoCutInfo.getInputFile(), 0);
        // If the file info cannot be read, the activity finishes without calling setResult.
        if (nvsAVFileInfo == null) {
            finish();
            return;
        }
        int rotation = nvsAVFileInfo.getVideoStreamRotation(0);
        // Rotation values 1 and 3 count as portrait, so width and height are swapped below to
        // match the upright picture.
        boolean isPortrait = rotation == 1 || rotation == 3;
        NvsSize avFileSize = nvsAVFileInfo.getVideoStreamDimension(0);
        int desWidth;
        int desHeight;
        // The longer side is scaled down to 1920 and the aspect ratio is kept. For example,
        // 3840x2160 gives rate 2 and 1920x1080, or 1080x1920 when portrait.
        if (avFileSize.height > 1920 || avFileSize.width > 1920) {
            float rate = Math.max(avFileSize.height / 1920f, avFileSize.width / 1920f);
            desWidth = (int) (avFileSize.width / rate);
            desHeight = (int) (avFileSize.height / rate);
            if (isPortrait) {
                desWidth = (int) (avFileSize.height / rate);
                desHeight = (int) (avFileSize.width / rate);
            }
        } else {
            desWidth = avFileSize.width;
            desHeight = avFileSize.height;
            if (isPortrait) {
                desWidth = avFileSize.height;
                desHeight = avFileSize.width;
            }
        }
        // Width is rounded down to a multiple of 4 and height to a multiple of 2: 1078 becomes
        // 1076 and 1917 becomes 1916.
        desWidth = desWidth / 4 * 4;
        desHeight = desHeight / 2 * 2;
        NvsVideoResolution desVideoResolution = genResolution(desWidth, desHeight);
        // Output audio is fixed at 44,100 Hz stereo.
        NvsAudioResolution desAudioResolution = new NvsAudioResolution();
        desAudioResolution.sampleRate = 44100;
        desAudioResolution.channelCount = 2;
        // The frame rate comes from the intent and defaults to 30 fps.
        int customFrameRate = getIntent().getIntExtra(ARG_INT_CUSTOM_FRAME_RATE, 30);
        NvsRational desRational = new NvsRational(customFrameRate, 1);
        NvsTimeline nvsTimeline = NvsStreamingContext.getInstance().createTimeline(desVideoResolution, desRational, desAudioResolution);
        // Trim points are converted from milliseconds to microseconds for appendClip, so 2,000 ms
        // becomes 2,000,000.
        nvsTimeline.appendVideoTrack().appendClip(videoCutInfo.getInputFile(), videoCutInfo.getStartMs() * 1000, videoCutInfo.getEndMs() * 1000);

        // Removes any callback or configuration left on the singleton by an earlier compile.
        clearCallback();

        NvsStreamingContext.getInstance().setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                // Reshows the progress dialog with the current percentage on each progress update.
                loading.showProgressDialog(false, "视频裁剪中-" + progress + "%");
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                loading.dismissProgressDialog();
                clearCallback();
                // The timeline is removed from the context after a compile, whether it succeeds or
                // fails.
                NvsStreamingContext.getInstance().removeTimeline(nvsTimeline);
                Intent intent = new Intent();
                intent.putExtra(RES_STR_VIDEO_PATH, destPat);
                intent.putExtra(RES_BOOL_FREE_MODE, tv_tab_1.isSelected());//是否是免费时长模式
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                loading.dismissProgressDialog();
                clearCallback();
                NvsStreamingContext.getInstance().removeTimeline(nvsTimeline);
            }
        });
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        // The compile height is set to the timeline's computed height.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(nvsTimeline.getVideoRes().imageHeight);
        // Compiles the whole timeline, from 0 to its duration, into destPat; success is reported
        // through the callback above.
        NvsStreamingContext.getInstance().compileTimeline(nvsTimeline, 0, nvsTimeline.getDuration(), destPat, 256, 2, 0);
    }

    private NvsVideoResolution genResolution(int width, int height) {
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = width;
        videoEditRes.imageHeight = height;
        // Uses square pixels (1:1 pixel aspect ratio).
        videoEditRes.imagePAR = new NvsRational(1, 1);
        return videoEditRes;
    }

    /**
     * Resets the compile configuration and both compile callbacks on the shared context.
     */
    private void clearCallback() {
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
    }


}
