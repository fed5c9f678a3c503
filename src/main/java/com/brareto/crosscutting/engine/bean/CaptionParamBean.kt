/*
 * Carries the settings for one caption (text, colour, font, shadow, stroke, background, spacing,
 * bubble, animation and style) as one mutable value.
 */
package com.brareto.crosscutting.engine.bean

/**
 * Every parameter has a default, so a bean can be built empty and filled field by field: text
 * starts empty, the four Boolean flags start false, and every other field starts null. Being a
 * data class, equals, hashCode and copy cover all fields.
 */
data class CaptionParamBean(
    var text: String = "",
    var textAlpha: Float? = null,
    var textColor: Int? = null,
    var fontSize: Float? = null,
    var fontAsset: String? = null,
    var shadowEnable: Boolean = false,
    var shadowType: Int? = null,
    var shadowColor: Int? = null,
    var align: Int? = null,
    var strokeEnable: Boolean = false,
    var strokeColor: Int? = null,
    var strokeAlpha: Float? = null,
    var strokeWidth: Int? = null,
    var bgColor: Int? = null,
    var bgAlpha: Float? = null,
    var letterSpace: Float? = null,
    var richWordId: String? = null,
    var richWordPath: String? = null,
    var bubbleId: String? = null,
    var bubbleAsset: String? = null,
    var isBold: Boolean = false,
    var isItalic: Boolean = false,
    var isVerticalLayout: Boolean = false,
    var animType: String? = null,
    var animId: String? = null,
    var animAsset: String? = null,
    var animInId: String? = null,
    var animInAsset: String? = null,
    var animOutId: String? = null,
    var animOutAsset: String? = null,
    var animDurationMs: Int? = null,
    var styleId: String? = null,
    var styleAsset: String? = null
)
