/*
 * Reads and writes whole files through NIO channels and copies streams in 8192-byte chunks. String
 * writes encode to UTF-8 and go through writeFileFromBytesByChannel, which first makes the parent
 * folder with FileUtils.createOrExistsDir. String reads decode the bytes that
 * readFile2BytesByChannel returns. Apart from copyStream, which throws, failures print a stack
 * trace and come back as false or null.
 */
package com.brareto.utils_standard.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写. Writers create missing parent folders and replace the old content.
 */
public class FileIOUtils {

    private static final int BUFFER_SIZE = 8192;

    /**
     * 流拷贝; with closeStreams both streams are closed afterwards, also when the copy fails.
     */
    public static void copyStream(InputStream is, OutputStream os, boolean closeStreams) throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            if (closeStreams) {
                // The nested finally closes the output stream even when closing the input stream
                // throws.
                try {
                    is.close();
                } finally {
                    os.close();
                }
            }
        }
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return filePath != null && writeFileFromString(new File(filePath), content);
    }

    public static boolean writeFileFromString(File file, String content) {
        if (file == null || content == null) return false;
        return writeFileFromBytesByChannel(file, content.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * 写字节到文件; isForce syncs the data to the device before returning.
     */
    public static boolean writeFileFromBytesByChannel(File file, byte[] bytes, boolean isForce) {
        if (file == null || bytes == null) return false;
        // A bare relative name has no parent, so getParentFile gives null; createOrExistsDir
        // rejects null, and such a write returns false.
        if (!FileUtils.createOrExistsDir(file.getParentFile())) return false;
        // Opening with append set to false truncates any existing file before the new bytes are
        // written.
        try (FileChannel fc = new FileOutputStream(file, false).getChannel()) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // A single channel write may take only part of the buffer, so the loop repeats until
            // nothing is left.
            while (buffer.hasRemaining()) {
                fc.write(buffer);
            }
            if (isForce) fc.force(true);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读文件为 UTF-8 文本, null when it cannot be read.
     */
    public static String readFile2String(String filePath) {
        return filePath == null ? null : readFile2String(new File(filePath));
    }

    public static String readFile2String(File file) {
        byte[] bytes = readFile2BytesByChannel(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] readFile2BytesByChannel(String filePath) {
        return filePath == null ? null : readFile2BytesByChannel(new File(filePath));
    }

    private static byte[] readFile2BytesByChannel(File file) {
        if (!FileUtils.isFile(file)) return null;
        try (FileChannel fc = new RandomAccessFile(file, "r").getChannel()) {
            // The buffer is sized from the file length read when the channel is opened.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) fc.size());
            while (byteBuffer.hasRemaining()) {
                // A negative read means end of stream, which ends the loop even if the buffer is
                // not full.
                if (fc.read(byteBuffer) < 0) break;
            }
            return byteBuffer.array();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
