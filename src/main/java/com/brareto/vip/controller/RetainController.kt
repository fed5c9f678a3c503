/*
 * Decides when to show a retention dialog to users below VIP level 11 who cancel a payment or
 * close the page. It uses a server ad config and daily counters kept in SPUtils. Call
 * requestAdConfig first: while adConfig is null the show cap falls to 0, so neither trigger shows
 * anything. Each trigger resets the counters on a new day, checks the daily show cap, increments
 * its own event counter, and shows the dialog once that counter reaches toggleCount.
 */
package com.brareto.vip.controller

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.brareto.network.Http
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.utils_standard.util.SPUtils
import com.brareto.vip.model.ResponseAdConfig
import com.brareto.vip.net.VipInterface
import com.brareto.vip.ui.RetainDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RetainController(
    private val moduleName: String,
    private val fragmentManager: FragmentManager,
    private val openVipCallback: ((buyItem: String) -> Unit)
) {
    /**
     * Level 11 or higher makes both triggers do nothing.
     */
    var curVipLevel = 0
    private var adConfig: ResponseAdConfig? = null
    /**
     * Set once closeIncrement shows the dialog and never cleared, so the close trigger fires at
     * most once per controller.
     */
    private var showRetain = false

    fun requestAdConfig(lifecycle: Lifecycle) {
        Http.create(VipInterface::class.java, lifecycle)
            .getAdConfig()
            .subscribe(object : MainDataSubscriber<ResponseAdConfig>() {
                override fun onResult(data: ResponseAdConfig?) {
                    adConfig = data
                }
            })
    }

    fun cancelPayIncrement() {
        if (curVipLevel >= 11) {
            return
        }

        refreshRetain()

        // Counts the show about to happen. With a cap of 2 and 2 shows stored, 3 > 2, so nothing
        // shows.
        val showCount = SPUtils.getInstance().getInt(KEY_RETAIN_SHOW_COUNT, 0) + 1
        if (showCount > (adConfig?.showCount ?: 0)) {
            // 超过展示上限
            return
        }

        // Saved before the threshold check, so every cancel counts, even one that shows no dialog.
        val payCancelCount = SPUtils.getInstance().getInt(KEY_PAY_CANCEL_COUNT, 0) + 1
        SPUtils.getInstance().put(KEY_PAY_CANCEL_COUNT, payCancelCount)

        // With toggleCount 3, the third cancel of the day and each later one shows the dialog
        // until the cap is reached.
        if ((adConfig?.toggleCount ?: 0) <= payCancelCount) {

            // A dialog shown after state is saved would throw, so the cancel is counted but no
            // show is recorded.
            if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) {
                return
            }

            RetainDialog.getInstance(moduleName, openVipCallback).show(fragmentManager, DIALOG_TAG)

            SPUtils.getInstance().put(KEY_RETAIN_SHOW_COUNT, showCount)
        }
    }

    /**
     * Returns true only when the dialog was shown.
     */
    fun closeIncrement(): Boolean {
        if (curVipLevel >= 11) {
            return false
        }

        if (showRetain) {
            return false
        }

        refreshRetain()

        val showCount = SPUtils.getInstance().getInt(KEY_RETAIN_SHOW_COUNT, 0) + 1
        if (showCount > (adConfig?.showCount ?: 0)) {
            // 超过展示上限
            return false
        }

        val closeCount = SPUtils.getInstance().getInt(KEY_CLOSE_COUNT, 0) + 1
        SPUtils.getInstance().put(KEY_CLOSE_COUNT, closeCount)

        if ((adConfig?.toggleCount ?: -1) <= closeCount) {
            RetainDialog.getInstance(moduleName, openVipCallback).show(fragmentManager, DIALOG_TAG)

            SPUtils.getInstance().put(KEY_RETAIN_SHOW_COUNT, showCount)

            showRetain = true
            return true
        }

        return false
    }

    private fun refreshRetain() {
        // Uses the device's local date, so the counters reset at local midnight.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = Date()

        val curDateStr = sdf.format(date)
        val spDateStr = SPUtils.getInstance().getString(KEY_LAST_DATE)
        // Any stored date other than today's resets all three counters to zero.
        if (curDateStr != spDateStr) {
            SPUtils.getInstance().put(KEY_LAST_DATE, curDateStr)
            SPUtils.getInstance().put(KEY_RETAIN_SHOW_COUNT, 0)
            SPUtils.getInstance().put(KEY_CLOSE_COUNT, 0)
            SPUtils.getInstance().put(KEY_PAY_CANCEL_COUNT, 0)
        }
    }

    companion object {
        const val DIALOG_TAG = "retain dialog"
        const val KEY_LAST_DATE = "VIP_RETAIN_DATE"
        const val KEY_RETAIN_SHOW_COUNT = "VIP_RETAIN_SHOW_COUNT"
        const val KEY_CLOSE_COUNT = "VIP_CLOSE_COUNT"
        const val KEY_PAY_CANCEL_COUNT = "VIP_PAY_CANCEL_COUNT"
    }
}
