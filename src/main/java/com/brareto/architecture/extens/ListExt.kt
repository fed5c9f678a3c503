package com.brareto.architecture.extens

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [adapter] in step with [list]: every change to the list refreshes the adapter. The adapter
 * is expected to show this same list.
 */
fun <T> bindList(adapter: RecyclerView.Adapter<*>, list: ObservableList<T>) {
    list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }
    })
}

@JvmName("bindListTo")
fun <T> RecyclerView.Adapter<*>.bindList(list: ObservableList<T>) = bindList(this, list)
