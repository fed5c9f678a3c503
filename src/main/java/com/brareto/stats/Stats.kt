package com.brareto.stats

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.stats.anno.FinalSingleParam
import com.brareto.stats.anno.MultiParam
import com.brareto.stats.anno.MultiParamEvent
import com.brareto.stats.anno.NoParamEvent
import com.brareto.stats.anno.SingleParamEvent
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Turns calls on an annotated stats interface (see com.brareto.stats.abs) into events of the app's
 * [StatsProvider], which hands them to its plugins.
 */
object Stats {

    /**
     * Each call on the returned object sends its method's event: [NoParamEvent] by name only,
     * [SingleParamEvent] with its argument (or the [FinalSingleParam] text) under the event name,
     * [MultiParamEvent] with each argument under its [MultiParam] key. Methods without an event
     * annotation send nothing, and nothing is sent while no StatsProvider is registered.
     */
    @JvmStatic
    fun <T> create(statsInterface: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(statsInterface.classLoader, arrayOf(statsInterface)) { _, method, args ->
            report(method, args ?: emptyArray())
            null
        } as T
    }

    private fun report(method: Method, args: Array<Any?>) {
        method.getAnnotation(NoParamEvent::class.java)?.let {
            statsProvider()?.uploadMessage(application, it.value)
        }
        method.getAnnotation(SingleParamEvent::class.java)?.let {
            val value = args.firstOrNull() ?: method.getAnnotation(FinalSingleParam::class.java)?.value
            if (value == null) {
                statsProvider()?.uploadMessage(application, it.value)
            } else {
                statsProvider()?.uploadMapMessage(application, it.value, hashMapOf(it.value to value))
            }
        }
        method.getAnnotation(MultiParamEvent::class.java)?.let {
            val params = HashMap<String, Any>()
            method.parameterAnnotations.forEachIndexed { index, annotations ->
                annotations.filterIsInstance<MultiParam>().firstOrNull()?.let { key ->
                    params[key.value] = args[index] ?: ""
                }
            }
            statsProvider()?.uploadMapMessage(application, it.value, params)
        }
    }

    /**
     * The registered StatsProvider, created and initialised on first use; null when none is.
     */
    private fun statsProvider(): StatsProvider? = synchronized(ProviderManager) {
        ProviderManager.providers[StatsProvider::class.java] as? StatsProvider
            ?: ProviderManager.providerClassMap[StatsProvider::class.java]?.let { clazz ->
                (clazz.newInstance() as StatsProvider).also {
                    ProviderManager.providers[StatsProvider::class.java] = it
                    try {
                        it.init(application.applicationContext)
                    } catch (e: Throwable) {
                        ProviderManager.providers.remove(StatsProvider::class.java)
                        throw e
                    }
                }
            }
    }
}
