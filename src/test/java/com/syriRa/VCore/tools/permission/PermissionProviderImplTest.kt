/*
 * Checks two paths of the permission provider: the explanation dialog and what declining it does,
 * and the system denial that sends the user to settings. In the first test the camera is already
 * granted by the system. Cancel reports denied, OK reports granted and stores the key, and a later
 * request with the stored key answers at once with no dialog. In the second test the key is stored
 * beforehand. A system denial without rationale reports denied, shows the hint as a toast and
 * opens the app's details settings.
 */
package com.syriRa.VCore.tools.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.brareto.architecture.base.LibApplication
import com.brareto.route.provider.permission.OnPermissionCallback
import com.brareto.ui.R
import com.brareto.utils_standard.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class PermissionProviderImplTest {

    /**
     * Results are kept in order, so each test checks both the sequence and the number of
     * callbacks.
     */
    private class Recorder : OnPermissionCallback {
        val results = ArrayList<String>()
        override fun onPermissionGranted() { results.add("granted") }
        override fun onPermissionDenied() { results.add("denied") }
    }

    /**
     * Fragment commits are posted to the main looper, so it is idled before the dialog is looked
     * up. It is idled again after the click so the resulting callbacks run.
     */
    private fun clickInDialog(activity: FragmentActivity, id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        dialog.dialog!!.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun explanationComesFirstUntilOnceGrantedAndDecliningItAsksNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With the permission already granted by the system, OK can report granted without a
        // simulated system answer.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val provider = PermissionProviderImpl()
        val recorder = Recorder()
        val perms = arrayOf(Manifest.permission.CAMERA)

        // The first argument is the key under which acceptance is remembered, later read back
        // through SPUtils.
        provider.requestPermission(activity, "cam", "msg", "hint", perms, recorder)
        clickInDialog(activity, R.id.tv_dialog_cancel)
        assertEquals(listOf("denied"), recorder.results)

        provider.requestPermission(activity, "cam", "msg", "hint", perms, recorder)
        clickInDialog(activity, R.id.tv_dialog_ok)
        assertEquals(listOf("denied", "granted"), recorder.results)
        assertEquals(true, SPUtils.getInstance().getBoolean("cam", false))

        // Remembered: no dialog this time, the result comes at once.
        activity.supportFragmentManager.findFragmentByTag("dialog")?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        provider.requestPermission(activity, "cam", "msg", "hint", perms, recorder)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
        assertEquals(listOf("denied", "granted", "granted"), recorder.results)
    }

    @Test
    fun systemDenialWithoutRationaleShowsHintAndOpensAppSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The key is stored beforehand, so the request skips the explanation dialog and goes
        // straight to the system request.
        SPUtils.getInstance().put("mic", true)
        val recorder = Recorder()
        PermissionProviderImpl().requestPermission(
            activity, "mic", "msg", "去设置里打开麦克风", arrayOf(Manifest.permission.RECORD_AUDIO), recorder
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the system request, and its request code is reused below to answer
        // it.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        // The system answers "denied" (no rationale on this host).
        activity.onRequestPermissionsResult(
            shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("denied"), recorder.results)
        assertEquals("去设置里打开麦克风", ShadowToast.getTextOfLatestToast())
        // The settings intent targets this app's details page through a package: URI.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }
}
