/*
 * Lets the user adjust three scene-selection settings with seek bars in a bottom sheet. Each bar
 * starts from a progress value held in a view model shared with the host activity. A user drag
 * writes the new progress back and then calls the matching setter on that view model. Because the
 * view model is activity-scoped, the values survive closing and reopening the dialog.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg.remix_by_role

import android.view.Gravity
import android.view.WindowManager
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemixByRoleSetOffestBinding
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel

/**
 * 分镜设置弹窗
 */
class RemixByRoleSetOffsetDialog : BaseDialogFragment<EditDlgRemixByRoleSetOffestBinding>() {

    /**
     * Scoped to the activity, so every fragment in that activity that uses activityViewModels gets
     * this same instance.
     */
    private val viewModel by activityViewModels<RemixByRoleSelectSceneViewModel>()
    override fun getStyle(): Int {
        return R.style.MSDialogStyle_bottomSheet
    }

    /**
     * Fills the screen width, wraps the content height and anchors the window to the bottom edge.
     */
    override fun resize(size: IntArray) {
        size[2] = Gravity.BOTTOM
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        size[1] = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        // Exposes the view model to binding expressions in the layout.
        binding.vm = viewModel
        binding.ivClose.onClick {
            dismissAllowingStateLoss()
        }

        // Falls back to 0 when the LiveData has no value yet. It is set before the listener is
        // attached, so this first assignment fires no callback.
        binding.sbProgress1.progress = viewModel.selectSceneIntervalProgress.value ?: 0
        binding.sbProgress1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are written back, so programmatic progress changes never reach
                // the view model.
                if (fromUser) {
                    // The progress is stored before setSceneIntervalValue is called, so that call
                    // runs once the view model already holds the new position.
                    viewModel.selectSceneIntervalProgress.value = progress
                    viewModel.setSceneIntervalValue()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Same pattern as the first bar, here for the time offset.
        binding.sbProgress2.progress = viewModel.selectSceneTimeOffsetProgress.value ?: 0
        binding.sbProgress2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    viewModel.selectSceneTimeOffsetProgress.value = progress
                    viewModel.setSceneTimeOffsetValue()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Same pattern again for the highlight offset, paired with setSceneHighLightValue.
        binding.sbProgress3.progress = viewModel.selectSceneHighLightOffsetProgress.value ?: 0
        binding.sbProgress3.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    viewModel.selectSceneHighLightOffsetProgress.value = progress
                    viewModel.setSceneHighLightValue()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    }

    override fun initData() {
    }
}
