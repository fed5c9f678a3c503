/*
 * Bottom dialog that lets the user pick a time in seconds and hands it in milliseconds to a
 * callback that decides whether the dialog closes.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSelectTimeBinding
import com.brareto.ui.dialog.BindingBottomDialog

class SelectTimeDlg(
  val titleName: String = "",
  var curTimeS: Float = 0f,
  var totalTimeS: Float = 0f,
  val mCallBack: (curTime: Long) -> Boolean = { true }
) : BindingBottomDialog<DupDlgSelectTimeBinding>() {

  override fun bindView() {
    binding.run {
      tvTitle.text = titleName
      timepicker.setCurTime(curTimeS, totalTimeS)
      tvCancel.onClickNoAnim { dismiss() }
      tvConfirm.onClickNoAnim {
        // Seconds become whole milliseconds, e.g. 12.5 gives 12500, and a false return keeps the
        // dialog open.
        val timeMills = (binding.timepicker.timeS * 1000).toLong()
        if (mCallBack.invoke(timeMills)) dismiss()
      }
    }
  }
}
