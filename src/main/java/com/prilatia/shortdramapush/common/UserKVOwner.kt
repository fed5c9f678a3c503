/*
 * Holds the current user's info in a KV-backed property and derives VIP and point state from it.
 * Every assignment to userInfo is stored first and then pushed into a DataCenter-created
 * ModuleUser, so the modules see a token and ids that match the stored user. Assigning null passes
 * null for each of them.
 */
package com.prilatia.shortdramapush.common

import com.brareto.data_center.engine.DataCenter
import com.google.gson.Gson
import com.brareto.provider.center.kv.KVBeanProperty
import com.brareto.provider.center.kv.KVOwner
import com.prilatia.shortdramapush.providers.account.UserInfo

object UserKVOwner : KVOwner {

    override val groupName: String = "sys"

    private val storedUserInfo = KVBeanProperty(UserInfo::class.java)
    var userInfo: UserInfo?
        get() = storedUserInfo.getValue(this, ::userInfo)
        set(value) {
            storedUserInfo.setValue(this, ::userInfo, value)
            // Runs after the store, so shareWithModules reads the new value back through the
            // getter.
            shareWithModules()
        }

    /**
     * The modules read the signed-in user's token, ids and user (id, name) from DataCenter; a signed-out user leaves none.
     */
    fun shareWithModules() {
        val user = userInfo?.user
        DataCenter.getInstance().create(ModuleUser::class.java).run {
            setToken(user?.accessToken)
            setAccountId(user?.id?.toString())
            setUserId(user?.id?.toString())
            // The user info reaches the modules as a Gson round-trip of a map holding id as a
            // string and name, converted into the DataCenter bean type.
            setUserInfo(user?.let { Gson().fromJson(Gson().toJsonTree(mapOf("id" to it.id?.toString(), "name" to it.name)), com.brareto.data_center.bean.UserInfo::class.java) })
        }
    }

    private interface ModuleUser {
        fun setToken(token: String?)
        fun setAccountId(accountId: String?)
        fun setUserId(userId: String?)
        fun setUserInfo(userInfo: com.brareto.data_center.bean.UserInfo?)
    }
    /**
     * True only when a user exists, has vip, and its status equals 1; every other case yields
     * false.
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
            val temp = userInfo?.points?.temp?.toInt()?:0
            val perpetual = userInfo?.points?.perpetual?.toInt()?:0
            return temp + perpetual > 0
        }
    /**
     * Adds temp and perpetual points, counting each as 0 when missing; for example temp 3 and
     * perpetual 2 give 5, and hasPoint is true whenever this sum is above 0.
     */
    val curHasPoint:Int
        get() {
            val temp = userInfo?.points?.temp?.toInt()?:0
            val perpetual = userInfo?.points?.perpetual?.toInt()?:0
            return temp + perpetual
        }

}
