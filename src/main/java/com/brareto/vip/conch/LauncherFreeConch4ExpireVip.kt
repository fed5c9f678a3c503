/*
 * Dialog shown to a user whose paid VIP has lapsed, offering a free claim. Tapping getFree reads
 * the current account id from DataCenter, opens NewVipActivity with page type 2, that id and a
 * fixed module name, then dismisses the dialog. The close button only dismisses.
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
import com.brareto.vip.databinding.VipLauncherFreeConchExpireVipBinding
import com.brareto.vip.ui.NewVipActivity

/**
 * 付费用户过期
 */
class LauncherFreeConch4ExpireVip : DialogFragment() {

    private lateinit var binding: VipLauncherFreeConchExpireVipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the module's dialog style, which must be set in onCreate, before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.vip_dialog)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.vip_launcher_free_conch_expire_vip, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.getFree.setOnClickListener {
            // The account id is read on each tap, so it reflects the user at click time.
            val userId = DataCenter.getInstance()
                .create(UserDataInterface::class.java)
                .accountId
            val intent = Intent(context, NewVipActivity::class.java)
            intent.putExtra("vipPageType", 2)
            intent.putExtra("userId", userId)
            // 定义模块
            intent.putExtra("moduleName", "赠送美贝页")
            startActivity(intent)

            // Dismissing with state loss allowed avoids an exception if the host state was already
            // saved.
            dismissAllowingStateLoss()
        }
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
