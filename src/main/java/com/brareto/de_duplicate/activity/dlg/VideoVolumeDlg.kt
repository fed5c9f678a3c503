/*
 * Shows a bottom dialog where the user picks a volume from 0 to 1 with a seek bar and can toggle
 * an "apply to all" flag. The seek bar reports each user drag through onVolumeChange. The tick
 * button reports onConfirm, and closing any other way reports onCancel. Confirm clears the
 * callback before dismissing, so onDestroy does not also report a cancel.
 */
package com.brareto.de_duplicate.activity.dlg

import android.view.View
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgAutoScaleBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils

/**
 * <p>
 * 视频音量对话框
 */
class VideoVolumeDlg(
    val preValue: Float = VOLUME_DEF,
    var mCallback: ICallBack? = null,
) : BindingBottomDialog<DupDlgAutoScaleBinding>() {

    /**
     * The seek bar gets (1.0 - 0.0) * 100 = 100 steps, so each step is 1%.
     */
    companion object {
        val VOLUME_MIN = 0.0f
        val VOLUME_MAX = 1.0f
        val VOLUME_DEF = 1.0f
    }

    interface ICallBack {
        fun onCancel(volume: Float, isApplyAll: Boolean)
        fun onConfirm(volume: Float, isApplyAll: Boolean)
        fun onVolumeChange(volume: Float)
    }

    override fun bindView() {

        binding.layoutTitle.tvTitle.text = "音量"
        binding.layoutTitle.ivOk.onClickNoAnim {
            mCallback?.onConfirm(getVolumeValue(), binding.tvAll.isSelected)
            // Clearing the callback here makes onDestroy skip onCancel after a confirm.
            mCallback = null

            this.dismiss()
        }

        //设置全部应用
        binding.tvAll.visibility = View.VISIBLE
        binding.tvAll.onClickNoAnim {
            // The selected state is passed on as isApplyAll.
            binding.tvAll.isSelected = binding.tvAll.isSelected.not()
        }
        initSeekVolume(binding.layoutScale, preValue)
    }

    override fun onDestroy() {
        super.onDestroy()

        //没有点击过确定时，回调取消
        mCallback?.onCancel(getVolumeValue(), binding.tvAll.isSelected)

        mCallback = null
    }

    /**
     * 获取音量值，范围：0~1
     */
    fun getVolumeValue(): Float {
        // For example, progress 37 of max 100 gives 0.37.
        return binding.layoutScale.sbProgress.progress * 1.0f / binding.layoutScale.sbProgress.max
    }

    private fun initSeekVolume(binding: DupLayoutSeekbarValueBinding, alpha: Float) {
        binding.tvTitle.text = "视频音量"
        binding.sbProgress.max = ((VOLUME_MAX - VOLUME_MIN) * 100).toInt()
        // For example, a preValue of 0.5 gives progress 50.
        binding.sbProgress.progress = ((alpha - VOLUME_MIN) * binding.sbProgress.max / (VOLUME_MAX - VOLUME_MIN)).toInt()
        binding.tvValue.text = "${(alpha * 100).toInt()}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val valueFloat = (VOLUME_MAX - VOLUME_MIN) / seekBar.max * progress + VOLUME_MIN
                binding.tvValue.text = "${NumberUtils.format(valueFloat * 100, 0)}%"
                // The listener is attached after the progress is set, and setup calls are not user
                // drags, so only real drags notify.
                if (fromUser) {
                    mCallback?.onVolumeChange(getVolumeValue())
                }
            }
        })
    }

}
