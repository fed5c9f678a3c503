/*
 * Registers the video edit provider by storing its implementation class name under the interface's
 * fully qualified name.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_edit  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider", "com.prilatia.shortdramapush.video_edit.VideoEditProviderImpl")
    }
}
