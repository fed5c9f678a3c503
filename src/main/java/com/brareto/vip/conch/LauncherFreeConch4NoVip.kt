/*
 * Dialog for a user without VIP, offering either to open VIP or to claim a free gift. Both buttons
 * read the current account id from DataCenter, start NewVipActivity with that id and the same
 * module name, and then dismiss. They differ only in vipPageType: 1 for openVip and 2 for getFree.
 * The close button just dismisses.
 */
package com.brareto.vip.conch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.vip.R
import com.brareto.vip.databinding.VipLauncherFreeConchNovipBinding
import com.brareto.vip.ui.NewVipActivity

/**
 * 免费用户
 */
class LauncherFreeConch4NoVip : DialogFragment() {

    private lateinit var binding: VipLauncherFreeConchNovipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be applied in onCreate, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.vip_dialog)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.vip_launcher_free_conch_novip, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.openVip.setOnClickListener {
            val userId = DataCenter.getInstance()
                .create(UserDataInterface::class.java)
                .accountId
            val intent = Intent(context, NewVipActivity::class.java)
            // Page type 1 is sent only by this button; getFree below and the expired-VIP dialog
            // both send 2.
            intent.putExtra("vipPageType", 1)
            intent.putExtra("userId", userId)
            intent.putExtra("moduleName", "赠送美贝页")
            startActivity(intent)

            dismissAllowingStateLoss()
        }
        binding.getFree.setOnClickListener {
            val userId = DataCenter.getInstance()
                .create(UserDataInterface::class.java)
                .accountId
            val intent = Intent(context, NewVipActivity::class.java)
            intent.putExtra("vipPageType", 2)
            intent.putExtra("userId", userId)
            intent.putExtra("moduleName", "赠送美贝页")
            startActivity(intent)

            // Dismissal allows state loss, so it does not throw after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
