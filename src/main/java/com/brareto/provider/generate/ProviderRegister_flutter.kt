/*
 * Stores the FlutterProvider implementation's class name under its interface name in the caller's
 * map.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

class ProviderRegister_flutter  : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.prilatia.shortdramapush.providers.flutter.FlutterProvider", "com.elroro.FlutterProviderImpl")
    }
}
