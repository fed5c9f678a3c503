package com.brareto.utils_standard.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * 安全转换 int: defValue when the text is null or not a whole number ("6.0" included).
     */
    public static int safeParse(String value, int defValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 安全转换 float: defValue when the text is null or not a number.
     */
    public static float safeParse(String value, float defValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 保留 fractionDigits 位小数, half up, always with a dot: 1.25f, 1 gives "1.3"; 2f, 1 gives "2.0".
     */
    public static String format(float value, int fractionDigits) {
        return new BigDecimal(Float.toString(value)).setScale(fractionDigits, RoundingMode.HALF_UP).toPlainString();
    }
}
