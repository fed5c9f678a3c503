/*
 * Manages a dynamic launcher shortcut through ShortcutManagerCompat. The companion functions add
 * or remove any shortcut by id. The instance methods build and remove the VIP shortcut, whose
 * intent opens ShortCutRouteActivity with a "target" extra of "vip". Its label comes from
 * CommonKVOwner.uninstallVipTitle, with a string resource as fallback. Adding and removing share
 * VIP_SHORT_CUT, so removal targets exactly what was added.
 */
package com.prilatia.shortdramapush.account

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.Utils
import com.prilatia.shortdramapush.account.ui.ShortCutRouteActivity
import com.prilatia.shortdramapush.common.CommonKVOwner

class ShortCutUtil {

    companion object {
        /**
         * Adding again with this id updates the existing dynamic shortcut rather than creating a
         * second one.
         */
        const val VIP_SHORT_CUT = "vip_shortcut_macicimage"

        fun removeShortCut(context: Context, id: String) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(id))
        }

        fun addShortCut(
            context: Context,
            id: String,
            label: String,
            icon: IconCompat,
            intent: Intent
        ) {
            val dynamic = ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIcon(icon)
                .setIntent(intent)
                .build()
            ShortcutManagerCompat.addDynamicShortcuts(context, mutableListOf(dynamic))
        }
    }

    fun removeVIPShortScan() {
        removeShortCut(Utils.getApp().applicationContext, VIP_SHORT_CUT)
    }

    fun addVIPShortScan() {
        // Shortcut intents must carry an action, so one is set alongside the explicit target
        // class.
        val intent = Intent(
            "com.prilatia.shortdramapush.route",
            null,
            Utils.getApp().applicationContext,
            ShortCutRouteActivity::class.java
        )
        intent.putExtra("target", "vip")
        addShortCut(
            Utils.getApp().applicationContext,
            VIP_SHORT_CUT,
            CommonKVOwner.uninstallVipTitle ?: StringUtils.getString(R.string.account_uninstall_vip),
            IconCompat.createWithResource(Utils.getApp().applicationContext, R.drawable.account_retain_vip),
            intent
        )
    }

}
