/*
 * Registers the VideoTrimProvider interface name with its implementation's class name; both are
 * plain strings the compiler does not check.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_trim  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.video_trim.VideoTrimProvider", "com.prilatia.shortdramapush.video_trim.VideoTrimProviderImpl")
    }
}
