package com.prilatia.shortdramapush.common.utils

object ColorUtil {

    /**
     * The RGB part of [color] as six hex digits ("02DFB3"), with a leading "#" when [withHash] and
     * in upper case when [upperCase], like the role colour palettes.
     */
    fun toHexEncoding(color: Int, withHash: Boolean, upperCase: Boolean): String {
        val hex = String.format("%06x", color and 0xFFFFFF)
        return (if (withHash) "#" else "") + (if (upperCase) hex.uppercase() else hex)
    }
}
