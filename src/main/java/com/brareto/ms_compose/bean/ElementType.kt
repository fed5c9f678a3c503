/*
 * Maps each element kind to a fixed integer code and a display name.
 */
package com.brareto.ms_compose.bean

enum class ElementType(private val typeValue: Int, private val typeName: String) {
    VIDEO(1, "视频"),
    AUDIO(2, "音频"),
    CANVAS(3, "画布"),
    /**
     * Has the same display name as VIDEO, so only the code tells them apart.
     */
    VIDEO_REPEATE(4, "视频"),
    IMAGE(5, "图片");

    fun getTypeName(): String {
        return typeName
    }

    fun getTypeValue(): Int {
        return typeValue
    }

}
