/*
 * Holds VIP authority status, with the remaining days kept as a string and also read as an
 * integer.
 */
package com.brareto.vip.model

import android.text.TextUtils

data class VipAuthorityDesc(
    val isExpired: Boolean,
    val openedTime: String,
    val remainTime: String,
    val remainDay: String,
    val authority: AuthorityBean
) {
    /**
     * Empty or non-numeric remainDay gives 0, so "7" gives 7 and "7d" gives 0.
     */
    val remainDay_2: Int
        get() = if (TextUtils.isEmpty(remainDay)) 0 else try {
            Integer.parseInt(remainDay)
        } catch (e: NumberFormatException) {
            0
        }
}
