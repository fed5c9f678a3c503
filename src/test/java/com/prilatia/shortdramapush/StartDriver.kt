package com.prilatia.shortdramapush

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.prilatia.shortdramapush.common.CommonKVOwner

/**
 * Start driver (not part of the test run): launches the manifest's launcher activity the way the
 * home screen does and prints the screen it reaches and the texts on it.
 *   mvn -B -o test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false [-Dconsent=given]
 * With consent=given the start runs as on a later start (consent stored before).
 */
@RunWith(RobolectricTestRunner::class)
class StartDriver {

    @Test
    fun launch() {
        StartFixtures.install()
        if (System.getProperty("consent") == "given") CommonKVOwner.protocol = true
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("START  ${launch.component!!.className} (application ${app.javaClass.name})")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<AppCompatActivity>
        val activity = Robolectric.buildActivity(cls, Intent(launch)).setup().get()
        StartFixtures.idleUntil {
            activity.isFinishing || activity.supportFragmentManager.fragments.any { it is DialogFragment }
        }
        println("SCREEN ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { dialog ->
            println("DIALOG ${dialog.javaClass.name}")
            texts(dialog.requireView()).forEach { println("  TEXT $it") }
        }
        generateSequence { shadowOf(app).nextStartedActivity }.forEach {
            println("NEXT   ${it.component?.className} ${it.getStringExtra("route") ?: it.dataString ?: ""}")
        }
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString().replace("\n", " ")).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
