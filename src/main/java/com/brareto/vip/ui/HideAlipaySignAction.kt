/*
 * When invoked, sets the given VipFragment's tvAlipaySign view to GONE, removing it from layout.
 */
package com.brareto.vip.ui

import android.view.View

/**
 * 隐藏按钮方法
 */
internal class HideAlipaySignAction(private val fragment: VipFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            binding.tvAlipaySign.visibility = View.GONE
        }
    }
}
