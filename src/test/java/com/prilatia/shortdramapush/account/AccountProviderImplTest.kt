/*
 * Checks under Robolectric that WeChat and QQ sign-in both give null when neither app is
 * installed; each suspend call is run to completion with runBlocking on a bare, fully set-up
 * activity.
 */
package com.prilatia.shortdramapush.account

import android.app.Activity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountProviderImplTest {
    @Test
    fun signInWithoutTheWechatOrQqAppGivesNoLoginBody() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provider = AccountProviderImpl()
        assertNull(runBlocking { provider.loginWechat(activity) })
        assertNull(runBlocking { provider.loginQQ(activity) })
    }
}
