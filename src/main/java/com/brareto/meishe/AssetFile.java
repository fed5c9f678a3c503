package com.brareto.meishe;

import java.io.File;

/**
 * The package file and licence file found in an unzipped asset folder; either stays null if it is
 * not found.
 */
public class AssetFile {
    public File assetFile;
    public File licFile;
}
