/*
 * Binds each narration to an item layout with an editable text field. The row at the activity's
 * curIndex gets focus, the keyboard and an end-of-text cursor. Each bind swaps in a fresh watcher
 * tied to the current item.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.prilatia.shortdramapush.edit.databinding.EditItemEditAllTextBinding
import com.prilatia.shortdramapush.video_edit.bean.Narration

class EditAllTextAdapter(private val activity: EditAllTextActivity, layoutResId: Int) :
    BaseQuickAdapter<Narration, BaseDataBindingHolder<EditItemEditAllTextBinding>>(layoutResId) {

    override fun convert(
        holder: BaseDataBindingHolder<EditItemEditAllTextBinding>,
        item: Narration
    ) {

        holder.dataBinding?.let {
            it.lifecycleOwner = activity
            it.item = item
            val position = holder.absoluteAdapterPosition
            activity.curIndex?.let { index ->
                if (position == index) { // 当前段落：弹出键盘并把光标移到末尾
                    activity.showSoftInput(it.etSubtitle)
                    it.etSubtitle.postDelayed({
                        it.etSubtitle.setSelection(it.etSubtitle.text.length)
                    }, 100)
                }
            }

            // The watcher kept on the binding is removed first, or a recycled row would keep
            // updating the narration it showed before.
            it.etSubtitle.removeTextChangedListener(it.tw)
            it.tw = EditAllTextWatcher(it, item)
            it.etSubtitle.addTextChangedListener(it.tw)
        }
    }
}
