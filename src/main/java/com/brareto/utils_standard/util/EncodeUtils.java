package com.brareto.utils_standard.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {

    /**
     * Base64 编码 of the UTF-8 bytes, on one line (used as a header value).
     */
    public static String base64Encode(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
