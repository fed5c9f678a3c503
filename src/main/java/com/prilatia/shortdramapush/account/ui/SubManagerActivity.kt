/*
 * A page with two panels that switch on UserKVOwner.isVip. showState runs when data loads and
 * again after a successful cancel, and the close icon only finishes the activity.
 */
package com.prilatia.shortdramapush.account.ui

import android.view.View
import com.brareto.architecture.extens.onClick
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.api.accountApi
import com.prilatia.shortdramapush.account.databinding.AccountActivitySubManagerBinding
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity

/**
 * Subscription management: a VIP user sees the renewal terms and can cancel the Alipay
 * auto-renewal; anyone else sees that there is no subscription.
 */
class SubManagerActivity : BaseActivity<AccountActivitySubManagerBinding>() {

    override fun initView() {
        binding.ivClose.onClick { finish() }
        binding.tvButton.onClick(1000) {
            // A failure only shows the failure toast. On success, the cancel, the toast, the
            // user-info refresh and the panel update run in that order.
            accountApi(onError = {
                ToastUtils.showShort(StringUtils.getString(R.string.account_sub_cancel_failed))
            }) {
                cancelSub()
                ToastUtils.showShort(StringUtils.getString(R.string.account_sub_cancel_success))
                // The refreshed user info is stored before showState reads the VIP flag again.
                UserKVOwner.userInfo = getUserInfo().data
                showState()
            }
        }
    }

    override fun initData() {
        showState()
    }

    private fun showState() {
        val isVip = UserKVOwner.isVip
        binding.clInfo.visibility = if (isVip) View.VISIBLE else View.GONE
        binding.llNoSub.visibility = if (isVip) View.GONE else View.VISIBLE
    }
}
