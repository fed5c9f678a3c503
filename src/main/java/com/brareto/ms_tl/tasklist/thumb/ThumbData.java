/*
 * Holds a video's extracted thumbnails, each bitmap paired with its position in milliseconds, in
 * capture order.
 */
package com.brareto.ms_tl.tasklist.thumb;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbData {
    public List<BitmapInfo> bitmapList = new ArrayList<>();

    public static class BitmapInfo {
        public Bitmap bitmap;
        public long curMills;

        public BitmapInfo(Bitmap bitmap, long curMills) {
            this.bitmap = bitmap;
            this.curMills = curMills;
        }
    }

}
