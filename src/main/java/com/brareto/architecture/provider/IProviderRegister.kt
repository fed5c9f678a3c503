package com.brareto.architecture.provider

/**
 * Implemented by the generated com.brareto.provider.generate.ProviderRegister_* classes: each puts
 * "interface name" -> "implementation name" entries of its module into the map.
 */
interface IProviderRegister {
    fun register(map: HashMap<String, String>)
}
