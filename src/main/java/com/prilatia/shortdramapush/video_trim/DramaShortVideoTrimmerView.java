/*
 * A custom Android view for trimming a video. It stacks a VideoView with a crop overlay, a
 * horizontal thumbnail strip and two SeekBars whose progress values are milliseconds.
 * initVideoByURI reads the duration and first frame, sizes both bars, starts thumbnail extraction
 * and resets the range. The bar listeners and refreshView all go through setRange, which owns
 * startMs and endMs and uses the updating flag to stop listener re-entry. Crop settings from
 * setCropData reach the crop frame once both the settings and a first-frame bitmap exist, in
 * either order. getCutVideoInfo packs the current range and crop into a VideoCutInfo.
 */
package com.prilatia.shortdramapush.video_trim;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.utils_standard.util.UriUtils;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Plays the video over a strip of its thumbnails and lets the user pick the range to keep with a
 * start bar and an end bar, both in milliseconds. The range stays at least
 * VideoTrimmerUtil.VIDEO_MIN_TIME and at most VideoTrimmerUtil.MAX_SHOOT_DURATION long, inside the
 * video. With crop data set, a crop frame over the first frame picks the part of the picture to
 * keep; it is reported as fractions of the picture (0 to 1).
 */
public class DramaShortVideoTrimmerView extends FrameLayout {

    private final VideoView videoView;
    private final CropImageView cropView;
    private final VideoTrimmerAdapter thumbAdapter;
    private final SeekBar startBar;
    private final SeekBar endBar;
    /**
     * Posts thumbnail bitmaps onto the main looper, where the adapter is changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri videoUri;
    /**
     * Video length in ms. It stays 0 when the metadata can't be read, which leaves both bars with
     * a max of 0 and skips thumbnails.
     */
    private long durationMs;
    private long startMs;
    private long endMs;
    /**
     * True only while setRange pushes values into the bars. The listeners then ignore the
     * onProgressChanged calls that setProgress triggers, so they don't recurse.
     */
    private boolean updating;
    private boolean cropEnabled;
    /**
     * -1 means unset. applyCropData only uses a positive minimum size and a scale strictly between
     * 0 and 1.
     */
    private int cropMinSize = -1;
    private float cropRectScale = -1;

    public DramaShortVideoTrimmerView(Context context) {
        this(context, null);
    }

