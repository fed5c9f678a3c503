/*
 * Property delegates that store a KVOwner's Boolean, Int, Long and String properties in its
 * SharedPreferences, keyed by property name. Reads return the given default when nothing is
 * stored. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.brareto.provider.center.kv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The default is never written, so changing it later changes what an unset property reads.
 */
fun kvBoolean(default: Boolean) = object : ReadWriteProperty<KVOwner, Boolean> {
    override fun getValue(thisRef: KVOwner, property: KProperty<*>): Boolean =
        thisRef.preferences.getBoolean(property.name, default)

    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: Boolean) =
        thisRef.preferences.edit().putBoolean(property.name, value).apply()
}

fun kvInt(default: Int) = object : ReadWriteProperty<KVOwner, Int> {
    override fun getValue(thisRef: KVOwner, property: KProperty<*>): Int =
        thisRef.preferences.getInt(property.name, default)

    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: Int) =
        thisRef.preferences.edit().putInt(property.name, value).apply()
}

/**
 * Owners that share a groupName share keys; if they store one name as different types, the getter
 * throws ClassCastException.
 */
fun kvLong(default: Long) = object : ReadWriteProperty<KVOwner, Long> {
    override fun getValue(thisRef: KVOwner, property: KProperty<*>): Long =
        thisRef.preferences.getLong(property.name, default)

    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: Long) =
        thisRef.preferences.edit().putLong(property.name, value).apply()
}

/**
 * Setting null removes the stored value, so the property reads [default] again.
 */
fun kvString(default: String?) = object : ReadWriteProperty<KVOwner, String?> {
    override fun getValue(thisRef: KVOwner, property: KProperty<*>): String? =
        thisRef.preferences.getString(property.name, default)

    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: String?) =
        thisRef.preferences.edit().putString(property.name, value).apply()
}
