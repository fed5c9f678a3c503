package com.prilatia.shortdramapush.account

import android.app.Activity
import android.content.Intent
import com.prilatia.shortdramapush.providers.account.ReqThirdLoginBody
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Third-party sign-in as suspend calls. Each answers a pair of a code and the login body: 100 with
 * the body on success, otherwise one of the [ThirdLoginCallback] errors and null.
 *
 * WeChat: the request goes to the WeChat app; its answer comes back to the app's WeChat entry
 * activity, which hands it to [onResp] (this object is its [IWXAPIEventHandler]).
 * QQ: the QQ SDK is not part of this build, so a QQ sign-in answers [ThirdLoginCallback.ERROR_NO_APP].
 */
object ThirdLoginSuspend : IWXAPIEventHandler {
    const val SUCCESS = 100
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    private var wechatCallback: ((Pair<Int, ReqThirdLoginBody?>) -> Unit)? = null

    suspend fun requestWechatLoginBody(activity: Activity): Pair<Int, ReqThirdLoginBody?> {
        val api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true)
        if (!api.isWXAppInstalled) {
            return Pair(ThirdLoginCallback.ERROR_NO_APP, null)
        }
        api.registerApp(WECHAT_APP_ID)
        return suspendCancellableCoroutine { cont ->
            finishWechat(Pair(ThirdLoginCallback.ERROR_CANCEL, null))
            val callback: (Pair<Int, ReqThirdLoginBody?>) -> Unit = { if (cont.isActive) cont.resume(it) }
            wechatCallback = callback
            cont.invokeOnCancellation { if (wechatCallback === callback) wechatCallback = null }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "login_" + System.currentTimeMillis()
            if (!api.sendReq(req)) {
                finishWechat(Pair(ThirdLoginCallback.ERROR_REQUEST, null))
            }
        }
    }

    suspend fun requestQQLoginBody(activity: Activity): Pair<Int, ReqThirdLoginBody?> {
        return Pair(ThirdLoginCallback.ERROR_NO_APP, null)
    }

    /**
     * QQ answers through onActivityResult; without the QQ SDK no QQ request is ever started, so
     * there is nothing to hand on.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) {
            return
        }
        val result = when {
            resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty() -> Pair(SUCCESS, ReqThirdLoginBody(resp.code))
            resp.errCode == BaseResp.ErrCode.ERR_OK -> Pair(ThirdLoginCallback.ERROR_NO_CODE, null)
            resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL -> Pair(ThirdLoginCallback.ERROR_CANCEL, null)
            else -> Pair(ThirdLoginCallback.ERROR_API, null)
        }
        finishWechat(result)
    }

    private fun finishWechat(result: Pair<Int, ReqThirdLoginBody?>) {
        val callback = wechatCallback
        wechatCallback = null
        callback?.invoke(result)
    }
}
