/*
 * Shows a video preview in a bottom sheet, taking the file path from the "videoPath" argument.
 * initView reads that argument and builds an ExoPlayer attached to the player view. The player is
 * kept in exoPlayer so that onPause can pause it and onDestroy can release it. The clip is
 * prepared with playWhenReady off, so it loads without starting.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brareto.architecture.extens.onClick
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgModePreviewVideoBinding

class ModePreviewVideoDialog : BaseDialogFragment<EditDlgModePreviewVideoBinding>() {

    /**
     * Set by initPlayer and cleared in onDestroy. It stays null when there is no path argument or
     * no context, so both lifecycle hooks use safe calls.
     */
    private var exoPlayer: ExoPlayer? = null

    /**
     * Index 0 is width, 1 is height and 2 is gravity: full width, content height, pinned to the
     * bottom.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_mode_preview_video
    }

    override fun initView() {
        binding.titleBar.setInfo(DlgTitleBarInfo("效果预览"))
        binding.titleBar.ivClose.onClick {
            dismiss()
        }
        val videoPath = arguments?.getString("videoPath")
        // A missing argument skips player creation and shows no toast. An empty string still
        // reaches initPlayer, where it ends in the toast.
        videoPath?.let { initPlayer(it) }
    }

    override fun initData() {

    }

    private fun initPlayer(videoPath: String?) {
        val context = context ?: return

        val player = ExoPlayer.Builder(context).build()
        binding.playerView.player = player
        // An empty path becomes null so it takes the toast branch below, but the player has
        // already been created and attached by this point.
        val realPath = if (videoPath.isNullOrEmpty()) {
            null
        } else {
            videoPath
        }
        realPath?.let {
            // A default clipping configuration keeps the whole file.
            val mediaItem = MediaItem.Builder().setUri(it)
                .setClippingConfiguration(MediaItem.ClippingConfiguration.Builder().build())
                .build()
            player.addMediaItem(mediaItem)
            player.playWhenReady = false
            //准备播放
            player.prepare()
        } ?: "视频文件丢失".toast()

        exoPlayer = player
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.let {
            if (it.isPlaying) it.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the player frees its decoders, and nulling the field stops the released player
        // from being used again.
        exoPlayer?.release()
        exoPlayer = null
    }

}
