/*
 * Shows the activity's selected local media as a list whose rows can be dragged to reorder, with
 * an add-video footer after the rows. Each row binds its bean and a number counted from 1, taken
 * from its adapter position. Dragging and deleting change positions, so the affected rows are
 * rebound to renumber them. Tapping the footer asks the activity to pick more video.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.view.LayoutInflater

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

import kotlin.math.abs

class MidiSelectMediaAdapter(
    private val act: MidiSelectMultiMediaActivity,
    layoutResId: Int,
    list: ObservableArrayList<LocalMediaBean>
) :
    BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
        layoutResId,
        list
    ),
    DraggableModule {

    init {
        draggableModule.isDragEnabled = true

        // Inflated with a null parent and attached as the footer, so the add button always follows
        // the last media row.
        val view = LayoutInflater.from(act).inflate(R.layout.edit_item_select_local_add_video, null)
        view.onClick {
            act.selectLocalVideo()
        }
        setFooterView(view)
        footerViewAsFlow = true
    }


    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        val baseModule = super.addDraggableModule(baseQuickAdapter)
        baseModule.setOnItemDragListener(object : OnItemDragListener {
            // Shared by the start and end callbacks of one drag: startPos is set when the drag
            // begins and read when it ends.
            var startPos: Int = 0
            var endPos: Int = 0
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

                // 刷新拖动范围内条目的序号
                notifyItemRangeChanged(
                    if (endPos > startPos) startPos else endPos,
                    abs(endPos - startPos) + 1
                )
            }

        })
        return baseModule
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
        item: LocalMediaBean
    ) {
        holder.dataBinding?.apply {
            lifecycleOwner = act
            this.bean = item
            // The number shown starts at 1, so the first row shows 1.
            this.index = holder.absoluteAdapterPosition + 1
            ivRemove.onClick {
                // Removing a row shifts every later row, so the whole list is rebound to renumber
                // them. Adding more is then enabled only while maxVideoSize is above zero.
                data.removeAt(holder.absoluteAdapterPosition)
                notifyDataSetChanged()
                act.vm.enableSelectVideo.value = act.vm.maxVideoSize > 0
            }
        }
    }


}
