package com.brareto.utils_standard.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作. Methods taking a path treat a null or blank path as no file.
 */
public class FileUtils {

    private static File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    private static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(String filePath) {
        return isFile(getFileByPath(filePath));
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    /**
     * 目录不存在则创建; false when a plain file stands at the path.
     */
    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static File createOrExistsDirAndReturnFile(String dirPath) {
        File file = getFileByPath(dirPath);
        createOrExistsDir(file);
        return file;
    }

    /**
     * 文件不存在则创建, with its parent folders; false when a folder stands at the path.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件或整个目录.
     */
    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    public static boolean delete(File file) {
        if (file == null) return false;
        if (file.isDirectory()) {
            return deleteAllInDir(file) && file.delete();
        }
        return !file.exists() || file.delete();
    }

    /**
     * 删除目录下所有内容, keeping the folder itself.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    private static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!delete(file)) return false;
            }
        }
        return true;
    }

    /**
     * 删除目录下的文件, leaving sub-folders and the folder itself.
     */
    public static boolean deleteFilesInDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.delete()) return false;
            }
        }
        return true;
    }

    /**
     * 复制文件; an existing destination is replaced. False when the source is not a file or is
     * the destination itself.
     */
    public static boolean copy(String srcPath, String destPath) {
        return copy(getFileByPath(srcPath), getFileByPath(destPath));
    }

    public static boolean copy(File src, File dest) {
        if (!isFile(src) || dest == null) return false;
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) return false;
        if (dest.exists() && !delete(dest)) return false;
        if (!createOrExistsDir(dest.getParentFile())) return false;
        try (InputStream is = new FileInputStream(src); OutputStream os = new FileOutputStream(dest)) {
            FileIOUtils.copyStream(is, os, false);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件, the result as a success flag.
     */
    public static boolean copyAsResult(File src, File dest) {
        return copy(src, dest);
    }

    /**
     * 移动文件: renamed where possible, otherwise copied and the source deleted.
     */
    public static boolean move(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        if (src == null || dest == null || !src.exists()) return false;
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) return false;
        if (dest.exists() && !delete(dest)) return false;
        if (!createOrExistsDir(dest.getParentFile())) return false;
        if (src.renameTo(dest)) return true;
        return copy(src, dest) && delete(src);
    }

    /**
     * 重命名文件: newName is a bare name, the file stays in its folder. False when another file
     * already has that name.
     */
    public static boolean rename(String filePath, String newName) {
        File file = getFileByPath(filePath);
        if (file == null || !file.exists() || isSpace(newName)) return false;
        if (newName.equals(file.getName())) return true;
        File newFile = new File(file.getParent(), newName);
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * 文件字节数, -1 when there is no such file.
     */
    public static long getLength(String filePath) {
        File file = getFileByPath(filePath);
        return isFile(file) ? file.length() : -1;
    }

    /**
     * 文件或目录大小, as byte2FitMemorySize text; "" when it does not exist.
     */
    public static String getSize(File file) {
        if (file == null || !file.exists()) return "";
        return ConvertUtils.byte2FitMemorySize(getTotalLength(file));
    }

    private static long getTotalLength(File file) {
        if (!file.isDirectory()) return file.length();
        long len = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                len += getTotalLength(f);
            }
        }
        return len;
    }

    /**
     * 文件所在目录, ending with the separator: "/a/b.mp4" gives "/a/".
     */
    public static String getDirName(String filePath) {
        if (isSpace(filePath)) return "";
        int lastSep = filePath.lastIndexOf(File.separator);
        return lastSep == -1 ? "" : filePath.substring(0, lastSep + 1);
    }

    /**
     * 文件名: the part after the last separator, also for URLs.
     */
    public static String getFileName(String filePath) {
        if (isSpace(filePath)) return "";
        int lastSep = filePath.lastIndexOf(File.separator);
        return lastSep == -1 ? filePath : filePath.substring(lastSep + 1);
    }

    public static String getFileNameNoExtension(File file) {
        if (file == null) return "";
        return getFileNameNoExtension(file.getPath());
    }

    /**
     * 不带扩展名的文件名: "/a/b.c.mp4" gives "b.c".
     */
    public static String getFileNameNoExtension(String filePath) {
        String name = getFileName(filePath);
        int lastPoi = name.lastIndexOf('.');
        return lastPoi == -1 ? name : name.substring(0, lastPoi);
    }

    public static String getFileExtension(File file) {
        if (file == null) return "";
        return getFileExtension(file.getPath());
    }

    /**
     * 扩展名, without the dot; "" when the name has none.
     */
    public static String getFileExtension(String filePath) {
        String name = getFileName(filePath);
        int lastPoi = name.lastIndexOf('.');
        return lastPoi == -1 ? "" : name.substring(lastPoi + 1);
    }

    /**
     * 根据 uri 获取文件路径; content the provider gives no path for is copied into the cache.
     */
    public static String getPath(Context context, Uri uri) {
        File file = UriUtils.uri2File(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
