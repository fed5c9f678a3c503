/*
 * A dialog asks the user to confirm reporting a video exception. The confirm action is supplied as
 * an optional callback at creation. After the style is set, the data-bound layout is inflated and
 * both buttons are wired, and the window width is set once the dialog starts. Both buttons dismiss
 * with state loss allowed, and only confirm runs the callback.
 */
package com.brareto.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.ui.R
import com.brareto.ui.databinding.UiDialogReportVideoExceptionBinding
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

class ReportVideoExceptionDialog : DialogFragment() {
    private lateinit var binding: UiDialogReportVideoExceptionBinding
    /**
     * Null when getInstance gets none, so confirm then only dismisses.
     */
    private var callback: (() -> Unit)? = null

    companion object {
        fun getInstance(callback: (() -> Unit)? = null): ReportVideoExceptionDialog {
            val dialog = ReportVideoExceptionDialog()
            dialog.callback = callback
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned here before onViewCreated reads it, since the field is lateinit.
        binding = DataBindingUtil.inflate(inflater, R.layout.ui_dialog_report_video_exception, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.confirm.setOnClickListener {
            // Runs before the dismiss, while the fragment is still attached.
            callback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ui_full_dialog)
    }

    override fun onStart() {
        super.onStart()
        // Sizing waits until onStart, when the dialog and its window exist; if either is null,
        // width is left unchanged.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                // Example: a 1080 px wide screen at density 3 gives 1080 - 114 = 966 px.
                params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(38f)
                window.attributes = params
            }
        }
    }
}
