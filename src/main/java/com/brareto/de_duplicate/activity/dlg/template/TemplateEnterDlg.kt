/*
 * A bottom dialog that shows the user's saved templates in a tab strip backed by a ViewPager,
 * currently with one tab holding MyTemplateFrag. The fragment does not get the caller's listener
 * directly. It gets mInnerListener, which forwards each choice to mOutListener and then dismisses
 * the dialog. Build the dialog through getInstance so that mOutListener is set.
 */
package com.brareto.de_duplicate.activity.dlg.template

import android.graphics.Color
import android.util.Pair
import androidx.fragment.app.Fragment
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSpecialEffectsBinding
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.SizeUtils

class TemplateEnterDlg : BindingBottomDialog<DupDlgSpecialEffectsBinding>() {

    override fun getResize(): IntArray = intArrayOf(-1, SizeUtils.dp2px(250F))

    override fun bindView() {
        binding.success.onClickNoAnim {
            dismiss()
        }
        val framPairs: MutableList<Pair<String, Fragment?>?> = ArrayList()
        framPairs.add(Pair.create("我的模版", MyTemplateFrag.getInstance(mInnerListener)))
        // The page limit equals the page count, so every tab fragment stays alive while the user
        // switches tabs.
        binding.viewPager.offscreenPageLimit = framPairs.size
        binding.viewPager.adapter = FragmentAdapter(childFragmentManager, framPairs)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private var mOutListener: ISelectListener? = null

    /**
     * Wrapping the caller's listener makes the dialog close itself after any selection or add.
     * When no outer listener is set, the calls only dismiss, and getFromType returns 0.
     */
    private val mInnerListener = object : ISelectListener {
        override fun onSelect(data: DraftData) {
            mOutListener?.onSelect(data)
            dismiss()
        }

        override fun clickToAdd() {
            mOutListener?.clickToAdd()
            dismiss()
        }

        override fun getFromType(): Int {
            return mOutListener?.getFromType() ?: 0
        }
    }

    override fun getBgColor(): Int = Color.TRANSPARENT

    companion object {

        /**
         * This is the only place that sets mOutListener, so a dialog built with the no-arg
         * constructor forwards nothing.
         */
        fun getInstance(listener: ISelectListener) = TemplateEnterDlg().also {
            it.mOutListener = listener
        }

    }

    interface ISelectListener {
        fun onSelect(data: DraftData)
        /**
         * clickToAdd has an empty default body, so implementers only need onSelect and
         * getFromType.
         */
        fun clickToAdd() {}
        fun getFromType(): Int
    }
}
