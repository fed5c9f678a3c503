/*
 * Shows submitted history tasks as rows with a cover, a submit date and time, a task ID and a set
 * of views chosen by task status. Each row's delete checkbox writes into its item's deleteChecked
 * flag, and both row toggles and changeAllDeleteChecked report that change through
 * deleteItemCountChangeListener. Child clicks on the result and edit views are routed by view id
 * to the matching listener, and tapping the ID copies it to the clipboard.
 */
package com.brareto.crosscutting.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.brareto.ai_common.bean.setFinishTimeDesc
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.HistoryItem
import com.brareto.crosscutting.databinding.CrosscuttingItemHistoryBinding
import com.brareto.crosscutting.utils.FileManager
import com.brareto.utils_standard.util.ClipboardUtils
import com.brareto.utils_standard.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryAdapter :
    BaseQuickBindingAdapter<HistoryItem, CrosscuttingItemHistoryBinding>(R.layout.crosscutting_item_history) {
    /**
     * Turning the checkboxes on clears every item's deleteChecked flag, so selection starts empty;
     * this reset does not call deleteItemCountChangeListener. Either value redraws all rows.
     */
    var showDeleteCheckBox: Boolean = false
        set(value) {
            field = value
            if (value) {
                data.forEach {
                    it.deleteChecked = false
                }
            }
            notifyDataSetChanged()
        }
    var checkResultListener: ((HistoryItem) -> Unit)? = null
    var toEditListener: ((HistoryItem) -> Unit)? = null
    var deleteItemCountChangeListener: (() -> Unit)? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * "HH" is the 0–23 hour field, so times just after midnight show as 00:mm.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    init {
        // Only these two child view ids are routed to the item child click listener below.
        addChildClickViewIds(R.id.checkResult, R.id.toEdit)
        setOnItemChildClickListener { adapter, view, position ->
            val item = getItem(position)
            when (view.id) {
                R.id.checkResult -> checkResultListener?.invoke(item)
                R.id.toEdit -> toEditListener?.invoke(item)
            }
        }
    }
    fun changeAllDeleteChecked(checked: Boolean) {
        data.forEach {
            it.deleteChecked = checked
        }
        deleteItemCountChangeListener?.invoke()
        notifyDataSetChanged()
    }

    override fun nonNullConvert(
        position: Int,
        binding: CrosscuttingItemHistoryBinding,
        item: HistoryItem
    ) {
        val history = item.history
        // The cover is optional; malformed client data simply leaves it empty
        try {
            val coverUrl = history.clientData?.asJsonObject?.get("cover")?.asString
            Glide.with(binding.cover)
                .load(coverUrl)
                .into(binding.cover)
        } catch (e: Throwable) {
            Glide.with(binding.cover).clear(binding.cover)
        }

        binding.deleteFlag.visibility =
            if (showDeleteCheckBox) View.VISIBLE else View.GONE
        // The old listener is detached before isChecked is set, so a recycled view's listener does
        // not write the new check state into the item it was bound to before.
        binding.deleteFlag.setOnCheckedChangeListener(null)
        binding.deleteFlag.isChecked = item.deleteChecked
        binding.deleteFlag.setOnCheckedChangeListener { buttonView, isChecked ->
            item.deleteChecked = isChecked
            deleteItemCountChangeListener?.invoke()
        }

        // createTime2 is in seconds
        val timestamp = (history.createTime2 ?: 0L) * 1000
        // A null createTime2 becomes 0, so the row shows the Unix epoch in the device's time zone;
        // 1700000000 seconds becomes 1700000000000 ms for the formatters.
        binding.date.text = String.format(
            Locale.getDefault(),
            "提交时间：%s | %s",
            dateFormat.format(timestamp),
            timeFormat.format(timestamp)
        )
        binding.id_2.text = String.format(
            Locale.getDefault(),
            "ID：%s",
            history.taskId
        )

        // Every status view is hidden first, so a recycled row keeps nothing from its previous
        // item; status values not handled below leave them all hidden.
        binding.progressing.visibility = View.GONE
        binding.checkResult.visibility = View.GONE
        binding.toEdit.visibility = View.GONE
        binding.failed.visibility = View.GONE
        binding.tvTime.visibility = View.GONE

        when (history.taskHandleStatus) {
            // Statuses 0 and 2 both show the progress view and the wait-time text.
            0, 2 -> {
                binding.progressing.visibility = View.VISIBLE
                binding.tvTime.visibility = View.VISIBLE
                setFinishTimeDesc(item.history.waitTime, binding.tvTime)
            }

            1 -> {
                binding.toEdit.visibility = View.VISIBLE
                val taskCacheVideo = FileManager.getTaskCacheVideo(history.taskId)
                // The result button appears only when the cached video for this task reports a
                // length above zero.
                binding.checkResult.visibility =
                    if (taskCacheVideo.length() > 0) View.VISIBLE else View.GONE
            }
            -1 -> {
                binding.failed.visibility = View.VISIBLE
            }
        }
        binding.id_2.setOnClickListener {
            ClipboardUtils.copyText(item.history.taskId)
            ToastUtils.showLong("已复制id到粘贴板")
        }
    }
}
