/*
 * Shows a full-screen centred dialog whose content is either an image or an autoplaying video,
 * chosen by the FuncRetainBean argument, plus an action button. initData picks the branch from the
 * bean's type, and each branch hides the view it does not use. initView sets the button text and
 * its click handler, which logs a stats event and then opens the bean's deep link or the VIP page.
 * Providers are resolved through findProvider under a lock on ProviderManager. The player, when
 * one exists, is paused in onPause and released in onDestroy.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.imageloader.load
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgHomeGuideRetainBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import com.prilatia.shortdramapush.providers.webview.WebProvider
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean

//适用于主页社群留存弹窗
class HomeGuideRetainDialog : BaseDialogFragment<EditDlgHomeGuideRetainBinding>() {
    /**
     * This may be null. In that case no content is loaded, the button keeps its layout text, and a
     * click leads to the VIP page.
     */
    val funcRetain by parcelableArg<FuncRetainBean>()

    private var exoPlayer: ExoPlayer? = null

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.MATCH_PARENT
        size[2] = Gravity.CENTER
    }

    override fun initData() {
        funcRetain?.run {
            // The match is exact. Any other type, or a null one, runs neither branch and leaves
            // both views as laid out.
            when (this.type) {
                "image" -> {
                    initImg(this.url)
                }

                "video" -> {
                    initPlayer(this.url)
                }
            }
        }
    }

    private fun initImg(url: String?) {
        // No player is created in the image case, so exoPlayer stays null and onPause and
        // onDestroy do nothing.
        binding.playerView.isGone = true
        binding.ivContent.load(url)
    }


    override fun getLayoutId(): Int = R.layout.edit_dlg_home_guide_retain

    override fun initView() {
        binding.ivClose.onClick {
            dismiss()
        }

        funcRetain?.run {
            // Only a non-empty buttonText replaces the text; null or "" keeps the layout's text.
            if (buttonText?.isNotEmpty() == true) {
                binding.tvOpenVip.text = buttonText
            }
        }

        binding.tvOpenVip.onClick {
            val uri = funcRetain?.deepLink
            // The event is uploaded on every click, before either navigation branch.
            findProvider<StatsProvider>()
                .uploadMapMessage(application, "guide_dialog_click", hashMapOf("from" to "首页社群弹窗"))
            // A deepLink of null or "" opens the VIP page, while any other value opens a web page
            // with an empty second argument.
            if (uri?.isNotEmpty() == true) {
                findProvider<WebProvider>().toWebPage(uri, "")
            } else
                findProvider<AccountProvider>()
                    .toVipPage(bundleOf("from" to "首页社群弹窗"))
        }
    }

    // Looks up a registered provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // The lock makes the check and the creation one step, so two concurrent callers cannot
        // both create an instance.
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            // A cached entry that is not a T casts to null and takes the creation path.
            var found: ModuleProvider? = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val cls = ProviderManager.providerClassMap[T::class.java]
                if (cls != null) {
                    try {
                        val instance = cls.newInstance() as T
                        // The instance is cached before init. If init throws, the catch removes
                        // it, so nothing half-initialised is kept and the next call tries again.
                        ProviderManager.providers[T::class.java] = instance
                        instance.init(application.applicationContext)
                        found = instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        found = null
                    }
                }
            }
            found
        }
        // An unregistered class or a failed creation ends in this exception rather than a null
        // return.
        return provider as? T
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }


    private fun initPlayer(videoPath: String?) {
        binding.ivContent.isGone = true
        context?.let { ctx ->
            val exoPlayer = ExoPlayer.Builder(ctx).build()
            binding.playerView.player = exoPlayer

            if (videoPath?.isNotEmpty() == true) {
                videoPath?.run {
                    val item =
                        MediaItem.Builder().setUri(this)
                            .setClippingConfiguration(MediaItem.ClippingConfiguration.Builder().build())
                            .build()
                    exoPlayer.addMediaItem(item)
                    // Playback starts as soon as the item is ready.
                    exoPlayer.playWhenReady = true
                    exoPlayer.prepare()
                }
            } else toast("视频文件丢失")

            this.exoPlayer = exoPlayer
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.run {
            // Pausing keeps the position for when the dialog resumes.
            if (isPlaying)
                pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        // Nulling the field stops onPause from touching a released player.
        exoPlayer = null
    }
}
