/*
 * Defines the caption shadow contract: a shadow type chosen from four int constants, and a shadow
 * color. shadowType and shadowColor are marked @CaptionChange. The nested ShaderType annotation
 * limits shadowType arguments to the constants.
 */
package com.brareto.caption_property.font.changelistener;

import androidx.annotation.IntDef;

import com.brareto.caption_property.font.annotation.CaptionChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字幕阴影
 */
public interface CaptionShadowChangedListener {
    int SHADOW_TYPE_NONE = 0;//无
    int SHADOW_TYPE_SHADOW = SHADOW_TYPE_NONE + 1;//阴影
    int SHADOW_TYPE_FILL = SHADOW_TYPE_SHADOW + 1;//填充阴影
    int SHADOW_TYPE_LIGHT = SHADOW_TYPE_FILL + 1;//发光


    /**
     * 设置阴影类型
     *
     * @param type
     */
    @CaptionChange
    void shadowType(@ShaderType int type);


    /**
     * 阴影类型
     *
     * @return type 阴影类型
     */
    int getShadowType();

    /**
     * 设置阴影颜色
     *
     * @param color
     */
    @CaptionChange
    void shadowColor(int color);

    /**
     * 阴影颜色
     *
     * @return
     */
    int getShadowColor();

    /**
     * 参数注解 限制
     */
    @IntDef({SHADOW_TYPE_NONE, SHADOW_TYPE_SHADOW, SHADOW_TYPE_FILL, SHADOW_TYPE_LIGHT})
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @interface ShaderType {
    }
}
