/*
 * Screen shown while a server task runs. It reads the model and task id from the intent, requests
 * the task history and reacts only to the first record's status. Empty, failed or
 * malformed-success results close the screen, with a toast for the last two. A valid success opens
 * the history class from the intent and closes. A pending or processing task updates the wait text
 * and schedules another request after RETRY_INTERVAL_MS on lifecycleScope, so the pending delay is
 * cancelled when the activity is destroyed.
 */
package com.brareto.ai_common.ui

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.brareto.ai_common.base.BaseActivity
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.ai_video_config.R
import com.brareto.ai_video_config.databinding.AiCommonActWaitBinding
import com.brareto.architecture.extens.onClick
import com.brareto.network.Http
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WaitActivity : BaseActivity<AiCommonActWaitBinding>() {

    companion object {
        const val ARG_STR_MODEL = "type"
        const val ARG_STR_TASK_ID = "taskId"
        const val ARG_SER_HISTORY_CLASS = "historyClass"
        const val RETRY_INTERVAL_MS = 5000L
    }

    private val model by lazy { intent.getStringExtra(ARG_STR_MODEL) ?: "" }
    private val taskId by lazy { intent.getStringExtra(ARG_STR_TASK_ID) ?: "" }
    /**
     * Used both on success and by the history button; when absent, both paths only finish.
     */
    private val historyClass by lazy { intent.getSerializableExtra(ARG_SER_HISTORY_CLASS) as? Class<*> }
    override fun getLayoutId() = R.layout.ai_common_act_wait

    override fun initView() {
        Glide.with(this).load(R.drawable.ai_common_wait_loading).into(binding.loadingImage)
        binding.ivBack.onClick { finish() }
        binding.history.onClick {
            historyClass?.let { startActivity(Intent(this, it)) }
            finish()
        }
    }

    override fun initData() {
        if (TextUtils.isEmpty(model)) {
            finish()
            return
        }
        if (TextUtils.isEmpty(taskId)) {
            finish()
            return
        }
        requestHistory()
    }

    private fun requestHistory() {
        Http.create(AiCommonInterface::class.java, lifecycle).getAiTaskHistory(model, taskId, 0).subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
            override fun onResult(result: List<ResponseTaskHistory>) {
                handleResult(result)
            }
        })
    }

    private fun handleResult(result: List<ResponseTaskHistory>) {
        // An empty list ends waiting without a message.
        if (result.isEmpty()) {
            finish()
            return
        }
        val history: ResponseTaskHistory = result[0]
        if (history.taskHandleStatus == ResponseTaskHistory.STATUS_FAILED) {
            ToastUtils.showLong("生成失败")
            finish()
            return
        }
        //0 未开始 1 成功 2处理中
        if (history.taskHandleStatus == ResponseTaskHistory.STATUS_SUCCESS) {
            // A success without an image URL is treated as a bad server response.
            if (history.successImgUrl.isEmpty()) {
                ToastUtils.showLong("服务器返回数据异常")
                finish()
                return
            }
            successHandle()
            return
        }
        // Any other status stops polling but leaves the screen open.
        if (history.taskHandleStatus != ResponseTaskHistory.STATUS_PREPARE && history.taskHandleStatus != ResponseTaskHistory.STATUS_PROCESSING) {
            return
        }
        // Below 1800 seconds the exact seconds are shown; 1800 or more shows the over-30-minutes
        // message.
        if (history.waitTime < 1800) {
            binding.tvWaitDes.text = "预计${history.waitTime}秒制作完成"
        } else {
            binding.tvWaitDes.text = "当前待处理任务过多，处理时间＞30分钟"
        }
        // Each response schedules exactly one follow-up, so requests run one after another rather
        // than overlapping.
        lifecycleScope.launch {
            delay(RETRY_INTERVAL_MS)
            requestHistory()
        }
    }

    private fun successHandle() {
        historyClass?.let { startActivity(Intent(this, it)) }
        finish()
    }
}
