/*
 * Binds list rows through data binding: convert unwraps the holder's binding and, only when it
 * exists, passes the row position, binding and item to nonNullConvert.
 */
package com.brareto.crosscutting.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseQuickBindingAdapter<T, BD : ViewDataBinding>(
    @LayoutRes layoutId: Int
) : BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutId) {
    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        val dataBinding = holder.dataBinding
        // A row whose binding is null is left unbound.
        if (dataBinding != null) {
            nonNullConvert(holder.layoutPosition, dataBinding, item)
        }
    }

    abstract fun nonNullConvert(position: Int, binding: BD, item: T)
}
