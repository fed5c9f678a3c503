/*
 * Exposes login and pay events as LiveEventBus Observables whose payload type the caller picks
 * through T.
 */
package com.prilatia.shortdramapush.providers.wechat_entry

import com.jeremyliao.liveeventbus.core.Observable
import com.brareto.architecture.provider.ModuleProvider

interface WeChatEntryProvider : ModuleProvider {

    fun <T> getLoginEvent(): Observable<T>

    fun <T> getPayEvent(): Observable<T>
}
