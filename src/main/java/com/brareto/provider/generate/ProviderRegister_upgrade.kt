/*
 * Stores one pair in the caller's map: the UpgradeProvider interface name as key, its
 * implementation's class name as value.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_upgrade  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.upgrade.UpgradeProvider", "com.prilatia.shortdramapush.upgrade.provider.UpgradeProviderImpl")
    }
}
