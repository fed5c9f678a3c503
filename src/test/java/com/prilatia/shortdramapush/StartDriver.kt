package com.prilatia.shortdramapush

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.elroro.FlutterPageActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.prilatia.shortdramapush.common.CommonKVOwner

/**
 * Start driver (not part of the test run): launches the manifest's launcher activity the way the
 * home screen does and prints the screen it reaches and the texts on it.
 *   mvn -B -o test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false [-Dconsent=given]
 *       [-Dflutter.call=METHOD | -Dflutter.route=ROUTE] [-Dflutter.args=JSON]
 * With consent=given the start runs as on a later start (consent stored before). flutter.call and
 * flutter.route play the Flutter side once the home page is open: a channel call (its answer is
 * printed as RESULT or ERROR) or a native route pushed through FlutterBoost, with flutter.args as
 * arguments; each screen reached then is opened and printed.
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
        dialogs(activity)
        val started = nextStarted()
        val home = started.firstOrNull { it.component?.className == FlutterPageActivity::class.java.name }
        val call = System.getProperty("flutter.call")
        val route = System.getProperty("flutter.route")
        if (home != null && (call != null || route != null)) playFlutter(home, call, route)
    }

    /** Opens the home page and makes the channel call or pushes the route as the Flutter side. */
    private fun playFlutter(homeIntent: Intent, call: String?, route: String?) {
        val home = Robolectric.buildActivity(FlutterPageActivity::class.java, homeIntent).setup().get()
        println("SCREEN ${home.javaClass.name} ${homeIntent.getStringExtra("route")}")
        val args = System.getProperty("flutter.args")?.let { plain(JSONTokener(it).nextValue()) }
        var answer: String? = null
        if (call != null) {
            val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
            messenger.callFromFlutter("com.prilatia.shortdramapush/channel", call, args, object : MethodChannel.Result {
                override fun success(result: Any?) { answer = "RESULT $result" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    answer = "ERROR  $errorCode $errorMessage"
                }
                override fun notImplemented() { answer = "ERROR  notImplemented" }
            })
        } else {
            @Suppress("UNCHECKED_CAST")
            FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions(route, args as? Map<String, Any>, 0, null))
        }
        val app = RuntimeEnvironment.getApplication()
        StartFixtures.idleUntil {
            answer != null || shadowOf(app).peekNextStartedActivity() != null || home.supportFragmentManager.fragments.any { it is DialogFragment }
        }
        answer?.let { println(it) }
        dialogs(home)
        toasts()
        follow(nextStarted(), 4)
    }

    /** Opens each started activity (and what it starts, [depth] deep) and prints what it shows. */
    private fun follow(intents: List<Intent>, depth: Int) {
        if (depth == 0) return
        val app = RuntimeEnvironment.getApplication()
        intents.forEach { intent ->
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val screen = try {
                Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            } catch (e: Throwable) {
                println("SCREEN $name (failed: $e)")
                return@forEach
            }
            StartFixtures.idleUntil {
                screen.isFinishing || shadowOf(app).peekNextStartedActivity() != null ||
                        (screen as? AppCompatActivity)?.supportFragmentManager?.fragments?.any { it is DialogFragment } == true
            }
            println("SCREEN $name${if (screen.isFinishing) " (finished)" else ""}")
            texts(screen.window.decorView).forEach { println("  TEXT $it") }
            dialogs(screen)
            toasts()
            follow(nextStarted(), depth - 1)
        }
    }

    private fun dialogs(activity: Activity) {
        (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { dialog ->
            println("DIALOG ${dialog.javaClass.name}")
            dialog.view?.let { texts(it) }?.forEach { println("  TEXT $it") }
        }
    }

    private var toastsSeen = 0

    /** The latest toast, when any was shown since the last look. */
    private fun toasts() {
        if (ShadowToast.shownToastCount() > toastsSeen) println("TOAST  ${ShadowToast.getTextOfLatestToast()}")
        toastsSeen = ShadowToast.shownToastCount()
    }

    private fun nextStarted(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().onEach {
            println("NEXT   ${it.component?.className ?: it.action} ${it.getStringExtra("route") ?: it.dataString ?: ""}")
        }

    /** JSON as the Flutter codec hands it over: maps, lists, strings, Int/Long, Double, Boolean. */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().replace("\n", " ")).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
