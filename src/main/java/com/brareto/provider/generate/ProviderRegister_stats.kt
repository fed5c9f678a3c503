/*
 * Adds one map entry linking the StatsProvider interface name to its implementing class name.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_stats  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.stats.StatsProvider", "com.prilatia.shortdramapush.stats.StatsProviderImpl")
    }
}
