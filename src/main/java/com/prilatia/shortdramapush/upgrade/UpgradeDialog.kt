/*
 * Builds an alert from the AppVersionBean passed in the fragment arguments, showing its
 * versionName as the title and its content as the message. The positive button fires an
 * ACTION_VIEW intent with the bean's downloadUrl. newInstance puts the bean in the argument
 * bundle, so the dialog can rebuild from its arguments when the fragment is re-created.
 */
package com.prilatia.shortdramapush.upgrade

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.prilatia.shortdramapush.video_edit.bean.AppVersionBean

/**
 * 新版本提示：更新说明，"立即更新"用浏览器打开下载地址
 */
class UpgradeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws without arguments, and the !! throws when the "version" entry is
        // missing, so the dialog must come from newInstance.
        val info = requireArguments().getParcelable<AppVersionBean>(ARG_VERSION)!!
        return AlertDialog.Builder(requireContext())
            .setTitle("发现新版本 ${info.versionName}")
            .setMessage(info.content)
            .setPositiveButton("立即更新") { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)))
            }
            .setNegativeButton("以后再说", null)
            .create()
    }

    companion object {
        private const val ARG_VERSION = "version"

        fun newInstance(info: AppVersionBean) = UpgradeDialog().apply {
            arguments = bundleOf(ARG_VERSION to info)
        }
    }
}
