/*
 * Server result of a version-upgrade check; its one method compares the running app's version code
 * with the server's NVNO.
 */
package com.brareto.vip.model;

import com.brareto.network.template.result.MainBaseResult;
import com.brareto.utils_standard.util.NumberUtils;

import java.lang.reflect.Field;

/**
 * 请求版本升级检测
 */
public class UpdateVersionResult extends MainBaseResult {
    public String HYDHM;
    public String TEL;
    private String getUserrId;
    private String NVNO;

    /**
     * getUserrId 为 "10000" 且当前应用版本号大于 NVNO 时返回 true
     */
    public boolean getNewUserrId() {
        boolean b = "10000".equals(getUserrId);
        if (b) {
            // An unparseable NVNO becomes 999. With NVNO "120", version code 130 gives true and
            // 120 gives false.
            int min_version_code = NumberUtils.safeParse(NVNO, 999);
            try {
                // VERSION_CODE is a static field, hence getInt(null); any lookup failure is
                // rethrown unchecked.
                Class<?> clazz = Class.forName("com.syriRa.VCore.BuildConfig");
                Field field = clazz.getField("VERSION_CODE");
                int version_code = field.getInt(null);
                b = version_code > min_version_code;
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return b;
    }
}
