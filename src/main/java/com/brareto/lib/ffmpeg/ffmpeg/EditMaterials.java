/*
 * Base for a set of editing materials. Subclasses fill the protected fields for output size,
 * rotation, width ratio, duration and a type code from the TYPE_ constants. getVideoPath and
 * getFfmpegCmd return null here, so only an overriding class supplies a path or command. Paths
 * collected in mTempFiles are removed by deleteTempFiles.
 */
package com.brareto.lib.ffmpeg.ffmpeg;

import java.io.File;
import java.util.ArrayList;

public class EditMaterials {
    public static final int TYPE_ONLY_VIDEO = 0;
    public static final int TYPE_PIC_VIDEO = 1;
    public static final int TYPE_VIDEO_VIDEO = 2;
    public static final int TYPE_MULTI_VIDEO = 3;//多个视频拼接
    public static final int TYPE_MULTI_VIDEO_IN_TIME = 4;//多个视频时光视频

    public static final int TYPE_VIDEO_WITH_PIC_BACKGROUND = 5;
    public static final int TYPE_PIC_VIDEO_IN_TIME = 6;
    public static final int TYPE_PIC_IN_VIDEO = 7;//照片叠加视频

    public static final int TYPE_VIDEO_MIRROR = 8;//镜像视频

    public static final int TYPE_GIF_IN_VIDEO = 9;//GIF 贴图

    /**
     * Until set, rotation is 0, the width ratio is 1, and the totals and duration are 0.
     */
    protected int rotation = 0;
    protected float mWidthRatio = 1;
    protected int mTotalWidth;
    protected int mTotalHeight;
    /**
     * Defaults to 0, which equals TYPE_ONLY_VIDEO.
     */
    protected int mType;
    protected float mDurationS;
    protected ArrayList<String> mTempFiles = new ArrayList<>();


    public int getTotalWidth() {
        return mTotalWidth;
    }

    public int getTotalHeight() {
        return mTotalHeight;
    }

    public float getDurationS() {
        return mDurationS;
    }

    public int getRotation() {
        return rotation;
    }

    public float getWidthRatio() {
        return mWidthRatio;
    }

    public int getType() {
        return mType;
    }

    /**
     * Deletes each listed file that still exists. The list itself is kept, so calling again only
     * skips files already removed.
     */
    public void deleteTempFiles() {
        for (String fileName : mTempFiles) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public String getVideoPath() {
        return null;
    }

    /**
     * This base returns null for any output path, so it yields no command unless overridden.
     */
    public String[] getFfmpegCmd(String outPutPath) {
        return null;
    }
}
