package com.brareto.architecture.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * Base dialog: style from [getStyle], binding from [getLayoutId] (or the binding type B when the
 * id is 0), then [initView] and [initData]; on start the window gets the width, height and
 * gravity that [resize] leaves in its array.
 */
abstract class LibDialogFragment<B : ViewDataBinding> : DialogFragment(), IView {

    lateinit var binding: B

    open fun getLayoutId(): Int = 0

    /**
     * The dialog's style; 0 keeps the theme's dialog style.
     */
    @StyleRes
    open fun getStyle(): Int = 0

    /**
     * size[0] width, size[1] height, size[2] gravity; they come in as wrap, wrap, center.
     */
    open fun resize(size: IntArray) {
    }

    open fun initView() {
    }

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = getStyle()
        if (style != 0) {
            setStyle(STYLE_NORMAL, style)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : ComponentDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (!onPageBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * A back press while the dialog shows; true when handled here, else the dialog is cancelled.
     */
    open fun onPageBackPressed(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        binding = if (layoutId != 0) {
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        } else {
            inflateBindingOf(this, inflater, container)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val size = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        resize(size)
        window.setLayout(size[0], size[1])
        window.setGravity(size[2])
    }

    /**
     * Shows or hides the loading dialog of the screen this dialog is on.
     */
    override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? LibActivity<*>)?.setLoadingDialog(show, msg)
    }

    open fun attachBaseVMEvent(vm: LibViewModel) {
        observeVMEvent(viewLifecycleOwner, vm) { dismiss() }
    }
}
