/*
 * Hosts a two-page VIP screen whose ViewPager holds VipFragment and ConchFragment, both given the
 * launching intent's extras. A radio group drives the pager, and showSelectedPage picks the
 * starting tab from the vipPageType extra by clicking its radio button. A config request decides
 * whether the exchange-code button is visible, and that button's dialog callback refreshes the VIP
 * page. Users without stored user info get a toast and the activity closes before any view is set.
 */
package com.brareto.vip.ui

import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.template.result.MainSubscriber
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.vip.R
import com.brareto.vip.conch.ConchFragment
import com.brareto.vip.databinding.VipActVipBinding
import com.brareto.vip.model.UpdateVersionResult
import com.brareto.vip.net.VipInterface

open class NewVipActivity : AppCompatActivity() {

    companion object {
        const val TYPE_VIP = 1
        const val TYPE_CONCH = 2
        const val ARG_INIT_TYPE = "vipPageType"
    }

    private lateinit var binding: VipActVipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DataCenter.getInstance().create(UserDataInterface::class.java).getUserInfo() == null) {
            ToastUtils.showLong("请先登录")
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.vip_act_vip)
        val vipFragment = VipFragment()
        binding.back.setOnClickListener { finish() }
        binding.exchangeCode.setOnClickListener {
            ExchangeCDKEYDialog.getInstance {
                vipFragment.requestUserVip()
            }.show(supportFragmentManager, "exchangeCDKEY")
        }
        // Switches pages without animation; vip maps to page 0 and conch to page 1, matching the
        // order in which fragments are added below.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.vip) {
                binding.viewPager.setCurrentItem(0, false)
            } else if (checkedId == R.id.conch) {
                binding.viewPager.setCurrentItem(1, false)
            }
        }
        vipFragment.arguments = intent.extras
        val fragments = ArrayList<Pair<String, Fragment>>()
        fragments.add(Pair.create("VIP", vipFragment))
        val conchFragment = ConchFragment()
        conchFragment.arguments = intent.extras
        fragments.add(Pair.create("美贝", conchFragment))
        val fragmentAdapter = FragmentAdapter(
            supportFragmentManager,
            fragments
        )
        binding.viewPager.adapter = fragmentAdapter
        // Must run after the adapter is set, because clicking a radio button checks it and the
        // listener above then moves the pager.
        showSelectedPage()
        requestGlobalConfig()
    }

    /***
     * 选中tab
     */
    private fun showSelectedPage() {
        // A missing extra defaults to TYPE_VIP; a value other than 1 or 2 clicks nothing and
        // leaves the pager on its first page.
        val vipPageType =
            intent.getIntExtra(ARG_INIT_TYPE, TYPE_VIP)
        when (vipPageType) {
            TYPE_VIP -> binding.vip.performClick()
            TYPE_CONCH -> binding.conch.performClick()
        }
    }

    /**
     * 查询开关
     */
    private fun requestGlobalConfig() {
        Http.create(VipInterface::class.java, lifecycle)
            .getConfigSwitch()
            .subscribe(object : MainSubscriber<UpdateVersionResult, UpdateVersionResult>() {
                override fun onResult(result: UpdateVersionResult) {
                    // Only the string "1" shows the button; any other value makes it INVISIBLE, so
                    // it keeps its layout space.
                    binding.exchangeCode.visibility =
                        if ("1" == result.HYDHM) View.VISIBLE else View.INVISIBLE
                }
            })
    }
}
