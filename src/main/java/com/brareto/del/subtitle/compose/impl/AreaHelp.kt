/*
 * Decides whether two rectangles can be merged: true when either one, grown by 5 pixels on every
 * side, fully contains the other.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Rect

object AreaHelp {

    fun checkAreaCanUnion(r1: Rect, r2: Rect): Boolean {
        Rect(r1).run {
            inset(-5, -5)
            if (contains(r2)) {
                return true
            }
        }
        Rect(r2).run {
            inset(-5, -5)
            if (contains(r1)) {
                return true
            }
        }
        return false
    }

}
