/*
 * Reads the device maker and model from android.os.Build; the model is trimmed, and a null model
 * becomes an empty string.
 */
package com.brareto.utils_standard.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * 获取设备厂商, e.g. Xiaomi
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号, e.g. MI2SC
     */
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim();
    }
}
