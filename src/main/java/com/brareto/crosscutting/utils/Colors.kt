/*
 * Holds a fixed palette that is cycled to color roles, plus a separate color for content that has
 * no role.
 */
package com.brareto.crosscutting.utils

import android.graphics.Color

object Colors {

    val ROLES_COLOR = arrayOf(
        Color.parseColor("#DF595A"),
        Color.parseColor("#FF63C9"),
        Color.parseColor("#8B59F6"),
        Color.parseColor("#1F3693"),
        Color.parseColor("#4C9DF8"),
        Color.parseColor("#82E8A6"),
        Color.parseColor("#E97077"),
        Color.parseColor("#EB995D"),
        Color.parseColor("#E57BDE"),
        Color.parseColor("#4F47C4")
    )

    val NONE_ROLE_COLOR = Color.parseColor("#7797C7")

    /**
     * The index wraps modulo the ten entries, so index 12 maps to the third color.
     */
    fun getRoleColor(index: Int) = ROLES_COLOR[index % ROLES_COLOR.size]

}
