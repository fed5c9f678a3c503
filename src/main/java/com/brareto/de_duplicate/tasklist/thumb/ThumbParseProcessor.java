/*
 * Samples evenly spaced thumbnail frames from a video for the task list. process picks a time step
 * and a small frame height, then pulls frames one by one into a single ThumbData. That same object
 * goes to every progress call and to the final success call. stop, called from another thread,
 * ends the loop early, and the partial result is still reported as success.
 */
package com.brareto.de_duplicate.tasklist.thumb;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.brareto.de_duplicate.tasklist.core.ITaskProcessCreator;
import com.brareto.de_duplicate.tasklist.core.ITaskProcessListener;
import com.brareto.ms_compose.util.MeisheCacheUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;

public class ThumbParseProcessor implements ITaskProcessCreator.ITaskProcessor<ThumbParserTask, ThumbData> {

    volatile boolean isRunning = true;

    ThumbData resultData = new ThumbData();
    int maxCount = 20;

    @Override
    public void process(ThumbParserTask task, ITaskProcessListener<ThumbData> listener) {
        MediaInfoUtils.FullMediaInfo infoForMediaInfo = MeisheCacheUtils.getVideoInfo(task.videoPath);
        // Without media info the method returns at once and the listener hears nothing.
        if (infoForMediaInfo == null) return;
        long stepMill = 2000;
        // The step is 2 s unless that gives over 20 frames; a 60 s video gets a step of 3000 ms
        // and frames at 0 to 57000, 20 in all.
        long count = infoForMediaInfo.mDurationMills / stepMill;
        if (count > maxCount) {
            count = maxCount;
            stepMill = infoForMediaInfo.mDurationMills / maxCount;
        }
        count += 1;
        int dstWidth = infoForMediaInfo.width;
        int dstHeight = infoForMediaInfo.height;
        // Halves both sides until the area fits 32640 pixels, so 1920x1080 becomes 240x135 and
        // then height 134; only the height reaches the retriever.
        while (dstWidth * dstHeight > 32640) {
            dstWidth /= 2;
            dstHeight /= 2;
        }
        //高度取2的倍数
        dstHeight = dstHeight / 2 * 2;
        NvsVideoFrameRetriever retriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(infoForMediaInfo.path);
        for (int i = 0; i < count && isRunning; i++) {
            long curMills = i * stepMill;
            if (curMills >= infoForMediaInfo.mDurationMills) {
                break;
            }
            Bitmap bitmap = retriever.getFrameAtTimeWithCustomVideoFrameHeight(curMills * 1000, dstHeight);
            if (bitmap != null) {
                resultData.bitmapList.add(new ThumbData.BitmapInfo(bitmap, curMills));
            }
            listener.onProgress(resultData, (curMills) * 1.0f / infoForMediaInfo.mDurationMills);
        }
        listener.onSucess(resultData);
        retriever.release();
    }

    @Override
    public void stop() {
        isRunning = false;
    }
}
