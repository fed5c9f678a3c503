/*
 * Lists the selected videos followed by one trailing null item, added in init, that stands for the
 * add button. Tapping the last row asks for more videos, tapping any other row reports that item's
 * video string (or an empty string), and each row's delete button removes its item. Every add and
 * remove override forwards the new count, itemCount minus the placeholder, to
 * onCountChangedListener.
 */
package com.brareto.crosscutting.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.SelectedVideoItem
import com.brareto.crosscutting.databinding.CrosscuttingItemVideoBinding
import java.util.Locale

class SelectedVideoAdapter :
    BaseQuickBindingAdapter<SelectedVideoItem?, CrosscuttingItemVideoBinding>(R.layout.crosscutting_item_video) {
    var onCountChangedListener: ((Int) -> Unit)? = null
    var onAddImageClickListener: (() -> Unit)? = null
    var onVideoClickListener: ((String) -> Unit)? = null

    override fun nonNullConvert(
        position: Int,
        binding: CrosscuttingItemVideoBinding,
        item: SelectedVideoItem?
    ) {
        // A null item is the "add" placeholder
        if (item == null) {
            binding.videoName.text = null
            binding.index.text = null
            binding.add.visibility = View.VISIBLE
            binding.mask.visibility = View.GONE
            binding.cover.visibility = View.GONE
        } else {
            binding.videoName.text = item.videoName
            binding.index.text = String.format(
                Locale.getDefault(),
                "%d",
                position + 1
            )
            binding.cover.visibility = View.VISIBLE
            binding.add.visibility = View.GONE
            binding.mask.visibility = View.VISIBLE
            Glide.with(binding.cover)
                .load(item.cover)
                .into(binding.cover)
        }
        binding.delete.onClickNoAnim {
            // Removes the row that currently holds the item bound here.
            val current = data.indexOfFirst { it === item }
            if (current >= 0) removeAt(current)
        }
    }

    // Reported counts exclude the trailing "add" placeholder
    override fun remove(data: SelectedVideoItem?) {
        super.remove(data)
        // With three videos plus the placeholder, itemCount is 4 and the listener receives 3.
        onCountChangedListener?.invoke(itemCount - 1)
    }

    override fun removeAt(position: Int) {
        super.removeAt(position)
        onCountChangedListener?.invoke(itemCount - 1)
    }

    override fun addData(data: SelectedVideoItem?) {
        super.addData(data)
        onCountChangedListener?.invoke(itemCount - 1)
    }

    override fun addData(position: Int, data: SelectedVideoItem?) {
        super.addData(position, data)
        onCountChangedListener?.invoke(itemCount - 1)
    }

    override fun addData(position: Int, newData: Collection<SelectedVideoItem?>) {
        super.addData(position, newData)
        onCountChangedListener?.invoke(itemCount - 1)
    }

    override fun addData(newData: Collection<SelectedVideoItem?>) {
        super.addData(newData)
        onCountChangedListener?.invoke(itemCount - 1)
    }

    init {
        // Adding the placeholder here already calls onCountChangedListener, but that property is
        // still null during construction, so nothing is reported.
        addData(null as SelectedVideoItem?)
        setOnItemClickListener { _, _, position ->
            if (position == data.lastIndex) {
                onAddImageClickListener?.invoke()
            } else {
                onVideoClickListener?.invoke(getItem(position)?.video ?: "")
            }
        }
    }
}
