/*
 * Turns two counts that arrive as strings into ints, with -1 standing for a missing or unparseable
 * value.
 */
package com.brareto.vip.model;

import com.brareto.utils_standard.util.NumberUtils;

public class ResponseAdConfig {
    private String vip_show_count;
    private String vip_pre_count;

    /**
     * Reads vip_pre_count. A null value returns -1 at once, and -1 is also the fallback handed to
     * safeParse.
     */
    public int getToggleCount() {
        if (vip_pre_count == null) return -1;
        return NumberUtils.safeParse(vip_pre_count, -1);
    }

    public int getShowCount() {
        if (vip_show_count == null) return -1;
        return NumberUtils.safeParse(vip_show_count, -1);
    }
}
