/*
 * A prompt dialog whose title, body and two button labels come from arguments packed by build().
 * Any empty text hides its view. A tap is reported to the ClickListener and also resumes the
 * continuation that showAndWaitResult suspends on, with true for OK and false for cancel. If the
 * dialog is destroyed while that continuation is still waiting, onDestroy fails it, so the
 * suspended caller gets null.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.utils_standard.util.SizeUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDialogTipBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import androidx.fragment.app.FragmentManager
import com.prilatia.shortdramapush.common.R as CommonR
import kotlinx.coroutines.suspendCancellableCoroutine

class TipDialog : BaseDialogFragment<EditDialogTipBinding>() {
    private val title by stringArg()
    private val content by stringArg()
    private val ok by stringArg()
    private val no by stringArg()

    private val bgImg by intArg()
    /**
     * Color.parseColor reads this string and throws IllegalArgumentException if the format is not
     * recognised.
     */
    private val color by stringArg()
    private val isGold by boolArg()
    private var clickListener: ClickListener? = null
    override fun getLayoutId(): Int {
        return R.layout.edit_dialog_tip
    }

    override fun initData() {

        // The order is listener, then continuation, then dismiss. The dismiss later reaches
        // onDestroy after the continuation has already been resumed.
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
        bgImg?.let {
            Glide.with(this).load(it).into(binding.ivBg)
        }
        color?.let {
            val drawable = DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(50f).toFloat())
                .setSolidColor(Color.parseColor(it))
                .build()
            binding.tvOk.background = drawable
        }
        binding.tvTitle.text = title
        binding.tvDesc.text = content
        binding.tvEnd.text = no
        binding.tvOk.text = ok
        // This runs after the color branch, so a gold dialog replaces any custom color background
        // with the gradient and also changes the text color.
        if (isGold == true) {
            val drawable = DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(50f).toFloat())
                .setGradientColor(Color.parseColor("#FADCBA"), Color.parseColor("#FDCC94"))
                .build()
            binding.tvOk.background = drawable
            binding.tvOk.setTextColor(Color.parseColor("#864900"))
        }
        // build() always stores all four strings, so an empty string passed there, not null, is
        // what hides a view.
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

    /**
     * Only showAndWaitResult sets this; when the dialog is shown some other way it stays null and
     * only the listener is told.
     */
    internal var continuation: Continuation<Boolean>? = null

    override fun onDestroy() {
        super.onDestroy()
        // Fails a still-waiting caller; an already resumed continuation throws and is ignored
        runCatching {
            continuation?.resumeWithException(IllegalStateException())
        }
    }

    companion object {
        fun build(title: String, content: String, ok: String, cancel: String, bgImg: Int? = null, color: String? = null, isGold: Boolean = false): TipDialog {
            val bundle = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("ok", ok)
                // The cancel text is stored under the key "no", the name of the property that
                // reads it.
                putString("no", cancel)
                // Null optional values are left out of the bundle, so the matching ?.let branches
                // in initData are skipped.
                if (bgImg != null) {
                    putInt("bgImg", bgImg)
                }
                if (color != null) {
                    putString("color", color)
                }
                putBoolean("isGold", isGold)
            }
            return TipDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun initView() {
    }

    fun setOnClickListener(click: ClickListener) {
        this.clickListener = click
    }

    interface ClickListener {

        fun accept()
        fun cancel()
    }
}

/**
 * Returns true for OK and false for cancel. It returns null if the dialog is destroyed before a
 * tap, or if the calling coroutine is cancelled, because runCatching also catches that
 * cancellation.
 */
suspend fun TipDialog.showAndWaitResult(fm: FragmentManager): Boolean? {
    fm.beginTransaction()
        .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
        .add(this, javaClass.simpleName)
        .commitAllowingStateLoss()
    return runCatching {
        suspendCancellableCoroutine {
            continuation = it
        }
    }.onFailure {
        // On failure the dialog is removed even if state has already been saved.
        dismissAllowingStateLoss()
    }.getOrNull()
}
