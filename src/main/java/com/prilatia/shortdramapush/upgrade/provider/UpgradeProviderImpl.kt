/*
 * Fetches the latest version through videoEditApi and shows UpgradeDialog when the server's
 * versionCode is above the installed one. popFlag also reaches videoEditApi as showToast.
 */
package com.prilatia.shortdramapush.upgrade.provider

import androidx.fragment.app.FragmentManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.AppUtils
import com.prilatia.shortdramapush.providers.upgrade.UpgradeProvider
import com.prilatia.shortdramapush.upgrade.UpgradeDialog
import com.prilatia.shortdramapush.video_edit.net.videoEditApi

class UpgradeProviderImpl : UpgradeProvider {

    override fun checkUpgradeState(fragmentManager: FragmentManager, popFlag: Boolean) {
        videoEditApi(showToast = popFlag) {
            val info = getAppVersion().data
            // An equal code counts as current: server 12 against installed 12 shows no dialog, and
            // neither does a null response.
            if (info != null && info.versionCode > AppUtils.getAppVersionCode()) {
                UpgradeDialog.newInstance(info).show(fragmentManager, "upgrade")
            } else if (popFlag) {
                "已是最新版本".toast()
            }
        }
    }
}
