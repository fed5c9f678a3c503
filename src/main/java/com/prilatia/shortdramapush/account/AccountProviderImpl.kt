/*
 * Implements the account provider by passing third-party login to ThirdLoginSuspend and opening
 * account screens from the top activity in ActivityStack. Login methods reduce the status/body
 * pair to a body or null. handleQQLoginResult only forwards activity results to ThirdLoginSuspend.
 * Navigation methods do nothing, or return null, when no activity is on top.
 */
package com.prilatia.shortdramapush.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.prilatia.shortdramapush.account.ui.IntegralActivity
import com.prilatia.shortdramapush.account.ui.VipActivity
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.account.ReqThirdLoginBody

class AccountProviderImpl : AccountProvider {

    override suspend fun loginWechat(activity: Activity): ReqThirdLoginBody? {
        val result = ThirdLoginSuspend.requestWechatLoginBody(activity)
        // Any status other than SUCCESS discards the error code, so callers only see null.
        return if (result.first == ThirdLoginSuspend.SUCCESS) {
            result.second
        } else {
            null
        }
    }

    override suspend fun loginQQ(activity: Activity): ReqThirdLoginBody? {
        val result = ThirdLoginSuspend.requestQQLoginBody(activity)
        return if (result.first == ThirdLoginSuspend.SUCCESS) {
            result.second
        } else {
            null
        }
    }

    override fun handleQQLoginResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ThirdLoginSuspend.handleActivityResult(requestCode, resultCode, data)
    }

    override suspend fun toVipPageSuspend(ext: Bundle?): ActivityResult? {
        // Null when no activity is on top; otherwise suspends until VipActivity returns its
        // result.
        return ActivityStack.topActivity?.toActivityWaitResult(VipActivity::class.java, null, ext)
    }

    override fun toIntegralPage(ext: Bundle?) {
        ActivityStack.topActivity?.toActivity(IntegralActivity::class.java, ext)
    }

    override suspend fun toIntegralPageSuspend(ext: Bundle?): ActivityResult? {
        return ActivityStack.topActivity?.toActivityWaitResult(IntegralActivity::class.java, null, ext)
    }

    override fun toVipPage(ext: Bundle?) {
        ActivityStack.topActivity?.toActivity(VipActivity::class.java, ext)
    }

    override fun toMiniProgram(id: String, path: String?) {
        // With no top activity, the mini program request is skipped silently.
        val activity = ActivityStack.topActivity ?: return
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = id
        req.path = path
        req.miniprogramType = 0
        api.sendReq(req)
    }

}
