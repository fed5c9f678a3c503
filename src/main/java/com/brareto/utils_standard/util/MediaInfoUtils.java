/*
 * Reads a media file's dimensions, rotation, duration and track details on Android, returning null
 * instead of throwing when parsing fails. A quick path uses MediaMetadataRetriever to fill a
 * SimpleMediaInfo. If that yields null, getVideoSimpleInfo falls back to the MediaExtractor parse,
 * which fills the larger FullMediaInfo subclass from the last video and last audio track formats.
 * Both parsers store width and height already swapped for a 90 or 270 degree rotation.
 * getMediaFormateInteger supplies a default for each optional integer key, so among the format
 * lookups only the MIME and duration reads can abort the full parse.
 */
package com.brareto.utils_standard.util;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;

public class MediaInfoUtils {

    /**
     * width and height describe the picture as displayed: for rotation 90 or 270 the parsers store
     * the encoded height as width and the encoded width as height.
     */
    public static class SimpleMediaInfo {
        public int rotation = 0;// 视频旋转角度
        public long mDurationMills = 0; // 时长毫秒
        public int width = 0; // 宽度
        public int height = 0; // 高度
        public boolean hasAudio = false;
        public String path;

        /**
         * True only when width, height and duration are all positive; a full parse of an
         * audio-only file keeps width and height at 0, so it fails here even with a duration.
         */
        public boolean isValidVideo() {
            return width > 0 && height > 0 && mDurationMills > 0;
        }

        /**
         * Milliseconds to seconds as a float, e.g. 1500 ms gives 1.5.
         */
        public float getDurationS() {
            return mDurationMills / 1000.0f;
        }
    }


    /**
     * 视频全部信息解析
     */
    public static class FullMediaInfo extends SimpleMediaInfo {
        /**
         * Index into the extractor's track list, or -1 when no video track was found, in which
         * case the other video fields keep their defaults; mAudioTrackId follows the same rule for
         * audio.
         */
        public int mVideoTrackId = -1;
        public String mVideoCodec = "";
        public int mColorFormat;
        public int mColorRange = 0;
        public int mColorSpace = 0;
        public int mDataWidth; //原始图像宽度
        public int mDataHeight; //原始图像高度
        public int mDisplayWidth; //真实图像宽度
        public int mDisplayHeight; //真实图像高度
        public int mFrameRate;
        public int mVideoBitrate;
        public int mVideoMaxBitrate;
        /**
         * Microseconds from the track's KEY_DURATION; the larger of this and mAudioDurationUs,
         * divided by 1000, becomes mDurationMills.
         */
        public long mVideoDurationUs;
        public int mAudioTrackId = -1;
        public String mAudioCodec = "";
        public int mSampleFmt;
        public int mChannels;
        public int mSampleRate;
        public int mAudioBitrate;
        public int mAudioMaxBitrate;
        public long mAudioDurationUs;

        @Override
        public String toString() {
            // Prints two brace groups, video then audio, each ending in a newline; the width and
            // height shown are the rotation-adjusted values, not mDataWidth or mDataHeight.
            return "{ videoTrackId=" + mVideoTrackId + ", videoCodec=" + mVideoCodec + ", colorfmt="
                    + mColorFormat + ", width=" + this.width + ", height=" + this.height + ", fps=" + mFrameRate
                    + ", rotation=" + this.rotation + ", vBitRate=" + mVideoBitrate + ", maxVBitrate=" + mVideoMaxBitrate
                    + ", vDuration=" + mVideoDurationUs
                    + " }\n{ audioTrackId=" + mAudioTrackId + ", audioCodec=" + mAudioCodec + ", smplFmt=" + mSampleFmt
                    + ", mChannels=" + mChannels + ", smplRate=" + mSampleRate + ", aBitRate=" + mAudioBitrate
                    + ", maxABitrate=" + mAudioMaxBitrate + ", aDuration=" + mAudioDurationUs + " }\n";
        }
    }


