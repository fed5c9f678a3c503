package com.prilatia.shortdramapush

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.databinding.ActivitySplashBindingImpl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the start needs that is not in the build yet, for tests and the start driver:
 * - the app's own mapper (com.prilatia.shortdramapush.DataBinderMapperImpl) waits in pending until
 *   every module mapper it lists is built; until then activity_splash is mapped here, the way it
 *   maps it. Once the app's mapper is in the build this does nothing.
 */
object StartFixtures {
    fun install() {
        CommonKVOwner.schemeLaunch = false
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        synchronized(ProviderManager) { ProviderManager.providers.clear() }
        if (runCatching { Class.forName("com.prilatia.shortdramapush.DataBinderMapperImpl") }.isFailure) {
            val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
            (field.get(null) as MergedDataBinderMapper).addMapper(SplashMapper())
        }
    }

    /**
     * "toMain" once for each FlutterPageActivity started on the home route since the last call.
     */
    fun homeOpenings(): List<String> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .filter { it.component?.className == "com.elroro.FlutterPageActivity" && it.getStringExtra("route") == "ypapp://dramapush/home" }
                .map { "toMain" }.toList()

    /** Runs the main looper (and lets background work come back to it) until [done] or ~5 s pass. */
    fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
    }

    private class SplashMapper : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            if (layoutId == R.layout.activity_splash && view.tag == "layout/activity_splash_0") ActivitySplashBindingImpl(component, view) else null

        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

        override fun getLayoutId(tag: String?): Int = if (tag == "layout/activity_splash_0") R.layout.activity_splash else 0

        override fun convertBrIdToString(localId: Int): String? = null
    }
}
