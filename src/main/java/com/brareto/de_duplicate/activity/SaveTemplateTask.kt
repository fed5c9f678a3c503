/*
 * Saves the engine's current state as a template draft on the IO dispatcher, shows a loading
 * dialog for the whole run and a toast for the outcome, and invoke suspends until the save is
 * done.
 */
package com.brareto.de_duplicate.activity

import com.brareto.architecture.base.IView
import com.brareto.de_duplicate.draft.DraftAction
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * 保存模板为草稿的用例
 */
class SaveTemplateTask(
    private val act: DupTimeLineAct,
    private val templateName: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        act.setLoadingDialog(true)
        yield()
        val job = scope.launch(Dispatchers.IO) {
            runCatching {
                DraftAction.saveDraft(act.mEngine, templateName, true)
            }.onFailure {
                ToastUtils.showShort("保存失败！请添加一些操作后再保存")
            }.onSuccess {
                ToastUtils.showShort("保存成功！")
            }
        }
        // join waits for the save, so the loading dialog is hidden only after it has finished,
        // whether it succeeded or failed.
        job.join()
        act.setLoadingDialog(false)
    }
}
