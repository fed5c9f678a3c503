/*
 * Serializable holder for one picture: its source path, an ad flag, and crop offsets starting at
 * zero.
 */
package com.brareto.route.bean;

import java.io.Serializable;

public class ModulePic implements Serializable {
    public String sourcePath;
    /**
     * 中继状态
     */
    public boolean showAd;

    /**
     * 描述照片的裁切偏移x
     */
    public int cropX = 0;

    /**
     * 描述照片的裁切偏移Y
     */
    public int cropY = 0;
}
