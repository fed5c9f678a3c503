package com.brareto.provider.center.info

import com.brareto.architecture.provider.ModuleProvider

/**
 * The host app as the library modules see it: a few fixed facts, values asked for by key, and
 * actions asked for by a "method" entry in a map.
 */
interface InfoProvider : ModuleProvider {
    fun channel(): String

    fun oaid(): String

    fun accessToken(): String

    fun userId(): String

    /**
     * Keys such as "isVip", "hasPoint", "curHasPointCount", "needVipEnergyTask".
     */
    fun param(key: Any): Any?

    fun params(key: Any): Map<String, Any?>

    /**
     * params["method"] names the action ("logout", "toExport", "toVip" ...); the other entries are
     * its arguments and the answer comes back as a map.
     */
    suspend fun call(params: Map<String, Any>): Map<String, Any>
}
