package com.brareto.route.provider.ssvideo

import android.content.Context
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.bean.UserInfo
import com.brareto.data_center.engine.DataCenter
import com.prilatia.shortdramapush.BuildConfig

/**
 * This app as the host behind "/ssvideo_app/main_provider": its server and its signed-in user.
 */
class SSVideoMainProviderImpl : SSVideoMainProvider {

    override fun init(context: Context?) {
    }

    override fun getHttpBaseUrl(): String = BuildConfig.SERVER_HOST

    override fun getUserInfo(): UserInfo? = DataCenter.getInstance().create(UserDataInterface::class.java).userInfo
}
