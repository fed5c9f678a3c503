/*
 * Finish-only activity for WeChat pay results. The SDK parses each intent and calls onResp, which
 * forwards pay responses on two buses: the error code on EventBus and the whole response on
 * LiveEventBus.
 */
package com.prilatia.shortdramapush.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brareto.route.provider.vip.WechatPayEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prilatia.shortdramapush.wechat_entry.WeChatEntryProviderImpl
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果的入口：结果以 [WechatPayEvent] 交给等待中的支付（WeChatPayTool），并发出支付事件
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in step with the re-delivered intent.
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
        // A null resp gives a null type, which never equals the pay command, so nothing is posted;
        // other response types are dropped as well.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode travels in WechatPayEvent; the full response goes to the PAY_EVENT
            // channel.
            EventBus.getDefault().post(WechatPayEvent(resp.errCode))
            LiveEventBus.get<BaseResp>(WeChatEntryProviderImpl.PAY_EVENT).post(resp)
        }
    }
}
