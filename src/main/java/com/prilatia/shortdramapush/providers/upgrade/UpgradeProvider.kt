package com.prilatia.shortdramapush.providers.upgrade

import androidx.fragment.app.FragmentManager
import com.brareto.architecture.provider.ModuleProvider

interface UpgradeProvider : ModuleProvider {
    /**
     * Asks the server for a newer version and shows the upgrade dialog in [fragmentManager] when
     * there is one; [popFlag] true also tells the user when the app is up to date.
     */
    fun checkUpgradeState(fragmentManager: FragmentManager, popFlag: Boolean)
}
