/*
 * Extracts every entry of a zip file under a target directory, in archive order. Folders are
 * created as needed, and an entry whose path resolves outside the directory stops the whole
 * extraction with an IOException.
 */
package com.brareto.utils_standard.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压, keeping the folders of the archive.
 */
public class ZipUtils {

    public static void unzipFile(String zipFilePath, String destDirPath) throws IOException {
        unzipFile(new File(zipFilePath), new File(destDirPath));
    }

    public static void unzipFile(File zipFile, File destDir) throws IOException {
        // The target must exist or be creatable before any entry is written.
        if (!FileUtils.createOrExistsDir(destDir)) {
            throw new IOException("can't create " + destDir);
        }
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                // Canonical paths resolve ".." and links. Under /d, an entry "../a" becomes /a and
                // fails the test below. Adding the separator to the prefix stops /d2/x from
                // passing as inside /d.
                String destPath = destDir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                    throw new IOException("entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!FileUtils.createOrExistsDir(file)) {
                        throw new IOException("can't create " + file);
                    }
                } else {
                    // Parent folders are made even when the archive has no directory entry for
                    // them.
                    if (!FileUtils.createOrExistsDir(file.getParentFile())) {
                        throw new IOException("can't create " + file.getParentFile());
                    }
                    // FileOutputStream truncates an existing file of that name, so earlier
                    // contents are replaced.
                    FileIOUtils.copyStream(zip.getInputStream(entry), new FileOutputStream(file), true);
                }
            }
        }
    }
}
