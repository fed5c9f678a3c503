package com.prilatia.shortdramapush.common

import com.brareto.provider.center.kv.KVBeanProperty
import com.brareto.provider.center.kv.KVOwner
import com.prilatia.shortdramapush.providers.account.UserInfo

object UserKVOwner : KVOwner {

    override val groupName: String = "sys"

    var userInfo by KVBeanProperty(UserInfo::class.java)
    /**
     * True only when a stored user has vip with status 1; a missing user or vip reads as false.
     */
    val isVip: Boolean
        get() {
            userInfo?.let {
                return it.vip?.let {
                    it.status == 1
                } ?: false
            }
            return false
        }
    val hasPoint: Boolean
        get() {
            // A missing user, points object or either count is taken as 0.
            val temp = userInfo?.points?.temp?.toInt()?:0
            val perpetual = userInfo?.points?.perpetual?.toInt()?:0
            return temp + perpetual > 0
        }
    val curHasPoint:Int
        get() {
            // Same zero fallbacks as hasPoint, so no stored user yields 0.
            val temp = userInfo?.points?.temp?.toInt()?:0
            val perpetual = userInfo?.points?.perpetual?.toInt()?:0
            return temp + perpetual
        }

}
