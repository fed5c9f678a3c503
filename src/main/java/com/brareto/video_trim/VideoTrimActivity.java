/*
 * Lets the user pick a time range of one video and either returns that range or encodes it into a
 * new MP4. onCreate reads the minimum and maximum duration limits from the Intent, writes them
 * into static fields of VideoTrimmerUtil, and then loads the video into the trimmer view. When
 * compose is tapped, it reads the chosen range from the view. In info-only mode it returns the
 * start and end at once. Otherwise it builds a one-clip timeline on the shared
 * NvsStreamingContext, compiles it, and returns the new path from the finish callback.
 */
package com.brareto.video_trim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoTrimActivity extends AppCompatActivity {
    /**
     * Request extras: the two limits are long ms values, the URI is a string, the info-only flag
     * is a boolean and the frame rate is an int.
     */
    public static final String ARG_LONG_MIN_TIME_LIMIT = "minTime";
    public static final String ARG_LONG_MAX_TIME_LIMIT = "maxTime";
    public static final String ARG_STR_VIDEO_URI = "videoUri";
    public static final String ARG_BOOL_ONLY_INFO_RESULT = "onlyInfoResult";
    public static final String ARG_INT_CUSTOM_FRAME_RATE = "customFrameRate";
    /**
     * RES:
     * <p>
     * RES_STR_VIDEO_PATH: String类型，新生成的视频路径
     * <p>
     * RES_LONG_VIDEO_START_TRIM：Long类型，裁剪视频起始时间戳 ms
     */

    public static final String RES_LONG_VIDEO_START_TRIM = "startTrim";
    /**
     * End of the chosen range in ms, returned alongside the start only in info-only mode.
     */
    public static final String RES_LONG_VIDEO_END_TRIM = "endTrim";
    public static final String RES_STR_VIDEO_PATH = "trimVideoPath";

    /**
     * Older path extra; when present, onCreate uses it instead of ARG_STR_VIDEO_URI.
     */
    @Deprecated
    public static final String ARG_STR_VIDEO_PATH = "videoPath";


    private VideoTrimmerView trimmerView;
    private LoadingDialogHolder loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_trim);
        loading = new LoadingDialogHolder(this, this);

        findViewById(R.id.close).setOnClickListener((v) -> finish());
        findViewById(R.id.compose).setOnClickListener((v) -> compose());
        // Missing extras fall back to a 500 ms minimum and a 30 min (1,800,000 ms) maximum.
        int tag_min_time = 500; // 视频剪辑最小限制时长，最小是500ms
        long limitMin = getIntent().getLongExtra(ARG_LONG_MIN_TIME_LIMIT, tag_min_time);

        int tag_max_time = 30 * 60 * 1000; // 视频剪辑最大限制时长，最大是30min
        long limitMax = getIntent().getLongExtra(ARG_LONG_MAX_TIME_LIMIT, tag_max_time);

        // The limits go into static fields before the view is initialised. VIDEO_MAX_TIME is in
        // whole seconds, so 1,800,000 ms becomes 1800 and a 2,500 ms limit truncates to 2.
        VideoTrimmerUtil.VIDEO_MIN_TIME = limitMin;
        VideoTrimmerUtil.VIDEO_MAX_TIME = (int) (limitMax / 1000);
        VideoTrimmerUtil.MAX_SHOOT_DURATION = limitMax;


        // When both extras are set, the deprecated path extra wins over the URI extra, and the
        // chosen string is parsed as a Uri.
        String filePath = getIntent().getStringExtra(ARG_STR_VIDEO_PATH);
        String fileUri = getIntent().getStringExtra(ARG_STR_VIDEO_URI);
        trimmerView = findViewById(R.id.trimView);
        trimmerView.initVideoByURI(Uri.parse(filePath != null ? filePath : fileUri));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        trimmerView.onVideoPause();
    }

    private void compose() {
        // Ignores rapid repeat taps, so a second compile is not started on top of the first.
        if (TimeCount.isFastClick()) return;
        trimmerView.onVideoPause();

        VideoTrimmerView.VideoCutInfo info = trimmerView.getCutVideoInfo();

        boolean isOnlyInfoResult = getIntent().getBooleanExtra(ARG_BOOL_ONLY_INFO_RESULT, false);
        // Info-only mode skips encoding and returns just the start and end values read from the
        // view.
        if (isOnlyInfoResult) {
            Intent intent = new Intent();
            intent.putExtra(RES_LONG_VIDEO_START_TRIM, info.getStartMs());
            intent.putExtra(RES_LONG_VIDEO_END_TRIM, info.getEndMs());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // The name joins the output dir, a local-time stamp to the second and a random 0–99
        // suffix, so two compiles in the same second usually get different names.
        final String destVideoPath =
                info.getOutputDir()
                        + "/trimmedVideo_"
                        + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                        + ((int) (Math.random() * 100))
                        + ".mp4";

        NvsStreamingContext nvs = NvsStreamingContext.getInstance();
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(info.getInputFile(), 0);
        // If the SDK cannot read the input file, the activity closes without setting a result.
        if (avFileInfo == null) {
            finish();
            return;
        }

        int rotation = avFileInfo.getVideoStreamRotation(0);
        boolean isSwitchSize = false;
        // For rotation codes 1 and 3, the output width and height are swapped below.
        if (rotation == 1 || rotation == 3) {
            isSwitchSize = true;
        }

        final int maxResolution = 1920;
        int outWidth;
        int outHeight;
        NvsSize videoSize = avFileInfo.getVideoStreamDimension(0);

        // A frame whose larger side exceeds 1920 is divided by the larger ratio, so that side
        // becomes 1920 and the aspect ratio is kept. For example, 3840x2160 gives ratios 2.0 and
        // 1.125 and div 2.0, so the output is 1920x1080, or 1080x1920 when swapped.
        if (videoSize.height > maxResolution || videoSize.width > maxResolution) {
            float ratioH = videoSize.height / (float) maxResolution;
            float ratioW = videoSize.width / (float) maxResolution;

            float div = Math.max(ratioH, ratioW);
            outHeight = (int) (videoSize.height / div);
            outWidth = (int) (videoSize.width / div);

            if (isSwitchSize) {
                outHeight = (int) (videoSize.width / div);
                outWidth = (int) (videoSize.height / div);
            }
        } else {
            outHeight = videoSize.height;
            outWidth = videoSize.width;
            if (isSwitchSize) {
                outHeight = videoSize.width;
                outWidth = videoSize.height;
            }
        }

        // Width is rounded down to a multiple of 4 and height to a multiple of 2, so 1082x1081
        // becomes 1080x1080.
        NvsVideoResolution videoRes = genResolution(outWidth / 4 * 4, outHeight / 2 * 2);
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;

        // The timeline runs at the requested integer fps, or 30 when the extra is absent.
        int frameRate = getIntent().getIntExtra(ARG_INT_CUSTOM_FRAME_RATE, 30);
        NvsRational videoFps = new NvsRational(frameRate, 1);

        NvsTimeline timeline = nvs.createTimeline(videoRes, videoFps, audioRes);

        NvsVideoTrack videoTrack = timeline.appendVideoTrack();
        // The single clip covers only the chosen range; the start and end values are multiplied by
        // 1000 to form its trim points.
        videoTrack.appendClip(info.getInputFile(), info.getStartMs() * 1000L, info.getEndMs() * 1000L);

        // Drops any callback or configuration left on the shared context by an earlier compile
        // before installing this one.
        clearCallback();
        nvs.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                loading.showProgressDialog(false, "视频裁剪中-" + progress + "%");
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                loading.dismissProgressDialog();
                clearCallback();
                nvs.removeTimeline(nvsTimeline);
                Intent intent = new Intent();
                intent.putExtra(RES_STR_VIDEO_PATH, destVideoPath);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                loading.dismissProgressDialog();
                clearCallback();
                nvs.removeTimeline(nvsTimeline);
            }
        });

        nvs.setCompileConfigurations(null);
        // The compile height is taken from the timeline, so the encoded file uses the rounded
        // height computed above.
        nvs.setCustomCompileVideoHeight(timeline.getVideoRes().imageHeight);
        nvs.compileTimeline(timeline, 0, timeline.getDuration(), destVideoPath, 0x100, 2, 0);
    }

    /**
     * Builds a resolution with square pixels (pixel aspect ratio 1:1).
     */
    private NvsVideoResolution genResolution(int width, int height) {
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = width;
        resolution.imageHeight = height;
        resolution.imagePAR = new NvsRational(1, 1);
        return resolution;
    }

    /**
     * Resets the configuration and both callback slots on the singleton context, because state set
     * there outlives this activity.
     */
    private void clearCallback() {
        NvsStreamingContext.getInstance().setCompileConfigurations(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
    }

}
