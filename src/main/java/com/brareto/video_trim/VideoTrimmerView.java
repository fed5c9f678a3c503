/*
 * Builds a vertical column with the video above two seek bars, each holding a position in
 * milliseconds. initVideoByURI reads the duration, sizes both bars to it and sets a range starting
 * at 0. Each bar listener clamps the moved end and drags the other along when needed. Both values
 * are then written back through setRange, which raises updating so that its own setProgress calls
 * do not re-enter the listeners. getCutVideoInfo hands a file path and the chosen range to the
 * trimmer, copying content uris into the cache first.
 */
package com.brareto.video_trim;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.brareto.utils_standard.util.UriUtils;

/**
 * Plays the video and lets the user pick the range to keep with a start bar and an end bar, both
 * in milliseconds. The range stays at least VideoTrimmerUtil.VIDEO_MIN_TIME and at most
 * VideoTrimmerUtil.MAX_SHOOT_DURATION long, inside the video.
 */
public class VideoTrimmerView extends FrameLayout {

    private final VideoView videoView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private Uri videoUri;
    /**
     * 0 when the duration could not be read.
     */
    private long durationMs;
    private long startMs;
    private long endMs;
    /**
     * True only while setRange moves the bars.
     */
    private boolean updating;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        // Zero height with weight 1 lets the video fill whatever height the two bars leave.
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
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
                // Seeks to startMs, the value after clamping, so the preview shows the kept start.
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

    public void initVideoByURI(Uri uri) {
        videoUri = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A file or schemeless uri is read by path; any other uri goes through the context's
            // content resolver.
            if (isFile(uri)) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(getContext(), uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing value, or a text that fails to parse (a RuntimeException caught below),
            // leaves the duration at 0.
            durationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            durationMs = 0;
        } finally {
            try {
                // A failure while releasing is ignored, so the duration already read stands.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Bar max equals the duration, so progress maps one to one onto milliseconds.
        startBar.setMax((int) durationMs);
        endBar.setMax((int) durationMs);
        videoView.setVideoURI(uri);
        // Reset before refreshView, which then ends the range at min(duration, 60000): 0 to 25000
        // for a 25000 ms video, and 0 to 60000 for a 90000 ms one.
        startMs = 0;
        refreshView();
    }

    /**
     * Applies the current VideoTrimmerUtil limits: the range keeps its start and is cut to the
     * longest allowed length.
     */
    public void refreshView() {
        // If MAX_SHOOT_DURATION is changed to 30000 while start is 10000, end becomes 40000, or
        // the duration if that is shorter.
        setRange(startMs, Math.min(durationMs, startMs + VideoTrimmerUtil.MAX_SHOOT_DURATION));
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public VideoCutInfo getCutVideoInfo() {
        // A file uri is used by its path. A content uri is copied into the cache on each call, so
        // the trimmer always gets a file path.
        String input = isFile(videoUri) ? videoUri.getPath() : UriUtils.copyUri2Cache(videoUri).getAbsolutePath();
        return new VideoCutInfo(input, getContext().getCacheDir().getAbsolutePath(), startMs, endMs);
    }

    private void setRange(long start, long end) {
        startMs = start;
        endMs = end;
        // The fields are set first, so listeners fired by setProgress return early and leave the
        // new values in place.
        updating = true;
        startBar.setProgress((int) start);
        endBar.setProgress((int) end);
        updating = false;
    }

    /**
     * A uri without a scheme counts as a file path, the same rule UriUtils applies.
     */
    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    /**
     * Empty tracking callbacks, so the two bar listeners only supply onProgressChanged.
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
     * The chosen range of the video, and where its trimmed copy goes.
     */
    public static class VideoCutInfo {
        private final String inputFile;
        private final String outputDir;
        private final long startMs;
        private final long endMs;

        /**
         * Built by getCutVideoInfo; output goes to the app's cache directory.
         */
        VideoCutInfo(String inputFile, String outputDir, long startMs, long endMs) {
            this.inputFile = inputFile;
            this.outputDir = outputDir;
            this.startMs = startMs;
            this.endMs = endMs;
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
    }
}
