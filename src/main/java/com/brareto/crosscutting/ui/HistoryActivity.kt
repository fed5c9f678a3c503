/*
 * Shows a paged list of task history records of the "AUDIO_TO_SRT" type and lets the user open a
 * record for editing, open its cached video for publishing, or delete several records at once.
 * Pull-to-refresh sets page to 1 and load-more increments it, and both then call requestHistory; a
 * failed load-more rolls the counter back. A button toggles delete mode, which shows per-item
 * check boxes and a select-all box that a shared listener keeps in step with the adapter. Deletion
 * sends one request per selected record and refreshes the list after all of them finish.
 */
package com.brareto.crosscutting.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.architecture.extens.onClick
import com.brareto.crosscutting.R
import com.brareto.crosscutting.adapter.HistoryAdapter
import com.brareto.crosscutting.bean.HistoryItem
import com.brareto.crosscutting.databinding.CrosscuttingActHistoryBinding
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.TaskUtils
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.ui.dialog.CommonDialog
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class HistoryActivity : BaseActivity<CrosscuttingActHistoryBinding>() {

    /**
     * True while delete mode is on; only the deleteEnable click handler flips it, and the
     * back-press override reuses that handler.
     */
    private var deleteEnabled = false
    private val adapter = HistoryAdapter()
    /**
     * Page number for the next history request; it starts at 1 and is shared by refresh, load-more
     * and the failure rollback.
     */
    private var page = 1

    override fun initView() {
        binding.back.onClick {
            finish()
        }
        // The listener is detached while updating so the programmatic change does not re-enter it
        val allCheckListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                binding.allCheck.setOnCheckedChangeListener(null)
                adapter.changeAllDeleteChecked(isChecked)
                binding.allCheck.setOnCheckedChangeListener(this)
            }
        }
        binding.allCheck.setOnCheckedChangeListener(allCheckListener)
        // Recounts selections from the adapter data rather than keeping a running total. With 3 of
        // 3 items selected, select-all is checked. With an empty list, 0 >= 0 also checks it. The
        // delete button is enabled at full opacity only when at least one item is selected, and is
        // half-transparent otherwise.
        adapter.deleteItemCountChangeListener = {
            val selectedCount = adapter.data.filter { it.deleteChecked }.size
            binding.allCheck.setOnCheckedChangeListener(null)
            binding.allCheck.isChecked = (selectedCount >= adapter.data.size)
            binding.allCheck.setOnCheckedChangeListener(allCheckListener)
            binding.delete.isEnabled = selectedCount > 0
            binding.delete.alpha = if (selectedCount > 0) 1f else 0.5f
        }
        // The loading dialog stays up until the task helper calls back.
        adapter.toEditListener = {
            setLoadingDialog(true)
            TaskUtils.handleTask2Edit(it.history, this) {
                setLoadingDialog(false)
            }
        }
        // Builds the paths from the task id: the cached video file and a cover.jpg in the task's
        // cache directory. It then marks this activity's result as OK.
        adapter.checkResultListener = {
            val videoPath = FileManager.getTaskCacheVideo(it.history.taskId).absolutePath
            val coverFile = File(FileManager.getTaskCacheDir(it.history.taskId), "cover.jpg")
            ARouter.getInstance().build("/app/videoPublish")
                .withBoolean("freeLocalSave", true)
                .withString("enterParamType", "31")
                .withString("filePath", videoPath)
                .withString("imageCover", coverFile.absolutePath)
                .navigation()
            setResult(Activity.RESULT_OK)
        }
        binding.list.adapter = adapter
        binding.deleteEnable.setOnClickListener {
            deleteEnabled = !deleteEnabled
            if (deleteEnabled) {
                binding.deleteEnable.text = "取消"
                binding.deleteEnable.setTextColor(Color.parseColor("#CCCCCC"))
                binding.deleteAllLayout.visibility = View.VISIBLE
                adapter.showDeleteCheckBox = true
            } else {
                binding.deleteEnable.text = "删除"
                binding.deleteEnable.setTextColor(getColor(R.color.crosscutting_color_accent))
                binding.deleteAllLayout.visibility = View.GONE
                adapter.showDeleteCheckBox = false
                binding.allCheck.isChecked = false
            }
        }
        binding.delete.onClick {
            deleteSelectedItem()
        }
        binding.refresh.setOnRefreshListener {
            page = 1
            requestHistory()
        }
        binding.refresh.setOnLoadMoreListener {
            page++
            requestHistory()
        }
        // Starts the first load through the refresh listener, so page 1 is requested as soon as
        // the view is set up.
        binding.refresh.autoRefresh()
    }

    private fun requestHistory() {
        Http.create(AiCommonInterface::class.java, lifecycle)
            .getAiTaskHistoryWithoutData("AUDIO_TO_SRT", null, page)
            .subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
                override fun onResult(t: List<ResponseTaskHistory>) {
                    // The first page replaces the list, and later pages append to it.
                    if (page == 1) {
                        adapter.data.clear()
                    }
                    adapter.addData(t.map {
                        HistoryItem(it)
                    })
                }

                override fun onComplete() {
                    super.onComplete()
                    binding.refresh.finishRefresh()
                    binding.refresh.finishLoadMore()
                }

                override fun handleException(exception: NetworkException): Boolean {
                    // A page that failed to load is requested again on the next load-more.
                    if (page > 1) {
                        page--
                    }
                    return super.handleException(exception)
                }
            })
    }

    private fun deleteSelectedItem() {
        val selectedItem = adapter.data.filter { it.deleteChecked }
        // With nothing selected, no confirmation dialog is shown.
        if (selectedItem.isEmpty()) {
            return
        }
        // Deletion starts only from the dialog's confirm callback.
        CommonDialog.showMessageDialog("删除后，所有记录都将无法找回，请确认是否已保存").setTitle("温馨提示")
            .show(supportFragmentManager) {
                deleteItems(selectedItem)
            }
    }

    private fun deleteItems(selectedItem: List<HistoryItem>) {
        setLoadingDialog(true)
        // Counts finished requests, successful or failed. When the count equals the number of
        // selected items, for example after 3 callbacks for 3 items, the dialog closes and the
        // list refreshes.
        val deleteCount = AtomicInteger()
        // Refreshes the list once every delete request has finished, successfully or not
        val checkDeleteFinish = {
            if (deleteCount.get() == selectedItem.size) {
                setLoadingDialog(false)
                binding.refresh.autoRefresh()
            }
        }
        selectedItem.forEach {
            Http.create(AiCommonInterface::class.java, lifecycle)
                .removeAiTaskHistory(it.history.taskId)
                .subscribe(object : MainDataSubscriber<String>() {
                    override fun onResult(t: String) {
                        deleteCount.addAndGet(1)
                        // The task's local files are removed only after the server accepts the
                        // removal; a failed request leaves them in place.
                        FileUtils.delete(FileManager.getTaskFileDir(it.history.taskId))
                        checkDeleteFinish()
                    }

                    override fun handleException(exception: NetworkException): Boolean {
                        deleteCount.addAndGet(1)
                        checkDeleteFinish()
                        return super.handleException(exception)
                    }

                    override fun canBodyEmpty(): Boolean {
                        return true
                    }
                })
        }
    }

    override fun onPageBackPressed(): Boolean {
        // In delete mode, back leaves delete mode through the same click handler instead of
        // closing the screen.
        if (deleteEnabled) {
            binding.deleteEnable.performClick()
            return true
        }
        return super.onPageBackPressed()
    }
}
