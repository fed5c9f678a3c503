/*
 * A centered dialog that shows a server-supplied guide and gives the user one action button. A
 * non-empty button link takes priority and opens in a web page. Otherwise a QR code image is
 * downloaded, saved to a cache file and inserted into the album. If neither is set, an error is
 * shown and the dialog closes. The data arrives as a parcelable argument set by create.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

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
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.common.utils.MediaStoreUtil
import com.prilatia.shortdramapush.edit.databinding.EditDlgComposeFinishJoinGroupBinding
import com.prilatia.shortdramapush.providers.webview.WebProvider
import com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP
import kotlinx.coroutines.launch
import java.io.File

class ComposeFinishJoinGroupDialog : BaseDialogFragment<EditDlgComposeFinishJoinGroupBinding>() {
    /**
     * Nullable, so every read below uses a safe call and a missing argument counts as an empty
     * configuration.
     */
    private val bean by parcelableArg<ComposeFinishGuideRESP>()
    override fun initData() {
        binding.bean = bean
    }

    override fun initView() {
        binding.tvBtn onClick {
            // When a link and a QR image are both present, the link wins and the QR code is never
            // saved.
            val buttonLink = bean?.buttonLink
            if (!buttonLink.isNullOrEmpty()) {
                toWebUrl(buttonLink)
                return@onClick
            }
            val qrCodeImage = bean?.qrCodeImage
            if (!qrCodeImage.isNullOrEmpty()) {
                saveQRCode(qrCodeImage)
                return@onClick
            }
            "数据配置错误".toast()
            this.dismissAllowingStateLoss()
        }
        binding.ivClose onClick {
            this.dismissAllowingStateLoss()
        }
    }

    companion object {
        fun create(bean: ComposeFinishGuideRESP): ComposeFinishJoinGroupDialog {
            return ComposeFinishJoinGroupDialog().apply {
                // Stores the bean under the key "bean", which matches the name of the delegated
                // property read by parcelableArg.
                arguments = bundleOf("bean" to bean)
            }
        }
    }

    override fun resize(size: IntArray) {
        size[2] = Gravity.CENTER
        size[0] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun toWebUrl(url: String) {
        // Use the registered WebProvider, creating and initialising it on first use
        val provider = synchronized(ProviderManager) {
            var cached = ProviderManager.providers[WebProvider::class.java] as? WebProvider
            if (cached == null) {
                val providerClass = ProviderManager.providerClassMap[WebProvider::class.java]
                if (providerClass != null) {
                    try {
                        val created = providerClass.newInstance() as WebProvider
                        // The new instance is registered before init runs, so a failing init lands
                        // in the generic catch, which removes the entry again.
                        ProviderManager.providers[WebProvider::class.java] = created
                        created.init(application.applicationContext)
                        cached = created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(WebProvider::class.java)
                    }
                }
            }
            cached
        } ?: throw NullPointerException("not found provider impl : WebProvider , please check @Provider")
        provider.toWebPage(url, "")
        // The dialog dismisses itself only after the page has been requested.
        this@ComposeFinishJoinGroupDialog.dismissAllowingStateLoss()
    }

    private fun saveQRCode(qrCodeUrl: String) {
        // Runs in the fragment's lifecycle scope, so the coroutine is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            val bitmap = qrCodeUrl.toBitmap()
            if (bitmap == null) {
                "二维码保存失败，请手动截图后保存 1".toast()
                return@launch
            }
            // A file name built from the current milliseconds keeps repeated saves from
            // overwriting one another in the cache folder.
            val file = File(FileManager.getCacheQRCodeDir(), "${System.currentTimeMillis()}.png")
            val ok = ImageUtils.save(
                bitmap,
                file,
                Bitmap.CompressFormat.PNG
            )
            if (!ok) {
                "二维码保存失败，请手动截图后保存 2".toast()
                return@launch
            }
            // Copies the cached PNG into the album under a name also stamped with the current
            // time.
            val insert = MediaStoreUtil.saveToAlbum(file.absolutePath, "QRCode_${System.currentTimeMillis()}")
            if (!insert) {
                "二维码保存失败，请手动截图后保存 3".toast()
                return@launch
            }
            "已保存至相册".toast()
            // The dialog dismisses only on full success; after any failure it stays open.
            this@ComposeFinishJoinGroupDialog.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
