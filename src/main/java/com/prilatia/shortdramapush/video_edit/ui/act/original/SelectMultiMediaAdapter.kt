/*
 * Shows the picked local videos as a draggable, numbered grid of items, with an add button as
 * footer. Each row displays its 1-based position. Dragging or removing rows rebinds the affected
 * rows so the numbers stay in order. The add button calls back into the activity to pick more
 * videos, and removal re-checks whether more may be added.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectLocalVideoBinding
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import android.view.LayoutInflater
import kotlin.math.abs

/**
 * 原创渠道中视频列表的绘制
 */
class SelectMultiMediaAdapter(
    private val activity: SelectMultiMediaActivity,
    layout: Int,
    list: ObservableArrayList<LocalMediaBean>?
) : BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
    layout,
    list
), DraggableModule {

    init {
        draggableModule.isDragEnabled = true

        val addVideoView =
            LayoutInflater.from(activity).inflate(R.layout.edit_item_select_local_add_video, null)
        // Tapping the footer starts the activity's local video picker, which appends to the list.
        addVideoView.onClick {
            activity.selectLocalVideo()
        }
        setFooterView(addVideoView)
        // Lays the footer out like an ordinary item after the last video instead of as a separate
        // full-width row.
        footerViewAsFlow = true
    }

    /**
     * The base adapter calls this while setting up its drag module, because this class implements
     * DraggableModule. The listener attached here only acts when a drag ends.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        val baseDraggableModule = super.addDraggableModule(baseQuickAdapter)
        baseDraggableModule.setOnItemDragListener(object : OnItemDragListener {

            var startPos = 0
            var endPos = 0

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                startPos = pos
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                endPos = pos
                // Rebinds every row between the start and end positions, in either direction, so
                // their indexes are renumbered. Example: dragging from 1 to 4, or from 4 to 1,
                // gives start 1 and count |4 - 1| + 1 = 4, so rows 1 to 4 are redrawn.
                val startLocal = if (pos > startPos) startPos else pos
                val changedCount = abs(pos - startPos) + 1
                notifyItemRangeChanged(startLocal, changedCount)
            }
        })
        return baseDraggableModule
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
        item: LocalMediaBean
    ) {
        val bin = holder.dataBinding ?: return
        bin.lifecycleOwner = activity
        bin.bean = item
        // Shown numbers start at 1.
        bin.index = holder.absoluteAdapterPosition + 1

        bin.ivRemove.onClick {
            // The position is read when the tap happens, not when the row was bound, so it stays
            // correct after other rows move or are removed. The full refresh then renumbers all
            // rows.
            data.removeAt(holder.absoluteAdapterPosition)
            notifyDataSetChanged()
            activity.vm.enableSelectVideo.value = activity.vm.getMaxVideoSize() > 0
        }
    }
}
