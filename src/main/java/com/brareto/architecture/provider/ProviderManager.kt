package com.brareto.architecture.provider

import android.util.Log

/**
 * Holds the implementation class of every registered provider interface, and the instances
 * created so far. Callers lock on this object while they look up or create an instance.
 */
object ProviderManager {
    private const val TAG = "ProviderManager"

    /**
     * Interface -> created instance.
     */
    val providers = HashMap<Class<*>, ModuleProvider>()

    /**
     * Interface -> implementation class, filled from the registers.
     */
    val providerClassMap = HashMap<Class<*>, Class<*>>()

    /**
     * Turns the names a register gives into classes. An entry whose interface or implementation
     * is not in the app is skipped, so the other entries still register.
     */
    internal fun register(register: IProviderRegister) {
        val names = HashMap<String, String>()
        register.register(names)
        synchronized(this) {
            for ((interfaceName, implName) in names) {
                try {
                    providerClassMap[Class.forName(interfaceName)] = Class.forName(implName)
                } catch (e: ClassNotFoundException) {
                    Log.w(TAG, "skip provider $interfaceName -> $implName: ${e.message}")
                }
            }
        }
    }
}
