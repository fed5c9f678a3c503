/*
 * Shows a bottom dialog with three seek bars for a zoom percentage, a zoom duration and an
 * interval in seconds, seeded from the ParamData in its arguments. Each bar's value is its
 * progress plus that bar's minimum, and changes reach the listener as a new ParamData through
 * onSelect. Confirming reports onConfirm and clears the listener, and any other close reports
 * onCancel from onDestroy.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgOverScaleBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import java.io.Serializable

class OverScaleDlg : BindingBottomDialog<DupDlgOverScaleBinding>() {

  /**
   * Cleared after confirm, so a later onDestroy does not also fire onCancel.
   */
  private var mListener: IParamListener? = null

  override fun bindView() {
    val data: ParamData = initData()
    binding.run {

      layoutTitle.run {
        tvTitle.text = "画面缩放"
        // Current values are sent before onConfirm, and the listener is cleared before dismiss so
        // onDestroy skips onCancel.
        ivOk.onClickNoAnim {
          onSelect()
          mListener?.onConfirm()
          mListener = null
          dismiss()
        }
      }
      // Layouts 1, 2 and 3 must stay bound to duration, interval and zoom, because the getters
      // read these same layouts.
      layout1.initSeekContinueTime(data.continueS)
      layout2.initSeekIntervalTime(data.intervalS)
      layout3.initSeekAlpha(data.saleMax)
    }

  }

  /**
   * With no arguments or no "ParamData" key, the defaults 105, 10 and 10 are used.
   */
  private fun initData(): ParamData {
    return (arguments?.takeIf {
      it.containsKey("ParamData")
    }?.let { it.getSerializable("ParamData") as ParamData } ?: ParamData())
  }

  private fun onSelect() {
    // Positional order follows the constructor: zoom goes into saleMax, then duration, then
    // interval.
    mListener?.onSelect(ParamData(getAlpha(), getContinueS(), getIntervalS()))
  }

  /**
   * Integer math: the init methods set max to the span, so span / max is 1 and the result is
   * progress plus the minimum, e.g. progress 5 gives 105.
   */
  private fun getAlpha() =
    (ALPHA_MAX - ALPHA_MIN) / binding.layout3.sbProgress.max * binding.layout3.sbProgress.progress + ALPHA_MIN

  private fun getContinueS() =
    (CONTINUE_MAX - CONTINUE_MIN) / binding.layout1.sbProgress.max * binding.layout1.sbProgress.progress + CONTINUE_MIN

  private fun getIntervalS() =
    (INTERVAL_MAX - INTERVAL_MIN) / binding.layout2.sbProgress.max * binding.layout2.sbProgress.progress + INTERVAL_MIN


  private fun DupLayoutSeekbarValueBinding.initSeekAlpha(alpha: Int) {
    tvTitle.text = "缩放数值"
    sbProgress.max = ALPHA_MAX - ALPHA_MIN
    // Inverse of getAlpha: 105 gives (105 - 100) * 10 / 10 = 5.
    sbProgress.progress =
      (alpha - ALPHA_MIN) * sbProgress.max / (ALPHA_MAX - ALPHA_MIN)
    tvValue.text = "${alpha}%"
    sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val percent = (ALPHA_MAX - ALPHA_MIN) / seekBar.max * progress + ALPHA_MIN
        tvValue.text = "${percent}%"
        // Zoom reports on each user move, while the two time bars report only when the drag ends.
        if (fromUser)
          onSelect()
      }
    })
  }

  private fun DupLayoutSeekbarValueBinding.initSeekContinueTime(value: Int) {
    tvTitle.text = "缩放时间"
    sbProgress.max = CONTINUE_MAX - CONTINUE_MIN
    // Duration 10 gives progress 5 of max 25.
    sbProgress.progress = (value - CONTINUE_MIN) * sbProgress.max / (CONTINUE_MAX - CONTINUE_MIN)
    tvValue.text = "${value}s"
    sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val seconds = (CONTINUE_MAX - CONTINUE_MIN) / seekBar.max * progress + CONTINUE_MIN
        tvValue.text = "${seconds}s"
      }

      // Reports once, when the finger lifts.
      override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        onSelect()
      }
    })
  }

  private fun DupLayoutSeekbarValueBinding.initSeekIntervalTime(value: Int) {
    tvTitle.text = "缩放间隔"
    sbProgress.max = INTERVAL_MAX - INTERVAL_MIN
    // The range starts at 0, so progress equals the value, e.g. 10 of 30.
    sbProgress.progress = (value - INTERVAL_MIN) * sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
    tvValue.text = "${value}s"
    sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val seconds = (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max * progress + INTERVAL_MIN
        tvValue.text = "${seconds}s"
      }

      override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        onSelect()
      }
    })
  }


  companion object {

    // 缩放数值
    val ALPHA_MIN = 100
    val ALPHA_MAX = 110
    val ALPHA_DEF = 105

    // 缩放时间 s/
    val CONTINUE_MIN = 5
    val CONTINUE_MAX = 30
    val CONTINUE_DEF = 10

    // 动画间隔
    val INTERVAL_MIN = 0
    val INTERVAL_MAX = 30
    val INTERVAL_DEF = 10


    /**
     * Only the data travels in the arguments bundle, and the listener is set as a plain field.
     */
    fun getInstance(data: ParamData, listener: IParamListener): OverScaleDlg {
      return OverScaleDlg().apply {
        val bundle = Bundle()
        bundle.putSerializable("ParamData", data)
        arguments = bundle
        mListener = listener
      }
    }

    data class ParamData(
      var saleMax: Int = ALPHA_DEF,
      var continueS: Int = CONTINUE_DEF,
      var intervalS: Int = INTERVAL_DEF,
    ) : Serializable

    interface IParamListener {
      // 参数发生改变
      fun onSelect(paramData:ParamData)

      fun onCancel()

      // 确认按钮点击
      fun onConfirm()
    }

  }

  /**
   * Runs on every close, but fires onCancel only if confirm has not already cleared the listener.
   */
  override fun onDestroy() {
    super.onDestroy()
    mListener?.onCancel()
    mListener = null
  }

}
