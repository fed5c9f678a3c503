/*
 * Shows task history records as a grid with a cover, a status label and an optional selection
 * check, and routes taps by mode. In normal mode a tap on a finished task goes to onClickComplete,
 * a tap on a processing task shows a wait toast, and other states do nothing. While isEditable is
 * true, taps on rows that are not processing toggle their taskId in mSelectList and redraw that
 * row, and convert reads the same list to draw the check mark. Covers are read from a per-task
 * folder under assetDir.
 */
package com.brareto.del.subtitle.ui.task

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.del.subtitle.R
import com.brareto.del.subtitle.bean.AiConfig
import com.brareto.del.subtitle.bean.ResponseTaskHistory
import com.brareto.del.subtitle.databinding.VmItemGridBinding
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class AiHistoryAdapter(private val assetDir :File, private val viewModel: DelWaterMarkViewModel)
    :BaseQuickAdapter<ResponseTaskHistory,BaseViewHolder>(R.layout.vm_item_grid) {
    /**
     * Set by the owner to receive a finished task and its adapter position; while it is null, taps
     * on finished tasks do nothing.
     */
    var onClickComplete:((ResponseTaskHistory,Int)->Unit)? = null
    init {
        setOnItemClickListener { _, _, position ->
            val data = getItem(position)
            // Processing tasks are refused here, which matches convert hiding their check mark, so
            // taps cannot add them to the selection.
            if(isEditable){ //可更改状态，显示选取按钮
                if(data.taskHandleStatus == ResponseTaskHistory.STATUS_PROCESSING){
                    ToastUtils.showShort("视频处理中，请稍等再试")
                }else{
                    // Toggling keeps mSelectList free of duplicates: a second tap on a selected
                    // row removes its id instead of adding it again.
                    if(mSelectList.contains(data.taskId)){
                        mSelectList.remove(data.taskId)
                    }else{
                        mSelectList.add(data.taskId)
                    }
                    // Only this row is rebound, so its check mark follows the updated mSelectList.
                    notifyItemChanged(position)
                }

            }else{
                //已完成，回调监听，在外部跳转界面
                if(data.taskHandleStatus == ResponseTaskHistory.STATUS_SUCCESS ){
                    onClickComplete?.invoke(data,position)
                }else if(data.taskHandleStatus == ResponseTaskHistory.STATUS_PROCESSING){ //处理中
                    ToastUtils.showShort("视频处理中，请稍等再试")
                }

            }

        }
    }

    /**
     * Switching modes changes check visibility on every row, so the setter refreshes the whole
     * list rather than single items.
     */
    var isEditable : Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Holds the taskIds of selected rows; the isEditable setter does not clear it, so the owner
     * decides when the selection is reset.
     */
    var mSelectList :MutableList<String> = mutableListOf()

    override fun convert(holder: BaseViewHolder, item: ResponseTaskHistory) {
        // When no binding comes back, the row is left as it is and nonNullConvert is skipped.
        val binding = DataBindingUtil.bind<VmItemGridBinding>(holder.itemView)
        if(binding != null){
            nonNullConvert(holder.bindingAdapterPosition,binding,item)
        }
    }

    fun nonNullConvert(position :Int,binding: VmItemGridBinding, item: ResponseTaskHistory){
        // Example: taskId "t1" puts the cover at assetDir/t1/ followed by AiConfig.COVER_NAME.
        val taskDir = File(assetDir,item.taskId)
        val coverFile = File(taskDir,AiConfig.COVER_NAME)
        Glide.with(binding.ivCover).load(coverFile).into(binding.ivCover)

        // STATUS_PREPARE rows still get a check mark; only STATUS_PROCESSING hides it.
        if(isEditable && item.taskHandleStatus != ResponseTaskHistory.STATUS_PROCESSING){ //处理中不能删除
            binding.ivCheck.visibility = View.VISIBLE
            binding.ivCheck.isSelected = mSelectList.contains(item.taskId)
        }else{
            binding.ivCheck.visibility = View.GONE
        }

        when(item.taskHandleStatus){
            ResponseTaskHistory.STATUS_FAILED ->{//失败
                binding.tvStatus.text = "任务失败"
                binding.ivStatus.setImageResource(R.mipmap.vm_task_del)
            }
            ResponseTaskHistory.STATUS_PREPARE,ResponseTaskHistory.STATUS_PROCESSING->{//处理中
                binding.tvStatus.text = "处理中"
                binding.ivStatus.setImageResource(R.mipmap.vm_task_processing)
            }
            ResponseTaskHistory.STATUS_SUCCESS->{//已完成
                // The local record is looked up only for finished tasks; the label depends on
                // whether the file at localResultVideoPath exists.
                val data = viewModel.getSubtitleData(item.taskId) //只有已完成的才需要知道本地路径
                if(FileUtils.isFileExists(data?.localResultVideoPath)){
                    binding.tvStatus.text = "已完成"
                    binding.ivStatus.setImageResource(R.mipmap.vm_task_finish)
                }else{
                    binding.tvStatus.text = "点击查看"
                    binding.ivStatus.setImageResource(R.mipmap.vm_task_view)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The empty layout is set once the RecyclerView attaches, so an empty list shows a
        // placeholder.
        setEmptyView(R.layout.ui_layout_empty)
    }
}
