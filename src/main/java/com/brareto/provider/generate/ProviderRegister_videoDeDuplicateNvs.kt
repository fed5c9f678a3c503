/*
 * Stores one entry mapping the VideoDeduplicateProvider interface name to the
 * RemoveDuplicatesProviderImpl class name in the caller's map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_videoDeDuplicateNvs  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider", "com.prilatia.shortdramapush.deduplicate.RemoveDuplicatesProviderImpl")
    }
}
