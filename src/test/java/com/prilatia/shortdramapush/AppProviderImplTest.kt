package com.prilatia.shortdramapush

import android.provider.Settings
import com.prilatia.shortdramapush.common.CommonKVOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppProviderImplTest {
    @Test
    fun androidIdOnlyAfterConsentAndReadOnce_channelFromTheManifest() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "first")
        val provider = AppProviderImpl()
        CommonKVOwner.protocol = false
        assertEquals("", provider.androidId)
        assertEquals("0000", CommonKVOwner.AID)

        CommonKVOwner.protocol = true
        assertEquals("first", provider.androidId)
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "second")
        assertEquals("first", provider.androidId)

        assertEquals("huawei", provider.appChannel)
        assertEquals("短剧推", provider.applicationName)
    }
}
