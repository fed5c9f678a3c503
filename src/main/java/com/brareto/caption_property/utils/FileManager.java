/*
 * Returns folders under the app's external cache directory and creates each one on disk if it is
 * absent. getExternalCacheChildDir first builds the "caption-property" module folder there, then a
 * named child folder inside it.
 */
package com.brareto.caption_property.utils;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

public class FileManager {

    /**
     * Folder names usable as the name argument of getExternalCacheChildDir.
     */
    public static final String DIR_FONT = "font";
    public static final String DIR_CAPTION_RICH_WORD = "richWord";
    public static final String DIR_CAPTION_ANIM = "caption_anim";
    public static final String DIR_CAPTION_BUBBLE = "bubble";

    public static File getModuleDir(File dir){
        File file = new File(dir,"caption-property");
        FileUtils.createOrExistsDir(file);
        return file;
    }

    public static File getExternalCacheModuleDir() {
        return getModuleDir(Utils.getApp().getExternalCacheDir());
    }

    public static File getExternalCacheChildDir(String name){
        File file =new File(getExternalCacheModuleDir(),name);
        FileUtils.createOrExistsDir(file);
        return file;
    }

}
