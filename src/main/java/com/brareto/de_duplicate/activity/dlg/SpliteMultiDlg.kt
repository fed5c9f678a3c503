/*
 * Shows a bottom sheet where the user picks scene-based or random splitting, sets a mirror
 * interval and sets a random split duration range, then hands the result back through mCallBack.
 * bindView fills the reused seek bar layouts, wires the two mode buttons to selectMode and starts
 * in scene mode. Pressing OK first shows a message dialog, and only its confirm action runs
 * clickConfirm. clickConfirm collects the mode and each bar's value into a SpilteMode, closes the
 * sheet and then calls the callback. The time range is read back from the label text, not from the
 * bar, so the label format and the parser must agree.
 */
package com.brareto.de_duplicate.activity.dlg

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSpiltMultiBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarRangeBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.widget.DoubleSeekBarRect
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.ui.dialog.CommonDialog
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils

class SpliteMultiDlg(val mCallBack: (mode: SpilteMode) -> Unit = {}) : BindingBottomDialog<DupDlgSpiltMultiBinding>() {
    private var MODE_RANDOM = 0//随机分割
    private val MODE_SCENE = 1//智能分割
    // Holds the mode last chosen through selectMode and is read by clickConfirm.
    private var mCurMode = MODE_SCENE
    // The sheet fills the parent's width and has a fixed height of 250 dp, converted to pixels.
    override fun getResize() = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(250f))
    override fun bindView() {
        //初始化随机分割时长
        initSeekTime(binding.layoutTime)
        //初始化画面镜像
        initMirror(binding.layoutMirror)
        //隐藏画面缩放
        binding.layoutScale.root.visibility = View.GONE
        // The three bars share one id, so only the mirror bar keeps its state over a rotation.
        binding.layoutScale.sbProgress.isSaveEnabled = false
        binding.layoutTime.sbProgress.isSaveEnabled = false
        //选择随机切割
        binding.layoutRandom.onClickNoAnim { selectMode(MODE_RANDOM) }
        binding.layoutScnene.onClickNoAnim { selectMode(MODE_SCENE) }
        binding.ivOk.onClickNoAnim {
            val dialog = CommonDialog.showMessageDialog("将对选中片段场景进行智能识别分割，" +
                    " 片段时长过短以及场景不变的情况下，" +
                    " 可能会分割失败")
            dialog.show(requireActivity().supportFragmentManager) {
                clickConfirm()
            }
        }
        // Called here so that the time row is hidden and the scene button shows as selected before
        // any tap, because the initializer of mCurMode alone does not touch the views.
        selectMode(MODE_SCENE)
    }

    private fun clickConfirm() {
        // Every value is gathered before dismiss, and the callback runs only after the sheet is
        // closed.
        val mode = SpilteMode(mCurMode, getMirrorValue(), getMaxScaleValue())
        val timeRange = getSeekTimeRange()
        mode.apply {
            randomMinTimeS = timeRange[0]
            randomMaxTimeS = timeRange[1]
        }
        dismiss()
        mCallBack.invoke(mode)
    }

    private fun selectMode(mode: Int) {
        mCurMode = mode
        //仅随机分割时显示分割时长
        binding.layoutTime.root.visibility = if (mode == MODE_RANDOM) View.VISIBLE else View.GONE
        binding.layoutScnene.isSelected = mode == MODE_SCENE
        binding.layoutRandom.isSelected = mode == MODE_RANDOM
    }

    private fun getMirrorValue() = binding.layoutMirror.sbProgress.progress
    private fun getMaxScaleValue(): Float {
        val value = binding.layoutScale.sbProgress.progress
        // Treats progress as a percent above 1, for example progress 5 gives 1 + 5/100 = 1.05.
        return 1 + value / 100f
    }

    //index:0为=>start,index:1为=>end
    private fun getSeekTimeRange(): IntArray {
        val rangeText = binding.layoutTime.tvValue.text.toString()
        // Expects the "min-max" text written by initSeekTime, for example "30-40" gives [30, 40],
        // and any other format makes toInt throw or the index go out of range.
        val split = rangeText.split("-")
        return intArrayOf(split[0].toInt(), split[1].toInt())
    }

    private fun initMirror(binding: DupLayoutSeekbarValueS2Binding) {
        val startValue = 0
        val endValue = 5
        binding.ivQuestion.visibility = View.VISIBLE
        binding.ivQuestion.onClickNoAnim {
            ToastUtils.showShort("根据设置的值，每隔*（数值）进行片段画面镜像处理")
        }
        binding.tvTitle.text = "画面镜像"
        binding.sbProgress.max = endValue
        // The listener is attached only below, so setting progress here does not update the label,
        // and the label is set by hand to match.
        binding.sbProgress.progress = 2
        binding.tvValue.text = "2"
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // With startValue 0 and a max equal to endValue 5, this maps progress straight
                // through, for example 3/5*5+0 = 3.
                val curValue: Float = (progress * 1.0f / seekBar.max * (endValue - startValue)) + startValue
                binding.tvValue.text = curValue.toInt().toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    private fun initSeekScale(binding: DupLayoutSeekbarValueS2Binding) {
        val endValue = 110
        val startValue = 100
        binding.ivQuestion.visibility = View.VISIBLE
        binding.ivQuestion.onClickNoAnim {
            ToastUtils.showShort("根据设置的数值进行画面中心缩放用作于画面去重")
        }
        binding.tvTitle.text = "画面缩放"
        binding.sbProgress.max = endValue - startValue
        // The bar spans 0..10 and starts at 5, which the mapping below turns into 5/10*10+100 =
        // 105%, matching the initial label.
        binding.sbProgress.progress = binding.sbProgress.max / 2
        binding.tvValue.text = "105%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val curValue: Float = (progress * 1.0f / seekBar.max * (endValue - startValue)) + startValue
                binding.tvValue.text = "${curValue.toInt()}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    private fun initSeekTime(binding: DupLayoutSeekbarRangeBinding) {
        val startTime = 10
        val endTime = 300
        binding.ivQuestion.visibility = View.VISIBLE
        binding.ivQuestion.onClickNoAnim {
            ToastUtils.showShort("根据设置分割时长（秒）内进行随机裁剪")
        }
        binding.tvTitle.text = "分割时长"
        binding.sbProgress.setShowTopNum(false)
        binding.sbProgress.max = endTime - startTime
        binding.sbProgress.setProgressLow(20.0)
        binding.sbProgress.setProgressHigh(30.0)
        binding.tvValue.text = "30-40"
        binding.sbProgress.setOnSeekBarChangeListener(object : DoubleSeekBarRect.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: DoubleSeekBarRect, progressLow: Double, progressHigh: Double) {
                // With max 290 and a span of 290, the formula reduces to progress plus 10 seconds,
                // so the initial low 20 and high 30 give "30-40", matching the label set above.
                val curMin: Double = (progressLow * 1.0 / seekBar.max * (endTime - startTime)) + startTime
                val curMax: Double = (progressHigh * 1.0 / seekBar.max * (endTime - startTime)) + startTime
                binding.tvValue.text = "${curMin.toInt()}-${curMax.toInt()}"
            }

            override fun onProgressBefore() {
            }

            override fun onProgressAfter() {
            }

        })
    }
}
