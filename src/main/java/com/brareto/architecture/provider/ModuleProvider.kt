package com.brareto.architecture.provider

import android.content.Context

/**
 * A module's service, looked up by its interface through [ProviderManager] and created once.
 */
interface ModuleProvider {
    /**
     * Runs once, right after the instance is created and stored in [ProviderManager.providers];
     * if it throws, the lookup removes the instance again.
     */
    fun init(context: Context) {
    }
}
