/*
 * Drives the bottom function bar from the timeline view model's state. Two rows share one adapter
 * class. The first row holds the home functions and is rebuilt whenever hasOpenSubtitle changes.
 * The second row and its container show only while the current selection carries a video or audio
 * element. Taps from either row go to the single mItemClick callback. The back button passes null
 * to setCurSelIdForce. Both observers are tied to the activity's lifecycle.
 */
package com.brareto.crosscutting.ui.v2

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.databinding.CrosscuttingItemFuncBtmBinding
import com.brareto.crosscutting.databinding.CrosscuttingLayoutSubBtmFuncBinding
import com.brareto.crosscutting.timeline.DupTimeLineViewModel
import com.brareto.crosscutting.ui.BaseActivity

class BottomFuncOpt(
    val binding: CrosscuttingLayoutSubBtmFuncBinding,
    val activity: BaseActivity<*>,
    val viewModel: DupTimeLineViewModel
) {

    /**
     * Set by the owner. While it is null, taps do nothing. It receives the tapped FuncBean, whose
     * type tells which function was chosen.
     */
    var mItemClick: ((FuncBean) -> Unit)? = null

    private val mFirstAdapter = FuncBottomAdapter()
    private val mSecondAdapter = FuncBottomAdapter()

    init {
        binding.rvFirst.adapter = mFirstAdapter
        binding.rvSecond.adapter = mSecondAdapter

        binding.ivBack.onClickNoAnim {
            viewModel.setCurSelIdForce(null)
        }
        mSecondAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mSecondAdapter.getItem(position)
            mItemClick?.invoke(item)

        }
        mFirstAdapter.setOnItemClickListener { adapter, view, position ->
            mItemClick?.invoke(mFirstAdapter.getItem(position))
        }

        // Fills the row with the subtitle-closed list before hasOpenSubtitle delivers a value. The
        // observer below then replaces it.
        mFirstAdapter.setNewInstance(FuncCreator.getHomeFunc(false))


        viewModel.hasOpenSubtitle.observe(activity) { isHasSubtitle ->
            mFirstAdapter.setNewInstance(FuncCreator.getHomeFunc(isHasSubtitle))
        }

        // The emitted value is ignored. refresh reads the current selection again through its
        // default argument.
        viewModel.curSelId.observe(activity) {
            refresh()
        }
    }

    /**
     * Example: an id with video set shows replace, split and delete. One with only audio shows
     * full apply and delete. One with neither hides the container, and NULL_ID hides it before the
     * when is reached.
     */
    fun refresh(id: IdInfo = viewModel.getCurSelIdValue()) {
        binding.layoutItems.isVisible = id != NULL_ID
        if (id != NULL_ID) {
            when {
                // Video is checked first, so an id that carries both video and audio gets the
                // video functions.
                id.video != null -> {
                    mSecondAdapter.setNewInstance(FuncCreator.getSelectVideo())

                }
                id.audio != null -> mSecondAdapter.setNewInstance(FuncCreator.getSelectAudio())
                else -> binding.layoutItems.isGone = true
            }
        }
    }

    /**
     * Each item carries its own selected flag, so a selection change shows only after the list or
     * item is rebound.
     */
    class FuncBottomAdapter :
        BaseQuickAdapter<FuncBean, BaseDataBindingHolder<CrosscuttingItemFuncBtmBinding>>(
            R.layout.crosscutting_item_func_btm
        ) {

        /**
         * When true, each item's layout is stretched to match its parent's width, as a grid cell
         * needs.
         */
        var isGridItem = false

        override fun convert(
            holder: BaseDataBindingHolder<CrosscuttingItemFuncBtmBinding>,
            item: FuncBean
        ) {
            holder.dataBinding?.let {
                if (isGridItem) {
                    val lp = it.layoutItem.layoutParams
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutItem.layoutParams = lp
                }
                // Reset on every bind because holders are recycled. Without it, a check mark from
                // an earlier item would stay visible.
                it.ivCheckFlag.isGone = true
                // A selected item uses its type's selected icon when one exists. Otherwise it
                // keeps the normal icon and shows the check mark instead.
                if (item.isSelected) {
                    val typeSelectResId = item.type.typeSelectResId
                    if (typeSelectResId != null) {
                        it.img.setImageResource(typeSelectResId)
                    } else {
                        it.ivCheckFlag.isVisible = true
                        it.img.setImageResource(item.type.typeResId)
                    }
                } else {
                    it.img.setImageResource(item.type.typeResId)
                }
                it.label.text = item.type.typeName
            }
        }

    }
}
