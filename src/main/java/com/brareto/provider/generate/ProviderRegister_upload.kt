/*
 * Adds one entry: the HsUploadProvider interface name as key, the UploadProviderImpl class name as
 * value.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_upload  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.upload.HsUploadProvider", "com.prilatia.shortdramapush.upload.UploadProviderImpl")
    }
}
