/*
 * Describes a thumbnail job for one video path and owns its result. The task framework asks
 * getTaskProcess for a creator that builds a fresh ThumbParseProcessor and stores the outcome
 * through setTaskResult. It may call release to recycle the bitmaps, and isSameTask lets it treat
 * two tasks on the same path as one.
 */
package com.brareto.de_duplicate.tasklist.thumb;

import com.brareto.de_duplicate.tasklist.core.ITask;
import com.brareto.de_duplicate.tasklist.core.ITaskProcessCreator;

import java.util.ArrayList;
import java.util.List;

public class ThumbParserTask implements ITask {

    protected String videoPath;

    private ThumbData mResultData;

    public ThumbParserTask(String videoPath) {
        this.videoPath = videoPath;
    }

    private class ThumbProcessCreator implements ITaskProcessCreator {

        @Override
        public ITaskProcessCreator.ITaskProcessor createProcessor() {
            return new ThumbParseProcessor();
        }
    }

    @Override
    public ITaskProcessCreator getTaskProcess() {
        return new ThumbProcessCreator();
    }

    @Override
    public Object getTaskResult() {
        return mResultData;
    }

    @Override
    public void setTaskResult(Object resultData) {
        // Casts without a check, so anything other than a ThumbData or null throws
        // ClassCastException.
        this.mResultData = (ThumbData) resultData;
    }

    @Override
    public void release() {
        if (mResultData != null) {
            // Empties the shared list before recycling from a copy, so holders of the ThumbData no
            // longer see bitmaps that are about to become unusable.
            List<ThumbData.BitmapInfo> bitmapList = new ArrayList<>(mResultData.bitmapList);
            mResultData.bitmapList.clear();
            for (ThumbData.BitmapInfo bitmapInfo : bitmapList) {
                if (bitmapInfo.bitmap != null && !bitmapInfo.bitmap.isRecycled()) {
                    bitmapInfo.bitmap.recycle();
                }
            }
        }
    }

    @Override
    public boolean isSameTask(ITask task) {
        if (task == null) {
            return false;
        }
        if (this == task) {
            return true;
        }
        if (getClass() != task.getClass()) {
            return false;
        }
        ThumbParserTask thumbParserTask = (ThumbParserTask) task;
        return videoPath.equals(thumbParserTask.videoPath);
    }

    @Override
    public boolean isAutoRelease() {
        return true;
    }

}
