package com.brareto.provider.center.kv

import android.content.Context
import android.content.SharedPreferences
import com.brareto.architecture.base.application

/**
 * An object whose delegated properties (kvBoolean, kvInt, kvLong, kvString, KVBeanProperty) are
 * kept in the app's SharedPreferences file named [groupName], each under its property name.
 */
interface KVOwner {
    val groupName: String
}

internal val KVOwner.preferences: SharedPreferences
    get() = application.getSharedPreferences(groupName, Context.MODE_PRIVATE)