    /**
     * 获取视频全部信息, 包含音视频信息
     */
    public static FullMediaInfo getVideoFullInfo(String srcPath) {
        return innerGetVideoFullInfo(srcPath);
    }

    /**
     * 获取视频简单信息
     */
    public static SimpleMediaInfo getVideoSimpleInfo(String srcPath) {
        // The metadata retriever is tried first; a null from it (any missing or unparsable key)
        // triggers the extractor parse, whose FullMediaInfo result is also a SimpleMediaInfo and
        // may itself be null.
        SimpleMediaInfo simpleMediaInfo = innerGetVideoSimpleInfo(srcPath);
        if (simpleMediaInfo == null) {
            return innerGetVideoFullInfo(srcPath);
        }
        return simpleMediaInfo;
    }

    private static SimpleMediaInfo innerGetVideoSimpleInfo(String srcPath) {
        SimpleMediaInfo info = null;
        MediaMetadataRetriever retriever = null;
        try {
            info = new SimpleMediaInfo();
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(srcPath);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String containAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            // Integer.parseInt throws on a null string, so any key the retriever cannot supply
            // ends in the catch below and a null result.
            info.rotation = Integer.parseInt(rotationStr);
            // Rotation 90 or 270 swaps the axes: a 1920x1080 stream stored with rotation 90 is
            // reported as width 1080, height 1920. A negative angle such as -90 gives -90 % 180 ==
            // -90 and is not swapped.
            if (info.rotation % 180 == 90) {
                info.width = Integer.parseInt(heightStr);
                info.height = Integer.parseInt(widthStr);
            } else {
                info.width = Integer.parseInt(widthStr);
                info.height = Integer.parseInt(heightStr);
            }
            info.hasAudio = "yes".equals(containAudio);
            // Parsed as an int, so a duration above Integer.MAX_VALUE milliseconds fails here and
            // sends the caller to the fallback parse.
            info.mDurationMills = Integer.parseInt(durationStr);
            info.path = srcPath;
        } catch (Exception e) {
            info = null;
        } finally {
            // Release runs on success and failure alike; an error from release itself is swallowed
            // so it cannot replace the computed result.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return info;
    }

    private static FullMediaInfo innerGetVideoFullInfo(String srcPath) {
        MediaExtractor extractor = null;
        try {
            FullMediaInfo info = new FullMediaInfo();
            info.mVideoTrackId = -1;
            info.mAudioTrackId = -1;
            extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);
            int trackCount = extractor.getTrackCount();

            MediaFormat videoFormat = null;
            MediaFormat audioFormat = null;
            // Pick the last video track and the last audio track.
            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith(MIME_TYPE_VIDEO)) {
                    videoTrackIndex = i;
                    videoFormat = format;
                } else if (format.getString(MediaFormat.KEY_MIME).startsWith(MIME_TYPE_AUDIO)) {
                    audioTrackIndex = i;
                    audioFormat = format;
                }
            }

