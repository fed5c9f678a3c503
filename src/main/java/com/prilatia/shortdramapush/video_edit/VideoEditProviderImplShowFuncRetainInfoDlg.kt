/*
 * Loads the retention info for a task type, then either shows it in a dialog to non-VIP users or
 * finishes the activity.
 */
package com.prilatia.shortdramapush.video_edit

import android.os.Bundle
import com.brareto.architecture.base.LibActivity
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.video_edit.net.VideoEditApi
import com.prilatia.shortdramapush.video_edit.ui.dlg.FuncRetainDialog

suspend fun VideoEditApi.showFuncRetainInfoDlg(
    taskType: String,
    aty: LibActivity<*>
) {
    // With no retention data there is nothing to show, so the activity finishes and the function
    // returns early.
    val retainBean = getFuncRetain(taskType).data ?: let {
        aty.finish()
        return
    }
    // VIP users skip the dialog; for others, the bean and task type reach the dialog through its
    // arguments bundle.
    if (!UserKVOwner.isVip) {
        FuncRetainDialog().apply {
            val bundle = Bundle()
            bundle.putParcelable("funcRetain", retainBean)
            bundle.putString("funcName", taskType)
            this.arguments = bundle
        }.show(aty.supportFragmentManager, "funcRetain")
    } else aty.finish()
}
