/*
 * Adds one entry linking the VideoRemoveDuplicatesProvider interface name to an implementation
 * class name in another package.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_videoRemoveDuplicatesNvs  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider", "com.brareto.lib.videoremoveduplicates.RemoveDuplicatesProviderImpl")
    }
}
