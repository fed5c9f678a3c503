/*
 * Lets the user edit the narration text of every scene in one scrolling list and returns the
 * edited list to the caller. initView copies the incoming textList into sceneList, hands it to the
 * adapter and scrolls to curIndex. Each bound row attaches a fresh TextWatcher to its subtitle
 * field. The watcher compares the typed length with the length of the item's noPunctuationsText,
 * colours any overflow, passes the shortfall to setNeedCont and updates the difference label. The
 * confirm button refuses to finish while any item's optimizeText is null or empty; otherwise it
 * returns sceneList with RESULT_OK.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.toColorInt
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArrayListArg
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiAllTextBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemEditMidiAllTextBinding
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.Narration

class EditMidiAllTextActivity : BaseActivity<EditActivityEditMidiAllTextBinding>() {
    /**
     * Null when no list was passed in; then nothing is added to sceneList and the list stays
     * empty.
     */
    val textList: ArrayList<Narration>? by parcelableArrayListArg()
    /**
     * Holds the items shown by the adapter and is the list sent back on confirm, so it must hold
     * every item the user edited.
     */
    val sceneList = ObservableArrayList<Narration>()
    var curDuplicateConfigBean: DuplicateConfigBean = DuplicateConfigBean()

    /**
     * Position of the row to focus when it is bound; null means no row takes focus and the list
     * starts at position 0.
     */
    val curIndex: Int? by intArg()
    /**
     * Built on first use, which is in initView.
     */
    private val adapter by lazy {
        object :
            BaseQuickAdapter<Narration, BaseDataBindingHolder<EditItemEditMidiAllTextBinding>>(R.layout.edit_item_edit_midi_all_text) {
            override fun convert(
                holder: BaseDataBindingHolder<EditItemEditMidiAllTextBinding>,
                item: Narration,
            ) {
                // Setting lifecycleOwner lets the row's binding expressions observe the item for
                // as long as this activity lives.
                holder.dataBinding?.let {
                    it.lifecycleOwner = this@EditMidiAllTextActivity
                    it.item = item
                    val layoutPosition = holder.absoluteAdapterPosition
                    // Each time the row at curIndex is bound, including after it is recycled and
                    // bound again, it takes focus and opens the keyboard. The delayed call then
                    // puts the caret after the last character.
                    if (curIndex != null && layoutPosition == curIndex) {
                        showSoftInput(it.etSubtitle)
                        it.etSubtitle.postDelayed(Runnable {
                            it.etSubtitle.setSelection(it.etSubtitle.text?.length ?: 0)
                        }, 100)

                    }
                    // Rows are recycled, so the watcher stored in tw from the previous item is
                    // removed first. Without this, one field would update several items' labels
                    // and colours.
                    it.etSubtitle.removeTextChangedListener(it.tw)

                    it.tw = object : TextWatcher {
                        // Set while handleTextChange calls setText, which fires this watcher
                        // again; the flag makes that nested call return at once.
                        var isHandlingTextChange = false
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                            // 避免递归触发
                            if (isHandlingTextChange) return
                            handleTextChange(s)
                        }

                        // Runs after every change, including the nested one caused by setText. For
                        // example, a difference of -2 shows "缺:2字", +3 shows "多:3字", and 0 shows
                        // an empty label.
                        override fun afterTextChanged(s: Editable?) {
                            it.tvDifferentLabel.text = if (item.getCurTextLengthDifferent() > 0) {
                                "多:${item.getAbsCurTextLengthDifferent()}字"
                            } else if (item.getCurTextLengthDifferent() < 0) {
                                "缺:${item.getAbsCurTextLengthDifferent()}字"
                            } else ""

                            // The label is selected only while the lengths differ.
                            it.tvDifferentLabel.isSelected = item.getAbsCurTextLengthDifferent() > 0
                        }

                        // The target is the item's text length without punctuation. Every branch
                        // rebuilds the text without old spans and calls setText, which resets the
                        // caret, so the caret position is saved first and put back afterwards.
                        private fun handleTextChange(s: CharSequence?) {
                            isHandlingTextChange = true

                            val currentLength = s?.length ?: 0
                            val targetLength = item.noPunctuationsText?.length ?: 0
                            val colorFF466E = "#FF466E".toColorInt()
                            val orangeColor = ForegroundColorSpan(colorFF466E)
                            val cursorPosition =
                                it.etSubtitle.selectionStart // 保存光标位置
                            // Example: the target is 5 and 7 characters are typed, so characters 5
                            // to 7 get the colour span and the shortfall passed on is 0.
                            if (currentLength > targetLength) {
                                val spannable = SpannableStringBuilder(s)
                                spannable.clearSpans() // 清除旧的颜色 Span
                                spannable.setSpan(
                                    orangeColor,
                                    targetLength,
                                    currentLength,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                it.etSubtitle.setNeedCont(0)
                                it.etSubtitle.setText(spannable) // 更新文本
                                // The saved caret is put back unless it sits exactly at the target
                                // length, in which case it moves to the end of the current text.
                                if (cursorPosition != targetLength) {
                                    it.etSubtitle.setSelection(cursorPosition) // 恢复原来的光标位置
                                } else {
                                    it.etSubtitle.setSelection(currentLength)
                                }
                            } else if (currentLength < targetLength) {
                                // 长度小于 noPunctuation，记录缺少的字数
                                it.etSubtitle.setNeedCont(targetLength - currentLength)
                                it.etSubtitle.setTextColor(Color.WHITE)
                                val spannable =
                                    SpannableStringBuilder(it.etSubtitle.text).apply {
                                        clearSpans()
                                    }
                                it.etSubtitle.setText(spannable) // 更新文本
                                if (cursorPosition != targetLength) {
                                    it.etSubtitle.setSelection(cursorPosition) // 恢复原来的光标位置
                                } else {
                                    it.etSubtitle.setSelection(currentLength)
                                }
                            } else {
                                it.etSubtitle.setTextColor(Color.WHITE)
                                val spannable =
                                    SpannableStringBuilder(it.etSubtitle.text).apply {
                                        clearSpans()
                                    }
                                it.etSubtitle.setNeedCont(0)
                                it.etSubtitle.setText(spannable) // 更新文本
                                if (cursorPosition != targetLength) {
                                    it.etSubtitle.setSelection(cursorPosition) // 恢复原来的光标位置
                                } else {
                                    it.etSubtitle.setSelection(currentLength)
                                }
                            }

                            isHandlingTextChange = false
                        }

                    }
                    it.etSubtitle.addTextChangedListener(it.tw)
                }
            }

        }

    }

    override fun getLayoutId() = R.layout.edit_activity_edit_midi_all_text


    /**
     * Makes the view focusable in touch mode before requesting focus, so the keyboard can attach
     * to it; a null view is ignored.
     */
    fun showSoftInput(view: View?) {
        if (view == null) return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val inputManager = view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, 0)
    }


    override fun initView() {
        textList?.let {
            sceneList.addAll(it)
            adapter.setList(sceneList)
            // curIndex is used as an adapter position, so it must lie within sceneList.
            binding.rvContent.scrollToPosition(curIndex ?: 0)
        }
        binding.titlebar.ivHeadBack.onClick {
            finish()
        }
        binding.titlebar.setRightBtnText("确认")
        binding.titlebar.btnHeadRightBtn.onClick {
            // Stops at the first empty item, shows a toast and leaves the activity open so the
            // user can fix it.
            for (item in sceneList) {
                if (item.optimizeText.isNullOrEmpty()) {
                    ToastUtils.showShort("文案不能为空，请修改空的文案")
                    return@onClick
                }
            }
            val intent = Intent()
            // The caller reads the edited items from the "textList" extra.
            intent.putExtra("textList", sceneList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        binding.rvContent.adapter = adapter
    }

    override fun initData() {

    }

}
