package com.brareto.picture;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

public class FileManager {

    private static final FileManager INSTANCE = new FileManager();

    public static FileManager get() {
        return INSTANCE;
    }

    /**
     * Creates file_cache under the inner cache directory if it is missing, then returns its path.
     */
    public String getInnerFileCacheDir() {
        File cacheDir = new File(Utils.getApp().getCacheDir(), "file_cache");
        FileUtils.createOrExistsDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }
}
