/*
 * Shows a bottom sheet listing the speakers held in the activity-scoped SelectSubtitleViewModel.
 * On a tap, it hands the chosen speaker to resetNarrationSpeaker and closes. The list height is
 * fixed before the adapter is attached. Each row binds the shared view model and its own item so
 * the row layout can read both.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.ui.util.SpaceItemDecoration
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.databinding.EditDlgSelectRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel

class SelectNarrationRoleDialog : BaseDialogFragment<EditDlgSelectRoleBinding>() {

    private val viewModel: SelectSubtitleViewModel by activityViewModels()
    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun resize(size: IntArray) {
        size[2] = Gravity.BOTTOM
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initData() {

    }

    override fun initView() {
        // More than five speakers caps the list at 284 dp so it scrolls, while five or fewer lets
        // it wrap its content. The cast requires the RecyclerView's parent to be a LinearLayout.
        if (viewModel.speakerList.size > 5) {
            val params = binding.rvContent.layoutParams as LinearLayout.LayoutParams
            params.height = getDp(284)
            binding.rvContent.layoutParams = params
        } else {
            val params = binding.rvContent.layoutParams as LinearLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.rvContent.layoutParams = params
        }
        binding.tvCancel.onClick {
            dismissAllowingStateLoss()
        }
        binding.rvContent.addItemDecoration(SpaceItemDecoration(getDp(1)))
        // Rows come from viewModel.speakerList as it stands when the view is built.
        binding.rvContent.adapter = object :
            BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemSubtitleRoleBinding>>(
                com.prilatia.shortdramapush.edit.R.layout.edit_item_subtitle_role,
                viewModel.speakerList
            ) {
            override fun convert(
                holder: BaseDataBindingHolder<EditItemSubtitleRoleBinding>,
                item: SpeakerXX
            ) {
                holder.dataBinding?.also {
                    // The lifecycle owner lets LiveData expressions in the row layout update while
                    // the dialog's view is alive.
                    it.lifecycleOwner = viewLifecycleOwner
                    it.vm = viewModel
                    it.item = item
                    it.root.onClick {
                        viewModel.resetNarrationSpeaker(item)
                        // Dismissing with state loss allowed lets the dialog close even if the
                        // host has already saved its state.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
