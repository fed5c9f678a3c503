/*
 * Describes thumbnail extraction for one video path; tasks with the same path count as the same
 * task whatever their count or interval, so the manager shares one run between them. It gives the
 * manager a factory for processors with this task's limits, keeps the ThumbData result and
 * recycles its bitmaps on release. isAutoRelease returns true, so the result is freed once its
 * last listener is removed.
 */
package com.brareto.ms_tl.tasklist.thumb;

import com.brareto.ms_tl.tasklist.core.ITask;
import com.brareto.ms_tl.tasklist.core.ITaskProcessCreator;

import java.util.ArrayList;
import java.util.List;

public class ThumbParserTask implements ITask {
    protected String videoPath;
    int maxCount = 20;
    long inveralMs = 2000;
    private ThumbData mResultData;

    public ThumbParserTask(String videoPath) {
        this.videoPath = videoPath;
    }

    public ThumbParserTask(String videoPath, int maxCount, long inveral) {
        this.videoPath = videoPath;
        this.maxCount = maxCount;
        this.inveralMs = inveral;
    }

    @Override
    public ITaskProcessCreator getTaskProcess() {
        // Each createProcessor call builds a new processor with this task's limits.
        return () -> {
            return new ThumbParseProcessor(maxCount,inveralMs);
        };
    }

    @Override
    public Object getTaskResult() {
        return mResultData;
    }

    @Override
    public void setTaskResult(Object result) {
        this.mResultData = (ThumbData) result;
    }

    @Override
    public void release() {
        if (mResultData != null) {
            // The list is copied and emptied before recycling, so anyone still holding this
            // ThumbData finds no recycled bitmaps in it.
            List<ThumbData.BitmapInfo> bitmapInfoList = new ArrayList<>(mResultData.bitmapList);
            mResultData.bitmapList.clear();

            for (ThumbData.BitmapInfo bitmapInfo : bitmapInfoList) {
                if (bitmapInfo.bitmap != null && bitmapInfo.bitmap.isRecycled() == false) {
                    bitmapInfo.bitmap.recycle();
                }//if
            }//for
        }//if
    }

    @Override
    public boolean isSameTask(ITask taskInfo) {
        if (taskInfo == null) {
            return false;
        }//if

        if (this == taskInfo) return true;
        if (getClass() != taskInfo.getClass()) return false;
        ThumbParserTask that = (ThumbParserTask) taskInfo;
        return videoPath.equals(that.videoPath);
    }

    @Override
    public boolean isAutoRelease() {
        return true;
    }
}
