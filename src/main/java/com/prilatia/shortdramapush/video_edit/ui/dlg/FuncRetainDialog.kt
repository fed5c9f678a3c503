/*
 * Shows a full-screen retention dialog whose content is an image or a video, chosen by the bean's
 * type. Tapping the content or the button reports a stats event, then opens either the deep link
 * as a web page or the VIP page. Providers come from a cache on ProviderManager, guarded by a
 * lock, and are created and initialised on first use. The video player is kept in a field so the
 * pause and release in the lifecycle callbacks act on it. Unless disableFinish is true, dismissing
 * the dialog or taking the VIP path also finishes the host activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.imageloader.load
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgFuncRetainBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import com.prilatia.shortdramapush.providers.webview.WebProvider
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean

class FuncRetainDialog : BaseDialogFragment<EditDlgFuncRetainBinding>() {
    
    val funcRetain: FuncRetainBean? by parcelableArg()
    val funcName: String? by stringArg()
    val disableFinish: Boolean? by boolArg()
    
    private var exoPlayer: ExoPlayer? = null
    
    /**
     * Fills the first two slots with MATCH_PARENT and the third with Gravity.CENTER.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.MATCH_PARENT
        size[2] = Gravity.CENTER
    }

    override fun initData() {
        funcRetain?.apply {
            // Any type other than "image" or "video", or a null bean, leaves the layout unchanged
            // and builds no player.
            when (type) {
                "image" -> {
                    initImg(url)
                }
                "video" -> {
                    initPlayer(url)
                }
                else -> {}
            }
        }
    }
    
    private fun initImg(url: String?) {
        binding.apply {
            playerView.visibility = View.GONE
            clDlgView.visibility = View.GONE
            ivContent.load(url)
        }
    }
    
    override fun getLayoutId(): Int = R.layout.edit_dlg_func_retain

    override fun initView() {
        binding.apply {
            ivClose.onClick { dismiss() }
            // The layout's button text is replaced only when the bean supplies a non-empty one.
            funcRetain?.buttonText?.takeIf { it.isNotEmpty() }?.let { text ->
                tvOpenVip.text = text
            }
            ivContent.onClick { clickEvent() }
            tvOpenVip.onClick { clickEvent() }
        }
    }
    
    private fun clickEvent() {
        //上报事件
        findProvider<StatsProvider>().uploadMapMessage(application, "guide_dialog_click", hashMapOf(
            "from" to "功能挽留-$funcName"
        ))
        
        //有深链时打开网页，否则打开会员页
        val deepLink = funcRetain?.deepLink
        // The early return skips both the VIP page and the activity finish below, so a deep link
        // leaves the host activity open.
        if (!deepLink.isNullOrEmpty()) {
            findProvider<WebProvider>().toWebPage(deepLink, "")
            return
        }
        findProvider<AccountProvider>().toVipPage(bundleOf(
            "from" to "功能挽留"
        ))
        
        //是否结束当前activity
        if (disableFinish != true) {
            activity?.finish()
        }
    }
    
    /**
     * 查找已注册的模块实现，未创建时按注册的实现类创建并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // The lock covers both lookup and creation, so two threads asking for the same type cannot
        // each create an instance.
        val provider: T? = synchronized(ProviderManager) {
            var found = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    found = try {
                        val created = clazz.newInstance() as T
                        // The provider is registered before init runs. A lookup of the same type
                        // made during init on this thread therefore gets this instance instead of
                        // creating a second one.
                        ProviderManager.providers[T::class.java] = created
                        try {
                            created.init(application.applicationContext)
                        } catch (e: Throwable) {
                            // If init fails, the half-initialised provider is removed so a later
                            // call retries creation. Exceptions are then caught below and yield
                            // null, while Errors propagate.
                            ProviderManager.providers.remove(T::class.java)
                            throw e
                        }
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        }
        // Both a missing registration and a failed creation end here as a NullPointerException.
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }
    
    private fun initPlayer(videoPath: String?) {
        binding.apply {
            ivContent.visibility = View.GONE
            // With no context, no player is built and exoPlayer stays null.
            context?.apply {
                val player: ExoPlayer = ExoPlayer.Builder(this).build()
                playerView.player = player
                videoPath?.takeIf { it.isNotEmpty() }?.let { path ->
                    player.addMediaItem(
                        MediaItem.Builder().setUri(path)
                            .setClippingConfiguration(MediaItem.ClippingConfiguration.Builder().build())
                            .build()
                    )
                    // Setting playWhenReady before prepare makes playback start on its own once
                    // buffering is done.
                    player.playWhenReady = true
                    player.prepare()
                } ?: "视频文件丢失".toast()
                exoPlayer = player
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        exoPlayer?.apply {
            // Pausing only while playing leaves an already paused or idle player untouched.
            if (isPlaying) pause()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        // Clearing the field keeps onPause from reaching a released player.
        exoPlayer = null
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (disableFinish != true){
            activity?.finish()
        }
    }
    
}
