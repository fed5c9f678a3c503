package com.brareto.route.provider.data_storage

/**
 * An object whose [KVBeanProperty] properties are kept by [kvProvider] in the group [groupName],
 * each under its property name.
 */
interface KVOwner {
    val groupName: String

    val kvProvider: KVProvider
        get() = KVProvider.Default
}
