/*
 * Lists crop-ratio options, binding each SizeInfoBean to its row. A tap on a row stores that bean
 * as the activity view model's curSizeInfo, then passes its sizeName to setCropRatio.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.edit.databinding.EditItemSizeBinding
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean

/**
 * 裁剪比例列表：点选一项即记为当前尺寸，并把裁剪框切到该比例
 */
class SizeAdapter(
    private val activity: CropVideoAreaActivity,
    layoutResId: Int, list: ObservableArrayList<SizeInfoBean>
) : BaseQuickAdapter<SizeInfoBean, BaseDataBindingHolder<EditItemSizeBinding>>(
    layoutResId,
    list
) {

    init {
        // bindList receives the same list that was given to the superclass.
        bindList(list)
    }

    override fun convert(holder: BaseDataBindingHolder<EditItemSizeBinding>, item: SizeInfoBean) {
        holder.dataBinding?.apply {
            // Setting the activity as lifecycle owner lets LiveData expressions in the row layout
            // update.
            lifecycleOwner = activity
            bean = item
            root.onClick {
                // curSizeInfo is set first, so the activity already holds the new selection when
                // setCropRatio runs.
                activity.vm.curSizeInfo = item
                activity.setCropRatio(item.sizeName)
            }
        }
    }
}
