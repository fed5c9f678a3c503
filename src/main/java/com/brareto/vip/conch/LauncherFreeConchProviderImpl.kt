/*
 * Shows at most one launcher dialog per user per day, then records that day in the "vip"
 * preferences.
 */
package com.brareto.vip.conch

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.brareto.route.provider.vip.LauncherFreeConchProvider
import com.brareto.utils_standard.util.SPUtils
import java.util.Calendar

class LauncherFreeConchProviderImpl : LauncherFreeConchProvider {

    override fun init(context: Context?) { }

    override fun openDialog(
        isVip: Boolean,
        freeConchBeforeVip:Boolean,
        userId: String,
        fm: FragmentManager
    ) {
        val sharedPreferences = SPUtils.getInstance("vip")
        // The key includes userId, so each account has its own once-a-day record.
        val lastShowTime = sharedPreferences.getString("freeConchDialog_$userId", "")
        val toDay = getToDay()
        // 每个用户每天只弹一次
        if(TextUtils.equals(lastShowTime, toDay)) return

        // A VIP without freeConchBeforeVip gets the plain VIP dialog. A VIP with that flag gets
        // the expired-VIP dialog. A non-VIP gets the no-VIP dialog.
        val dialog = if(isVip) {
            if(!freeConchBeforeVip)  LauncherFreeConch4Vip()
            else LauncherFreeConch4ExpireVip()
        }
        else LauncherFreeConch4NoVip()
        dialog.show(fm, "freeConch")
        sharedPreferences.put("freeConchDialog_$userId", toDay)
    }

    private fun getToDay(): String {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so March 5 yields "2_5".
        return "${calendar.get(Calendar.MONTH)}_${calendar.get(Calendar.DATE)}"
    }
}
