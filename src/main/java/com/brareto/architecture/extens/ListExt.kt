/*
 * bindList hooks one callback onto the list, and every kind of change goes through refresh, which
 * redraws the whole adapter and ignores the positions it is given. The list holds the adapter only
 * weakly, so the binding does not keep a dropped adapter alive.
 */
package com.brareto.architecture.extens

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Keeps [adapter] in step with [list]: every change to the list refreshes the adapter. The adapter
 * is expected to show this same list.
 */
fun <T> bindList(adapter: RecyclerView.Adapter<*>, list: ObservableList<T>) {
    // The list keeps its callbacks, so a strong reference here would tie the adapter's life to the
    // list's.
    val adapterRef = WeakReference(adapter)
    list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        private fun refresh(sender: ObservableList<T>) {
            val current = adapterRef.get()
            // The callback removes itself only when a change arrives after the adapter has been
            // collected; until then it stays on the list.
            if (current == null) sender.removeOnListChangedCallback(this) else current.notifyDataSetChanged()
        }

        override fun onChanged(sender: ObservableList<T>) {
            refresh(sender)
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            refresh(sender)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            refresh(sender)
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            refresh(sender)
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            refresh(sender)
        }
    })
}

/**
 * Both functions compile to a static bindList(Adapter, ObservableList) in the same file class, so
 * this one needs another JVM name.
 */
@JvmName("bindListTo")
fun <T> RecyclerView.Adapter<*>.bindList(list: ObservableList<T>) = bindList(this, list)
