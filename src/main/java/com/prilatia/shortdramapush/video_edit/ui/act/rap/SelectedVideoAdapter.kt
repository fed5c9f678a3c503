/*
 * Shows the chosen local videos as a numbered list that can be reordered by dragging, with an add
 * tile at the end that asks the activity for more videos. The adapter works on the list passed in,
 * not on a copy, so reorders and removals change the same list the caller holds. The item numbers
 * come from positions, so the drag listener refreshes the moved range to renumber it.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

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

/**
 * 选中的本地视频列表adapter
 */
class SelectedVideoAdapter(
    private val activity: RapSelectMultiMediaActivity,
    layoutResId: Int,
    data: ObservableArrayList<LocalMediaBean>
) :
    BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
        layoutResId, data
    ), DraggableModule {

    init {
        //拖转排序
        draggableModule.isDragEnabled = true
        // The add tile is inflated without a parent and set as the footer, so it always follows
        // the last video.
        LayoutInflater.from(activity).inflate(R.layout.edit_item_select_local_add_video, null).also {
            it.onClick {
                activity.selectLocalVideo()
            }
            setFooterView(it)
        }
        footerViewAsFlow = true
    }

    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return super.addDraggableModule(baseQuickAdapter).apply {
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // The start position is kept in the listener object, because onItemDragEnd
                    // needs it to size the refresh.
                    startPos = pos
                }

                var startPos: Int = 0

                var endPos: Int = 0

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    endPos = pos
                    //只刷新变化了的数据的序号，可以刷新多余的数据
                    val changeStartPos = if (pos > startPos) startPos else pos
                    val changeNum = abs(pos - startPos) + 1
                    notifyItemRangeChanged(changeStartPos, changeNum)
                }
            })
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
        item: LocalMediaBean
    ) {
        holder.dataBinding?.run {
            lifecycleOwner = activity
            bean = item
            // Numbers start at 1 and come from the current position, which is why items must be
            // rebound after a move.
            index = holder.absoluteAdapterPosition + 1
            ivRemove.onClick {
                // The position is read when the remove icon is tapped, not when the row was bound,
                // so it stays correct after drags.
                data.removeAt(holder.absoluteAdapterPosition)
                notifyDataSetChanged()
                activity.vm.enableSelectVideo.value = activity.vm.maxVideoSize > 0
            }
        }
    }
}
