/*
 * Runs a media-picking flow: it asks for storage read permission and opens the Matisse album
 * picker. Depending on caller extras, it then returns the picked items directly, or routes one
 * image through a crop screen and one video through crop, trim or both. Options arrive as ARG_
 * extras, results leave as RES_ extras with RESULT_OK, and each sub-screen has a REQ_ code handled
 * in onActivityResult. tempUri and cropRect carry the chosen video and its crop area between steps
 * and survive recreation through the saved state. When both crop and trim apply, FFmpeg does the
 * final cut on an RxJava io thread.
 */
package com.brareto.selectmedia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brareto.picture.PictureCropActivity;
import com.brareto.route.provider.permission.ConformanceBuilder;
import com.brareto.route.provider.permission.OnPermissionCallback;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriUtils;
import com.brareto.video_trim.VideoTrimActivity;
import com.brareto.videocrop.VideoCropMainActivity;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectMediaActivity extends AppCompatActivity {
    /**
     * Caller options. The type in each name is the extra type to put, because a getXxxExtra call
     * on a value of another type returns its default.
     */
    public static final String ARG_INT_MIME_TYPE = "mimeType";
    public static final String ARG_INT_SELECT_MAX = "selectMax";
    public static final String ARG_BOOL_ONLY_RESULT_REF = "onlyResultRef";
    public static final String ARG_BOOL_TRIM_IMAGE_SHOW_RATIO = "trimImageShowRatio";
    public static final String ARG_BOOL_NEED_CROP_VIDEO = "needCropVideo";
    public static final String ARG_BOOL_TRIM_VIDEO_JUST_BOUND = "trimVideoJustBound";
    public static final String ARG_LONG_MAX_VIDEO_DURATION_MS = "maxVideoDuration";
    public static final String ARG_LONG_MIN_VIDEO_DURATION_MS = "minVideoDuration";
    public static final String ARG_STR_CROP_VIDEO_RATIO = "cropVideoRatio";
    public static final String ARG_INT_MAX_SIZE = "maxSize";
    public static final String ARG_STR_TRIM_IMAGE_RATIO_MODE = "trimImageRatioMode";
    public static final String ARG_FLOAT_TRIM_IMAGE_RATIO = "trimImageRatio";
    public static final String ARG_BOOL_NEED_TRIM_IMAGE = "needTrimImage";
    public static final String ARG_BOOL_NEED_TRIM_VIDEO = "needTrimVideo";

    /**
     * Result keys: a single path string, or an ArrayList<String> of paths or URI strings when more
     * than one item may be picked.
     */
    public static final String RES_STR_MEDIA_PATH = "mediaPath";
    public static final String RES_LIST_STR_MEDIA_PATH = "mediaPaths";

    /**
     * Copied unchanged from the trim screen's startTrim and endTrim, and 0 when it omits them.
     */
    public static final String RES_LONG_TRIM_IN = "trimIn";
    public static final String RES_LONG_TRIM_OUT = "trimOut";

    /**
     * Values for ARG_INT_MIME_TYPE. An unknown value falls through to every type, the same as
     * MIME_ALL.
     */
    public static final int MIME_IMAGE = 1;
    public static final int MIME_IMAGE_ONLY_GIF = 2;
    public static final int MIME_IMAGE_EXCLUDE_GIF = 3;
    public static final int MIME_VIDEO = 4;
    public static final int MIME_ALL = 5;
    public static final int MIME_IMAGE_AND_VIDEO = 6;

    /**
     * Request codes, one per sub-screen. onActivityResult dispatches on them, and an unmatched
     * code ends the activity.
     */
    public static final int REQ_ALBUM_MEDIA = 1;
    public static final int REQ_TRIM_IMAGE = 2;
    public static final int REQ_TRIM_VIDEO = 3;
    public static final int REQ_CROP_VIDEO = 4;
    public static final int REQ_CROP_BOUND_VIDEO = 5;
    public static final int REQ_TRIM_VIDEO_INFO = 6;

    private static final String STATE_TEMP_URI = "stateTempUri";
    private static final String STATE_CROP_RECT = "stateCropRect";

    /**
     * URI of the chosen video, set in handleVideoResult and read again after the crop and trim
     * screens return. It is null until a video is picked.
     */
    private Uri tempUri;
    /**
     * Crop area from the crop screen's cropArea result, kept until the trim range arrives and
     * FFmpeg runs.
     */
    private Rect cropRect;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both fields lets a recreated activity finish a crop or trim chain that was in
        // progress. Null values are stored as null.
        outState.putParcelable(STATE_TEMP_URI, tempUri);
        outState.putParcelable(STATE_CROP_RECT, cropRect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker is not reopened. The restored fields wait for the pending
        // sub-screen result instead.
        if (savedInstanceState != null) {
            tempUri = savedInstanceState.getParcelable(STATE_TEMP_URI);
            cropRect = savedInstanceState.getParcelable(STATE_CROP_RECT);
            return;
        }
        int mime = getIntent().getIntExtra(ARG_INT_MIME_TYPE, MIME_ALL);
        Set<MimeType> mimeTypeSet;
        switch (mime) {
            case MIME_IMAGE:
                mimeTypeSet = MimeType.ofImage();
                break;
            case MIME_IMAGE_AND_VIDEO:
                // The mixed mode merges the video set and the photo set into one set.
                mimeTypeSet = MimeType.ofVideo();
                mimeTypeSet.addAll(MimeType.ofPhoto());
                break;
            case MIME_IMAGE_ONLY_GIF:
                mimeTypeSet = MimeType.ofGif();
                break;
            case MIME_IMAGE_EXCLUDE_GIF:
                mimeTypeSet = MimeType.ofPhoto();
                break;
            case MIME_VIDEO:
                mimeTypeSet = MimeType.ofVideo();
                break;
            default:
                mimeTypeSet = MimeType.ofAll();
                break;
        }
        // At most selectMax items can be picked, default 1. The same extra later decides between a
        // list result and a single result.
        int selectMax = getIntent().getIntExtra(ARG_INT_SELECT_MAX, 1);
        OnPermissionCallback onPermissionCallback = new OnPermissionCallback() {
            @Override
            public void onPermissionGranted() {
               // The picker's answer comes back under REQ_ALBUM_MEDIA.
               Matisse.from(SelectMediaActivity.this)
                        .choose(mimeTypeSet, false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(selectMax)
                        .minSelectable(1)
                        .thumbnailScale(0.5f)
                        .originalEnable(false)
                        .isCrop(FromType.NORMAL)
                        .imageEngine(new GlideEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(REQ_ALBUM_MEDIA);
            }

            @Override
            public void onPermissionDenied() {
                // A denied permission ends the flow with no result set.
                finish();
            }
        };

        new ConformanceBuilder(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setCallback(onPermissionCallback)
                .callPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ALBUM_MEDIA && Activity.RESULT_OK == resultCode && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            // An empty selection finishes without a result.
            if (uris == null || uris.isEmpty()) {
                finish();
                return;
            }
            int selectMax = getIntent().getIntExtra(ARG_INT_SELECT_MAX, 1);
            boolean onlyRefResult = getIntent().getBooleanExtra(ARG_BOOL_ONLY_RESULT_REF, false);
            // With selectMax above 1, the result is always a list, even for one pick, and no crop
            // or trim is offered. Refs-only mode returns content URI strings. Otherwise each item
            // is copied into file_cache and its absolute path is returned.
            if (selectMax > 1) {
                Intent intent = new Intent();
                ArrayList<String> resultUris = new ArrayList<>();
                if (onlyRefResult) {
                    for (Uri uri : uris) {
                        resultUris.add(uri.toString());
                    }
                } else {
                    for (Uri uri : uris) {
                        File file = UriUtils.copyUri2Cache(
                                uri,
                                FileManager.getCacheDir()
                        );
                        resultUris.add(file.getAbsolutePath());
                    }
                }
                intent.putExtra(RES_LIST_STR_MEDIA_PATH, resultUris);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            Uri uri = uris.get(0);
            if (uris.get(0).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                handleImageResult(uri);
            } else {
                handleVideoResult(uri);
            }
        } else if (requestCode == REQ_TRIM_VIDEO && resultCode == RESULT_OK && data != null) {
            // With crop requested, the returned bounds and the stored cropRect go to
            // cropAndTrimVideo, which sets the result and finishes by itself.
            if (getIntent().getBooleanExtra(ARG_BOOL_NEED_CROP_VIDEO, false)) {
                long start = data.getLongExtra("startTrim", 0L);
                long end = data.getLongExtra("endTrim", 0L);
                cropAndTrimVideo(
                        UriUtils.copyUri2Cache(tempUri).getAbsolutePath(),
                        cropRect,
                        start,
                        end
                );
            } else {
                String mediaPath = data.getStringExtra("trimVideoPath");
                Intent intent = new Intent();
                // When no trimmed path comes back and the caller put
                // ARG_BOOL_TRIM_VIDEO_JUST_BOUND at all, the untrimmed video is copied to cache
                // and returned with the bounds. Here the key's presence is checked, not its value.
                if (mediaPath == null && getIntent().hasExtra(ARG_BOOL_TRIM_VIDEO_JUST_BOUND)) {
                    if (tempUri != null) {
                        mediaPath = UriUtils.copyUri2Cache(tempUri).getAbsolutePath();
                    }
                }
                intent.putExtra(RES_STR_MEDIA_PATH, mediaPath);
                intent.putExtra(RES_LONG_TRIM_IN, data.getLongExtra("startTrim", 0L));
                intent.putExtra(RES_LONG_TRIM_OUT, data.getLongExtra("endTrim", 0L));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == REQ_TRIM_IMAGE && resultCode == RESULT_OK && data != null) {
            // Image crop result: the cropped file path is passed straight back.
            String path = data.getStringExtra("pictureCropPath");
            Intent intent = new Intent();
            intent.putExtra(RES_STR_MEDIA_PATH, path);
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == REQ_CROP_VIDEO && resultCode == RESULT_OK && data != null) {
            // Direct video crop result: the cropped file path is passed straight back.
            String path = data.getStringExtra("cropVideoPath");
            Intent intent = new Intent();
            intent.putExtra(RES_STR_MEDIA_PATH, path);
            setResult(RESULT_OK, intent);
            finish();
        }else if (requestCode == REQ_CROP_BOUND_VIDEO && resultCode == RESULT_OK
                && data != null){
            cropRect = data.getParcelableExtra("cropArea");
            // A missing area aborts the flow with no result.
            if(cropRect == null){
                LogUtils.d("返回数据异常");
                finish();
                return;
            }
            // 已获取裁剪区域，继续选择截取时段
            long maxVideoDuration = getIntent().getLongExtra(ARG_LONG_MAX_VIDEO_DURATION_MS,-1);
            Intent intent = new Intent(this,VideoTrimActivity.class);
            intent.putExtra("videoUri",tempUri.toString());
            if(maxVideoDuration != -1){
                intent.putExtra("maxTime"
                        ,maxVideoDuration);
            }
            // minTime is forwarded only when the caller set it. The 60000 default applies only if
            // the extra holds some other type.
            if(getIntent().hasExtra(ARG_LONG_MIN_VIDEO_DURATION_MS)){
                long minVideoDuration = getIntent().getLongExtra(ARG_LONG_MIN_VIDEO_DURATION_MS
                        , 60000L);
                intent.putExtra("minTime"
                        ,minVideoDuration);
            }
            // The range comes back under REQ_TRIM_VIDEO_INFO, where one FFmpeg run applies both
            // the crop and the cut.
            intent.putExtra("onlyInfoResult",true);
            startActivityForResult(intent,REQ_TRIM_VIDEO_INFO);
        } else if (requestCode == REQ_TRIM_VIDEO_INFO && resultCode == RESULT_OK
                && data != null){
            long start = data.getLongExtra("startTrim",-1);
            long end = data.getLongExtra("endTrim",-1);
            // If either bound is missing (read as -1), the flow ends without a result.
            if(start == -1 || end == -1){
                finish();
                return;
            }
            LoadingDialogHolder dialogHolder = new LoadingDialogHolder(this,this);
            dialogHolder.showProgressDialog(false);
            // tempUri is copied to cache on this thread before the FFmpeg job is queued. The
            // callback then runs on the io thread, sets the result only for a non-null path, and
            // finishes in both cases.
            cropWithTrimVideo(
                    UriUtils.copyUri2Cache(tempUri).getAbsolutePath(),
                    cropRect,
                    start,
                    end,path -> {
                        if(path != null){
                            Intent intent = new Intent();
                            intent.putExtra(RES_STR_MEDIA_PATH,path);
                            setResult(RESULT_OK,intent);
                        }
                        finish();
                    }
            );
        } else {
            // Cancelled steps, null data and unknown codes all end here, leaving the default
            // cancelled result.
            finish();
        }
    }

    /**
     * Crops and cuts in one FFmpeg run on the RxJava io scheduler. It reports the output path, or
     * null for a non-zero return code, to the listener on that thread.
     */
    private void cropWithTrimVideo(String inputPath,Rect cropRect,long startMs,long endMs,
                                   ProcessVideoListener processVideoListener){
        Schedulers.io().scheduleDirect(() -> {
            // The FFmpeg crop filter takes width:height:x:y. A Rect with left 100, top 50, right
            // 740 and bottom 530 gives crop=640:480:100:50.
            String crop = "crop="
                    + cropRect.width()
                    + ":"
                    + cropRect.height()
                    + ":"
                    + cropRect.left
                    + ":"
                    + cropRect.top;

            // The output name is fixed and -y is passed, so each run overwrites the previous
            // temp.mp4.
            File outputFile = new File(getExternalCacheDir(), "temp.mp4");
            String output = outputFile.getAbsolutePath();
            // -ss seeks to the start and -t keeps the length, both in milliseconds through the ms
            // suffix. Start 2000 and end 7000 give -ss 2000ms -t 5000ms.
            int rc = FFmpeg.execute(new String[]{
                    "-i",inputPath,
                    "-ss",startMs+"ms",
                    "-t",(endMs - startMs)+"ms",
                    "-vf", crop,
                    "-y",output
            });
            // FFmpeg returns 0 on success. Any other code is reported as null.
            if(rc == 0){
                processVideoListener.onComplete(output);
            } else {
                processVideoListener.onComplete(null);
            }
        });
    }

    /**
     * Either opens the image crop screen, with its result under REQ_TRIM_IMAGE, or copies the
     * image into file_cache and returns its path at once.
     */
    private void handleImageResult(Uri uri) {
        if (getIntent().getBooleanExtra(ARG_BOOL_NEED_TRIM_IMAGE, false)) {
            Intent intent = new Intent(this, PictureCropActivity.class);
            intent.putExtra("resourceUri", uri.toString());
            // Ratio extras are forwarded only when the caller set them. Otherwise nothing is sent
            // for them.
            if (getIntent().hasExtra(ARG_FLOAT_TRIM_IMAGE_RATIO)) {
                float customRatio = getIntent().getFloatExtra(ARG_FLOAT_TRIM_IMAGE_RATIO, 1);
                intent.putExtra("customRatio", customRatio);
            }
            if (getIntent().hasExtra(ARG_STR_TRIM_IMAGE_RATIO_MODE)) {
                String ratioStr = getIntent().getStringExtra(ARG_STR_TRIM_IMAGE_RATIO_MODE);
                intent.putExtra("pictureRatio", ratioStr);
            }
            // The show-ratio flag defaults to true when the caller omits it.
            intent.putExtra(
                    "pictureCROPMODEL"
                    , getIntent().getBooleanExtra(ARG_BOOL_TRIM_IMAGE_SHOW_RATIO, true)
            );

            startActivityForResult(intent, REQ_TRIM_IMAGE);
        } else {
            File file = UriUtils.copyUri2Cache(
                    uri,
                    FileManager.getCacheDir()
            );
            Intent intent = new Intent();
            intent.putExtra(RES_STR_MEDIA_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reads the video's length, then picks one of four routes: crop area, then trim range, then
     * FFmpeg; direct crop; plain copy; or trim screen only.
     */
    private void handleVideoResult(Uri resultUri) {
        // Stored before any branch, because the crop-bound, trim and FFmpeg steps read it later.
        tempUri = resultUri;
        boolean needTrimVideo = getIntent().getBooleanExtra(ARG_BOOL_NEED_TRIM_VIDEO, false);
        boolean needCropVideo = getIntent().getBooleanExtra(ARG_BOOL_NEED_CROP_VIDEO, false);
        long maxVideoDuration = getIntent().getLongExtra(ARG_LONG_MAX_VIDEO_DURATION_MS, -1);

        // prepare() runs synchronously on the main thread to read the duration. A file it cannot
        // open shows a toast and ends the flow.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(SelectMediaActivity.this, resultUri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            mediaPlayer.release();
            ToastUtils.showLong("不支持的视频格式，请重新选择");
            finish();
            return;
        }

        // The duration is in milliseconds, matching maxVideoDuration. The player is released as
        // soon as it is read.
        long duration = mediaPlayer.getDuration();
        mediaPlayer.release();

        // With crop set and either trim set or the video over the maximum, the crop screen
        // returns only the area (justInfo). REQ_CROP_BOUND_VIDEO then opens the trim screen.
        if (needCropVideo && (needTrimVideo
                || (maxVideoDuration != -1 && duration > maxVideoDuration))) {
            // 需要裁剪
            Intent intent = new Intent(this, VideoCropMainActivity.class);
            intent.putExtra("videoUri", resultUri.toString());
            if (getIntent().hasExtra(ARG_INT_MAX_SIZE)) {
                int maxSize = getIntent().getIntExtra(ARG_INT_MAX_SIZE, -1);
                intent.putExtra("maxLimit", maxSize);
            }
            if (getIntent().hasExtra(ARG_STR_CROP_VIDEO_RATIO)) {
                String ratioStr = getIntent().getStringExtra(ARG_STR_CROP_VIDEO_RATIO);
                intent.putExtra("ratio", ratioStr);
            }
            intent.putExtra("justInfo",true);
            startActivityForResult(intent,REQ_CROP_BOUND_VIDEO);
        }else if (!needTrimVideo && (maxVideoDuration == -1 || duration <= maxVideoDuration)) {
            // 不需要截取时长
            if(needCropVideo){
                // The crop screen's full result, a cropped file, comes back under REQ_CROP_VIDEO.
                Intent intent = new Intent(this, VideoCropMainActivity.class);
                intent.putExtra("videoUri", resultUri.toString());
                if (getIntent().hasExtra(ARG_INT_MAX_SIZE)) {
                    int maxSize = getIntent().getIntExtra(ARG_INT_MAX_SIZE, -1);
                    intent.putExtra("maxLimit", maxSize);
                }
                if (getIntent().hasExtra(ARG_STR_CROP_VIDEO_RATIO)) {
                    String ratioStr = getIntent().getStringExtra(ARG_STR_CROP_VIDEO_RATIO);
                    intent.putExtra("ratio", ratioStr);
                }
                startActivityForResult(intent, REQ_CROP_VIDEO);
            } else {
                // No processing is needed, so the file is copied to file_cache and its path
                // returned.
                File file = UriUtils.copyUri2Cache(
                        resultUri,
                        FileManager.getCacheDir()
                );
                Intent intent = new Intent();
                intent.putExtra(RES_STR_MEDIA_PATH, file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // 需要截取时长
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra("videoUri", resultUri.toString());
            if (maxVideoDuration != -1) {
                intent.putExtra("maxTime", maxVideoDuration);
            }
            if (getIntent().hasExtra(ARG_LONG_MIN_VIDEO_DURATION_MS)) {
                long minVideoDuration = getIntent().getLongExtra(ARG_LONG_MIN_VIDEO_DURATION_MS, 60000L);
                intent.putExtra("minTime", minVideoDuration);
            }
            // Unlike the check in the REQ_TRIM_VIDEO handler, this one reads the flag's value.
            // When it is true, the trim screen is told to send bounds only, and that handler falls
            // back to the uncut file.
            if(getIntent().getBooleanExtra(ARG_BOOL_TRIM_VIDEO_JUST_BOUND, false)){
                intent.putExtra("onlyInfoResult",true);
            }
            startActivityForResult(intent, REQ_TRIM_VIDEO);
        }
    }

    /**
     * Sends ffmpeg a filter graph that crops to the rect, labels the result [v], and trims it.
     * The return code is logged; on success the output path is set as the result, then the
     * activity finishes.
     */
    private void cropAndTrimVideo(String inputPath, Rect cropRect, long startMs, long endMs) {
        // Same fixed output name in the external cache directory as cropWithTrimVideo.
        File outputFile = new File(getExternalCacheDir(), "temp.mp4");
        List<String> params = new ArrayList<>();
        params.add("-i");
        params.add(inputPath);
        params.add("-filter_complex");
        // trim takes seconds, so a start of 2000 ms and an end of 7000 ms become trim=2.0:7.0.
        // setpts then shifts timestamps so the kept part starts at zero.
        params.add("[0:v]" +
                "crop="
                + cropRect.width()
                + ":"
                + cropRect.height()
                + ":"
                + cropRect.left
                + ":"
                + cropRect.top
                + "[v];"
                + "[v]trim=" + startMs / 1000f + ":" + endMs / 1000f + ",setpts=PTS-STARTPTS");
        // Audio passes through without re-encoding. The crop and trim filters apply only to the
        // video chain.
        params.add("-c:a");
        params.add("copy");
        params.add(outputFile.getAbsolutePath());

        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // The argument list is built on the calling thread and only read here. setResult
                // and finish are called from the io thread.
                int rc = FFmpeg.execute(params.toArray(new String[0]));
                System.out.println("success:"+rc);
                if (rc == 0) {
                    Intent intent = new Intent();
                    intent.putExtra(RES_STR_MEDIA_PATH, outputFile.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }
}
