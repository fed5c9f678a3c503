/*
 * Writes one entry to the given map, so the ResourceSelectorProvider interface name resolves to
 * its implementation class name.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_resourceSelector  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider", "com.prilatia.shortdramapush.resourceselector.ResourceSelectorProviderImpl")
    }
}
