/*
 * Holds video items followed by an add entry built as VideoItem(""), draws each row by kind, and
 * reports delete and add taps through two callback properties; getVideoList returns the data
 * without add entries.
 */
package com.brareto.de_duplicate.activity.adapter

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupItemBatchVideoBinding
import com.brareto.de_duplicate.model.VideoItem

class VideoItemAdapter :
    BaseQuickAdapter<VideoItem, BaseDataBindingHolder<DupItemBatchVideoBinding>>
        (R.layout.dup_item_batch_video) {

    var onItemDelCallback: (() -> Unit)? = null
    var onItemAddCallback: (() -> Unit)? = null

    init {
        // Both ids must be registered for the child click listener to receive them.
        addChildClickViewIds(R.id.iv_delete)
        addChildClickViewIds(R.id.layout_add)
        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                removeAt(position)
                // 检查当前末尾是否为添加页
                val lastItem = data.lastOrNull()
                if (lastItem == null || !lastItem.isAddPage()) {
                    // 如果末尾没有添加页，添加一个新的添加页
                    addData(VideoItem(""))
                }
                // Runs after the add entry has been restored, so the callback sees the final list.
                onItemDelCallback?.invoke()
            } else if (view.id == R.id.layout_add) {
                // No item is inserted here; adding is left to the callback.
                onItemAddCallback?.invoke()
            }
        }
        addData(VideoItem(""))
    }

    fun getVideoList(): List<VideoItem> {
        val list = data.toMutableList()
        return list.filter { !it.isAddPage() }
    }

    override fun convert(
        holder: BaseDataBindingHolder<DupItemBatchVideoBinding>,
        item: VideoItem
    ) {
        holder.dataBinding?.run {
            // Each visibility is set both ways because row holders are reused.
            layoutAdd.isVisible = item.isAddPage()
            ivDelete.isVisible = !item.isAddPage()
            ivImg.isVisible = !item.isAddPage()
            if (!item.isAddPage()) {
                Glide.with(context).load(item.videoPath).into(ivImg)
            }
        }
    }

}
