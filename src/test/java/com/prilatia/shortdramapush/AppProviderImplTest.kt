/*
 * Tests AppProviderImpl. The Android ID is read only after consent (CommonKVOwner.protocol) and
 * then kept. The channel and app name come from app configuration. Third-party SDK setup creates
 * and initialises a web provider. CountingWebProvider is swapped into ProviderManager's class map
 * for WebProvider, so the provider that setup creates is the counting one, and its inits counter
 * shows how many times init ran.
 */
package com.prilatia.shortdramapush

import android.content.Context
import android.provider.Settings
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.providers.webview.WebProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Counts the inits of the web provider the start's SDK setup creates. */
class CountingWebProvider : WebProvider {
    override fun init(context: Context) {
        // The count lives in the companion because ProviderManager, not the test, creates the
        // instance.
        inits++
    }

    override fun toWebPage(url: String, title: String) {}

    override fun toWebPageByData(data: String, title: String) {}

    companion object {
        /**
         * Shared by the whole test run; the test expects exactly 1, so only that test may trigger
         * an init.
         */
        var inits = 0
    }
}

@RunWith(RobolectricTestRunner::class)
class AppProviderImplTest {
    @Test
    fun androidIdOnlyAfterConsentAndReadOnce_channelFromTheManifest() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Robolectric's settings store lets the test choose the ID the provider will read.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "first")
        val provider = AppProviderImpl()
        CommonKVOwner.protocol = false
        // Without consent the ID is an empty string, and AID holds "0000".
        assertEquals("", provider.androidId)
        assertEquals("0000", CommonKVOwner.AID)

        CommonKVOwner.protocol = true
        assertEquals("first", provider.androidId)
        // The ID changes after the first read with consent, yet the provider still returns the
        // first value.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "second")
        assertEquals("first", provider.androidId)

        assertEquals("huawei", provider.appChannel)
        assertEquals("短剧推", provider.applicationName)
    }

    @Test
    fun sdkSetupInitialisesAWebProviderItCreatesOnce() {
        // Removing the cached instance makes ProviderManager build a new one from the class map.
        // put returns the previously registered class, which the finally block restores.
        val registered = synchronized(ProviderManager) {
            ProviderManager.providers.remove(WebProvider::class.java)
            ProviderManager.providerClassMap.put(WebProvider::class.java, CountingWebProvider::class.java)
        }
        try {
            // Runs the SDK setup to completion, which should create and initialise the web
            // provider once.
            runBlocking { AppProviderImpl().initThirdPartSdkSuspend() }
            assertEquals(1, CountingWebProvider.inits)
        } finally {
            synchronized(ProviderManager) {
                // Drops the counting instance so later lookups create the real provider again.
                ProviderManager.providers.remove(WebProvider::class.java)
                registered?.let { ProviderManager.providerClassMap[WebProvider::class.java] = it }
            }
        }
    }
}
