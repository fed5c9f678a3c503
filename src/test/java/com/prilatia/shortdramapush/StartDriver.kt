package com.prilatia.shortdramapush

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Looper
import android.webkit.MimeTypeMap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackEnd
import com.brareto.audio_compose.utils.ShadowAutoZone
import com.brareto.architecture.network.NetConfig
import com.elroro.FlutterPageActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import java.io.File
import java.net.URL
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.StartFixtures.shownDialogs

/**
 * Start driver (not part of the test run): launches the manifest's launcher activity the way the
 * home screen does and prints the screen it reaches and the texts on it.
 *   mvn -B -o test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false [-Dconsent=given]
 *       [-Dflutter.call=METHOD | -Dflutter.route=ROUTE] [-Dflutter.args=JSON] [-Dsignin=given]
 *       [-Dtap=ID,back,ID=TEXT,...] [-Dpick=PATH,PATH] [-Dflutter.result[.NAME]=JSON] [-Dview=PATH]
 *       [-Dshots=DIR -Drobolectric.graphicsMode=NATIVE]
 * With consent=given the start runs as on a later start (consent stored before). flutter.call and
 * flutter.route play the Flutter side once the home page is open: a channel call (its answer is
 * printed as RESULT or ERROR) or a native route pushed through FlutterBoost, with flutter.args as
 * arguments; each screen reached then is opened and printed, as deep as the run goes. tap plays the
 * user on the screens and their dialogs (a view id, back, ID=TEXT typed into a field, a row LIST#N[/ID],
 * wait, route=ROUTE; on a first start the consent dialog too), pick
 * answers the system's pickers, flutter.result the Flutter pages opened for a result, and view
 * opens a file with the system's VIEW after the start. Media files read through
 * MediaMetadataRetriever or MediaExtractor give their real facts (DeviceMedia). Unless
 * -Dbrareto.net.host is given, both HTTP stacks go to the back end's stand-in (stubs/backend).
 * shots saves each screen, dialog and the window after each tap, on a phone of 360 by 740 dp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.qiniu.android.common"],
        shadows = [DeviceMediaMetadataRetriever::class, DeviceMediaExtractor::class, ShadowAutoZone::class])
class StartDriver {

    @Test
    fun launch() {
        if (System.getProperty(NetConfig.HOST_PROPERTY) != null) return start()
        System.setProperty(NetConfig.HOST_PROPERTY, BackEnd.start())
        println("SERVER ${System.getProperty(NetConfig.HOST_PROPERTY)} (the back end's stand-in, stubs/backend)")
        try {
            start()
        } finally {
            // The tests after this one in the same run keep their own servers.
            System.clearProperty(NetConfig.HOST_PROPERTY)
            BackEnd.stop()
        }
    }

    private fun start() {
        StartFixtures.install()
        // -Dshots=DIR: the screens of a phone of 360 by 740 dp, each saved with its views' places (ScreenCheck).
        if (System.getProperty("shots") != null) RuntimeEnvironment.setQualifiers("w360dp-h740dp")
        if (System.getProperty("consent") == "given") CommonKVOwner.protocol = true
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("START  ${launch.component!!.className} (application ${app.javaClass.name})")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<AppCompatActivity>
        val splash = Robolectric.buildActivity(cls, Intent(launch)).setup()
        val activity = splash.get()
        StartFixtures.idleUntil {
            activity.isFinishing || activity.supportFragmentManager.fragments.any { it is DialogFragment }
        }
        println("SCREEN ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        shot(activity.window.decorView)
        dialogs(activity)
        // A first start: -Dtap answers the consent dialog, then the start goes on to the home.
        if (!activity.isFinishing) tap(activity, follow = false)
        val started = nextStarted()
        val home = started.firstOrNull { it.component?.className == FlutterPageActivity::class.java.name }
        val call = System.getProperty("flutter.call")
        val route = System.getProperty("flutter.route")
        var caller: Activity = activity
        if (home != null && (call != null || route != null)) {
            splash.pause().stop().destroy()
            caller = playFlutter(home, call, route)
        }
        System.getProperty("view")?.let { path ->
            // As a file manager opens a file: the system's VIEW of its URI and type.
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.')) ?: "application/octet-stream"
            app.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(path)), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            follow(caller, nextStarted())
        }
    }

    /** Opens the home page and makes the channel call or pushes the route as the Flutter side. */
    private fun playFlutter(homeIntent: Intent, call: String?, route: String?): Activity {
        val home = Robolectric.buildActivity(FlutterPageActivity::class.java, homeIntent).setup().get()
        this.home = home
        println("SCREEN ${home.javaClass.name} ${homeIntent.getStringExtra("route")}")
        val args = System.getProperty("flutter.args")?.let { plain(JSONTokener(it).nextValue()) }
        // A user who picks files has allowed the app to read media.
        if (System.getProperty("pick") != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val messenger = FlutterEngineCache.getInstance().get(FlutterBoost.ENGINE_ID)!!.dartExecutor.binaryMessenger
        if (System.getProperty("signin") == "given") {
            // As the Flutter home does once signed in: the server's user goes to the native side.
            val user = plain(JSONObject(URL(System.getProperty(NetConfig.HOST_PROPERTY) + "v1/user/info").readText()).get("data"))
            messenger.callFromFlutter(CHANNEL, "updateUserInfo", user, object : MethodChannel.Result {
                override fun success(result: Any?) = println("SIGNIN $user")
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = Unit
                override fun notImplemented() = Unit
            })
        }
        var answer: String? = null
        if (call != null) {
            messenger.callFromFlutter(CHANNEL, call, args, object : MethodChannel.Result {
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
            answer != null || shadowOf(app).peekNextStartedActivity() != null || hasDialog(home)
        }
        answer?.let { println(it) }
        dialogs(home)
        toasts()
        follow(home, nextStarted())
        tap(home)
        return home
    }

    /**
     * Opens each activity that [caller] started (and what it starts, as deep as the run goes) and prints
     * what it shows; a page started for a result that the driver plays is answered instead.
     */
    private fun follow(caller: Activity, intents: List<Intent>) {
        val app = RuntimeEnvironment.getApplication()
        intents.forEach { intent ->
            if (answered(caller, intent)) return@forEach follow(caller, nextStarted())
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val controller = try {
                Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
            } catch (e: Throwable) {
                println("SCREEN $name (failed: $e)")
                return@forEach
            }
            val screen = controller.get()
            StartFixtures.idleUntil {
                screen.isFinishing || shadowOf(app).peekNextStartedActivity() != null || hasDialog(screen)
            }
            println("SCREEN $name${if (screen.isFinishing) " (finished)" else ""}")
            texts(screen.window.decorView).forEach { println("  TEXT $it") }
            shot(screen.window.decorView)
            dialogs(screen)
            toasts()
            follow(screen, nextStarted())
            tap(screen)
            if (screen.isFinishing) {
                // A page that finishes runs briefly, as on a device, so what it starts as it closes
                // still starts; then it is gone before its result is handled.
                StartFixtures.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
                follow(screen, nextStarted())
                controller.pause().stop().destroy()
                returned(caller, intent, screen)
            }
        }
    }

    /** A page started for a result that closed: its result goes back to [caller]. */
    private fun returned(caller: Activity, intent: Intent, screen: Activity) {
        try {
            shadowOf(caller).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        } catch (e: RuntimeException) {
            return
        }
        println("RETURN ${screen.javaClass.name} ${if (shadowOf(screen).resultCode == Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"}")
        settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        toasts()
        follow(caller, nextStarted())
    }

    /** The Flutter home once opened: `route=` steps are played on it. */
    private var home: Activity? = null

    private val taps = ArrayDeque(System.getProperty("tap")?.split(',')?.filter { it.isNotBlank() } ?: emptyList())

    /**
     * The user's steps (-Dtap, in order) on [screen] and its open dialogs while their views are shown:
     * a view id taps the view (or, as a touch, its nearest clickable parent), LIST#N row N of the
     * RecyclerView LIST and LIST#N/ID the view ID in that row, `back` presses back, ID=TEXT types TEXT
     * into that field, `wait` waits for the loading dialog to close and `route=ROUTE` (on the Flutter
     * home, once the run is back there) pushes ROUTE with the latest task's id; what they start is
     * followed unless [follow] is false.
     */
    private fun tap(screen: Activity, follow: Boolean = true) {
        while (taps.isNotEmpty() && !screen.isFinishing) {
            val step = taps.first()
            val name = step.substringBefore('=')
            val windows = shownDialogs(screen).reversed().map { it.window!!.decorView } + screen.window.decorView
            val view = if ('#' in name) row(screen, windows, name) else windows.firstNotNullOfOrNull { find(it, id(screen, name)) }
            when {
                step == "back" -> {
                    println("BACK")
                    taps.removeFirst()
                    shownDialogs(screen).lastOrNull()?.onBackPressed() ?: screen.onBackPressed()
                }
                step == "wait" -> {
                    println("WAIT")
                    taps.removeFirst()
                    // Until the page's loading dialog (LoadingDialogHolder's) shows, unless it moves on first,
                    // then until that dialog has closed and stays closed for a second.
                    settle { screen.isFinishing || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || loading(screen) }
                    val shown = loading(screen)
                    settle { !loading(screen) && shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)).let { !loading(screen) } }
                    if (shown) texts(screen.window.decorView).forEach { println("  TEXT $it") }
                }
                name == "route" && screen === home -> {
                    taps.removeFirst()
                    val route = step.substringAfter('=').let { if (it.startsWith("/")) "ypapp://dramapush$it" else it }
                    val args = latestTask()?.let { mapOf<String, Any>("taskId" to it) }
                    println("ROUTE  $route ${args ?: ""}")
                    FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions(route, args, 0, null))
                }
                view == null -> return
                '=' in step -> {
                    println("TYPE   $step")
                    taps.removeFirst()
                    view.requestFocus() // a typed field has focus, as on a device (the role dialogs read a name only then)
                    (view as TextView).setText(step.substringAfter('='))
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                    continue
                }
                else -> {
                    println("TAP    ${taps.removeFirst()}")
                    (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
                }
            }
            settle { screen.isFinishing || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
            if (!screen.isFinishing) shot((shownDialogs(screen).lastOrNull()?.window ?: screen.window).decorView)
            dialogs(screen)
            toasts()
            if (follow) follow(screen, nextStarted())
        }
    }

    private fun id(screen: Activity, name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    /** Row N (LIST#N, from 0) of the shown RecyclerView LIST, or the view ID in it (LIST#N/ID). */
    private fun row(screen: Activity, windows: List<View>, name: String): View? {
        val list = windows.firstNotNullOfOrNull { find(it, id(screen, name.substringBefore('#'))) } as? RecyclerView ?: return null
        val n = name.substringAfter('#').substringBefore('/').toInt()
        list.scrollToPosition(n)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(n)?.itemView ?: return null
        return if ('/' in name) find(row, id(screen, name.substringAfter('/'))) else row
    }

    /** Whether the app's loading dialog (LoadingDialogHolder's) shows over [screen]. */
    private fun loading(screen: Activity) = shownDialogs(screen).any { dialog ->
        listOf("iv_gif", "iv_loading").any { find(dialog.window!!.decorView, id(screen, it)) != null }
    }

    /** The latest task the run submitted: the back end's stand-in's newest (its ids grow), as the Flutter task list shows it. */
    private fun latestTask(): String? {
        @Suppress("UNCHECKED_CAST")
        val tasks = BackEnd::class.java.getDeclaredField("tasks").apply { isAccessible = true }.get(BackEnd) as Map<String, *>
        return tasks.keys.maxByOrNull { it.toLongOrNull() ?: 0 }
    }

    /** The shown view with this id under [view]. */
    private fun find(view: View, id: Int): View? = if (view.id == id && view.isShown) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), id) } }

    private val picks = ArrayDeque(System.getProperty("pick")?.split(',')?.filter { it.isNotBlank() } ?: emptyList())

    /**
     * A page that [caller] started for a result and the driver plays: a Flutter page closes with
     * -Dflutter.result.NAME=JSON when its route ends in NAME, else -Dflutter.result=JSON; any other (the
     * system's picker) picks the next file of -Dpick=PATH,PATH, or all of them when it allows several.
     */
    private fun answered(caller: Activity, intent: Intent): Boolean {
        val data = (if (intent.component?.className == FlutterPageActivity::class.java.name) {
            val route = intent.getStringExtra("route") ?: ""
            val named = System.getProperties().stringPropertyNames().firstOrNull { it.startsWith("flutter.result.") && route.endsWith(it.removePrefix("flutter.result.")) }
            System.getProperty(named ?: "flutter.result")?.let { Intent().putExtra("ActivityResult", HashMap(plain(JSONTokener(it).nextValue()) as Map<*, *>)) }
        } else if (intent.component == null && picks.isNotEmpty() && picker(intent) != null) {
            val files = if (picker(intent)!!.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) picks.toList().also { picks.clear() } else listOf(picks.removeFirst())
            val uris = files.map { Uri.fromFile(File(it)) }
            Intent().setData(uris.first()).apply { if (uris.size > 1) clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        } else {
            null
        }) ?: return false
        try {
            shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, data)
        } catch (e: RuntimeException) {
            return false
        }
        println("ANSWER RESULT_OK ${data.clipData?.let { clip -> (0 until clip.itemCount).joinToString(" ") { clip.getItemAt(it).uri.toString() } } ?: data.data ?: data.getSerializableExtra("ActivityResult")}")
        settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        toasts()
        return true
    }

    /** The picking that [intent] asks of the system (a chooser's too), or null when it asks none. */
    @Suppress("DEPRECATION")
    private fun picker(intent: Intent): Intent? = (if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT) else intent)
            ?.takeIf { it.action in setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT) }

    /** Like StartFixtures.idleUntil, for ~30 s: a tap may run media work, uploads and requests. */
    private fun settle(done: () -> Boolean) {
        repeat(6) {
            StartFixtures.idleUntil(done)
            if (done()) return
        }
    }

    private companion object {
        const val CHANNEL = "com.prilatia.shortdramapush/channel"
    }

    private val dialogsSeen = HashSet<Any>()

    /** Prints the dialogs newly open over [activity]: DialogFragments, then plain dialogs and bottom sheets. */
    private fun dialogs(activity: Activity) {
        val fragments = (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>().orEmpty()
        fragments.filter { dialogsSeen.add(it) }.forEach { dialog ->
            println("DIALOG ${dialog.javaClass.name}")
            dialog.view?.let { texts(it) }?.forEach { println("  TEXT $it") }
            dialog.dialog?.window?.let { shot(it.decorView) }
        }
        shownDialogs(activity).filter { dialog -> fragments.none { it.dialog === dialog } && dialogsSeen.add(dialog) }.forEach { dialog ->
            println("DIALOG ${dialog.javaClass.name}")
            texts(dialog.window!!.decorView).forEach { println("  TEXT $it") }
            shot(dialog.window!!.decorView)
        }
    }

    private var shots = 0

    /** With -Dshots=DIR, the window as it shows now: DIR/NN.png and the places of its views (ScreenCheck). */
    private fun shot(window: View) {
        if (System.getProperty("shots") == null) return
        shadowOf(Looper.getMainLooper()).idle()
        println("SHOT   ${"%02d".format(++shots)}")
        ScreenCheck.save("%02d".format(shots), window)
    }

    private fun hasDialog(activity: Activity) = shownDialogs(activity).isNotEmpty() ||
            (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.any { it is DialogFragment } == true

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
