/*
 * Bottom dialog, full width and 250dp high, that loads effect tags and shows one
 * SepecialEffectFrag per tag as tabs over a ViewPager. Every page reports through mInnerListener,
 * which forwards onSelect and onChangeParams to mOutListener and drops the pages' onConfirm and
 * onCancel. The dialog itself sends onConfirm from the confirm click and onCancel from onDestroy.
 * Clearing mOutListener after confirming stops the later onDestroy from also reporting a cancel,
 * so the outer listener hears at most one of the two.
 */
package com.brareto.de_duplicate.activity.dlg.effect

import android.util.Pair
import android.view.ViewGroup
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSpecialEffectsBinding
import com.brareto.de_duplicate.model.rsp.ResponseNormalTag
import com.brareto.de_duplicate.net.AnimVideoInterface
import com.brareto.network.Http
import com.brareto.network.template.result.SecondSubscribe
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.SizeUtils

class SpecialEffectDlg(
    var mOutListener: ISpecialEffectSelectedListener? = null
) : BindingBottomDialog<DupDlgSpecialEffectsBinding>() {
    companion object {
        /**
         * Built by the fragment when a download completes, with assetZip holding the directory the
         * download returned.
         */
        data class SelectEffectItem(
            var name: String,
            // 唯一ID
            var seid: String,
            // ZIP路径
            var assetZip: String? = null,
            // 下载链接
            var packageUrl: String? = null,
        )
    }

    override fun getResize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(250f))
    }

    override fun bindView() {
        // The order matters: notify first, then clear the listener so the onDestroy that follows
        // dismiss skips onCancel.
        binding.success.onClickNoAnim {
            mOutListener?.onConfirm()
            mOutListener = null
            dismiss()
        }
        Http.create(AnimVideoInterface::class.java, lifecycle).getSpecialEffectTag().subscribe(object : SecondSubscribe<List<ResponseNormalTag>>() {
            override fun onResult(t: List<ResponseNormalTag>) {
                initTabLayout(t)
            }
        })
    }

    /**
     * Runs however the dialog closes, but it reaches onCancel only when confirm has not already
     * cleared the listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        mOutListener?.onCancel()
        mOutListener = null
    }

    private fun initTabLayout(tagList: List<ResponseNormalTag>) {
        val fragList = mutableListOf<Pair<String, SepecialEffectFrag>>().apply {
            this.addAll(tagList.map { Pair.create(it.name, SepecialEffectFrag.getInstance(it.id, mInnerListener)) })
        }
        // Keeps every tag page alive, so each page's loaded list and its own selection survive tab
        // switches. As a result, cells on different tabs can be highlighted at the same time.
        binding.viewPager.offscreenPageLimit = fragList.size
        binding.viewPager.adapter = FragmentAdapter(childFragmentManager, fragList)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    interface ISpecialEffectSelectedListener {
        fun onSelect(data: SelectEffectItem)
        fun onConfirm()
        fun onCancel()
        fun onChangeParams(param: EffectParamSetDlg.Companion.EffectParamData)
    }

    /**
     * Handed to every page in place of the outer listener, so the pages never see mOutListener
     * directly and never end the dialog themselves.
     */
    private val mInnerListener = object : ISpecialEffectSelectedListener {
        override fun onSelect(data: SelectEffectItem) {
            mOutListener?.onSelect(data)
        }

        override fun onConfirm() {
        }

        override fun onCancel() {
        }

        override fun onChangeParams(param: EffectParamSetDlg.Companion.EffectParamData) {
            mOutListener?.onChangeParams(param)
        }
    }

    override fun getBgColor() = 0
}
