package com.prilatia.shortdramapush.providers.account

import com.google.gson.Gson

/**
 * The signed-in user as the server sends it: account, VIP state and points.
 */
data class UserInfo(
    val user: User? = null,
    val vip: Vip? = null,
    val points: Points? = null
) {
    data class User(
        val id: Long? = null,
        val name: String? = null,
        val accessToken: String? = null
    )

    /**
     * [status] 1 means the VIP is active.
     */
    data class Vip(val status: Int? = null)

    /**
     * Points expiring at [resetTime] ([temp]) and points that never expire ([perpetual]).
     */
    data class Points(
        val temp: String? = null,
        val perpetual: String? = null,
        val resetTime: String? = null
    )

    fun toJson(): String = Gson().toJson(this)
}
