/*
 * Shows the batch composition progress page. It first loads an animated WebP into the loading
 * image off the main thread, then collects compose status from the activity-scoped view model to
 * switch between in-progress details and a completion message. Back hides the page, and stop asks
 * for confirmation before cancelling composition and hiding the page.
 */
package com.brareto.de_duplicate.activity.batch

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.onClick
import com.brareto.de_duplicate.base.BaseFragment
import com.brareto.de_duplicate.databinding.DupFragmentExecuteListBinding
import com.brareto.de_duplicate.model.ComposeStatus
import com.brareto.de_duplicate.vm.DupBatchViewModel
import com.brareto.ui.dialog.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskProgressFragment : BaseFragment<DupFragmentExecuteListBinding>() {

    /**
     * Scoped to the host activity, so the status flow, engine reference and cancel call are shared
     * with the activity and its other fragments.
     */
    private val mainViewModel: DupBatchViewModel by activityViewModels()

    override fun initView() {
        binding.btnBack.onClick {
            mainViewModel.showOrHideProgressPage(false)
        }
        binding.btnStop.onClick {
           val dialog =  CommonDialog.showMessageDialog("确认中止合成？")
            dialog.show(childFragmentManager){
                mainViewModel.cancelCompose()
                mainViewModel.showOrHideProgressPage(false)
            }
        }
    }

    override fun initData() {
        //加载webp文件
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // runCatching catches download and decode errors so they cannot crash the coroutine.
            runCatching {
                val file = Glide.with(this@TaskProgressFragment).asFile()
                    .load("http://assets.example/AI_Loading.webp")
                    .submit().get()
                if (file == null) {
                    throw NullPointerException()
                }
                // The drawable is created and attached on the main thread because it touches
                // views.
                withContext(Dispatchers.Main) {
                    val drawable: WebPDrawable = WebPDrawable.fromFile(file.absolutePath)
                    binding.run {
                        ivLoading.setImageDrawable(drawable)
                        drawable.start()
                        // Assigning layoutParams back to the view, instead of only mutating it,
                        // makes the view request a layout at the fixed size.
                        ivLoading.layoutParams = ivLoading.layoutParams.apply {
                            width = 255.dp
                            height = 191.dp
                        }
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {

                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.composeStatusFlow.collect {
                refreshStatus(it)
            }
        }

    }


    /**
     * The zero-based index is shown one-based: curIndex 2, totalNum 5 and curPrecent 40 give "3/5"
     * and "进度40%". On success the stop button and detail lines are hidden and back is shown.
     */
    fun refreshStatus(status: ComposeStatus) {
        binding.btnBack.isVisible = status.sucess
        binding.btnStop.isVisible = !status.sucess
        binding.tvDesc2.isVisible = !status.sucess
        binding.tvDesc3.isVisible = !status.sucess

        if (status.sucess) {
            binding.tvDesc1.text = "任务已经全部完成\n已保存到本地\n请打开手机相册查看本地视频"
        } else {
            binding.tvDesc1.text = "批量原创处理中，请耐心等待"
            binding.tvDesc2.text = "当前处理视频个数：${status.curIndex + 1}/${status.totalNum}"
            binding.tvDesc3.text = "进度${status.curPrecent}%"
        }
    }


    override fun onPageBackPressed(): Boolean {
        //合成引擎存在时拦截返回键，需用按钮退出
        return mainViewModel.mCurEngine != null
    }
}
