package com.brareto.route.provider.data_storage

import android.content.Context
import com.brareto.architecture.base.application

/**
 * Where a [KVOwner]'s values are kept: text values by group and key.
 */
interface KVProvider {
    fun getString(groupName: String, key: String): String?

    /**
     * A null value removes the key.
     */
    fun putString(groupName: String, key: String, value: String?)

    /**
     * The app's SharedPreferences, one file per group.
     */
    object Default : KVProvider {
        override fun getString(groupName: String, key: String): String? =
            application.getSharedPreferences(groupName, Context.MODE_PRIVATE).getString(key, null)

        override fun putString(groupName: String, key: String, value: String?) =
            application.getSharedPreferences(groupName, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply()
    }
}
