/*
 * Shows a bottom dialog with a non-cyclic wheel of one dub role's emotions and reports the chosen
 * emotion flag back through OnSelectedListener. The listener supplies the role and the prior flag.
 * initView copies the role into the activity-scoped DubRoleViewModel and preselects the matching
 * emotion. The wheel then keeps curDubEmotion in step until confirm writes its flag to the
 * listener, so the listener must be set before initView runs.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.databinding.EditDlgDubRoleEmotionBinding
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.Emotion
import com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel

class SelectDubRoleEmotionDialog : BaseDialogFragment<EditDlgDubRoleEmotionBinding>() {

    private val viewModel: DubRoleViewModel by activityViewModels()

    /**
     * Both the input (selectedDub and the prior flag) and the output (the confirmed flag) go
     * through this listener. If it is null, curDub becomes null and the wheel is left
     * unconfigured.
     */
    private var dubRoleListener: OnSelectedListener? = null
    fun setDubRoleListener(textStyleListener: OnSelectedListener) {
        dubRoleListener = textStyleListener
    }

    /**
     * The slots are width, height and gravity: full width, content height, pinned to the bottom.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return com.prilatia.shortdramapush.edit.R.layout.edit_dlg_dub_role_emotion
    }

    override fun initData() {
    }

    override fun initView() {
        binding.tvCancel.onClick {
            dismiss()
        }
        // Only confirm writes back. Cancel leaves the listener's flag unchanged, though
        // curDubEmotion may already hold the item scrolled to.
        binding.tvConfirm.onClick {
            dubRoleListener?.also {
                it.selectedEmotionFlag = viewModel.curDubEmotion.value?.flag
            }
            dismiss()
        }
        viewModel.curDub.value = dubRoleListener?.selectedDub

        viewModel.curDub.value?.also { dub->
            dub.emotions?.also {
                var index = 0
                // This is cleared first so that a value left in the shared view model by an
                // earlier dialog can't stand in for a missing match.
                viewModel.curDubEmotion.value = null
                // If several emotions share the flag, the last one wins. For example, flags [a, b,
                // c] with b selected give index 1.
                it.forEachIndexed {idx,emo->
                    if(emo.flag == dubRoleListener?.selectedEmotionFlag){
                        viewModel.curDubEmotion.value = emo
                        index = idx
                    }
                }
                // With no match, or no prior flag, the selection falls back to the first emotion
                // at index 0.
                if(viewModel.curDubEmotion.value == null){
                    viewModel.curDubEmotion.value = it[0]
                    index = 0
                }
                binding.wvEmotion.currentItem = index
                binding.wvEmotion.setCyclic(false)
                binding.wvEmotion.setAlphaGradient(true)
                binding.wvEmotion.setTextColorCenter(Color.WHITE)
                binding.wvEmotion.setDividerColor(Color.TRANSPARENT)
                binding.wvEmotion.setLineSpacingMultiplier(3F)
                binding.wvEmotion.setDividerType(WheelView.DividerType.FILL)
                binding.wvEmotion.adapter = ArrayWheelAdapter(it)
                binding.wvEmotion.setOnItemSelectedListener {selectedIdx->
                    viewModel.curDubEmotion.value = it[selectedIdx]
                }
            }
        }
    }

    class ArrayWheelAdapter(private val items: List<Emotion>): WheelAdapter<Any> {
        override fun getItemsCount()= items.size

        override fun getItem(index: Int): String {
            return if (index in items.indices) {
                items[index].name
            } else ""
        }

        /**
         * Returns -1 for anything not in the list, including objects that aren't Emotion.
         */
        override fun indexOf(o: Any?)= items.indexOf(o)
    }

    interface OnSelectedListener {
        var selectedEmotionFlag : String?
        val selectedDub : DubRole?
    }
}
