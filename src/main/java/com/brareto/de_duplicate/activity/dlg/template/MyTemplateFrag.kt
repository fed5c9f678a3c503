/*
 * Shows a four-column grid of templates: one official entry, then the saved templates read from
 * CommonKVOwner, each wrapped as a TemplateItem. Tapping an entry loads it with
 * DraftAction.loadDraft inside the activity-scoped view model's coroutine scope and hands the
 * result to the listener. Long-pressing a saved template opens DraftOptionDlg, whose delete and
 * rename actions write back to CommonKVOwner and update the adapter. The listener is set only
 * through getInstance, and every use of it is a safe call.
 */
package com.brareto.de_duplicate.activity.dlg.template

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.VMEvent
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.CommonKVOwner
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.InputNameDlg
import com.brareto.de_duplicate.base.BaseFragment
import com.brareto.de_duplicate.databinding.DupItemTemplateBinding
import com.brareto.de_duplicate.databinding.DupLayoutEmptyBinding
import com.brareto.de_duplicate.databinding.DupLayoutRvBinding
import com.brareto.de_duplicate.draft.DraftAction
import com.brareto.de_duplicate.engine.bean.TemplateItem
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class MyTemplateFrag : BaseFragment<DupLayoutRvBinding>() {

    /**
     * Stays null unless getInstance set it, in which case select and add callbacks are skipped.
     */
    private var mListener: TemplateEnterDlg.ISelectListener? = null
    internal val mAdapter = ItemAdapter()

    companion object {
        fun getInstance(listener: TemplateEnterDlg.ISelectListener): MyTemplateFrag {
            val frag = MyTemplateFrag()
            frag.mListener = listener
            return frag
        }
    }

    private val viewModel by activityViewModels<DupTimeLineViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.dup_layout_rv
    }

    override fun initView() {
        binding.run {
            rvContent.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(12f), true, true))
            rvContent.layoutManager = GridLayoutManager(context, 4)
            rvContent.adapter = mAdapter
            rvContent.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)

            // The official entry is added first, so it sits at position 0 and saved templates
            // start at position 1.
            mAdapter.addData(TemplateItem(true))
            mAdapter.addData(CommonKVOwner.getTemplate().map { TemplateItem(false, it) })
            //子项点击回调
            mAdapter.setOnItemClickListener { _, _, position ->
                if (mListener?.getFromType() == 1) {
                    // Only from-type 1 applies the template directly. Any other value, including a
                    // null listener, first asks for confirmation, because applying it overwrites
                    // all earlier changes.
                    clickItem(mAdapter.getItem(position))
                } else {
                    CommonDialog.showMessageDialog("是否应用此模板效果， 此操作会覆盖此之前所有改动").setTitle("温馨提示")
                        .show(childFragmentManager) {
                            clickItem(mAdapter.getItem(position))
                        }
                }
            }
            mAdapter.clickAdd = {
                mListener?.clickToAdd()
            }
            //长按回调
            mAdapter.setOnItemLongClickListener { _, _, position ->
                mAdapter.getItem(position).apply {
                    // Only saved templates have a draftBean, so the official entry gets no options
                    // menu, though its long press is still reported as handled.
                    if (draftBean != null) {
                        DraftOptionDlg.getInstance {
                            when (it) {
                                DraftOptionDlg.OPT_DEL -> {
                                    CommonDialog.showMessageDialog("确认删除当前模板？").setTitle("温馨提示")
                                        .show(childFragmentManager) {
                                            // The item is looked up again by the position captured
                                            // at long-press time, once the user confirms.
                                            delItem(mAdapter.getItem(position))
                                        }
                                }

                                DraftOptionDlg.OPT_RENAME -> {
                                    val bean = draftBean
                                    InputNameDlg.getInstance(
                                        "重命名",
                                        bean!!.title
                                    ) { title ->
                                        bean.title = title
                                        // The title is changed in place on the same bean the
                                        // adapter holds, so the row is redrawn and then the bean
                                        // is persisted.
                                        mAdapter.notifyItemChanged(position)
                                        CommonKVOwner.updateTemplate(bean)
                                    }.show(childFragmentManager, "dlg")
                                }

                                DraftOptionDlg.OPT_SHARE_LOCAL -> {
                                }
                            }
                        }.show(childFragmentManager, "dlg")
                    }
                }
                // Reports the long press as handled.
                true
            }
        }
        updateSize()
    }

    private fun updateSize() {
        // The tip is visible whenever at least one entry remains. It is re-evaluated after setup
        // and after each delete.
        binding.tvTip.isVisible = mAdapter.data.isNotEmpty()
    }

    /**
     * Storage is updated before the list. An entry without a draftBean is only removed from the
     * adapter.
     */
    internal fun delItem(bean: TemplateItem) {
        bean.draftBean?.let {
            CommonKVOwner.removeTemplate(it)
        }
        mAdapter.remove(bean)
        updateSize()
    }

    private fun clickItem(bean: TemplateItem) {
        if (bean.draftBean != null) {
            // A saved template whose JSON file is missing shows a toast and stops before any
            // loading starts. The official entry skips this check.
            if (!FileUtils.isFileExists(bean.draftBean!!.jsonFilePath)) {
                ToastUtils.showShort("草稿配置文件丢失")
                return
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.loadingEvent.value = VMEvent("正在加载模版")
            // Suspends once so the main thread can show the loading state before loadDraft runs.
            yield()
            val data = DraftAction.loadDraft(requireActivity(), bean)
            if (data != null) {
                mListener?.onSelect(data)
            } else {
                ToastUtils.showShort("模版异常")
            }
            // Cleared on both the success and the failure path, so the loading state never stays
            // up after a load attempt.
            viewModel.loadingEvent.value = VMEvent(false)
        }
    }

    override fun initData() {
    }

    /**
     * Binds only the name label of each cell. Click handling is attached by the fragment.
     */
    class ItemAdapter : BaseQuickAdapter<TemplateItem, BaseDataBindingHolder<DupItemTemplateBinding>>(
        R.layout.dup_item_template
    ) {

        var clickAdd: (() -> Unit)? = null

        override fun convert(
            holder: BaseDataBindingHolder<DupItemTemplateBinding>, item: TemplateItem
        ) {
            holder.dataBinding?.run {
                if (item.isOffical) {
                    // The official entry always shows a fixed label. A saved one shows its draft
                    // title, which is blank when the title is null.
                    tvName.text = "官方模版"
                } else {
                    tvName.text = item.draftBean?.title
                }
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // The empty view's add button forwards to clickAdd, which the fragment wires to the
            // listener's clickToAdd.
            DupLayoutEmptyBinding.inflate(LayoutInflater.from(recyclerView.context))
                .apply {
                    setEmptyView(root)
                    tvAdd.onClickNoAnim {
                        clickAdd?.invoke()
                    }
                }
        }
    }
}
