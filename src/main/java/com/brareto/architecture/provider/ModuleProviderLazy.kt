/*
 * value first returns this delegate's own cache. Otherwise, under the ProviderManager lock, it
 * reuses an instance in providers or creates one from providerClassMap. Delegates for the same
 * interface therefore share one instance.
 */
package com.brareto.architecture.provider

import com.brareto.architecture.base.application

/**
 * Property delegate that gives the provider registered for [clazz], creating and initialising it
 * on first use; throws if no implementation is registered or it cannot be created.
 */
class ModuleProviderLazy<T : ModuleProvider>(private val clazz: Class<T>) : Lazy<T> {
    private var cached: T? = null

    override val value: T
        get() {
            // A failed lookup caches nothing, so the next access tries again.
            cached?.let { return it }
            val provider = synchronized(ProviderManager) {
                clazz.cast(ProviderManager.providers[clazz]) ?: run {
                    val implClass = ProviderManager.providerClassMap[clazz]
                        ?: throw NullPointerException("not found provider impl : ${clazz.simpleName} , please check @Provider")
                    // newInstance needs an accessible no-arg constructor, and cast throws when the
                    // class does not implement clazz.
                    val created = clazz.cast(implClass.newInstance())!!
                    // The instance is stored before init, so a lookup of the same interface inside
                    // init on this thread gets it back through the reentrant lock instead of
                    // creating a second one.
                    ProviderManager.providers[clazz] = created
                    try {
                        created.init(application.applicationContext)
                    } catch (e: Throwable) {
                        ProviderManager.providers.remove(clazz)
                        throw e
                    }
                    created
                }
            }
            cached = provider
            return provider
        }

    /**
     * This is true only once this delegate has fetched the instance, even when another delegate
     * has already created it.
     */
    override fun isInitialized(): Boolean = cached != null
}

inline fun <reified T : ModuleProvider> ModuleProviderLazy(): ModuleProviderLazy<T> =
    ModuleProviderLazy(T::class.java)
