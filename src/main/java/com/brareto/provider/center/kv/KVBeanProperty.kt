package com.brareto.provider.center.kv

import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A bean kept as JSON; reads null until set, and setting null removes it.
 */
class KVBeanProperty<T>(private val clazz: Class<T>) : ReadWriteProperty<KVOwner, T?> {

    override fun getValue(thisRef: KVOwner, property: KProperty<*>): T? =
        thisRef.preferences.getString(property.name, null)?.let { Gson().fromJson(it, clazz) }

    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: T?) =
        thisRef.preferences.edit().putString(property.name, value?.let { Gson().toJson(it) }).apply()
}
