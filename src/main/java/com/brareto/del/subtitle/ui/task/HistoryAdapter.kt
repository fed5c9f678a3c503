/*
 * Shows task-history records as list rows. convert binds the row view and passes it to
 * nonNullConvert, which clears the status controls, fills in the submit time and estimated
 * minutes, and then shows controls based on the task status. It also loads a cover image from a
 * folder named by the task ID under assetDir. The owner sets the callbacks; getComplete is invoked
 * for finished tasks.
 */
package com.brareto.del.subtitle.ui.task

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.del.subtitle.R
import com.brareto.del.subtitle.bean.AiConfig
import com.brareto.del.subtitle.bean.ResponseTaskHistory
import com.brareto.del.subtitle.databinding.VmItemHistoryBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class HistoryAdapter(private val assetDir: File) :
    BaseQuickAdapter<ResponseTaskHistory, BaseViewHolder>(R.layout.vm_item_history) {

    /**设置具体的作品名*/
    var getProductName: ((String) -> String)? = null

    /**根据任务ID查询完成状态的回调*/
    var getComplete: ((String) -> Boolean)? = null

    fun nonNullConvert(
        position: Int,
        binding: VmItemHistoryBinding,
        item: ResponseTaskHistory
    ) {
        // Rows are recycled, so all three controls are hidden first; otherwise a row would keep
        // the buttons or label of the task it last showed.
        binding.compose.visibility = View.GONE
        binding.delete.visibility = View.GONE
        binding.status.visibility = View.GONE //先隐藏所有
        binding.productName.text = "去字幕"
        binding.commitTime.text = String.format(
            Locale.getDefault(),
            "提交时间:%s",
            convertTime(item.createTime)
        )
        // waitTime is divided by 60 using integer division, with a floor of 1: 45 gives 1 and 150
        // gives 2.
        binding.estimateDuration.text = String.format(
            Locale.getDefault(),
            "预计完成任务:约%s分钟",
            max(1, item.waitTime / 60)
        )

        // Any status not listed here leaves all three controls hidden and keeps the estimate text.
        when (item.taskHandleStatus) {
            ResponseTaskHistory.STATUS_SUCCESS -> {
                getComplete?.invoke(item.taskId)
                binding.compose.visibility = View.VISIBLE
                binding.delete.visibility = View.VISIBLE
                binding.estimateDuration.text = "已完成"
            }
            ResponseTaskHistory.STATUS_PROCESSING, ResponseTaskHistory.STATUS_PREPARE -> {
                binding.status.text = "处理中"
                binding.status.visibility = View.VISIBLE
            }
            ResponseTaskHistory.STATUS_FAILED -> {
                binding.status.text = "生成失败"
                binding.delete.visibility = View.VISIBLE
                binding.status.visibility = View.VISIBLE
                binding.estimateDuration.text = ""
            }
        }
        // 设置素材预览图
        val assetImage = File(File(assetDir, item.taskId), AiConfig.COVER_NAME)
        // The cover is read from assetDir/taskId/COVER_NAME.
        Glide.with(binding.ivThumb).load(assetImage).into(binding.ivThumb)
        binding.tvTaskId.text = "ID:${item.taskId}"
    }

    /**格式化时间显示*/
    private fun convertTime(time: String): String {
        // Returns the input unchanged if parsing returns null or throws, so bad timestamps are
        // shown raw.
        return try {
            val from =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.getDefault()).parse(time)
                    ?: return time
            SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault()).format(from)
        } catch (e: Exception) {
            time
        }
    }

    override fun convert(holder: BaseViewHolder, item: ResponseTaskHistory) {
        // A new binding is made from the item view on each call.
        VmItemHistoryBinding.bind(holder.itemView)?.also {
            nonNullConvert(holder.bindingAdapterPosition, it, item)
        }
    }


}
