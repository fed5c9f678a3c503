/*
 * Plays the newest composed video for a task and offers three actions on it: saving it to the
 * gallery, sending it to the duplicate-timeline editor, or opening a guide dialog. initView finds
 * the video path from the task's compose output directory and closes the screen if no file exists.
 * The view model's config is fetched there and again on every onResume. Its accountVipInfo decides
 * both the tag image and which dialog the guide button opens. The ExoPlayer created in initPlayer
 * is paused in onPause and released in onDestroy.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.common.utils.MediaStoreUtil
import com.prilatia.shortdramapush.edit.databinding.EditActivityCompseFinishBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.ui.dlg.ComposeFinishJoinGroupDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.ComposeFinishViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComposeFinishActivity : BaseActivity<EditActivityCompseFinishBinding>() {

    /**
     * Both values come from intent extras and may be null; a null taskId leads to an empty path
     * and the screen closes.
     */
    private val taskId by stringArg()
    private val from by stringArg()
    private val viewModel by viewModels<ComposeFinishViewModel>()
    /**
     * Set only at the end of initPlayer and cleared in onDestroy, so the later ?. calls skip once
     * it is released.
     */
    private var exoPlayer: ExoPlayer? = null


    override fun initView() {
        attachBaseVMEvent(viewModel)

        // Takes the last name File.list returns in the output directory; list gives null when the
        // directory is missing, which falls through to the empty-string default.
        val videoPath = taskId?.let {
            val dir = it.getLocalTaskResourceManager().composeOutputDir
            val fileName = File(dir).list()?.lastOrNull()
            fileName?.let { name -> File(dir, name).absolutePath }
        } ?: ""
        // The early return keeps listeners and the player from being set up when the file is
        // absent, including for the empty default path.
        if (!FileUtils.isFileExists(videoPath)) {
            ToastUtils.showShort("视频不存在")
            finish()
            return
        }
        binding.titlebar.ivHeadBack.onClick {
            finish()
        }

        initPlayer(videoPath)
        binding.tvDeepDuplicate.onClick {
            // Hands the same file to the video-edit module with a null second argument, then
            // closes this screen.
            findProvider<VideoEditProvider>().toDupTimeline(videoPath, null)
            finish()
        }

        binding.tvSave.onClick {
            // The loading event is set before the IO work and cleared after it whatever the
            // result, so the indicator never stays up after a failed save.
            lifecycleScope.launch {
                viewModel.loadingEvent.setValue(event("正在保存视频"))
                val res = withContext(Dispatchers.IO) {
                    // The millisecond timestamp gives each saved copy a distinct name, such as
                    // Magic_1700000000000.
                    MediaStoreUtil.saveToAlbum(videoPath, "Magic_${System.currentTimeMillis()}")
                }
                if (!res) {
                    ToastUtils.showShort("相册保存失败\n请检测手机存储是否充足")
                } else {
                    ToastUtils.showShort("成功保存到相册")
                }
                viewModel.loadingEvent.setValue(event(false))
            }
        }
        // onResume repeats this call, so the VIP and guide values refresh each time the screen
        // comes back to the foreground.
        viewModel.getConfig()
        binding.tvGuide.onClick {
            // Until the VIP info has loaded the value is null, so a tap falls to the upgrade
            // dialog.
            val info = viewModel.accountVipInfo.value
            if (info != null && info.supportAvailable) {
                showJumpGroupDlg()
            } else {
                showUpdateVipTipDlg()
            }
        }
        viewModel.accountVipInfo.observe(this) {
            Glide.with(this).load(it.supportTagImage).into(binding.ivGuideTag)
        }
    }

    private fun showJumpGroupDlg() {
        // Does nothing if the guide info has not arrived yet.
        viewModel.composeFinishGuideInfo.value?.let {
            ComposeFinishJoinGroupDialog.create(it)
                .show(supportFragmentManager, "joinGroupDialog")
        }
    }

    private fun showUpdateVipTipDlg() {
        // Runs in a coroutine because showAndWaitResult suspends until the dialog closes; only an
        // explicit true opens the VIP page, while false or null does nothing.
        lifecycleScope.launch {
            val content = viewModel.accountVipInfo.value
                ?.supportUnavailableAlert ?: "升级年会员及以上可享受专业导师陪跑服务，请升级后重试"
            val dialog = TipDialog.build(
                title = "请升级会员",
                content = content,
                ok = "立即升级",
                cancel = "取消"
            )
            if (dialog.showAndWaitResult(supportFragmentManager) == true) {
                findProvider<AccountProvider>().toVipPage(
                    bundleOf("from" to from)
                )
            }
        }
    }

    // Looks up the registered provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // The lock keeps two callers from creating separate instances. The instance is stored
        // before init, and the generic catch removes it again if init or the cast throws.
        val provider = synchronized(ProviderManager) {
            ProviderManager.providers[T::class.java] as? T
                ?: ProviderManager.providerClassMap[T::class.java]?.let { clazz ->
                    try {
                        val instance = clazz.newInstance() as T
                        ProviderManager.providers[T::class.java] = instance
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
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
        }
        // A null here means no class is registered for T or creating it failed.
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        viewModel.getConfig()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun initPlayer(videoPath: String?) {
        val player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player

        // An empty path shows a toast and finishes, but the player is still stored so onDestroy
        // releases it.
        if (videoPath?.isNotEmpty() == true) {
            val mediaItem: MediaItem = MediaItem.Builder()
                .setUri(videoPath)
                .setClippingConfiguration(MediaItem.ClippingConfiguration.Builder().build())
                .build()
            player.addMediaItem(mediaItem)
            // Setting playWhenReady before prepare starts playback as soon as the media is ready.
            player.playWhenReady = true
            player.prepare()
        } else {
            "视频文件丢失".toast()
            finish()
        }
        exoPlayer = player
    }


}
