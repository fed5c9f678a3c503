/*
 * Looks up one meta-data entry of the running application through PackageManager and returns it as
 * text.
 */
package com.brareto.utils_standard.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtils {

    /**
     * 获取 application 的 meta-data 值, as text; "" when it is absent.
     */
    public static String getMetaDataInApp(String key) {
        try {
            ApplicationInfo ai = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            // Values that are not strings go through String.valueOf, so an integer entry 5 comes
            // back as "5"; a missing key and a missing bundle both give "".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
