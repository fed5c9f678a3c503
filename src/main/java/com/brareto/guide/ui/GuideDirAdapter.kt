/*
 * Renders each GuideListBean as a directory row with its title and icon, and highlights the row
 * whose position equals curIndex. Setting curIndex redraws the whole list, so convert checks the
 * selected state again for every visible row. Each row's position is also stored in its item view
 * tag.
 */
package com.brareto.guide.ui

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.guide.R
import com.brareto.guide.bean.GuideListBean
import com.noober.background.view.BLLinearLayout

/**
 * 目录
 */
class GuideDirAdapter(
) : BaseQuickAdapter<GuideListBean, BaseViewHolder>(R.layout.guide_item_guide_dir) {

    /**
     * 标记当前选中的模块
     */
    var curIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: GuideListBean) {
        val bgView = holder.getView<BLLinearLayout>(R.id.ll_bg)
        val titleView = holder.getView<TextView>(R.id.tv_title)
        // Both branches set the state explicitly because view holders are recycled and would
        // otherwise keep a stale selection.
        if (holder.absoluteAdapterPosition == curIndex) {
            titleView.isSelected = true
            bgView.isSelected = true
        } else {
            titleView.isSelected = false
            bgView.isSelected = false
        }
        holder.setText(R.id.tv_title, item.title)
        Glide.with(context)
            .load(item.pre_img)
            .into(holder.getView<ImageView>(R.id.iv_icon))
        holder.itemView.tag = holder.absoluteAdapterPosition
    }
}
