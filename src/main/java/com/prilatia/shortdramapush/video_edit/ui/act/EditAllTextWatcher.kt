/*
 * Refreshes a row's length-difference label after every edit of its text.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.text.Editable
import android.text.TextWatcher
import com.prilatia.shortdramapush.edit.databinding.EditItemEditAllTextBinding
import com.prilatia.shortdramapush.video_edit.bean.Narration

class EditAllTextWatcher(
    private val binding: EditItemEditAllTextBinding,
    private val item: Narration?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        binding.tvDifferentLabel.text = "相差:${item?.getCurTextLengthDifferent()}字"
        // Selected at a difference of 3 or more, e.g. 3 yes, 2 no; a null item counts as 0.
        binding.tvDifferentLabel.isSelected = (item?.getCurTextLengthDifferent() ?: 0) >= 3
    }
}
