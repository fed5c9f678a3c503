/*
 * A two-button confirmation dialog fragment whose title, body and button labels come from the
 * arguments written by build. A tap reports the choice two ways: through an optional ClickListener
 * and through a Continuation that showAndWaitResult stores. OK yields true and the other button
 * yields false, and each tap then dismisses the dialog. onDestroy fails a wait that is still open,
 * so a suspended caller is not left hanging.
 */
package com.prilatia.shortdramapush.common.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.databinding.CommonDialogDoubleBinding
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DoubleDialog : BaseDialogFragment<CommonDialogDoubleBinding>() {

    /**
     * build writes the arguments under keys that match these property names.
     */
    private val title: String? by stringArg()
    private val content: String? by stringArg()
    private val ok: String? by stringArg()
    private val no: String? by stringArg()
    private var clickListener: ClickListener? = null
    /**
     * Internal so the suspending extension can store the waiter here; the button taps resume it.
     */
    internal var continuation: Continuation<Boolean>? = null

    companion object {
        /**
         * The cancel label is stored under the "no" key that backs the no property.
         */
        fun build(title: String, content: String, ok: String, cancel: String): DoubleDialog {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("ok", ok)
            bundle.putString("no", cancel)
            val fragment = DoubleDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.common_dialog_double

    override fun initView() {}

    override fun initData() {
        binding.tvOk.onClick {
            clickListener?.accept()
            continuation?.resume(true)
            dismiss()
        }
        binding.tvEnd.onClick {
            clickListener?.cancel()
            continuation?.resume(false)
            dismiss()
        }
        binding.tvTitle.text = title
        binding.tvDesc.text = content
        binding.tvEnd.text = no
        binding.tvOk.text = ok
        // An empty label hides its view, e.g. ok = "" leaves only the cancel button and a blank
        // title removes the header.
        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.visibility = View.GONE
        }
        if (TextUtils.isEmpty(content)) {
            binding.tvDesc.visibility = View.GONE
        }
        if (TextUtils.isEmpty(no)) {
            binding.tvEnd.visibility = View.GONE
        }
        if (TextUtils.isEmpty(ok)) {
            binding.tvOk.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fails a still pending wait; an already resumed continuation throws and is ignored
        runCatching {
            continuation?.resumeWithException(IllegalStateException())
        }
    }

    fun setOnClickListener(click: ClickListener) {
        clickListener = click
    }

    interface ClickListener {
        fun cancel()
        fun accept()
    }
}
