/*
 * Opens the vip page route through ARouter for a result. It passes the current account id, a
 * channel name read by reflection, the module name and fixed need-level and page-type extras.
 */
package com.brareto.ai_common.utils

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter

object RouteHelper {
    /**
     * @param vipPage true:跳转会员介绍页；false：试用会员，
     */
    fun toVip(context: Activity, vipPage: Boolean, moduleName: String = "视频解说") {
        val userId =
            DataCenter.getInstance().create(UserDataInterface::class.java).accountId
        ARouter.getInstance().build("/vip/vip202206")
            .withString("userId", userId)
            .withString("channel", getChannel())
            .withString("moduleName", moduleName)
            .withString("functionName", "")
            .withString("makeType", "")
            .withInt("needVipLevel", 11)
            .withInt("vipPageType", if (vipPage) 1 else 2) //会员弹窗类型，int类型，1会员介绍弹窗，2会员过期试用弹窗
            .navigation(context, 1001)
    }

    private fun getChannel(): String {
        return try {
            val baseApplication =
                Class.forName("com.syriRa.VCore.base.BaseApplication")
            val method = baseApplication.getMethod("getChannel")
            // The static method is invoked with a null receiver. Any exception, such as a missing
            // class or method or a non-String result, yields "noChannel".
            method.invoke(null) as String
        } catch (e: Exception) {
            "noChannel"
        }
    }
}
