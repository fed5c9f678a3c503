/*
 * Hands out LiveEventBus channels for WeChat results. WXEntryActivity posts SendAuth.Resp under
 * LOGIN_EVENT, and WXPayEntryActivity posts BaseResp under PAY_EVENT. The caller's T must match
 * that posted type.
 */
package com.prilatia.shortdramapush.wechat_entry

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.prilatia.shortdramapush.providers.wechat_entry.WeChatEntryProvider

/**
 * 微信回调事件：WXEntryActivity 发出登录回应（SendAuth.Resp），WXPayEntryActivity 发出支付回应（PayResp）
 */
class WeChatEntryProviderImpl : WeChatEntryProvider {

    override fun <T> getLoginEvent(): Observable<T> = LiveEventBus.get(LOGIN_EVENT)

    override fun <T> getPayEvent(): Observable<T> = LiveEventBus.get(PAY_EVENT)

    companion object {
        const val LOGIN_EVENT = "wechat_entry_login"
        const val PAY_EVENT = "wechat_entry_pay"
    }
}
