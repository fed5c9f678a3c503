/*
 * Shows a bottom dialog that loads the guide entries for one id and shows each entry as a tabbed
 * page. getInstance stores the id in the arguments, and guideId reads it back lazily. bindView
 * wires the close button and dismisses when the id is empty; otherwise it requests the list and
 * passes the result to inflatePage, which builds one GuideFragment per entry and links the tabs to
 * the pager.
 */
package com.brareto.guide.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import com.brareto.architecture.extens.onClick
import com.brareto.guide.bean.ResponseGuide
import com.brareto.guide.databinding.GuideDlgGuideBinding
import com.brareto.guide.net.GuideInterface
import com.brareto.network.Http
import com.brareto.network.template.result.MainListSubscriber
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.LogUtils

/**
 * 引导弹窗
 */
class GuideDialog : BindingBottomDialog<GuideDlgGuideBinding>() {

    companion object {
        private const val ARG_STR_ID = "id"

        /**
         * 获取引导布局
         * @param id String
         */
        fun getInstance(id: String): GuideDialog {
            val bundle = Bundle().also {
                it.putString(ARG_STR_ID, id)
            }
            val fragment = GuideDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to an empty string when the arguments or the key are missing, and bindView then
     * dismisses the dialog.
     */
    private val guideId: String by lazy { arguments?.getString(ARG_STR_ID) ?: "" }

    override fun bindView() {
        // 关闭
        binding.close.onClick { dismiss() }

        // 校验id
        if (TextUtils.isEmpty(guideId)) {
            LogUtils.w("引导id为空")
            dismiss()
            // Returning here skips the request so that no fetch runs with an empty id.
            return
        }

        requestTag { tagList ->
            inflatePage(tagList)
        }
    }

    /**
     * 请求引导页
     * @param callback Function1<List<ResponseGuide>, Unit>
     */
    private fun requestTag(callback: (List<ResponseGuide>) -> Unit) {
        Http.create(GuideInterface::class.java, lifecycle)
            .getGuideList(guideId)
            .subscribe(object : MainListSubscriber<ResponseGuide>() {
                override fun onResult(result: List<ResponseGuide>) {
                    callback(result)
                }
            })
    }

    private fun inflatePage(tagList: List<ResponseGuide>) {
        val dataList = mutableListOf<Pair<String, GuideFragment>>()
        // A null title becomes an empty string, so every entry still gets its own tab.
        tagList.forEachIndexed { _, resp ->
            dataList.add(Pair.create(resp.title ?: "", GuideFragment.getInstance(resp)))
        }

        val pageAdapter = FragmentAdapter(childFragmentManager, dataList)
        // A limit equal to the page count keeps every page alive while the user switches tabs.
        binding.viewPager.offscreenPageLimit = dataList.size
        binding.viewPager.adapter = pageAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
