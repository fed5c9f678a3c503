/*
 * Hosts a Flutter page as a FlutterFragment inside a regular activity, with the route and
 * JSON-encoded parameters passed in the launch bundle. onCreate makes sure a cached Flutter engine
 * exists before the base activity is created. initData then decodes the parameters, attaches the
 * fragment and obtains the VideoEditProvider. Back presses are offered to Flutter first, and host
 * lifecycle and result callbacks are forwarded to the fragment. The companion functions start the
 * page from the top activity on ActivityStack, either without waiting or waiting for a result map.
 */
package com.elroro

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.elroro.tools.FlutterTool
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application as libApplication
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.flutter.R
import com.prilatia.shortdramapush.flutter.databinding.FlutterAtyPageBinding
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FlutterPageActivity : BaseActivity<FlutterAtyPageBinding>() {

    private val tag = "flutter_fragment"
    private val route by stringArg()
    private val paramsJson by stringArg()
    private val isHome by boolArg()

    private var fragment: FlutterFragment? = null
    private  var lastBackTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        //初始化引擎工具（无界面）
        if (!FlutterEngineCache.getInstance().contains("flutter_boost_default_engine")) {
            // This blocks until initEngine returns, so the engine is ready before super.onCreate
            // runs. It is skipped when the cache already holds an engine under that id.
            runBlocking {
                FlutterTool.initEngine()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
    }

    /**
     * Gson decodes untyped JSON numbers as Double, so paramsJson {"id":3} yields params["id"] ==
     * 3.0. A null or empty paramsJson gives null params.
     */
    override fun initData() {
        //初始化Flutter Fragment
        val params: Map<String, Any>? = if (paramsJson.isNullOrEmpty()) null else Gson().fromJson<Map<String, Any>>(
            paramsJson, object : TypeToken<Map<String, Any>>() {}.type
        )
        // Without a route, no fragment is attached and the provider setup below is skipped as
        // well.
        route?:return
        runBlocking {
            fragment = FlutterTool.getFragment(route!!, params)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment!!, tag).commit()
        }


        // 获取（必要时创建并初始化）视频编辑模块，再用当前 application 初始化
        val provider = synchronized(ProviderManager) {
            // The lock keeps the lookup, creation and registration as one step, so concurrent
            // callers cannot create two instances.
            var found = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                if (clazz != null) {
                    try {
                        val instance = clazz.newInstance() as VideoEditProvider
                        // Registered before init, and removed again if init throws.
                        ProviderManager.providers[VideoEditProvider::class.java] = instance
                        instance.init(libApplication.applicationContext)
                        found = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(VideoEditProvider::class.java)
                    }
                }
            }
            found
        }
        // A provider created above is initialised twice: first with libApplication's context and
        // again here with this activity's application.
        provider?.init(application)

    }

    override fun onBackPressed() {
        //通知Flutter返回键被触发
        lifecycleScope.launch {
            val ret = FlutterTool.getDefaultFlutterBridge().callFlutter("back")
            // "1" means Flutter consumed the back press, so the host does nothing more.
            if (ret == "1") return@launch //flutter处理了
            //退到背景
            val currentTime = System.currentTimeMillis()
            // lastBackTime starts at 0, so the first press always shows the toast. Presses at 1000
            // ms and 2000 ms are 1000 ms apart, which is within 1500, so the task moves to the
            // background. super.onBackPressed is never called, so the activity is not finished.
            if (currentTime - lastBackTime > 1500) {
                "再次返回退出应用".toast()
                lastBackTime = currentTime
            } else {
                moveTaskToBack(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        statusIconDark(false)
        fragment?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment is only attached by a route-bearing initData, so these forwards are no-ops
        // while it is null.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPostResume() {
        super.onPostResume()
        fragment?.onPostResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        fragment?.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onUserLeaveHint() {
        fragment?.onUserLeaveHint()
    }

    companion object {
        /**
         * Nothing happens if ActivityStack has no top activity. The bundle keys match the route,
         * paramsJson and isHome properties, and a null map leaves paramsJson null.
         */
        fun launch(route: String, map: Map<String, Any?>? = null, isHome: Boolean = false) {
            val top = ActivityStack.getTopActivity() ?: return
            top.toActivity(
                FlutterPageActivity::class.java,
                bundleOf("route" to route, "paramsJson" to if (map == null) null else Gson().toJson(map), "isHome" to isHome)
            )
        }

        /**
         * Suspends until the started page returns. The result is null when no activity is on the
         * stack, the result code is not RESULT_OK, or the "ActivityResult" extra is missing or not
         * a HashMap.
         */
        suspend fun launchForResult(route: String?, map: Map<String, Any?>?): HashMap<*, *>? {
            val top = ActivityStack.getTopActivity() ?: return null
            val activityResult = top.toActivityWaitResult(
                FlutterPageActivity::class.java,
                null,
                bundleOf("route" to route, "paramsJson" to if (map == null) null else Gson().toJson(map))
            )
            if (activityResult.resultCode == Activity.RESULT_OK) {
                return activityResult.data?.getSerializableExtra("ActivityResult") as? HashMap<*, *>
            }
            return null
        }
    }

}
