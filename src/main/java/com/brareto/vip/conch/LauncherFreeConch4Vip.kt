/*
 * Dialog for a current VIP user that only informs: it has no navigation, and its confirm button
 * simply dismisses it.
 */
package com.brareto.vip.conch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.vip.R
import com.brareto.vip.databinding.VipLauncherFreeConchVipBinding

class LauncherFreeConch4Vip : DialogFragment() {

    private lateinit var binding: VipLauncherFreeConchVipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same vip_dialog style as the other launcher dialogs, set before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.vip_dialog)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.vip_launcher_free_conch_vip, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirm.setOnClickListener {
            // Allowing state loss keeps the dismissal from failing once the host's state is saved.
            dismissAllowingStateLoss()
        }
    }


}
