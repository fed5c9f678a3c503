/*
 * Module-provider contract for app startup, a suspending third-party SDK initialisation that
 * yields a Boolean and String pair, and read-only app identity values.
 */
package com.prilatia.shortdramapush.providers

import com.brareto.architecture.provider.ModuleProvider

interface AppProvider : ModuleProvider {
    fun launch()
    suspend fun initThirdPartSdkSuspend(): Pair<Boolean, String>
    val appVersionName: String
    val appVersionCode: Int
    val appChannel: String
    val androidId: String
    val mCRandomId: String
    val applicationName: String
}
