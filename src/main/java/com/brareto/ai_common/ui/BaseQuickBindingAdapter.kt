/*
 * Binds list rows through data binding: each row's generated binding, when present, is handed with
 * the row's position and item to the subclass's nonNullConvert.
 */
package com.brareto.ai_common.ui

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseQuickBindingAdapter<T, BD : ViewDataBinding>(layoutId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutId) {
    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        holder.dataBinding?.let {
            nonNullConvert(holder.layoutPosition, it, item)
        }
    }

    abstract fun nonNullConvert(position: Int, binding: BD, item: T)

}
