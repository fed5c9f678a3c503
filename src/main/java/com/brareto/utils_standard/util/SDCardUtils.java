/*
 * Reports whether external storage is mounted, by comparing the state Environment gives with
 * MEDIA_MOUNTED.
 */
package com.brareto.utils_standard.util;

import android.os.Environment;

public class SDCardUtils {

    /**
     * 外部存储是否已挂载 (readable and writable).
     */
    public static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
