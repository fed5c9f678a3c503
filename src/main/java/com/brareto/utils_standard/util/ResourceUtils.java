/*
 * Reads one file from the app's assets into a string, copying the stream through an 8 KB buffer
 * and decoding it as UTF-8 once all bytes are in.
 */
package com.brareto.utils_standard.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceUtils {

    /**
     * 读取 assets 中的文件为 UTF-8 字符串; null if it cannot be read.
     */
    public static String readAssets2String(String assetsFilePath) {
        try (InputStream is = Utils.getApp().getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end, and it may fill only part of the buffer, so only the
            // first len bytes are written.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return new String(os.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed open or read is reported as null, so callers must check.
            e.printStackTrace();
            return null;
        }
    }
}
