/*
 * Screen that lets the user pick a start and end range of one video and optionally a crop
 * rectangle, configured entirely by intent extras. onCreate copies the time limits into static
 * VideoTrimmerUtil fields, loads the video into DramaShortVideoTrimmerView and applies crop and
 * tip settings. compose either returns the chosen range and crop rectangle straight away, or
 * builds a Meishe timeline holding only that range and compiles it to a new mp4. If that compile
 * fails, composeBySoftware runs it again with the same timeline and path. Results go back to the
 * caller through setResult.
 */
package com.prilatia.shortdramapush.video_trim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.TimeCount;
import com.brareto.utils_standard.util.ToastUtils;
import com.prilatia.shortdramapush.trim.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频剪裁,可剪裁视频的开始结束时间点
 *
 **/
public class DramaShortVideoTrimActivity extends AppCompatActivity {
    /**
     * 最小剪裁时长
     */
    public static final String ARG_LONG_MIN_TIME_LIMIT = "minTime";

    /**
     * 剪裁的最大时长(毫秒)
     */
    public static final String ARG_LONG_MAX_TIME_LIMIT = "maxTime";

    /**
     * 默认裁剪时长(毫秒)
     */
    public static final String ARG_LONG_DEFAULT_TIME_LIMIT = "defaultTime";

    /**
     * 剪裁视频URI路径
     */
    public static final String ARG_STR_VIDEO_URI = "videoUri";

    /**
     * 剪裁视频路径
     */
    @Deprecated
    public static final String ARG_STR_VIDEO_PATH = "videoPath";

    /**
     * boolean 即使没有启用裁图功能,也返回裁剪信息
     */
    public static final String ARG_BOOL_ONLY_INFO_RESULT = "onlyInfoResult";

    /**
     * boolean 是否启用裁图功能
     */
    public static final String ARG_BOOL_ENABLE_CORP = "enableCorp";

    /**
     * 预览界面顶部提示, 自定义文案
     */
    public static final String ARG_STR_NOTICE = "notice";

    /**
     * 裁图模式
     */
    public static final String ARG_STR_CROP_MODE = "cropMode";

    /**
     * 裁图最小尺寸大小
     */
    public static final String ARG_INT_CORP_MIN_SIZE = "corpMinSize";

    /**
     * 裁图窗口的初始比例大小
     */
    public static final String ARG_FLOAT_CROP_RECT_SCALE = "cropRectInitScale";

    /**
     * 自定义输出视频的帧率数值
     */
    public static final String ARG_INT_CUSTOM_FRAME_RATE = "customFrameRate";

    /**
     * 设置底部提示
     */
    public static final String ARG_STR_BOTTOM_TIP = "bottomTip";

    /**
     * 开始的剪裁时间点(毫秒)
     */
    public static final String RES_LONG_VIDEO_START_TRIM = "startTrim";

    /**
     * 结束的剪裁时间点(毫秒)
     */
    public static final String RES_LONG_VIDEO_END_TRIM = "endTrim";

    /**
     * 视频剪裁的裁图数据 RectF
     */
    public static final String RES_RECTF_VIDEO_CROP_RECT = "cropRect";

    /**
     * 视频剪裁后选定的范围，生成新视频的路径
     * (ARG_BOOL_ONLY_INFO_RESULT和ARG_BOOL_ENABLE_CORP都为false时)
     */
    public static final String RES_STR_VIDEO_PATH = "trimVideoPath";

