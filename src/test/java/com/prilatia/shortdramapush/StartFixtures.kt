package com.prilatia.shortdramapush

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Looper
import android.provider.Settings
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.CommonKVOwner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * What the start needs around it in tests and the start driver (activity_splash binds through the
 * app's own mapper, com.prilatia.shortdramapush.DataBinderMapperImpl).
 */
object StartFixtures {
    fun install() {
        CommonKVOwner.schemeLaunch = false
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        synchronized(ProviderManager) { ProviderManager.providers.clear() }
    }

    /**
     * "toMain" once for each FlutterPageActivity started on the home route since the last call.
     */
    fun homeOpenings(): List<String> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .filter { it.component?.className == "com.elroro.FlutterPageActivity" && it.getStringExtra("route") == "ypapp://dramapush/home" }
                .map { "toMain" }.toList()

    /** The dialogs (DialogFragments' too) showing over [activity], the latest last. */
    fun shownDialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** Runs the main looper (and lets background work come back to it) until [done] or ~5 s pass. */
    fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
    }
}
