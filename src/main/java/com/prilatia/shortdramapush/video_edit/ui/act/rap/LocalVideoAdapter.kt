/*
 * Shows the picked local videos, numbered from 1, with a footer row whose tap calls
 * selectLocalVideo. A remove tap deletes that row from the adapter data, rebinds the whole list
 * and recomputes enableSelectVideo from maxVideoSize.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.view.LayoutInflater
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectLocalVideoBinding
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean

/**
 * Picked local videos of the rap page, with an add footer that opens the video picker.
 */
class LocalVideoAdapter(
    private val activity: RapSelectMultiMediaActivity,
    layoutResId: Int, list: ObservableArrayList<LocalMediaBean>
) : BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
    layoutResId,
    list
) {

    init {
        //footer
        val footer = LayoutInflater.from(activity)
            .inflate(R.layout.edit_item_select_local_add_video, null)
        // Every tap on the add footer asks the activity to pick another video.
        footer.onClick {
            activity.selectLocalVideo()
        }
        setFooterView(footer)
        footerViewAsFlow = true
    }

    override fun convert(
        holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
        item: LocalMediaBean
    ) {
        holder.dataBinding?.apply {
            lifecycleOwner = activity
            bean = item
            // absoluteAdapterPosition is zero-based; adding 1 labels the first video 1.
            index = holder.absoluteAdapterPosition + 1
            ivRemove.onClick {
                //删除
                data.removeAt(holder.absoluteAdapterPosition)
                // Rebinding every row refreshes the index labels: removing video 2 of 4 relabels
                // the old 3 and 4 as 2 and 3.
                notifyDataSetChanged()
                activity.vm.enableSelectVideo.value = activity.vm.maxVideoSize > 0
            }
        }
    }
}
