package com.prilatia.shortdramapush.providers.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.brareto.architecture.provider.ModuleProvider

interface AccountProvider : ModuleProvider {
    suspend fun loginQQ(activity: Activity): ReqThirdLoginBody?
    /**
     * Takes the raw onActivityResult arguments; data may be null.
     */
    fun handleQQLoginResult(requestCode: Int, resultCode: Int, data: Intent?)
    suspend fun loginWechat(activity: Activity): ReqThirdLoginBody?
    fun toVipPage(ext: Bundle? = null)
    /**
     * Suspending variants return the opened page's ActivityResult (null when no page is on top);
     * the plain variants return nothing.
     */
    suspend fun toVipPageSuspend(ext: Bundle? = null): ActivityResult?
    fun toMiniProgram(id: String, path: String?)
    fun toIntegralPage(ext: Bundle? = null)
    suspend fun toIntegralPageSuspend(ext: Bundle? = null): ActivityResult?
}
