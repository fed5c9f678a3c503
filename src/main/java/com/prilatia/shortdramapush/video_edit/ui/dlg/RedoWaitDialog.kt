/*
 * Shows a full-screen wait dialog anchored to the bottom, with a fixed query-in-progress message
 * and a looping loading image. initView writes the texts into a fragment-scoped WaitViewModel
 * before binding it to the layout, wires the back link and then starts the loading drawable.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.Gravity
import androidx.fragment.app.viewModels
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDialogWaitBinding

/**
 * 不可手动关闭
 */
class RedoWaitDialog : BaseDialogFragment<EditDialogWaitBinding>() {

    protected val waitViewModel by viewModels<WaitViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.edit_dialog_wait
    }

    override fun resize(size: IntArray) {
        //全屏显示
        size[0] = -1
        size[1] = -1
        size[2] = Gravity.BOTTOM
    }

    override fun initData() {
    }

    override fun initView() {
        waitViewModel.msgTitleText.value = "查询结果中...\n请稍等"
        waitViewModel.backText.value = "返回任务列表等待"
        binding.vm = waitViewModel
        // This link is the way out: it closes the dialog and also finishes the hosting activity.
        // When the fragment is detached, activity is null and only the dismiss runs.
        binding.tvBack.onClick {
            dismiss()
            activity?.finish()
        }
        startLoadingAnim()
    }

    protected fun startLoadingAnim() {
        val drawable = binding.ivLoading.drawable
        if (drawable is AnimationDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        }
        // AnimatedImageDrawable exists only from API 28, so that type check is guarded by the SDK
        // level; other drawable types stay still.
        if(Build.VERSION.SDK_INT >= 28) {
            if (drawable is AnimatedImageDrawable) {
                drawable.start()
            }
        }
    }

    /**
     * Returns true for every back press, in keeping with the class rule that this dialog is not
     * closed by hand.
     */
    override fun onPageBackPressed(): Boolean {
        return true
    }
}
