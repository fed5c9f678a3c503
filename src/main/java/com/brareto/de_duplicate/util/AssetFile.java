/*
 * Result holder filled by AssetLoader's folder search: the installable package file and its
 * license file.
 */
package com.brareto.de_duplicate.util;

import java.io.File;

/**
 * 解压包中的资源文件
 */
public class AssetFile {
    public File assetFile;
    public File licFile;
}