    /**
     * Set from the intent in onCreate. compose reads it again, because enabling crop forces the
     * info-only result path.
     */
    private boolean enableCrop = false;
    private DramaShortVideoTrimmerView trimmerView;
    /**
     * Shows compile progress and is dismissed when a compile finishes or finally fails.
     */
    private LoadingDialogHolder loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drama_short_act_video_trim);
        loading = new LoadingDialogHolder(DramaShortVideoTrimActivity.this, this);
        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.compose).setOnClickListener(v -> {
            compose();
        });

        long minTime = getIntent().getLongExtra(ARG_LONG_MIN_TIME_LIMIT, 100L);
        long maxTime = getIntent().getLongExtra(ARG_LONG_MAX_TIME_LIMIT, 1800000L);//默认最多截取30分钟
        long defaultTime = getIntent().getLongExtra(ARG_LONG_DEFAULT_TIME_LIMIT, 0L);//默认裁剪时长
        // A default time of 0, which is also the value when the extra is absent, means the full
        // maximum range.
        if (defaultTime == 0L) {
            defaultTime = maxTime;
        }
        //裁剪的秒数时间设置
        VideoTrimmerUtil.VIDEO_MIN_TIME = minTime;
        // The units differ per field. The minimum stays in milliseconds, the maximum becomes whole
        // seconds (1,800,000 ms gives 1800), the default becomes fractional seconds (15,500 ms
        // gives 15.5), and MAX_SHOOT_DURATION stays in milliseconds. All of them are written
        // before the trimmer view loads the video below.
        VideoTrimmerUtil.VIDEO_MAX_TIME = (int) (maxTime / 1000L);
        VideoTrimmerUtil.VIDEO_DEFAULT_TIME = defaultTime / 1000f;
        VideoTrimmerUtil.MAX_SHOOT_DURATION = maxTime;
        String videoPath = getIntent().getStringExtra(ARG_STR_VIDEO_PATH);
        String videoUri = getIntent().getStringExtra(ARG_STR_VIDEO_URI);
        // The deprecated path extra takes precedence when both are supplied.
        videoPath = videoPath == null ? videoUri : videoPath;
        trimmerView = findViewById(R.id.trimView);
        trimmerView.initVideoByURI(Uri.parse(videoPath));
        //设置裁图设置
        enableCrop = getIntent().getBooleanExtra(ARG_BOOL_ENABLE_CORP, false);
        if (enableCrop) {
            // Missing minimum size and rect scale arrive as -1 and are passed on to setCropData
            // unchanged.
            int minSize = getIntent().getIntExtra(ARG_INT_CORP_MIN_SIZE, -1);
            String cropMode = getIntent().getStringExtra(ARG_STR_CROP_MODE);
            float rectScale = getIntent().getFloatExtra(ARG_FLOAT_CROP_RECT_SCALE, -1);
            // A missing mode falls back to free cropping, and any unrecognised string reaches the
            // default branch, which also gives FREE.
            if (cropMode == null) {
                cropMode = CropMode.AspectRatioFree;
            }
            CropImageView.CropMode cropImageViewMode;
            switch (cropMode) {
                case CropMode.AspectRatio1_1:
                    cropImageViewMode = CropImageView.CropMode.CUSTOM;
                    break;
                case CropMode.AspectRatio3_4:
                    cropImageViewMode = CropImageView.CropMode.RATIO_3_4;
                    break;

                case CropMode.AspectRatio4_3:
                    cropImageViewMode = CropImageView.CropMode.RATIO_4_3;
                    break;
                case CropMode.AspectRatio16_9:
                    cropImageViewMode = CropImageView.CropMode.RATIO_16_9;
                    break;
                case CropMode.AspectRatio9_16:
                    cropImageViewMode = CropImageView.CropMode.RATIO_9_16;
                    break;
                case CropMode.AspectRatioFree:
                default:
                    cropImageViewMode = CropImageView.CropMode.FREE;
                    break;
            }
            trimmerView.setCropData(cropImageViewMode, minSize, rectScale);
        }
        String notice = getIntent().getStringExtra(ARG_STR_NOTICE);
        // The notice bar is shown only for a non-empty text, and its close button just hides it
        // again.
        if (!TextUtils.isEmpty(notice)) {
            findViewById(R.id.llNoticeRoot).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvNotice)).setText(notice);
            findViewById(R.id.ivNoticeClose).setOnClickListener(v -> {
                findViewById(R.id.llNoticeRoot).setVisibility(View.GONE);
            });
        }
        String bottomTip = getIntent().getStringExtra(ARG_STR_BOTTOM_TIP);
        if (!TextUtils.isEmpty(bottomTip)) {
            ((TextView) findViewById(R.id.tv_bottom_tip)).setText(bottomTip);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback in the trimmer view whenever the screen leaves the foreground.
        trimmerView.onVideoPause();
    }

    private void compose() {
        // Repeated taps are ignored so that one press cannot start two compiles.
        if (TimeCount.isFastClick()) {
            return;
        }
        // Playback is paused first so the cut info is read from a still view.
        trimmerView.onVideoPause();
        DramaShortVideoTrimmerView.VideoCutInfo info = trimmerView.getCutVideoInfo();
        // In this branch no file is written. Only the start, end and crop rectangle are returned,
        // and the crop rectangle is returned nowhere else.
        boolean onlyInfoResult = getIntent().getBooleanExtra(ARG_BOOL_ONLY_INFO_RESULT, false) || enableCrop;
        if (onlyInfoResult) {
            Intent intent = new Intent();
            intent.putExtra(RES_LONG_VIDEO_START_TRIM, info.getStartMs());
            intent.putExtra(RES_LONG_VIDEO_END_TRIM, info.getEndMs());
            intent.putExtra(RES_RECTF_VIDEO_CROP_RECT, info.getCropRectf());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // The file name combines the current date and time with a random number from 0 to 99 and
        // sits in the output directory reported by the trimmer view.
        String destVideoPath = info.getOutputDir() + "/trimmedVideo_" + date + ((int) (Math.random() * 100)) + ".mp4";
        NvsAVFileInfo fileInfo = NvsStreamingContext.getAVInfoFromFile(info.getInputFile(), 0);
        // If the file info cannot be read, the screen closes without setting a result.
        if (fileInfo == null) {
            finish();
            return;
        }
        int rotation = fileInfo.getVideoStreamRotation(0);
        // Rotation codes 1 and 3 swap output width and height.
        boolean isVRotated = (rotation == 1) || (rotation == 3);
        NvsSize size = fileInfo.getVideoStreamDimension(0);
        float scale;
        int outputWidth, outputHeight;
        // The longer side is capped at 1920. 3840 by 2160 gives a scale of 2.0 and an output of
        // 1920 by 1080, or 1080 by 1920 when the video is rotated. Smaller videos keep their size.
        if ((size.height > 1920) || (size.width > 1920)) {
            if( size.height > size.width) {
                //高向缩放
                scale = size.height / 1920.0f;
            }else {
                //宽度缩放
                scale = size.width / 1920.0f;
            }
            outputHeight = (int) (size.height / scale);
            outputWidth = (int) (size.width / scale);
            if (isVRotated) {
                outputHeight = (int) (size.width / scale);
                outputWidth = (int) (size.height / scale);
            }
        } else {
            outputHeight = size.height;
            outputWidth = size.width;
            if (isVRotated) {
                outputHeight = size.width;
                outputWidth = size.height;
            }
        }
        // Width is rounded down to a multiple of 4 and height to a multiple of 2. For example,
        // 1078 becomes 1076 and 1079 becomes 1078.
        outputWidth = (outputWidth / 4) * 4;
        outputHeight = (outputHeight / 2) * 2;
        NvsVideoResolution videoResolution = genResolution(outputWidth, outputHeight);
        // Output audio is fixed at 44.1 kHz stereo, and the frame rate defaults to 30 unless the
        // caller passes one.
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;

        int frameRate = getIntent().getIntExtra(ARG_INT_CUSTOM_FRAME_RATE, 30);
        NvsRational videoFps = new NvsRational(frameRate, 1);

        NvsTimeline timeline = NvsStreamingContext.getInstance().createTimeline(videoResolution, videoFps, audioRes);
        NvsVideoTrack videoTrack = timeline.appendVideoTrack();
        // Trim points are converted from milliseconds to the microseconds the clip call takes, so
        // 2,500 ms becomes 2,500,000.
        videoTrack.appendClip(info.getInputFile(), info.getStartMs() * 1000L, info.getEndMs() * 1000L);
        // Any earlier handlers and compile configurations are cleared before the new callback is
        // registered.
        clearCallback();
        NvsStreamingContext.getInstance().setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                loading.showProgressDialog(false, "视频裁剪中-" + progress + "%");
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                // On success the timeline is removed and the new file path is returned before
                // closing.
                loading.dismissProgressDialog();
                clearCallback();
                NvsStreamingContext.getInstance().removeTimeline(nvsTimeline);
                Intent data = new Intent();
                data.putExtra(RES_STR_VIDEO_PATH, destVideoPath);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                // The first failure is not reported. The same timeline and destination path are
                // handed to a second compile, so the timeline is not removed here.
                composeBySoftware(destVideoPath, timeline);
            }

        });
        // Configurations are reset, and the custom compile height is set to the timeline's
        // computed height so the output matches the resolution chosen above.
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(timeline.getVideoRes().imageHeight);
        // Compiles the whole timeline, from 0 to its duration. The outcome arrives through the
        // callback registered above.
        NvsStreamingContext.getInstance().compileTimeline(timeline,
                0,
                timeline.getDuration(),
                destVideoPath,
                256,
                2,
                0);

    }

    /**
     * Second compile attempt. It matches the first except for a final argument of 1 and an extra
     * CompileCallback3 listener.
     */
    private void composeBySoftware(String destVideoPath, NvsTimeline timeline) {
        NvsStreamingContext instance = NvsStreamingContext.getInstance();
        instance.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                loading.showProgressDialog(false, "视频裁剪中-" + progress + "%");
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                loading.dismissProgressDialog();
                clearCallback();
                NvsStreamingContext.getInstance().removeTimeline(nvsTimeline);
                Intent data = new Intent();
                data.putExtra(RES_STR_VIDEO_PATH, destVideoPath);
                setResult(RESULT_OK, data);
                finish();
            }

            // On a second failure the dialog closes and no result is set. The activity stays open,
            // and the timeline is removed.
            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                loading.dismissProgressDialog();
                clearCallback();
                NvsStreamingContext.getInstance().removeTimeline(nvsTimeline);
            }
        });
        // A non-zero error type clears the handlers, closes the dialog and shows the error details
        // in a toast. Either way, the listener unregisters itself, because clearCallback does not
        // reset this callback slot.
        instance.setCompileCallback3(new NvsStreamingContext.CompileCallback3() {
            @Override
            public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isHardwareEncoder, int errorType, String errorMsg, int extra) {
                if (errorType != 0) {
                    clearCallback();
                    loading.dismissProgressDialog();
                    ToastUtils.showShort("软编监听\nErrorType:" + errorType + "\nisHardwareEncoder:" + isHardwareEncoder + "\nErrorMsg:" + errorMsg);

                }
                instance.setCompileCallback3(null);
            }
        });
        instance.setCustomCompileVideoHeight(timeline.getVideoRes().imageHeight);
        instance.compileTimeline(timeline, 0, timeline.getDuration(), destVideoPath, 256, 2, 1);
    }

    private NvsVideoResolution genResolution(int outputWidth, int outputHeight) {
        NvsVideoResolution videoResolution = new NvsVideoResolution();
        videoResolution.imageWidth = outputWidth;
        videoResolution.imageHeight = outputHeight;
        // Pixels are always square (1:1 pixel aspect ratio), so the image size alone sets the
        // output shape.
        videoResolution.imagePAR = new NvsRational(1, 1);
        return videoResolution;
    }

    private void clearCallback() {
        // Resets compile configurations and both the first and second compile callback slots on
        // the shared streaming context.
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
    }

    /**
     * The strings a caller may pass in ARG_STR_CROP_MODE. onCreate maps each one to a
     * CropImageView mode.
     */
    public static class CropMode {
        /**
         * 剪裁的比例
         */
        public static final String AspectRatioFree = "free";
        public static final String AspectRatio1_1 = "1:1";
        public static final String AspectRatio3_4 = "3:4";
        public static final String AspectRatio4_3 = "4:3";
        public static final String AspectRatio9_16 = "9:16";
        public static final String AspectRatio16_9 = "16:9";
    }
}
