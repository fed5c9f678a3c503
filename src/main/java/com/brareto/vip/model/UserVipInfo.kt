/*
 * Holds a user's VIP level, string fields and an optional authority description.
 */
package com.brareto.vip.model

data class UserVipInfo(
    val userLevel: Int,
    val integral: String,
    val levelMask: String,
    val availableItems: String?,
    val authorityDesc: VipAuthorityDesc?
)
