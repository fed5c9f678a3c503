/*
 * Base list adapter for data-bound rows: convert unwraps the holder's binding and forwards it,
 * with the item and row position, to the subclass's nonNullConvert.
 */
package com.brareto.vip.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseQuickBindingAdapter<T, BD : ViewDataBinding>(
    @LayoutRes layoutId: Int
) : BaseQuickAdapter<T, BaseDataBindingHolder<BD>>(layoutId) {
    override fun convert(holder: BaseDataBindingHolder<BD>, item: T) {
        // A row whose holder has no binding is skipped without being drawn.
        holder.dataBinding?.let { nonNullConvert(holder.layoutPosition, it, item) }
    }

    abstract fun nonNullConvert(position: Int, binding:BD, item: T)
}
