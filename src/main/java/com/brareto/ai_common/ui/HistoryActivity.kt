/*
 * Shows a paged list of AI task history fetched from the server for aiModel, and keeps per-task
 * local state under assetDir/taskId. A refresh reloads page 1 and replaces the list, while
 * load-more requests the next page and appends it. The check, compose and edit buttons first write
 * a marker file named next, then call the subclass hook, then rebind the row so the adapter's
 * getComplete reads the marker. Renaming stores text in name.txt, and deleting removes the server
 * record, the row and the task directory.
 */
package com.brareto.ai_common.ui

import com.brareto.ai_common.base.BaseActivity
import com.brareto.ai_common.bean.HistorySupportButton
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.ai_video_config.R
import com.brareto.ai_video_config.databinding.AiCommonActHistoryBinding
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.ui.dialog.ChangeTextDialog
import com.brareto.ui.dialog.CommonDialog
import com.brareto.utils_standard.util.ClipboardUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

abstract class HistoryActivity : BaseActivity<AiCommonActHistoryBinding>() {
    lateinit var adapter: HistoryAdapter
    protected open val nodeNameList = listOf("文案生成", "混创", "后期处理", "完成")

    /**
     * Holds the last requested page: load-more increments it before the request, and a failed
     * later page rolls it back.
     */
    private var page = 1

    protected abstract val aiModel: String
    protected abstract val assetDir: File
    protected abstract val supportButton: HistorySupportButton

    override fun getLayoutId() = R.layout.ai_common_act_history

    /**
     * Returns assetDir/taskId as a directory, first deleting a plain file of that name and
     * creating the directory if it is absent, so even read-only callers such as getName and
     * isNextExists create it.
     */
    private fun getTaskDir(taskId: String): File {
        val dir = File(assetDir, taskId)
        if (dir.exists() && dir.isFile) {
            FileUtils.delete(dir)
        }
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    /**
     * An empty file named next marks that check, compose or edit was pressed for this task, and
     * isNextExists only tests whether it is present.
     */
    private fun saveNextClicked(taskId: String) {
        val taskDir = getTaskDir(taskId)
        val nextFile = File(taskDir, "next")
        if (!nextFile.exists()) {
            nextFile.createNewFile()
        }
    }

    private fun isNextExists(taskId: String): Boolean {
        val taskDir = getTaskDir(taskId)
        return File(taskDir, "next").exists()
    }


    override fun initView() {
        adapter = HistoryAdapter(assetDir, supportButton, nodeNameList)
        // The adapter calls back for each row's display name and completion marker, so both are
        // read from the task directory every time a row binds.
        adapter.getProductName = { getName(it) }
        adapter.getComplete = { isNextExists(it) }
        adapter.addChildClickViewIds(
            R.id.check,
            R.id.delete,
            R.id.compose,
            R.id.edit,
            R.id.productName,
            R.id.tvTaskId
        )
        // Check, compose and edit all follow one order: write the marker, run the hook, then
        // rebind the row so that it shows as complete.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.check -> {
                    saveNextClicked(item.taskId)
                    check(adapter.getItem(position))
                    adapter.notifyItemChanged(position)
                }
                R.id.delete -> {
                    showDeleteConfirmDialog(position)
                }
                R.id.compose -> {
                    saveNextClicked(item.taskId)
                    compose(adapter.getItem(position))
                    adapter.notifyItemChanged(position)
                }
                R.id.edit -> {
                    saveNextClicked(item.taskId)
                    edit(adapter.getItem(position))
                    adapter.notifyItemChanged(position)
                }
                R.id.productName -> {
                    ChangeTextDialog.getInstance("修改名称", getName(item.taskId)) {
                        saveName(item.taskId, it)
                        adapter.notifyItemChanged(position)
                    }.show(supportFragmentManager, "changeText")
                }
                R.id.tvTaskId -> {
                    ClipboardUtils.copyText(item.taskId)
                    ToastUtils.showLong("任务ID：${item.taskId}；已复制到粘贴板")
                }
            }
        }
        binding.back.onClickNoAnim {
            finish()
        }
        binding.list.itemAnimator = null
        binding.list.adapter = adapter
        // autoRefresh starts the first load through the refresh listener, so the screen opens by
        // requesting page 1.
        binding.refresh.apply {
            setOnRefreshListener {
                page = 1
                requestHistory(page)
            }
            setOnLoadMoreListener {
                page++
                requestHistory(page)
            }
        }.autoRefresh()
    }

    private fun getName(taskId: String): String {
        val taskDir = getTaskDir(taskId)
        val file = File(taskDir, "name.txt")
        // A missing or blank name.txt falls back to the task id, so an empty file still shows the
        // taskId.
        if (!file.exists()) return taskId
        val name = file.readText()
        if (name.isBlank()) return taskId
        return name
    }

    private fun saveName(taskId: String, newName: String) {
        val taskDir = getTaskDir(taskId)
        val file = File(taskDir, "name.txt")
        FileUtils.createOrExistsFile(file)
        file.writeText(newName)
    }

    private fun showDeleteConfirmDialog(position: Int) {
        CommonDialog.showMessageDialog("是否删除所选任务，删除之后将无法找回")
            .setTitle("友情提醒")
            .show(supportFragmentManager) {
                deleteTask(position)
            }
    }

    private fun deleteTask(position: Int) {
        setLoadingDialog(true)
        // The id is captured now so the row can be found again after the request, even if the list
        // changes in the meantime.
        val needDelItemId = adapter.data[position].taskId
        Http.create(AiCommonInterface::class.java, lifecycle)
            .removeAiTaskHistory(needDelItemId)
            .subscribe(object : MainDataSubscriber<String>() {
                override fun onResult(result: String) {
                    // The index is looked up again by id because a refresh during the request may
                    // have moved or dropped the row; a result of -1 skips the removal but still
                    // clears the assets.
                    val currentPosition = adapter.data.indexOfFirst { it.taskId == needDelItemId }
                    if (currentPosition >= 0) {
                        adapter.removeAt(currentPosition)
                    }
                    clearTaskAssets(needDelItemId)
                }

                override fun onComplete() {
                    super.onComplete()
                    setLoadingDialog(false)
                }

                override fun canBodyEmpty(): Boolean {
                    return true
                }
            })
    }

    /**
     * Removes the whole task directory, including name.txt and the next marker.
     */
    private fun clearTaskAssets(taskId: String) {
        val taskAssetDir = File(assetDir, taskId)
        FileUtils.delete(taskAssetDir)
    }

    private fun requestHistory(page: Int) {
        Http.create(AiCommonInterface::class.java, lifecycle)
            .getAiTaskHistory(aiModel, "", page)
            .subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
                override fun onResult(result: List<ResponseTaskHistory>) {
                    // Page 1 replaces the list, for example after a pull-to-refresh. Later pages
                    // append, so page 2 adds its rows after page 1's.
                    if (page == 1) {
                        adapter.setList(result)
                    } else {
                        adapter.addData(result)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    binding.refresh.finishRefresh()
                    binding.refresh.finishLoadMore()
                }

                override fun handleException(exception: NetworkException): Boolean {
                    // A failed later page hands its number back so the next load-more asks for it again.
                    if (page > 1) this@HistoryActivity.page = page - 1
                    return super.handleException(exception)
                }
            })
    }

    /**
     * These subclass hooks are empty here; each runs after the next marker is written and before
     * the row rebinds.
     */
    protected open fun check(item: ResponseTaskHistory) {

    }

    protected open fun edit(item: ResponseTaskHistory) {

    }

    protected open fun compose(item: ResponseTaskHistory) {

    }

}
