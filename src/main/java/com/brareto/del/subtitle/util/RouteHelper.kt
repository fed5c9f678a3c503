/*
 * Opens the VIP page through ARouter with the current account id, a channel looked up by
 * reflection and fixed purchase parameters.
 */
package com.brareto.del.subtitle.util

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter

object RouteHelper {

    fun toVip(
        context: Activity,
        vipPage: Boolean,
        moduleName: String = "视频解说",
    ) {
        val userId = DataCenter.getInstance().create(UserDataInterface::class.java).getAccountId()

        // Request code 1001 starts the page for a result that goes back to the given activity.
        // vipPageType is 1 when vipPage is true, otherwise 2.
        ARouter.getInstance()
            .build("/vip/vip202206")
            .withString("userId", userId)
            .withString("channel", getChannel())
            .withString("moduleName", moduleName)
            .withString("functionName", "")
            .withString("makeType", "")
            .withInt("needVipLevel", 11)
            .withInt("vipPageType", if (vipPage) 1 else 2)
            .navigation(context, 1001)
    }

    // The channel is read reflectively from the host application; falls back when unavailable
    private fun getChannel(): String {
        try {
            return Class.forName("com.syriRa.VCore.base.BaseApplication")
                .getMethod("getChannel")
                .invoke(null) as String
        } catch (e: Exception) {
        }
        // Any failure to find, call or cast the static getChannel ends here.
        return "noChannel"
    }
}
