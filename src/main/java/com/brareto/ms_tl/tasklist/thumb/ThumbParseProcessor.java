/*
 * Extracts evenly spaced thumbnail frames from a video, scaled to a pixel budget, reporting
 * progress after each frame and success with the whole list at the end. Duration and size come
 * from cached media info, and frames come from the streaming library's frame retriever. stop()
 * only clears a flag checked between frames.
 */
package com.brareto.ms_tl.tasklist.thumb;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.brareto.ms_tl.tasklist.core.ITaskProcessCreator;
import com.brareto.ms_tl.tasklist.core.ITaskProcessListener;
import com.brareto.ms_tl.util.CacheUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;

public class ThumbParseProcessor implements ITaskProcessCreator.ITaskProcessor<ThumbParserTask, ThumbData> {
    /**
     * Checked before each frame; stop() clears it.
     */
    boolean isRunning = true;
    ThumbData resultData = new ThumbData();
    int maxCount = 20;
    long inveralMs = 2000;

    public ThumbParseProcessor() {
    }

    public ThumbParseProcessor(int maxCount, long inveral) {
        this.maxCount = maxCount;
        this.inveralMs = inveral;
    }

    @Override
    public void process(ThumbParserTask task, ITaskProcessListener<ThumbData> listener) {
        final MediaInfoUtils.FullMediaInfo videoInfo = CacheUtils.getVideoInfo(task.videoPath);
        if (videoInfo == null) {
            return;
        }//if

        // With the 2000 ms default, a 100 s video gives 50, over the limit of 20, so the interval
        // becomes 5000 ms and the count 21 after adding one; the frame at 100000 ms then breaks
        // the loop, leaving 20 frames.
        long realFrameCount = videoInfo.mDurationMills / inveralMs;
        if (realFrameCount > maxCount) {
            inveralMs = videoInfo.mDurationMills / maxCount;
            realFrameCount = maxCount;
        }//if
        realFrameCount += 1;

        int picWidtj = videoInfo.width;
        int picHeight = videoInfo.height;

        // halve the frame size until it fits the thumbnail pixel budget
        while (picWidtj * picHeight > 32640) {
            picWidtj /= 2;
            picHeight /= 2;
        }//while
        // Example: 1920x1080 halves three times to 240x135, which fits the 32640 budget, and the
        // height becomes 134.
        picHeight = (picHeight / 2) * 2;


        NvsVideoFrameRetriever videoFrameRetriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(videoInfo.path);
        for (int i = 0; i < realFrameCount && isRunning; i++) {
            long curMills = i * inveralMs;
            if (curMills >= videoInfo.mDurationMills) {
                break;
            }//if
            // The retriever takes microseconds, hence the factor of 1000; only the height is
            // passed.
            Bitmap bitmap = videoFrameRetriever.getFrameAtTimeWithCustomVideoFrameHeight(curMills * 1000, picHeight);
            if (bitmap != null) {
                resultData.bitmapList.add(new ThumbData.BitmapInfo(bitmap, curMills));
            }//if
            // Reported even when no bitmap came back, with the same growing ThumbData each time;
            // e.g. 5000 of 100000 ms gives 0.05.
            listener.onProgress(resultData, curMills * 1f / videoInfo.mDurationMills);
        }
        // Also reached when stop() ends the loop early, carrying the partial list.
        listener.onSucess(resultData);

        videoFrameRetriever.release();
    }

    @Override
    public void stop() {
        isRunning = false;
    }
}
