/*
 * Holds the asset file and license file found in an extracted package.
 */
package com.brareto.ms_compose.util;

import java.io.File;

public class AssetFile {
    public File assetFile;
    public File licFile;
}
