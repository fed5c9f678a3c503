/*
 * Looks up a provider by its interface type, creating it on first use from the registered
 * implementation class and caching it in the shared ProviderManager map.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager

/**
 * 获取已注册的Provider实现，未创建时按注册的实现类创建并初始化
 */
internal inline fun <reified T : ModuleProvider> getProviderImpl(): T? = synchronized(ProviderManager) {
    // The ProviderManager lock makes check-then-create atomic, so concurrent callers share one
    // instance.
    var impl = ProviderManager.providers[T::class.java] as? T
    if (impl == null) {
        val clazz = ProviderManager.providerClassMap[T::class.java]
        if (clazz != null) {
            impl = try {
                val instance = clazz.newInstance() as T
                // Stored before init, so if init throws, the generic Exception branch removes it
                // again; the two reflective exceptions occur before anything is stored.
                ProviderManager.providers[T::class.java] = instance
                instance.init(application.applicationContext)
                instance
            } catch (e: InstantiationException) {
                e.printStackTrace()
                null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                ProviderManager.providers.remove(T::class.java)
                null
            }
        }
    }
    impl
}
