/*
 * Shows a bottom-sheet dialog where the user picks an output size, one duplicate-removal mode,
 * extra effects up to a cap, and a blurred-background switch. The three lists come from
 * DeduplicationConfigViewModel, and each row tap or switch writes its choice straight back into
 * that view model. Nothing is returned while the dialog is open. On dismissal, onDismiss reads the
 * view model, builds a DuplicateConfigBean plus a readable summary text, and hands both to the
 * shared selectBack callback.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgDeduplicationConfigBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemDeduplicationEffectBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemDeduplicationTypeBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSizeBinding
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.DuplicateFunBean
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import com.prilatia.shortdramapush.video_edit.vm.DeduplicationConfigViewModel
import com.prilatia.shortdramapush.common.R as CommonR

class DeduplicationConfigDialog : BaseDialogFragment<EditDlgDeduplicationConfigBinding>() {

    override fun getStyle(): Int =
        CommonR.style.MSDialogStyle_bottomSheet


    // size holds width, height and gravity of the dialog window
    override fun resize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.MATCH_PARENT
        // Height is 72% of the app screen height, truncated; for example, 2000 px gives 1440.
        size[1] = (ScreenUtils.getAppScreenHeight() * 0.72).toInt()
        size[2] = Gravity.BOTTOM
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and must be assigned before
         * the dialog is dismissed; while null, the built result is discarded.
         */
        internal var selectBack: (
            (duplicateConfigBean: DuplicateConfigBean, effectText: String) -> Unit
        )? = null
    }

    val vm: DeduplicationConfigViewModel by viewModels()

    /**
     * The incoming configuration is read lazily from the fragment arguments and is first touched
     * in initView.
     */
    private val duplicateConfigBean by parcelableArg<DuplicateConfigBean>()

    override fun getLayoutId(): Int = R.layout.edit_dlg_deduplication_config

    override fun initView() {
        // The incoming configuration is assigned to the view model before getConfigList is called.
        vm.selectedConfig = duplicateConfigBean
        vm.getConfigList()
    }

    override fun initData() {
        binding.ivClose.onClick {
            dismiss()
        }
        // The switch starts from the view model value, which survives configuration changes
        // because the view model is obtained with viewModels().
        binding.swBlurBg.isChecked = vm.openBlurBg
        binding.swBlurBg.setOnCheckedChangeListener { _, isChecked ->
            vm.openBlurBg = isChecked
        }
        binding.rvSize.adapter = object : BaseQuickAdapter<SizeInfoBean, BaseDataBindingHolder<EditItemSizeBinding>>(
            R.layout.edit_item_size, vm.sizeList
        ) {

            init {
                bindList(vm.sizeList)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemSizeBinding>,
                item: SizeInfoBean
            ) {
                holder.dataBinding?.apply {
                    lifecycleOwner = this@DeduplicationConfigDialog
                    bean = item
                    // Only the tap is recorded here; the chosen size is read back in onDismiss.
                    root.onClick { vm.curSizeInfo = item }
                }
            }

        }
        binding.tvPreviewVideo.onClick {
            showPreviewVideoDlg()
        }

        binding.rvDeduplicationType.adapter = object : BaseQuickAdapter<
                RemoveDuplicatesFunListBean,
                BaseDataBindingHolder<EditItemDeduplicationTypeBinding>>(
            R.layout.edit_item_deduplication_type,
            vm.duplicatesFuncList
        ) {
            init {
                bindList(vm.duplicatesFuncList)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemDeduplicationTypeBinding>,
                item: RemoveDuplicatesFunListBean
            ) {
                holder.dataBinding?.let {
                    it.lifecycleOwner = this@DeduplicationConfigDialog
                    it.bean = item
                    it.vh = holder
                    it.root.onClick {
                        // Stores the chosen mode, then re-evaluates whether the preview button may
                        // be shown for it.
                        vm.curRemoveDuplicatesFun = item
                        showPreviewVideoBtn()
                    }
                    // Forces the bindings to apply now, so the recycled row shows this item and
                    // holder immediately rather than on the next frame.
                    it.executePendingBindings()
                }
            }

        }
        binding.rvDeduplicationEffect.adapter =
            object : BaseQuickAdapter<DuplicateFunBean, BaseDataBindingHolder<EditItemDeduplicationEffectBinding>>(
                R.layout.edit_item_deduplication_effect, vm.showDuplicatesEffectList
            ) {
                init {
                    bindList(vm.showDuplicatesEffectList)
                }

                override fun convert(
                    holder: BaseDataBindingHolder<EditItemDeduplicationEffectBinding>,
                    item: DuplicateFunBean
                ) {
                    holder.dataBinding?.let {
                        it.lifecycleOwner = this@DeduplicationConfigDialog
                        it.bean = item
                        it.swSelected.setOnCheckedChangeListener { _, isChecked ->
                            val selectDuplicateEffect =
                                vm.duplicateEffectList[holder.absoluteAdapterPosition]
                            // Rejects a new selection once the cap is reached; an id already in
                            // the map may be re-checked without counting twice. For example, with
                            // a cap of 3 and ids a, b, c selected, turning on d is refused, while
                            // turning a back on is allowed.
                            if (!vm.selectedDuplicateEffectIdList.containsKey(selectDuplicateEffect.id)
                                && isChecked && vm.selectedDuplicateEffectIdList.size >= vm.maxSelectedDuplicateEffectSize
                            ) {
                                ToastUtils.showShort("为保证画面效果，最多可添加${vm.maxSelectedDuplicateEffectSize}个附加选择")
                                // Unchecking fires this listener again with isChecked false, which
                                // runs the else branch and removes an id that was never added, so
                                // the map stays unchanged.
                                it.swSelected.isChecked = false
                            } else {
                                selectDuplicateEffect.selected = isChecked
                                if (isChecked) {
                                    // Key and value are both the id, so repeated checks of the
                                    // same effect collapse into one entry.
                                    vm.selectedDuplicateEffectIdList[selectDuplicateEffect.id] =
                                        selectDuplicateEffect.id
                                } else {
                                    vm.selectedDuplicateEffectIdList.remove(selectDuplicateEffect.id)
                                }
                            }

                        }
                    }
                }

            }
        // The effect list does not scroll by itself and moves with its parent container instead.
        binding.rvDeduplicationEffect.isNestedScrollingEnabled = false

        binding.flUnfoldBtn.onClick {
            // Expands the visible effect list and swaps which of the fold and unfold buttons is
            // shown.
            vm.showAllEffect(true)
            binding.flFoldBtn.visibility = View.VISIBLE
            binding.flUnfoldBtn.visibility = View.GONE
        }
        binding.flFoldBtn.onClick {
            vm.showAllEffect(false)
            binding.flFoldBtn.visibility = View.GONE
            binding.flUnfoldBtn.visibility = View.VISIBLE
        }

    }

    fun showPreviewVideoBtn() {
        // The button is hidden when no mode is chosen or the chosen mode has a null or empty
        // preview path.
        if (vm.curRemoveDuplicatesFun == null || vm.curRemoveDuplicatesFun?.previewVideo.isNullOrEmpty()) {
            binding.tvPreviewVideo.visibility = View.GONE
        } else {
            binding.tvPreviewVideo.visibility = View.VISIBLE
        }
    }

    private fun showPreviewVideoDlg() {
        // A null preview path does nothing; an empty one shows a toast saying no preview exists.
        vm.curRemoveDuplicatesFun?.previewVideo?.let {
            if (TextUtils.isEmpty(it)) {
                ToastUtils.showShort("该模式暂无预览效果")
            } else {
                val dialog = ModePreviewVideoDialog()
                dialog.arguments = Bundle().apply {
                    putString("videoPath", it)
                }
                val tag = dialog.javaClass.simpleName
                // only add the preview dialog if one is not already shown
                if (childFragmentManager.findFragmentByTag(tag) !is ModePreviewVideoDialog) {
                    // commitAllowingStateLoss lets the dialog be added even after state has been
                    // saved, at the cost of the transaction not being restored.
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            CommonR.anim.common_anim_translate_bottom_in,
                            CommonR.anim.common_anim_translate_bottom_out
                        )
                        .add(dialog, tag)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs on every dismissal, including the close button, so the current selection
        // is always reported.
        val resultBean = DuplicateConfigBean(vm.curSizeInfo)
        // The summary joins names with 、 and keeps a trailing separator. For example, size 9:16,
        // mode A and effects B and C give "9:16、A、B、C、"; with no size chosen, it starts empty.
        var effectText = if (vm.curSizeInfo == null) "" else vm.curSizeInfo?.sizeName + "、"
        vm.curRemoveDuplicatesFun?.let {
            effectText += "${it.name}、"
            resultBean.removeDuplicatesFun = it
        }
        val duplicateFunList = arrayListOf<String>()
        // All effects are walked, not only the visible ones, so selections still count after the
        // list is folded.
        vm.duplicateEffectList.forEach {
            if (it.selected) {
                effectText += "${it.name}、"
                duplicateFunList.add(it.id)
            }
        }
        // When no effect is selected, duplicateFunList keeps whatever default DuplicateConfigBean
        // gives it.
        if (duplicateFunList.isNotEmpty()) {
            resultBean.duplicateFunList = duplicateFunList
        }
        resultBean.openBlurBg = vm.openBlurBg
        selectBack?.invoke(resultBean, effectText)

    }

}
