/*
 * Invisible callback activity. Each intent, whether on create or re-delivered, goes to the WeChat
 * SDK, which calls onResp, and the activity finishes at once. Only login responses are forwarded:
 * first to the waiting ThirdLoginSuspend, then to the LOGIN_EVENT channel.
 */
package com.prilatia.shortdramapush.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prilatia.shortdramapush.account.ThirdLoginSuspend
import com.prilatia.shortdramapush.wechat_entry.WeChatEntryProviderImpl
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回到本应用的入口：登录回应交给等待中的登录（[ThirdLoginSuspend]）和登录事件
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in step with the newly delivered intent.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Other response types are ignored; the waiting login is served before the bus post.
        if (resp is SendAuth.Resp) {
            ThirdLoginSuspend.onResp(resp)
            LiveEventBus.get<SendAuth.Resp>(WeChatEntryProviderImpl.LOGIN_EVENT).post(resp)
        }
    }
}
