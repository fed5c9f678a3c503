/*
 * Holds one tag text block with public string fields, and its getters turn those strings into
 * drawing values. The three color getters share one normalization into a 7- or 9-character "#"
 * string, or an empty string when the input does not fit. Text size defaults to 40. Shadow opacity
 * converts from a percentage to a fraction. projection_type selects the shadow offsets and radius
 * through fixed tables. The align code is remapped, and the angle is parsed as an int.
 */
package com.brareto.sticker_controller.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TagTextInfoBean implements Serializable {
    public String content;
    public String x;
    public String y;
    public String w;
    public String h;
    public String font_name;       // 字体类型
    public String text_size;       // 字体大小
    public String text_color;      // 字体颜色
    public String stroke_color;    // 描边颜色
    public String stroke_width;    // 描边宽度
    public String align_type;      // 文字对齐方式
    public String font_file_path;  // 字体文件地址
    public String font_file_name;  // 字体文件名称
    public String projection_type;     // 投影样式：1、2、3，其余为无投影偏移
    public String projection_color;    // 投影颜色：0x000000
    public String projection_opacity;  // 投影透明度
    public String angle;  // 文本旋转角度

/**
 * 描边颜色
 *
 * @return 描边颜色
 */
public String getStrokeColor() {
    // Normalizes the color: null or empty gives "". Every "0x" becomes "#", a missing leading "#"
    // is added, and only lengths 7 or 9 pass. For example, "0xFF0000" and "FF0000" both give
    // "#FF0000", while "FFF" becomes "#FFF", which has length 4 and gives "".
    if (TextUtils.isEmpty(stroke_color)) {
        return "";
    }
    String color = stroke_color.replace("0x", "#");
    if (!color.startsWith("#")) {
        color = "#" + color;
    }
    if (color.length() == 7 || color.length() == 9) {
        return color;
    } else {
        return "";
    }
}

    /**
     * 文字颜色
     *
     * @return 文字颜色
     */
    public String getTextColor() {
        if (TextUtils.isEmpty(text_color)) {
            return "";
        }
        // Uses the same normalization as getStrokeColor. Because replace swaps every occurrence of
        // "0x" and not only a prefix, an embedded "0x" is also turned into "#".
        String color = text_color.replace("0x", "#");
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        if (color.length() == 7 || color.length() == 9) {
            return color;
        } else {
            return "";
        }
    }

    /**
     * 字体大小
     *
     * @return 字体大小
     */
    public float getText_size() {
        float textSizeFloat;
        // Empty or null gives 40. A non-numeric value such as "abc" makes Float.parseFloat throw
        // NumberFormatException, which this method does not catch.
        textSizeFloat = TextUtils.isEmpty(text_size) ? 40 : Float.parseFloat(text_size);
        return textSizeFloat;
    }

    /**
     * 投影颜色
     *
     * @return 投影颜色
     */
    public String getShadowColor() {
        if (TextUtils.isEmpty(projection_color)) {
            return "";
        }
        // Uses the same normalization as the other color getters, so "0x000000" gives "#000000".
        String color = projection_color.replace("0x", "#");
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        if (color.length() == 7 || color.length() == 9) {
            return color;
        } else {
            return "";
        }
    }

    /**
     * @return 投影透明度
     */
    public float getShadowAlpha() {
        float shadowAlphaFloat;
        // Treats the value as an integer percentage: "50" gives 0.5f and "100" gives 1f. A decimal
        // such as "50.5" makes Integer.parseInt throw NumberFormatException.
        shadowAlphaFloat = TextUtils.isEmpty(projection_opacity) ? 0 : ((float) Integer.parseInt(projection_opacity)) / 100;
        return shadowAlphaFloat;
    }

    /**
     * 投影偏移x
     *
     * @return 投影偏移x
     */
    public float getShadowDx() {
        float shadowDxFloat;
        if (TextUtils.isEmpty(projection_type)) {
            shadowDxFloat = 0;
            return shadowDxFloat;
        }
        // Type "1" gives an offset of 8 and "2" gives 6. Type "3" and any other value give 0.
        // getShadowDy uses the same table, so the shadow always moves equally along x and y.
        switch (projection_type) {
            case "1":
                shadowDxFloat = 8;
                break;
            case "2":
                shadowDxFloat = 6;
                break;
            case "3":
            default:
                shadowDxFloat = 0;
                break;
        }
        return shadowDxFloat;
    }

    /**
     * 投影偏移y
     *
     * @return 投影偏移y
     */
    public float getShadowDy() {
        float shadowDyFloat;
        if (TextUtils.isEmpty(projection_type)) {
            shadowDyFloat = 0;
            return shadowDyFloat;
        }
        // Mirrors getShadowDx case by case. For example, type "2" gives dx 6 and dy 6.
        switch (projection_type) {
            case "1":
                shadowDyFloat = 8;
                break;
            case "2":
                shadowDyFloat = 6;
                break;
            case "3":
            default:
                shadowDyFloat = 0;
                break;
        }
        return shadowDyFloat;
    }

    /**
     * 阴影半径，半径越大，阴影范围越大，模拟模糊效果
     *
     * @return 阴影半径
     */
    public float getShadowRadius() {
        float shadowRadiusFloat;
        if (TextUtils.isEmpty(projection_type)) {
            return 0;
        }
        // Type "1" gives a radius of 8 and "2" gives 0.1f. Type "3" gives 16, paired with zero
        // offsets from getShadowDx and getShadowDy. Other values give 0.
        switch (projection_type) {
            case "1":
                shadowRadiusFloat = 8;
                break;
            case "2":
                shadowRadiusFloat = 0.1f;
                break;
            case "3":
                shadowRadiusFloat = 16;
                break;
            default:
                shadowRadiusFloat = 0;
                break;
        }
        return shadowRadiusFloat;
    }

    /**
     * 对齐方式
     *
     * @return 对齐方式
     */
    public String getAlign_type() {
        String alignTypeStr;
        if (TextUtils.isEmpty(align_type)) {
            return "1";
        }
        // Remaps the codes: "1" becomes "2" and "3" stays "3". "2", an empty value and any unknown
        // value all give "1".
        switch (align_type) {
            case "1":
                alignTypeStr = "2";
                break;
            case "3":
                alignTypeStr = "3";
                break;
            case "2":
            default:
                alignTypeStr = "1";
                break;
        }
        return alignTypeStr;
    }

    /**
     * 角度
     *
     * @return 角度
     */
    public int getAngle() {
        int angleInt;
        // Empty or null gives 0 and "45" gives 45. A decimal such as "45.5" makes Integer.parseInt
        // throw NumberFormatException.
        angleInt = TextUtils.isEmpty(angle) ? 0 : Integer.parseInt(angle);
        return angleInt;
    }
}
