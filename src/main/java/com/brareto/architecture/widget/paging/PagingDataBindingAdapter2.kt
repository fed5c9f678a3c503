/*
 * The adapter inflates each row as a data binding bound to the given lifecycle owner.
 * onBindViewHolder passes the row to the subclass's onBind and then flushes its bindings.
 * diffItems supplies the DiffUtil callback that PagingDataAdapter needs. attachDataOwner feeds a
 * PagingOwner's flow into submitData.
 */
package com.brareto.architecture.widget.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BindingViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

/**
 * Items compare as the same item when [key] gives equal values, and as unchanged when equal.
 */
fun <T : Any> diffItems(key: T.() -> Any?): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
    /**
     * For example, with diffItems { id }, two items with the same id but different names count as
     * the same item with changed contents, so the row is rebound in place.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.key() == newItem.key()

    /**
     * This uses equals, so data classes compare field by field and other classes compare by
     * identity.
     */
    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

/**
 * Paged list adapter whose rows are the data-binding layout [layoutId]; [onBind] fills a row.
 */
abstract class PagingDataBindingAdapter2<T : Any, B : ViewDataBinding>(
    private val lifecycleOwner: LifecycleOwner,
    private val layoutId: Int,
    diff: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, BindingViewHolder<B>>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<B>(LayoutInflater.from(parent.context), layoutId, parent, false)
        // Setting the owner lets LiveData used in the layout update the row.
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet, so onBind must accept a
        // null item.
        onBind(holder, position, getItem(position))
        // This binds the values now, before the row is measured, instead of on the next frame.
        holder.binding.executePendingBindings()
    }

    abstract fun onBind(holder: BindingViewHolder<out B>, position: Int, item: T?)
}

/**
 * Shows [owner]'s pages in this adapter while [lifecycleOwner] lives.
 */
fun <T : Any> PagingDataAdapter<T, *>.attachDataOwner(lifecycleOwner: LifecycleOwner, owner: PagingOwner<T>) {
    lifecycleOwner.lifecycleScope.launch {
        // submitData suspends while it serves one PagingData, so collectLatest cancels it when a
        // newer one arrives; collection ends when the lifecycle scope is cancelled.
        owner.flow.collectLatest { submitData(it) }
    }
}
