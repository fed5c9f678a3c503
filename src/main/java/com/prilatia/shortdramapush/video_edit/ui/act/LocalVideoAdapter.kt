/*
 * Shows the chosen local videos as a draggable list with an add button as its footer, and numbers
 * each row by its position. A drag ends by rebinding the rows between its start and end slots, so
 * the numbers follow the new order. A tap on remove takes the item out of the list and recomputes
 * whether the footer may show. The activity passes in its view model's video list, so the adapter
 * and the activity edit the same data.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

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

class LocalVideoAdapter(
    private val activity: RemixSelectMultiMediaActivity,
    layoutResId: Int, list: ObservableArrayList<LocalMediaBean>
) : BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
    layoutResId,
    list
), DraggableModule {

    init {
        draggableModule.isDragEnabled = true
        //footer
        val footer = LayoutInflater.from(activity)
            .inflate(R.layout.edit_item_select_local_add_video, null)
        // The footer calls back into the activity, which opens the picker only while the view
        // model still allows more videos.
        footer.onClick {
            activity.selectLocalVideo()
        }
        setFooterView(footer)
        footerViewAsFlow = true
    }

    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        val baseDraggableModule = super.addDraggableModule(baseQuickAdapter)
        baseDraggableModule.setOnItemDragListener(object : OnItemDragListener {

            var startPos = 0
            var endPos = 0
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                startPos = pos
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                endPos = pos
                // Rebinds every row from the lower slot to the higher one, so each index is
                // recomputed. A drag from slot 1 to slot 4 refreshes positions 1 to 4, which is
                // abs(4-1)+1 = 4 rows.
                notifyItemRangeChanged(
                    if (pos > startPos) startPos else pos,
                    abs(pos - startPos) + 1
                )
            }
        })
        return baseDraggableModule
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
        item: LocalMediaBean
    ) {
        holder.dataBinding?.apply {
            lifecycleOwner = activity
            bean = item
            // Row numbers start at 1.
            index = holder.absoluteAdapterPosition + 1
            ivRemove.onClick {
                //删除
                data.removeAt(holder.absoluteAdapterPosition)
                // A full refresh renumbers all the remaining rows.
                notifyDataSetChanged()
                activity.vm.enableSelectVideo.value = activity.vm.maxVideoSize > 0
            }
        }
    }
}
