/*
 * A bottom-anchored dialog that adjusts two audio levels, background music and dub, each with its
 * own slider. Both sliders work the same way: the starting value comes from the listener's getter,
 * and each progress change is turned into a fraction, sent to the matching callback and mirrored
 * into the binding. setVolumeListener has to be called before initView; otherwise both values
 * start at 0 and no changes go out.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgBgMusicVolumeBinding

class ChangeBgMusicVolumeDialog : BaseDialogFragment<EditDlgBgMusicVolumeBinding>() {

    /**
     * Nullable; all calls use a safe call, so a dialog without a listener still moves its sliders
     * but has no effect on audio.
     */
    private var volumeListener: OnVolumeListener? = null

    /**
     * Fills the width and height slots with match-parent and wrap-content and the gravity slot
     * with bottom, so the dialog spans the screen width along the bottom.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    fun setVolumeListener(volumeListener: OnVolumeListener) {
        this.volumeListener = volumeListener
    }

    override fun getLayoutId() = R.layout.edit_dlg_bg_music_volume

    override fun initData() {
    }

    override fun initView() {
        binding.titleBar.setInfo(
            DlgTitleBarInfo(
                title = "音量调整"
            )
        )
        binding.titleBar.ivClose onClick {
            this.dismiss()
        }
        // Falls back to 0 when no listener is set.
        binding.volume = volumeListener?.getVolume() ?: 0f

        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Divides progress by 100; for example, progress 80 sends 0.8. Programmatic
                // progress changes also land here, because fromUser is ignored.
                val volume = progress / 100f
                volumeListener?.onVolumeChanged(volume)
                binding.volume = volume
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // The dub slider follows the same rules as the music slider but uses its own getter and
        // callback.
        binding.volumeDub = volumeListener?.getDubVolume() ?: 0f
        binding.sbProgressDub.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val volume = progress / 100f
                volumeListener?.onDubVolumeChanged(volume)
                binding.volumeDub = volume
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Values travel through getters and change callbacks rather than properties, so the listener
     * decides how to store each level.
     */
    interface OnVolumeListener {
        fun onVolumeChanged(volume: Float)
        fun onDubVolumeChanged(volume: Float)
        fun getVolume(): Float
        fun getDubVolume(): Float
    }
}
