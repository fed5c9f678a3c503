/*
 * Shows the video and subtitle list for one task, chosen by the `taskId` argument, and moves on to
 * `TaskWaitActivity` when the view model signals the next page. `initData` calls `loadTask`, then
 * wires three reactions: `videoFileInfo` builds the player, `toNextPageEvent` navigates, and
 * `showTipDlg` opens a confirmation dialog. The header's right button calls `submitTaskNext`,
 * which can lead to that navigation event. `exoPlayer` is shared with the list adapters, which
 * seek it when a row is tapped, and it is released in `onDestroy`.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.toActivity
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.databinding.EditActivitySelectSubtitleBinding
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectNarrationRoleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel
import kotlinx.coroutines.launch

internal class SelectSubtitleActivity : BaseActivity<EditActivitySelectSubtitleBinding>() {

    //任务id
    private val taskId by stringArg()
    /**
     * Internal so both list adapters can bind it into their rows and toggle its state.
     */
    internal val viewModel by viewModels<SelectSubtitleViewModel>()
    /**
     * Built on first access, in `initView`, over the same list the view model owns.
     */
    private val adapter by lazy {
        SubtitleContentAdapter(
            this@SelectSubtitleActivity,
            viewModel.subtitleContentList
        )
    }

    /**
     * Internal and nullable: adapters call `seekTo` through `?.`, so taps before the video info
     * arrives or after destroy do nothing.
     */
    internal var exoPlayer: ExoPlayer? = null

    override fun initHead() {
        super.initHead()
        titleBinding?.btnHeadRightBtn?.onClick {
            viewModel.submitTaskNext()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only a playing player; a null or idle player is left alone.
        if (exoPlayer?.isPlaying == true)
            exoPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the field to null after release keeps later adapter taps from reaching a
        // released player.
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun initPlayer(videoUrl: String?, startTime: Long?, endTime: Long?) {
        val player = ExoPlayer.Builder(this)
            .build()
        binding.playerView.player = player
        // An empty URL is treated the same as a null one.
        val url = videoUrl.takeIf { !it.isNullOrEmpty() }
        if (url != null) {
            val mediaItem = MediaItem.Builder()
                .setUri(url)
                .setClippingConfiguration(
                    if (startTime != null && endTime != null && endTime != startTime) {
                        MediaItem.ClippingConfiguration.Builder().apply {
                            this.setEndPositionMs(endTime)
                            this.setStartPositionMs(startTime)
                        }.build()
                    } else {
                        MediaItem.ClippingConfiguration.Builder().build()
                    }
                ).build()
            player.addMediaItem(mediaItem)
            // The video is prepared but waits for the user to start it.
            player.playWhenReady = false
            player.prepare()
        } else {
            // A missing video ends the screen; the player is still stored below, so `onDestroy`
            // releases it.
            toast("视频文件丢失")
            finish()
        }
        exoPlayer = player
    }

    override fun initData() {
        // An empty id takes the same error path as a missing one.
        val id = taskId.takeIf { !it.isNullOrEmpty() }
        if (id != null) {
            viewModel.loadTask(id)
            binding.vm = viewModel
            viewModel.videoFileInfo.observe(this@SelectSubtitleActivity) { tmpInfo ->
                initPlayer(tmpInfo.first, tmpInfo.second.first, tmpInfo.second.second)
            }

            lifecycleScope.launch {
                // Each emission opens the wait screen with the same id and closes this one.
                viewModel.toNextPageEvent.collect {
                    toActivity(
                        TaskWaitActivity::class.java, bundleOf(
                            "taskId" to id
                        )
                    )
                    finish()
                }
            }
            viewModel.showTipDlg.observe(this@SelectSubtitleActivity) { show ->
                if (show) {
                    // Only a true value shows the dialog; false is ignored.
                    showConfirmVideoTypeDlg()
                }
            }
        } else {
            toast("任务id错误")
            finish()
        }
    }

    private fun showConfirmVideoTypeDlg() {
        lifecycleScope.launch {
            // Suspends in `lifecycleScope` until the dialog returns a result.
            TipDialog.build(
                    "⚠️请确认是否为解说视频",
                    "解说视频指视频平台上通过第三人陈对视频做的旁边解说，如果输入非解说视频将会导致解说二创无法达到预期效果",
                    "确认", "取消"
                ).showAndWaitResult(supportFragmentManager)
        }
    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(this@SelectSubtitleActivity, false)

        binding.llCurSpeakerRoot.onClick {
            SelectNarrationRoleDialog().also {
                it.show(supportFragmentManager, "SelectNarrationRoleDialog")
            }
        }

        binding.ivSpeakerCheck.onClick {
            // Toggles the flag: false becomes true, while true or null becomes false.
            viewModel.speakerChecked.value = viewModel.speakerChecked.value == false
        }

        binding.rvSubtitleList.adapter = this@SelectSubtitleActivity.adapter
    }
}
