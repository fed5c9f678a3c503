package com.brareto.architecture.base

import android.app.Application
import android.util.Log
import com.brareto.architecture.provider.IProviderRegister
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack

/**
 * Base application: sets [application], tracks activities in [ActivityStack] and registers every
 * module's generated provider register, so ProviderManager.providerClassMap is filled at start.
 */
open class LibApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        registerActivityLifecycleCallbacks(ActivityStack)
        registerProviders()
    }

    private fun registerProviders() {
        for (module in PROVIDER_MODULES) {
            val name = "com.brareto.provider.generate.ProviderRegister_$module"
            try {
                ProviderManager.register(Class.forName(name).newInstance() as IProviderRegister)
            } catch (e: ClassNotFoundException) {
                Log.w(TAG, "no provider register $name")
            }
        }
    }

    private companion object {
        const val TAG = "LibApplication"

        /**
         * The modules whose ProviderRegister_<module> the provider generator writes.
         */
        val PROVIDER_MODULES = listOf(
            "account", "app", "bdConvert", "edit", "entry", "ffmpeg", "flutter", "localTask", "pay",
            "resourceSelector", "stats", "trim", "upgrade", "upload", "videoDeDuplicateNvs",
            "videoRemoveDuplicatesNvs", "web"
        )
    }
}
