/*
 * Shows a loading dialog, asks the server for the current account's VIP info, and uses the reply
 * to decide whether to open ChannelVipActivity before closing itself. isVip turns the network
 * reply into a (success, isVip) callback. onCreate then either launches ChannelVipActivity for a
 * non-VIP user or, when the request fails, resets a stored flag. In every case it finishes three
 * seconds later.
 */
package com.brareto.vip.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.ui.dialog.LoadingDialogHolder
import com.brareto.utils_standard.util.SPUtils
import com.brareto.vip.model.UserVipInfo
import com.brareto.vip.net.VipInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ChannelVipEntranceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoadingDialogHolder(this, this).showProgressDialog(false)
        isVip(lifecycle) { success, isVip ->
            if (success) {
                if (!isVip) {
                    startActivity(Intent(this, ChannelVipActivity::class.java))
                }
            }
            else {
                // Only a failed request clears channelVipOpenBefore in the vip preferences; a
                // successful reply leaves it untouched.
                SPUtils.getInstance("vip").put("channelVipOpenBefore", false)
            }
            AndroidSchedulers.mainThread().scheduleDirect({
                finish()
            }, 3, TimeUnit.SECONDS)
        }
    }


    private fun isVip(lifecycle: Lifecycle, callback: (Boolean, Boolean) -> Unit) {
        val accountId =
            DataCenter.getInstance().create(UserDataInterface::class.java).accountId
        val vi = Http.create(VipInterface::class.java, lifecycle)
        vi.getUserVipInfo(accountId).subscribe(object : MainObjSubscriber<UserVipInfo>() {
            override fun onResult(result: UserVipInfo) {
                // A userLevel of 3 or more counts as VIP; for example, level 2 gives isVip false,
                // so onCreate opens ChannelVipActivity.
                callback.invoke(true, result.userLevel >= 3)
            }

            override fun handleException(exception: NetworkException): Boolean {
                callback.invoke(false, false)
                return super.handleException(exception)
            }
        })
    }
}
