/*
 * Drives the editor's bottom function bar with three lists: a fixed home list, a second list
 * chosen from the current selection, and a grid-style third list. Every item click in any of the
 * lists goes to mItemClick. Each change of the view model's current selection calls refresh, which
 * shows or hides the item area and rebuilds the second list. The back button first closes the
 * third list if it is showing, and otherwise clears the selection.
 */
package com.brareto.de_duplicate.activity.sub

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.func.FuncBean
import com.brareto.de_duplicate.activity.func.FuncCreator
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupItemFuncBtmBinding
import com.brareto.de_duplicate.databinding.DupLayoutSubBtmFuncBinding
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.vm.DupTimeLineViewModel

class BottomFuncOpt(
    val binding: DupLayoutSubBtmFuncBinding,
    val activity: BaseActivity<*>,
    val viewModel: DupTimeLineViewModel,
    val mEngine: IEngine,
) {

    /**
     * Set by the owner; while it is null, clicks in all three lists do nothing.
     */
    var mItemClick: ((funcBean: FuncBean) -> Unit)? = null
    private val mFirstAdapter = FuncBottomAdapter()
    private val mSecondAdapter = FuncBottomAdapter()
    private val mThirdAdapter = FuncBottomAdapter()

    init {
        binding.rvFirst.adapter = mFirstAdapter
        binding.rvSecond.adapter = mSecondAdapter
        binding.rvThird.adapter = mThirdAdapter

        // Only the third list stretches its items to full width.
        mThirdAdapter.isGridItem = true

        binding.ivBack.onClickNoAnim {
            if (binding.rvThird.visibility == View.VISIBLE) {
                binding.rvThird.visibility = View.GONE
            } else {
                viewModel.setCurSelIdForce(null)
            }
        }

        mSecondAdapter.setOnItemClickListener { _, _, position ->
            val item = mSecondAdapter.getItem(position)
            mItemClick?.invoke(item)
        }

        mFirstAdapter.setNewInstance(FuncCreator.getHomeFunc())
        mFirstAdapter.setOnItemClickListener { _, _, position ->
            mFirstAdapter.getItem(position).let {
                mItemClick?.invoke(it)
            }
        }

        mThirdAdapter.setOnItemClickListener { _, _, position ->
            mThirdAdapter.getItem(position).let {
                mItemClick?.invoke(it)
            }
        }

        // refresh runs with its default argument, which is the latest selection value.
        viewModel.curSelId.observe(activity) {
            refresh()
        }
    }


    /**
     * With ID_NULL the item area is hidden and the second list keeps its previous items; every
     * call also hides the third list.
     */
    fun refresh(id: IdInfo = viewModel.curSelIdValue) {
        binding.layoutItems.isVisible = (id != ID_NULL)
        binding.rvThird.isGone = true

        if (id != ID_NULL) {
            // The checks run in this order and the first match wins, so an id with both a main
            // video and a filter gets the video functions. Multi-select passes the apply-all
            // state, and a video passes its mirror flag. Ids that match none of the checks fall
            // back to the normal loop functions.
            if (id == ID_MULTI_SELECT) {
                mSecondAdapter.setNewInstance(FuncCreator.getSelectAllFunc(viewModel.isCheckedEleListHasApplyAll()))
            } else if (id.mainVideo != null) {
                mSecondAdapter.setNewInstance(FuncCreator.getSelectVideo(id.mainVideo?.isMirror() == true))
            } else if (id.fliter != null) {
                mSecondAdapter.setNewInstance(FuncCreator.getSelectFliter(id))
            } else if (id.loopEffect != null) {
                mSecondAdapter.setNewInstance(FuncCreator.getLoopEffectFunc(id))
            } else if (id.pipEle != null) {
                mSecondAdapter.setNewInstance(FuncCreator.getPipFunc(id))
            } else if (id.mirrorCaption != null) {
                mSecondAdapter.setNewInstance(FuncCreator.getMirrorCaptionFunc())
            } else if (id.maskLayer != null) {
                mSecondAdapter.setNewInstance(FuncCreator.getMaskFunc())
            } else {
                mSecondAdapter.setNewInstance(FuncCreator.getNormalLoopFunc(id))
            }
        }
    }

    class FuncBottomAdapter : BaseQuickAdapter<FuncBean, BaseDataBindingHolder<DupItemFuncBtmBinding>>(
        R.layout.dup_item_func_btm
    ) {
        /**
         * Set only for the third list's adapter, in init.
         */
        var isGridItem = false

        override fun convert(holder: BaseDataBindingHolder<DupItemFuncBtmBinding>, item: FuncBean) {
            holder.dataBinding?.apply {
                if (isGridItem) {
                    layoutItem.layoutParams = layoutItem.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }

                // Reset on every bind because holders are reused; otherwise a recycled view could
                // keep an old check mark.
                ivCheckFlag.isVisible = false
                // A selected item shows its dedicated selected icon when its type has one, and
                // otherwise the normal icon plus the check mark; unselected items show the normal
                // icon.
                if (item.isSelected) {
                    if (item.type.typeSelectResId != null) {
                        img.setImageResource(item.type.typeSelectResId!!)
                    } else {
                        ivCheckFlag.isVisible = true
                        img.setImageResource(item.type.typeResId)
                    }
                } else {
                    img.setImageResource(item.type.typeResId)
                }
                label.text = item.type.typeName
            }
        }

    }
}
