/*
 * Shows an after-order bean in a dialog whose button opens one target chosen from that bean: a
 * WeChat mini program, a web page through the registered WebProvider, or a QR code image saved to
 * the photo album. The bean travels in the arguments bundle set by create, is bound to the layout
 * in initData and is read again on every click. Each successful path and the close button dismiss
 * the dialog, and destroying the dialog also finishes the activity that hosts it.
 */
package com.prilatia.shortdramapush.account.ui

import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ImageUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.prilatia.shortdramapush.account.bean.OrderAfterRESP
import com.prilatia.shortdramapush.account.databinding.AccountDialogJoinGroupBinding
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.common.utils.MediaStoreUtil
import com.prilatia.shortdramapush.providers.webview.WebProvider
import kotlinx.coroutines.launch
import java.io.File

class JoinGroupDialog : BaseDialogFragment<AccountDialogJoinGroupBinding>() {

    companion object {
        /**
         * Puts the bean into the fragment's arguments, so it is still there when the fragment is
         * recreated.
         */
        fun create(bean: OrderAfterRESP) = JoinGroupDialog().apply {
            arguments = bundleOf("bean" to bean)
        }
    }

    private val bean by parcelableArg<OrderAfterRESP>()

    override fun initData() {
        binding.bean = bean
    }

    override fun initView() {
        binding.tvBtn.onClick {
            // Checks run in priority order: a non-empty miniId wins even when buttonLink is also
            // set. For example, miniId "" with a link set opens the web page instead.
            when {
                !bean?.miniId.isNullOrEmpty() -> {
                    // When a mini program is opened, buttonLink is reused as the page path inside
                    // it rather than as a web URL.
                    toMiniProgram(bean?.miniId!!, bean?.buttonLink)
                }

                !bean?.buttonLink.isNullOrEmpty() -> {
                    toWebUrl(bean?.buttonLink!!)
                }

                !bean?.qrCodeImage.isNullOrEmpty() -> {
                    saveQRCode(bean?.qrCodeImage!!)
                }

                else -> {
                    "数据配置错误".toast()
                    // With no mini id, link or QR image, none of the three targets can be opened,
                    // so an error toast is shown and the dialog closes.
                    dismissAllowingStateLoss()
                }
            }
        }
        binding.ivClose.onClick {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Fills the three slots as width, height and gravity, giving a wrap-content dialog centred on
     * screen.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    //小程序
    private fun toMiniProgram(miniId: String, path: String?) {
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        // 构造小程序请求对象
        val launchMiniProgramReq = WXLaunchMiniProgram.Req()
        launchMiniProgramReq.userName = miniId  // 填小程序原始id
        launchMiniProgramReq.path = path    // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        launchMiniProgramReq.miniprogramType = 0 // 可选打开 开发版，体验版和正式版
        wxApi.sendReq(launchMiniProgramReq)
        dismissAllowingStateLoss()
    }

    //WEB H5页面
    private fun toWebUrl(url: String) {
        // 取已注册的 WebProvider，未创建时按注册的实现类实例化并初始化
        val webProvider = synchronized(ProviderManager) {
            // The lock on ProviderManager stops two callers from each creating and registering
            // their own WebProvider.
            var provider = ProviderManager.providers[WebProvider::class.java] as? WebProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[WebProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        (providerClass.newInstance() as WebProvider).also {
                            // The instance is registered before init runs, so the generic catch
                            // below removes it again if init throws.
                            ProviderManager.providers[WebProvider::class.java] = it
                            it.init(application.applicationContext)
                        }
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(WebProvider::class.java)
                        null
                    }
                }
            }
            // A null result, from no registered class or a failed creation, makes the elvis below
            // throw.
            provider
        } ?: throw NullPointerException("not found provider impl : WebProvider , please check @Provider")
        webProvider.toWebPage(url, "")
        dismissAllowingStateLoss()
    }

    //保存二维码
    private fun saveQRCode(qrCode: String) {
        // The save runs in the dialog's lifecycle scope, so it stops if the dialog is destroyed
        // first.
        lifecycleScope.launch {
            val qrCodeBitmap = qrCode.toBitmap()
            // Each failure toast ends in its own number 1 to 3 to show which step failed, and the
            // dialog stays open so the user can take a screenshot.
            if (qrCodeBitmap == null) {
                "二维码保存失败，请手动截图后保存 1".toast()
                return@launch
            }
            // 保存二维码到相册
            val fileName = "${System.currentTimeMillis()}.png"
            // The bitmap is first written as a PNG to the cache QR code folder, and only that file
            // is then copied into the album.
            val file = File(FileManager.getCacheQRCodeDir(), fileName)

            if (!ImageUtils.save(qrCodeBitmap, file, Bitmap.CompressFormat.PNG)) {
                "二维码保存失败，请手动截图后保存 2".toast()
                return@launch
            }
            val isSuccess = MediaStoreUtil.saveToAlbum(file.absolutePath, "QRCode_${System.currentTimeMillis()}")
            if (!isSuccess) {
                "二维码保存失败，请手动截图后保存 3".toast()
                return@launch
            }
            "已保存至相册".toast()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing this dialog also closes the activity that hosts it, so an activity opened only
        // to show the dialog does not remain behind.
        activity?.finish()
    }
}
