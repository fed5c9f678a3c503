/*
 * Runs an upgrade check for Flutter on the attached activity's fragment manager and replies "1" on
 * every path that returns normally. It reads popFlag from the call arguments, takes the activity
 * from the bridge, resolves an UpgradeProvider through ProviderManager under a lock, then calls
 * checkUpgradeState. Because handle is a suspend function, it must be called from a coroutine.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upgrade.UpgradeProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class CheckUpgradeHandler(
    private val call: MethodCall,
    private val bridge: DefaultFlutterBridge,
    private val result: MethodChannel.Result
) {
    suspend fun handle() {
        val args = call.getArgMap()
        // popFlag is true only when the argument is the Boolean true. A missing value, null, the
        // string "true" or the number 1 all give false.
        val popFlag = args["popFlag"] == true
        // With no attached activity the check is skipped, but "1" is still returned so the
        // Flutter call gets a reply.
        val activity = bridge.activity ?: return result.success("1")
        // Use the cached provider, or create, register and init it on first use
        val provider = synchronized(ProviderManager) {
            // The providers cache is checked first. If it has no entry, the class registered in
            // providerClassMap is used, and with neither the provider is null.
            ProviderManager.providers[UpgradeProvider::class.java] as? UpgradeProvider
                ?: ProviderManager.providerClassMap[UpgradeProvider::class.java]?.let { providerClass ->
                    try {
                        val instance = providerClass.newInstance() as UpgradeProvider
                        @Suppress("UNCHECKED_CAST")
                        (ProviderManager.providers as MutableMap<Class<*>, Any>)[UpgradeProvider::class.java] = instance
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
                        null
                    }
                }
        }
        // A null provider skips the check, but the reply below still sends "1".
        provider?.checkUpgradeState(activity.supportFragmentManager, popFlag)
        result.success("1")
    }
}
