/*
 * Plain data holder for a crop: the source's width and height, plus the chosen crop area as a
 * float rectangle and as an integer rectangle.
 */
package com.brareto.crosscutting.bean;

import android.graphics.Rect;
import android.graphics.RectF;

public class CropInfo {
    public int oriWidth;//原文件的宽
    public int oriHeight;//原文件的高
    public RectF cropRect;//设置后的裁剪区域
    public Rect realCropRect;//真实的裁剪区域

    public CropInfo() {

    }

    public CropInfo(int oriWidth, int oriHeight, RectF cropRect, Rect realCropRect) {
        this.oriWidth = oriWidth;
        this.oriHeight = oriHeight;
        this.cropRect = cropRect;
        this.realCropRect = realCropRect;
    }
}
