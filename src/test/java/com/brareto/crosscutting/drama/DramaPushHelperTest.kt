/*
 * Checks that the create check refuses a signed-in user with neither VIP status nor points, and
 * opens the VIP page from the current Flutter host page. The user record is written straight to
 * UserKVOwner, and the @After hook closes any opened Flutter pages so tests don't share them.
 */
package com.brareto.crosscutting.drama

import android.content.Intent
import com.brareto.architecture.base.LibApplication
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.prilatia.shortdramapush.account.ui.VipActivity
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.providers.account.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DramaPushHelperTest {
    @After
    fun closePages() = closeFlutterPages()

    @Test
    fun aSignedInUserWithoutVipOrPointsIsSentToTheVipPage() {
        // User 5 with VIP status 0 and both point fields "0".
        UserKVOwner.userInfo = UserInfo(UserInfo.User(id = 5), UserInfo.Vip(status = 0), UserInfo.Points("0", "0"))
        // The activity hosting this route is the one expected to start VipActivity.
        val home = openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()

        // The call must return false, and that activity's next started activity must be
        // VipActivity.
        assertFalse(runBlocking { DramaPushHelper.checkEnableCreate(30_000L) })
        assertEquals(VipActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
