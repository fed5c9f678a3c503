/*
 * Shows web content in a WebView: a url or raw HTML passed in the intent, or a chat url with the
 * user's name and id appended. The activity registers itself with page script under the name
 * "platform", so pages can close it, open the VIP page, open another page, read the access token
 * or save a base64 image. initData records the url in the view model, and getToken later compares
 * the current page's host with it. mUploadMessage holds a page's pending file-chooser callback
 * from onShowFileChooser until dealResult answers it once and clears it.
 */
package com.prilatia.shortdramapush.web.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.requestMultiplePermissionSuspend
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.common.ui.dialog.DoubleDialog
import com.prilatia.shortdramapush.common.ui.dialog.showAndWaitResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.common.utils.MediaStoreUtil
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.web.IWebViewClient
import com.prilatia.shortdramapush.web.R
import com.prilatia.shortdramapush.web.databinding.WebviewActivityWebPageBinding
import com.prilatia.shortdramapush.web.vm.WebPageViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class WebPageActivity: BaseActivity<WebviewActivityWebPageBinding>() {

    private val webPageViewModel: WebPageViewModel by viewModels()

    /**
     * The callback of the file request currently in progress; it is null when no request is
     * waiting.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null

    override fun getLayoutId(): Int = R.layout.webview_activity_web_page

    override fun initData() {
        // ARouter's "/app/shareWebView" hands the address as "webUrl"
        var url = intent.getStringExtra("url") ?: intent.getStringExtra("webUrl")
        val data = intent.getStringExtra("data")
        // For this chat host the user's name and id are appended. A user "A" with id 7 gives
        // "&otherParams={"nickName":"A 7"}&clientId=7". With no stored user the templates print
        // "null".
        if (url?.startsWith("https://webchat.7moor.com") == true) {
            val user = UserKVOwner.userInfo?.user
            url = "$url" +
                "&otherParams={\"nickName\":\"${user?.name} ${user?.id}\"}" +
                "&clientId=${user?.id}"
        }
        // Both extras are honoured. If both are present, the HTML data is loaded right after the
        // url.
        url?.let { binding.webview.loadUrl(it) }
        data?.let { binding.webview.loadData(it, null, null) }

        // The url kept here is the one other methods treat as the page's origin, not whatever the
        // WebView later navigates to.
        webPageViewModel.webPageData.value = data
        webPageViewModel.webPageUrl.value = url
    }

    override fun onBaseInit() {
        super.onBaseInit()
        // The "noTitle" extra hides the whole title bar. Otherwise the "title" extra is shown,
        // which may be null.
        if (intent.getBooleanExtra("noTitle", false)) {
            titleBinding?.root?.isVisible = false
        } else {
            setTitle(intent.getStringExtra("title"))
        }
    }

    @JavascriptInterface
    fun close() {
        finish()
    }

    /**
     * Lets script open the VIP page, passing its argument as "from". It returns "1" to the page
     * and throws if no AccountProvider can be found or created.
     */
    @JavascriptInterface
    fun toVip(from: String): String {
        // 优先取已缓存的实现，没有则按注册的类实例化并初始化
        val accountProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[AccountProvider::class.java] as? AccountProvider
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[AccountProvider::class.java]
                if (clazz != null) {
                    // The instance is stored before init. If init throws, the generic catch
                    // removes the half-initialised entry. The first two exceptions come from
                    // newInstance, before anything is stored.
                    provider = try {
                        val instance = clazz.newInstance() as AccountProvider
                        ProviderManager.providers[AccountProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(AccountProvider::class.java)
                        null
                    }
                }
            }
            provider
        } ?: throw NullPointerException("not found provider impl : AccountProvider , please check @Provider")
        accountProvider.toVipPage(bundleOf("from" to from))
        return "1"
    }

    @JavascriptInterface
    fun newPage(url: String, title: String) {
        // Opens the new page from whatever activity is on top, not necessarily this one. If the
        // stack is empty, the call does nothing.
        val topActivity = ActivityStack.getTopActivity() ?: return
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", title)
        }
        topActivity.toActivity(WebPageActivity::class.java, bundle)
    }

    @JavascriptInterface
    fun getToken(): String {
        // The token is handed out only while the page is still on the host it was opened with;
        // otherwise the page gets an empty string.
        if (!isOpenedHost()) return ""
        return UserKVOwner.userInfo?.user?.accessToken.orEmpty()
    }

    /**
     * 当前页面与打开时传入的地址是否同一主机
     */
    private fun isOpenedHost(): Boolean {
        // JavascriptInterface methods are called off the main thread, so the WebView's url is read
        // by blocking on Dispatchers.Main.
        val current = runBlocking(Dispatchers.Main) { binding.webview.url }
        return Uri.parse(webPageViewModel.webPageUrl.value.orEmpty()).host == Uri.parse(current.orEmpty()).host
    }

    @JavascriptInterface
    fun saveBase64Image(imageBase64: String): String {
        // The calling script thread waits until the image is written and added to the album before
        // "1" is returned. Invalid base64 makes Base64.decode throw.
        runBlocking {
            withContext(Dispatchers.IO) {
                val byte = Base64.decode(imageBase64, Base64.DEFAULT)
                // Both file names use the current millisecond time, so repeated saves get distinct
                // names.
                val path = FileManager.getExternalCacheFilePath("share_" + System.currentTimeMillis(),".png")
                File(path).writeBytes(byte)
                MediaStoreUtil.saveToAlbum(path,"Magic_" +System.currentTimeMillis())
            }
        }
        return "1"
    }

    override fun onDestroy() {
        // This undoes the registerForContextMenu in initView.
        unregisterForContextMenu(binding.webview)
        super.onDestroy()
    }

    override fun initView() {
        attachBaseVMEvent(webPageViewModel)
        binding.model = webPageViewModel
        binding.lifecycleOwner = this
        // Exposes every @JavascriptInterface method of this activity to page script as "platform".
        binding.webview.addJavascriptInterface(this, "platform")
        // The client receives the url recorded by initData as the page's origin.
        binding.webview.webViewClient = IWebViewClient(binding.webview,this,webPageViewModel.webPageUrl.value)
        binding.webview.webChromeClient = mWebChromeClient
        binding.webview.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            lifecycleScope.launch {
                // The byte count is converted to megabytes; 5242880 bytes shows as 5.0MB.
                val size = contentLength.toFloat() / 1024f / 1024f
                val msg = "是否允许网页下载文件?\n文件大小:${size}MB"
                val dialog = DoubleDialog.build("下载提示", msg, "下载", "取消")
                val res = dialog.showAndWaitResult(supportFragmentManager)
                // The file is handed to an external app only when the user taps download.
                // Cancelling or dismissing leaves the page unchanged.
                if (res == true) openBrowser(url)
            }
        }

        titleBinding?.ivHeadBack?.onClick {
            finish()
        }

        registerForContextMenu(binding.webview)

        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == RESULT_OK) {
                val data: Uri? = it.data?.data
                val results: Array<Uri>?
                if (data != null) {
                    results = arrayOf(data)
                    mUploadMessage?.onReceiveValue(results)
                } else {
                    mUploadMessage?.onReceiveValue(null)
                }
            } else {
                mUploadMessage?.onReceiveValue(null)
            }
            mUploadMessage = null
        }
    }

    /**
     * Opens the url in whichever app handles ACTION_VIEW. If no app can handle it, startActivity
     * throws and a toast is shown instead.
     */
    private fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(url)
        intent.data = uri
        runCatching {
            startActivity(intent)
        }.onFailure {
            "没有可以打开此链接的应用程序".toast()
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {

            // A request still waiting is answered with null before being replaced, so no page
            // callback is left unanswered.
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = filePathCallback

            val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes != null) {
                if (acceptTypes.isNotEmpty() && acceptTypes[0] != "") {
                    pickIntent.type = acceptTypes[0]
                } else {
                    pickIntent.type = "*/*"
                }
            } else {
                pickIntent.type = "*/*"
            }
            lifecycleScope.launchWhenCreated {
                // 优先取已缓存的实现，没有则按注册的类实例化并初始化
                val app = synchronized(ProviderManager) {
                    var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                    if (provider == null) {
                        val clazz = ProviderManager.providerClassMap[AppProvider::class.java]
                        if (clazz != null) {
                            provider = try {
                                val instance = clazz.newInstance() as AppProvider
                                ProviderManager.providers[AppProvider::class.java] = instance
                                instance.init(application.applicationContext)
                                instance
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProviderManager.providers.remove(AppProvider::class.java)
                                null
                            }
                        }
                    }
                    provider
                } ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
                val dialog = DoubleDialog.build("权限授予","“${app.applicationName}”想访问您的相册权限，以便展示您的相册内容，这不会读取您未选择的内容。如您不允许，将无法选择图片或视频","授予", "取消")
                val res = dialog.showAndWaitResult(supportFragmentManager)
                // If the explanation dialog is declined, the system prompt is never shown.
                // mUploadMessage stays set until the next chooser request replaces it.
                if (res != true) {
                    "请先授予文件读取权限".toast()
                    return@launchWhenCreated
                }

                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                val grant =
                    requestMultiplePermissionSuspend(permissions).values.all { it }
                if (grant) {
                    val chooser = Intent.createChooser(pickIntent, "File Chooser")
                    // Suspends until the chooser returns; dealResult then answers the stored
                    // callback.
                    val activityResult = toActivityWaitResult(chooser)
                    dealResult(activityResult)
                } else {
                    "未获得存储权限".toast()
                    finish()
                }
            }

            // Returning true tells the WebView the app handles the request. The callback is
            // answered asynchronously through mUploadMessage.
            return true
        }

        override fun onReceivedTitle(view: WebView, title: String) {
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            binding.progressBar.progress = newProgress
            // The bar stays visible below 100 and hides at 100.
            binding.progressBar.visibility = if (newProgress < 100) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun dealResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        val resultCode = activityResult.resultCode

        // If the callback was already answered and cleared, the result is ignored.
        if (mUploadMessage == null) return

        var results: Uri? = null
        // A cancelled pick, or one with no data, answers the page with null.
        if (intent != null&&resultCode==RESULT_OK) {
            results = intent.data
        }
        if (results == null) {
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = null
            return
        }

        // The content uri is resolved to a file path. If it cannot be resolved, the page gets null
        // rather than the original uri.
        val realPath = FileUtils.getPath(this, results)
        if (TextUtils.isEmpty(realPath)) {
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = null
            return
        }
        results = Uri.fromFile(File(realPath))

        mUploadMessage?.onReceiveValue(arrayOf(results))
        mUploadMessage = null
    }

    /**
     * 按下返回键时，网页可后退则先在网页内后退
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first steps one entry back in the page history. The activity's default back
        // handling runs only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBackOrForward(-1)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val webView = binding.webview
        // The hit test describes what was long-pressed. For images, extra holds the image's url.
        val hit = webView.hitTestResult
        when (hit.type) {
            // Only image hits offer saving; other long-presses add nothing to the menu.
            WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE    -> {
                lifecycleScope.launch {
                    val dialog = DoubleDialog.build("提示", "是否保存图片？", "保存", "取消")
                    val res = dialog.showAndWaitResult(supportFragmentManager)
                    if (res == true) {
                        val downloadUrl = hit.extra
                        // The file name is guessed from the url alone, with no content-disposition
                        // or mime type.
                        val fileName = URLUtil.guessFileName(downloadUrl, null, null)
                        if (URLUtil.isValidUrl(downloadUrl)) {
                            val request = DownloadManager.Request(Uri.parse(downloadUrl))
                            request.allowScanningByMediaScanner()
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            // The download goes to the public Downloads folder and shows a
                            // notification when it completes.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                            // The success toast appears once the download is queued, before it
                            // finishes.
                            manager.enqueue(request)
                            "保存成功".toast()
                        } else {
                            "保存失败".toast()
                        }
                    }
                }
            }
            else                                                                             -> {}
        }
    }
}
