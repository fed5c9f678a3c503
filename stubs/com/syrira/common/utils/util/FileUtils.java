/*
 * Stand-in for the in-house utility library's com.syrira.common.utils.util.FileUtils (not served
 * by any registry): whether a file exists.
 */
package com.syrira.common.utils.util;

import java.io.File;

public final class FileUtils {

    /**
     * False for a null or empty path.
     */
    public static boolean isFileExists(String filePath) {
        return filePath != null && !filePath.isEmpty() && new File(filePath).exists();
    }
}