            if (videoFormat != null) {
                info.mVideoTrackId = videoTrackIndex;
                info.mVideoCodec = videoFormat.getString(MediaFormat.KEY_MIME);
                // Optional keys fall back through getMediaFormateInteger: semi-planar YUV420 color
                // format, -1 for the sizes, 0 for rotation and bitrates, 30 fps.
                info.mColorFormat = getMediaFormateInteger(videoFormat, MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                info.mDataWidth = getMediaFormateInteger(videoFormat, MediaFormat.KEY_WIDTH, -1);
                info.mDataHeight = getMediaFormateInteger(videoFormat, MediaFormat.KEY_HEIGHT, -1);
                info.mDisplayWidth = getMediaFormateInteger(videoFormat, KEY_DISPLAY_WIDTH, -1);
                info.mDisplayHeight = getMediaFormateInteger(videoFormat, KEY_DISPLAY_HEIGHT, -1);

                info.rotation = getMediaFormateInteger(videoFormat, MediaFormat.KEY_ROTATION, 0);
                if (info.rotation % 180 == 90) {
                    // The coded size is preferred and the display size is used only when the coded
                    // value is not positive; with rotation 90 or 270 they are stored crosswise, so
                    // width comes from the coded height.
                    info.height = info.mDataWidth > 0 ? info.mDataWidth : info.mDisplayWidth;
                    info.width = info.mDataHeight > 0 ? info.mDataHeight : info.mDisplayHeight;
                } else {
                    info.width = info.mDataWidth > 0 ? info.mDataWidth : info.mDisplayWidth;
                    info.height = info.mDataHeight > 0 ? info.mDataHeight : info.mDisplayHeight;
                }
                info.mFrameRate = getMediaFormateInteger(videoFormat, MediaFormat.KEY_FRAME_RATE, 30);

                info.mVideoBitrate = getMediaFormateInteger(videoFormat, MediaFormat.KEY_BIT_RATE, 0);
                info.mVideoMaxBitrate = getMediaFormateInteger(videoFormat, KEY_MAX_BIT_RATE, 0);

                // getLong has no default here, so a video track without KEY_DURATION throws and
                // the whole method returns null.
                info.mVideoDurationUs = videoFormat.getLong(MediaFormat.KEY_DURATION);
            }

            if (audioFormat != null) {
                info.hasAudio = true;
                info.mAudioTrackId = audioTrackIndex;
                info.mAudioCodec = audioFormat.getString(MediaFormat.KEY_MIME);
                // Audio fallbacks are 16-bit PCM encoding, 2 channels, 44100 Hz and bitrate 0 when
                // a key is absent.
                info.mSampleFmt = getMediaFormateInteger(audioFormat, MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
                info.mChannels = getMediaFormateInteger(audioFormat, MediaFormat.KEY_CHANNEL_COUNT, 2);
                info.mSampleRate = getMediaFormateInteger(audioFormat, MediaFormat.KEY_SAMPLE_RATE, 44100);

                info.mAudioBitrate = getMediaFormateInteger(audioFormat, MediaFormat.KEY_BIT_RATE, 0);
                info.mAudioMaxBitrate = getMediaFormateInteger(audioFormat, KEY_MAX_BIT_RATE, 0);
                // As with video, a missing duration key aborts the parse.
                info.mAudioDurationUs = audioFormat.getLong(MediaFormat.KEY_DURATION);
            }

            info.path = srcPath;
            // The longer stream decides the duration: video 10,000,000 us and audio 9,980,000 us
            // give 10000 ms. With neither track both are 0 and mDurationMills stays 0.
            if (info.mVideoDurationUs > info.mAudioDurationUs) {
                info.mDurationMills = info.mVideoDurationUs / 1000;
            } else {
                info.mDurationMills = info.mAudioDurationUs / 1000;
            }
            // The finally block still releases the extractor after this return value has been
            // taken.
            return info;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "<hwParseMediaInfo> IOException");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "<hwParseMediaInfo> Exception");
            return null;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /**
     * Format keys with no MediaFormat constant used here, read as plain strings through
     * getMediaFormateInteger.
     */
    public static final String KEY_MAX_BIT_RATE = "max-bitrate";
    public static final String KEY_DISPLAY_WIDTH = "display-width";
    public static final String KEY_DISPLAY_HEIGHT = "display-height";

    /**
     * Returns the integer stored for key when present, else defValue; a null format, a value
     * stored as another type, or any other exception is printed and also yields defValue, so
     * callers never see an exception from it.
     */
    public static int getMediaFormateInteger(MediaFormat format, String key, int defValue) {
        try {
            if (format.containsKey(key)) {
                return format.getInteger(key);
            }
        } catch (NullPointerException e) {
            // no such field
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Prefixes matched with startsWith against each track's MIME type, e.g. video/avc counts as
     * video.
     */
    public static final String MIME_TYPE_VIDEO = "video/";
    public static final String MIME_TYPE_AUDIO = "audio/";

    private static final String TAG = "wcz";
}
