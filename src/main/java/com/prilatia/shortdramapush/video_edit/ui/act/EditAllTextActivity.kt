/*
 * Lets the user edit every narration text of a passed-in list and hands the edited list back. The
 * intent's list is copied into an observable list that the adapter shows, and curIndex picks the
 * row that is scrolled to and focused. Confirm rejects the whole list if any text is empty.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ObservableArrayList
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArrayListArg
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditAllTextBinding
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.Narration

class EditAllTextActivity : BaseActivity<EditActivityEditAllTextBinding>() {
    val textList by parcelableArrayListArg<Narration>()
    /**
     * Copy of textList that the rows edit in place and that confirm returns; stays empty when no
     * list was passed.
     */
    val sceneList = ObservableArrayList<Narration>()
    var curDuplicateConfigBean = DuplicateConfigBean()
    val curIndex by intArg()
    private val adapter by lazy {
        EditAllTextAdapter(this@EditAllTextActivity, R.layout.edit_item_edit_all_text)
    }

    override fun initView() {
        textList?.let {
            sceneList.addAll(it)
            adapter.setList(sceneList)
            // A missing index falls back to the first row.
            binding.rvContent.scrollToPosition(curIndex ?: 0)
        }

        binding.titlebar.ivHeadBack.onClick {
            finish()
        }
        binding.titlebar.setRightBtnText("确认")
        binding.titlebar.btnHeadRightBtn.onClick {
            // One empty or null optimizeText is enough to show the toast and stop, so no result is
            // set.
            sceneList.forEach {
                if (it.optimizeText.isNullOrEmpty()) {
                    ToastUtils.showShort("文案不能为空，请修改空的文案")
                    return@onClick
                }
            }
            val intent = Intent()
            // Sent back under the key "textList" with RESULT_OK; the back button finishes without
            // setting a result.
            intent.putExtra("textList", sceneList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.rvContent.adapter = adapter
    }

    override fun initData() {

    }

    override public fun getLayoutId(): Int = R.layout.edit_activity_edit_all_text

    /**
     * 给 view 弹出键盘
     */
    fun showSoftInput(view: View?) {
        if (view == null) return
        // The view is made focusable first so that requestFocus can succeed before the keyboard is
        // asked for.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
}
