package com.brareto.utils_standard.util;

import java.util.UUID;

public class IDGenerator {

    /**
     * 生成唯一 id: a random UUID as 32 hex digits, no dashes.
     */
    public static String createID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
