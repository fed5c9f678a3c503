/*
 * Base bottom dialog sharing the activity-scoped DupTimeLineViewModel: it flags a bottom dialog as
 * shown when its view is created, clears the flag on destroy, and dismisses itself when the
 * timeline selection moves off the item that was selected at creation.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.ms_tl.bar.data.NULL_ID
import com.brareto.ui.dialog.BindingBottomDialog

/**
 * 调节子页面使用 统一处理特殊逻辑给的封装
 */
abstract class CommonHideDlg<T : ViewDataBinding> : BindingBottomDialog<T>() {

    protected val viewModel: DupTimeLineViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setBtmDlgShowStatus(true)
        //监听一下选择的时间线item，如果切换了就 需要关闭弹窗
        var isFirst = true
        val curIdValue = viewModel.curSelIdValue
        viewModel.curSelId.observe(this) {
            // The first callback is skipped so that only later selection changes can close the
            // dialog.
            if (isFirst) {
                isFirst = false
                return@observe
            }
            if (it == NULL_ID || it.id != curIdValue.id) {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.setBtmDlgShowStatus(false)
    }
}