    public DramaShortVideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout preview = new FrameLayout(context);
        videoView = new VideoView(context);
        cropView = new CropImageView(context);
        // Hidden until setCropData is called, so without crop data only the video shows.
        cropView.setVisibility(View.GONE);
        preview.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview.addView(cropView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RecyclerView thumbs = new RecyclerView(context);
        thumbs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Padding with clipToPadding off lets the first and last thumbnails scroll past the padded
        // edges.
        thumbs.setPadding(VideoTrimmerUtil.RECYCLER_VIEW_PADDING, 0, VideoTrimmerUtil.RECYCLER_VIEW_PADDING, 0);
        thumbs.setClipToPadding(false);
        thumbAdapter = new VideoTrimmerAdapter(context);
        thumbs.setAdapter(thumbAdapter);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        // Height 0 with weight 1 gives the preview all the vertical space the strip and bars
        // leave.
        column.addView(preview, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(thumbs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(startBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(endBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (updating) return;
                // Moving the start drags the end along when the range would leave its limits.
                long start = Math.min(progress, Math.max(0, durationMs - VideoTrimmerUtil.VIDEO_MIN_TIME));
                long end = Math.max(endMs, start + VideoTrimmerUtil.VIDEO_MIN_TIME);
                setRange(start, Math.min(end, start + VideoTrimmerUtil.MAX_SHOOT_DURATION));
                // Only the start bar seeks the video, so the preview shows the new start frame.
                videoView.seekTo((int) startMs);
            }
        });
        endBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (updating) return;
                // Moving the end drags the start along when the range would leave its limits.
                long end = Math.max(progress, Math.min(durationMs, VideoTrimmerUtil.VIDEO_MIN_TIME));
                long start = Math.min(startMs, end - VideoTrimmerUtil.VIDEO_MIN_TIME);
                setRange(Math.max(0, Math.max(start, end - VideoTrimmerUtil.MAX_SHOOT_DURATION)), end);
            }
        });
    }

    /**
     * Must be called before getCutVideoInfo, which reads videoUri. Metadata is read synchronously
     * on the calling thread, and the range is then reset to start at 0.
     */
    public void initVideoByURI(Uri uri) {
        videoUri = uri;
        durationMs = 0;
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Plain paths and file URIs are opened by path; other schemes go through the context's
            // content resolver.
            if (isFile(uri)) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(getContext(), uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is milliseconds as text. A missing value gives 0, and a
            // non-numeric one throws NumberFormatException, a RuntimeException caught below.
            durationMs = duration == null ? 0 : Long.parseLong(duration);
            // The frame near time 0 serves only as the crop image.
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            durationMs = 0;
        } finally {
            try {
                // Release runs even after a failure, and its own exceptions are swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Bar max is the duration cast to int, so progress maps 1:1 to milliseconds.
        startBar.setMax((int) durationMs);
        endBar.setMax((int) durationMs);
        videoView.setVideoURI(uri);
        if (firstFrame != null) {
            cropView.setImageBitmap(firstFrame);
            // Crop data set before the video was loaded is applied here, now that a bitmap exists.
            applyCropData();
        }
        startMs = 0;
        // startMs is reset first, so refreshView yields the range 0 to min(duration,
        // MAX_SHOOT_DURATION).
        refreshView();
        if (durationMs > 0) {
            thumbAdapter.clearBitmaps();
            // The strip is cleared first so a second video doesn't keep the old images; thumbnails
            // span 0 to durationMs.
            VideoTrimmerUtil.shootVideoThumbInBackground(getContext(), uri, VideoTrimmerUtil.MAX_COUNT_RANGE, 0, durationMs,
                    (bitmap, index) -> {
                        if (bitmap != null) {
                            // Null bitmaps are dropped and the index is unused, so thumbnails
                            // append in arrival order.
                            mainHandler.post(() -> thumbAdapter.addBitmaps(bitmap));
                        }
                    });
        }
    }

    /**
     * Shows the crop frame of the given mode over the picture. minSize (pixels of the picture) and
     * rectScale (share of the largest frame, 0 to 1) are ignored when not positive.
     */
    public void setCropData(CropImageView.CropMode cropMode, int minSize, float rectScale) {
        cropEnabled = true;
        cropMinSize = minSize;
        cropRectScale = rectScale;
        // CUSTOM mode gets a fixed 1:1 ratio instead of being passed through.
        if (cropMode == CropImageView.CropMode.CUSTOM) {
            cropView.setCustomRatio(1, 1);
        } else {
            cropView.setCropMode(cropMode);
        }
        cropView.setVisibility(View.VISIBLE);
        applyCropData();
    }

    private void applyCropData() {
        // This method replaces the crop view's current frame with a scaled copy around the same
        // center.
        RectF frame = cropView.mFrameRect;
        Bitmap image = cropView.getImageBitmap();
        if (!cropEnabled || frame == null || image == null) {
            return;
        }
        // A scale outside 0 to 1, including the unset -1, keeps the full frame.
        float scale = cropRectScale > 0 && cropRectScale < 1 ? cropRectScale : 1f;
        float w = frame.width() * scale;
        float h = frame.height() * scale;
        // Example: a 400x300 frame at scale 0.5 gives 200x150. With cropMinSize 200, grow =
        // min(200/150, 400/200) = 1.33, so the frame becomes about 267x200 and never exceeds the
        // original.
        if (cropMinSize > 0 && Math.min(w, h) < cropMinSize) {
            // Grows back towards the largest frame, keeping its ratio.
            float grow = Math.min(cropMinSize / Math.min(w, h), frame.width() / w);
            w *= grow;
            h *= grow;
        }
        float cx = frame.centerX();
        float cy = frame.centerY();
        cropView.mFrameRect = new RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    /**
     * Applies the current VideoTrimmerUtil limits: the range keeps its start and is cut to the
     * longest allowed length.
     */
    public void refreshView() {
        setRange(startMs, Math.min(durationMs, startMs + VideoTrimmerUtil.MAX_SHOOT_DURATION));
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public VideoCutInfo getCutVideoInfo() {
        // Non-file URIs are copied into the cache so the result always carries a file path; the
        // copy runs on the calling thread.
        String input = isFile(videoUri) ? videoUri.getPath() : UriUtils.copyUri2Cache(videoUri).getAbsolutePath();
        RectF cropRect = null;
        Bitmap image = cropView.getImageBitmap();
        if (cropEnabled && cropView.mFrameRect != null && image != null) {
            RectF frame = cropView.mFrameRect;
            // Each edge is divided by the bitmap's width or height. For example, left 100 on a
            // 400-pixel-wide bitmap gives 0.25. Without crop data the rect stays null.
            cropRect = new RectF(frame.left / image.getWidth(), frame.top / image.getHeight(),
                    frame.right / image.getWidth(), frame.bottom / image.getHeight());
        }
        // Output goes to the app cache directory; start and end are the last values set by
        // setRange.
        return new VideoCutInfo(input, getContext().getCacheDir().getAbsolutePath(), startMs, endMs, cropRect);
    }

    /**
     * The only writer of startMs and endMs. Callers clamp before calling; this method stores the
     * values as given.
     */
    private void setRange(long start, long end) {
        startMs = start;
        endMs = end;
        updating = true;
        startBar.setProgress((int) start);
        endBar.setProgress((int) end);
        updating = false;
    }

    private static boolean isFile(Uri uri) {
        // A URI without a scheme counts as a file path.
        return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    /**
     * Empty tracking callbacks, so each bar's listener only overrides onProgressChanged.
     */
    private abstract static class BarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The chosen range of the video, the crop frame (null without crop) and where the trimmed copy
     * goes.
     */
    public static class VideoCutInfo {
        private final String inputFile;
        private final String outputDir;
        private final long startMs;
        private final long endMs;
        /**
         * Fractions of the picture, or null when crop was not enabled.
         */
        private final RectF cropRectf;

        VideoCutInfo(String inputFile, String outputDir, long startMs, long endMs, RectF cropRectf) {
            this.inputFile = inputFile;
            this.outputDir = outputDir;
            this.startMs = startMs;
            this.endMs = endMs;
            this.cropRectf = cropRectf;
        }

        public String getInputFile() {
            return inputFile;
        }

        public String getOutputDir() {
            return outputDir;
        }

        public long getStartMs() {
            return startMs;
        }

        public long getEndMs() {
            return endMs;
        }

        public RectF getCropRectf() {
            return cropRectf;
        }
    }
}
