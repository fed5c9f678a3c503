/*
 * Shows a tutorial in a dialog anchored to the bottom of the screen, made up of a title, a
 * description and one video. initView copies the optional "tutorialType" argument into
 * GuideViewModel and wires the close button. initData asks the view model for guide info and fills
 * the views from each tutorialBean value it observes. The ExoPlayer built there is kept in a field
 * so that onPause can pause it and onDestroy can release it. Any dismissal is passed on to an
 * optional onDismissListener.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brareto.architecture.extens.onClick
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgGuideBinding
import com.prilatia.shortdramapush.video_edit.vm.GuideViewModel

class GuideDialog : BaseDialogFragment<EditDlgGuideBinding>() {

    private val vm: GuideViewModel by viewModels()

    private var exoPlayer: ExoPlayer? = null

    /**
     * The three slots are width, height and gravity: here full width, height wrapping the content,
     * pinned to the bottom.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle() = com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn

    override fun initData() {
        vm.getGuideInfo()
        vm.tutorialBean.observe(this) {
            // Only the first content entry is played, and an empty list counts as a missing video.
            initPlayer(it.contents.getOrNull(0))
            binding.tvTitle.text = it.title
            binding.tvDesc.text = it.desc
        }
    }

    override fun getLayoutId(): Int = R.layout.edit_dlg_guide

    override fun initView() {
        binding.titleBar.setInfo(DlgTitleBarInfo("教程&案例"))
        binding.titleBar.ivClose.onClick {
            dismiss()
        }

        // When the argument is absent, the view model keeps whatever tutorialType it already has.
        arguments?.getString("tutorialType")?.let {
            vm.tutorialType = it
        }

    }

    /**
     * The player is attached to playerView even when there is no path. A null context skips
     * everything and leaves the exoPlayer field unchanged.
     */
    private fun initPlayer(videoPath: String?) {
        context?.let { ctx ->
            val exoPlayer = ExoPlayer.Builder(ctx).build()
            binding.playerView.player = exoPlayer

            // A null path and an empty string both end in the toast, with an empty player shown.
            if (videoPath?.isNotEmpty() == true) {
                videoPath?.run {
                    val item =
                        MediaItem.Builder().setUri(this)
                            .setClippingConfiguration(MediaItem.ClippingConfiguration.Builder().build())
                            .build()
                    exoPlayer.addMediaItem(item)
                    // The item is prepared but not started, so playback waits for the user.
                    exoPlayer.playWhenReady = false
                    exoPlayer.prepare()
                }
            } else toast("视频文件丢失")

            this.exoPlayer = exoPlayer
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.run {
            // Pausing keeps the current position and leaves an idle player untouched.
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

    private var dismissListener: onDismissListener? = null

    fun setOnDismissListener(dismissListener: onDismissListener) {
        this.dismissListener = dismissListener
    }

    interface onDismissListener {
        fun onDismiss()
    }

    /**
     * This runs for every dismissal path, including the close button's dismiss() call.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
