/*
 * Holds the frames sampled from one video, each bitmap paired with the millisecond offset it was
 * taken at.
 */
package com.brareto.de_duplicate.tasklist.thumb;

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
