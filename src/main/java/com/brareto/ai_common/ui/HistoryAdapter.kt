/*
 * Binds each task-history record into a list row: every optional view is hidden first, then the
 * record's handling status decides which of them reappear. Name, submit time, wait estimate and a
 * cover image from the asset directory are filled for every row. setProgress keeps the percent
 * text, circle and node strip in step. The two optional callbacks supply a display name and a
 * completion flag per task id; when unset, the row shows the raw id and successful tasks stop at
 * 75%.
 */
package com.brareto.ai_common.ui

import android.view.View
import com.bumptech.glide.Glide
import com.brareto.ai_common.bean.HistorySupportButton
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_video_config.R
import com.brareto.ai_video_config.databinding.AiCommonItemHistoryBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class HistoryAdapter(
    private val assetDir: File, private val supportButton: HistorySupportButton
    , private val nodeList: List<String>
) : BaseQuickBindingAdapter<ResponseTaskHistory, AiCommonItemHistoryBinding>(R.layout.ai_common_item_history) {
    /**
     * A null result, or no callback at all, falls back to the task id.
     */
    var getProductName: ((String) -> String?)? = null
    /**
     * Only a true result gives 100%; false or an unset callback leaves a successful task at 75%.
     */
    var getComplete: ((String) -> Boolean)? = null

    private fun setProgress(progress: Int, binding: AiCommonItemHistoryBinding) {
        binding.processPercent.text = String.format(Locale.getDefault(), "%d%%", progress)
        binding.progressCircle.progress = progress
        // Maps percent to a zero-based node index, clamped at 0; with 4 nodes, 25% gives
        // 4*25/100-1 = 0, 75% gives 2 and 100% gives 3.
        binding.nodeProgress.nodeIndex = max(0, binding.nodeProgress.nodeCount * progress / 100 - 1)
    }

    override fun nonNullConvert(position: Int, binding: AiCommonItemHistoryBinding, item: ResponseTaskHistory) {
        // Rows are recycled, so each optional view is reset before the status branch re-shows what
        // applies.
        binding.check.visibility = View.GONE
        binding.compose.visibility = View.GONE
        binding.edit.visibility = View.GONE
        binding.delete.visibility = View.GONE
        binding.status.visibility = View.GONE

        binding.nodeProgress.setNodeList(nodeList)

        val productName = getProductName?.invoke(item.taskId) ?: item.taskId
        binding.productName.text = String.format(Locale.getDefault(), "作品名称:%s", productName)
        binding.commitTime.text = String.format(Locale.getDefault(), "提交时间:%s", convertTime(item.createTime))
        // waitTime is in seconds and is shown as whole minutes, floored at 1: 45 gives 1 and 150
        // gives 2.
        binding.estimateDuration.text = String.format(Locale.getDefault(), "预计完成任务:约%s分钟", max(1, item.waitTime / 60))
        // Baseline for every status; only the success branch raises it.
        setProgress(25, binding)
        // Any status outside these four keeps the baseline with no status label.
        when (item.taskHandleStatus) {
            ResponseTaskHistory.STATUS_FAILED -> {
                binding.status.text = "生成失败"
                binding.status.visibility = View.VISIBLE
                binding.estimateDuration.text = ""
            }

            ResponseTaskHistory.STATUS_PREPARE, ResponseTaskHistory.STATUS_PROCESSING -> {
                binding.status.text = "处理中"
                binding.status.visibility = View.VISIBLE
            }

            ResponseTaskHistory.STATUS_SUCCESS -> {
                setProgress(if (getComplete?.invoke(item.taskId) == true) 100 else 75, binding)
                if (supportButton.check) binding.check.visibility = View.VISIBLE
                if (supportButton.compose) binding.compose.visibility = View.VISIBLE
                if (supportButton.edit) binding.edit.visibility = View.VISIBLE
                binding.estimateDuration.text = "已完成"
            }
        }

        // The cover is read from assetDir/<taskId>/cover.jpg.
        val cover = File(File(assetDir, item.taskId), "cover.jpg")
        Glide.with(binding.cover).load(cover).into(binding.cover)
        binding.tvTaskId.text = "ID:" + item.taskId
    }

    private fun convertTime(time: String): String {
        try {
            // A parse exception or null result returns the input string unchanged.
            val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.getDefault())
            val date = timeFormat.parse(time) ?: return time
            return SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault()).format(date)
        } catch (_: Exception) {
            return time
        }
    }
}
