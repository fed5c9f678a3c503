/*
 * Shows a bottom dialog that states how many 美贝 a video costs under a material pack and calls back
 * when the user confirms. getInstance puts the duration and pack into the arguments and sets the
 * callback. bindView sets up the confirm button and renders the short text, or closes the dialog
 * if there is no pack. The short and long texts each end in a clickable label that switches to the
 * other. Both texts get their price from calConsume.
 */
package com.brareto.del.subtitle.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.brareto.architecture.extens.onClick
import com.brareto.del.subtitle.bean.SelectMaterialPack
import com.brareto.del.subtitle.databinding.VmDlgConchPayBinding
import com.brareto.ui.dialog.BindingBottomDialog
import java.util.Locale
import kotlin.math.ceil

class PayConchDescriptionDialog : BindingBottomDialog<VmDlgConchPayBinding>() {
    companion object {
        const val ARG_MATERIAL_PACK = "SelectMaterialPack"
        const val ARG_LONG_MATERIAL_DURATION = "materialDuration"

        /**
         * The duration is in milliseconds, which is the unit calPriceByDuration expects.
         */
        fun getInstance(
            long: Long,
            pack: SelectMaterialPack,
            callback: (Int) -> Unit
        ): PayConchDescriptionDialog {
            val arguments = Bundle()
            arguments.putLong(ARG_LONG_MATERIAL_DURATION, long)
            arguments.putSerializable(ARG_MATERIAL_PACK, pack)
            val dialog = PayConchDescriptionDialog()
            dialog.arguments = arguments
            dialog.callback = callback
            return dialog
        }
    }

    /**
     * Read lazily from the arguments. If the arguments or the key are missing, the value falls
     * back to 0, and a per-duration pack is then priced at 0.
     */
    private val materialDuration: Long by lazy {
        arguments?.getLong(ARG_LONG_MATERIAL_DURATION, 0L) ?: 0L
    }
    /**
     * This is null when the argument is missing or is not a SelectMaterialPack, and bindView then
     * closes the dialog.
     */
    private val pack: SelectMaterialPack? by lazy {
        arguments?.getSerializable(ARG_MATERIAL_PACK) as? SelectMaterialPack
    }
    private var callback: ((Int) -> Unit)? = null
    private var needPay = 0
    override fun bindView() {
        // Without LinkMovementMethod, taps on the ClickableSpan labels would not fire.
        binding. description.movementMethod = LinkMovementMethod.getInstance()

        binding.confirm.onClick {
            callback?.invoke(needPay)
            dismiss()
        }
        // showFoldDescription returns Unit, which is non-null, so dismiss runs only when pack is
        // null.
        pack?.let {
            showFoldDescription(it)
        }?: dismiss()
    }


    private fun showFoldDescription(pack: SelectMaterialPack) {
        val consume = calConsume(materialDuration, pack)
        val text = String.format(Locale.getDefault(), "该视频需要支付%d美贝，", consume)
        // 使用SpannableStringBuilder动态添加ClickableSpan
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(text)
        // This append overload applies the span only to the appended label, so clicks act on
        // "消耗详情" alone.
        spannableStringBuilder.append(
            "消耗详情",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showExpandDescription(pack)
                }
            },
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

// 设置文本颜色为#999999
        val colorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
// Color only the "消耗详情" part (the last 4 characters)
        spannableStringBuilder.setSpan(
            colorSpan,
            spannableStringBuilder.length - 4,
            spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
// 更新TextView的文本
        binding.description.text = spannableStringBuilder
    }

    private fun showExpandDescription(pack: SelectMaterialPack) {
        val unitPrice = pack.unitPrice
        val unitLength = pack.unitLength
        // Mode 1 shows a flat price per use. Any other mode shows a per-unit-length rate with
        // rounding up, matching calConsume.
        val text = if (pack.mode == 1)
            String.format(Locale.getDefault(), "%s功能每次%d美贝，", pack.name, unitPrice)
        else
            String.format(Locale.getDefault(), "%s功能每%s秒%d个美贝，不足%d秒按%d秒收费，向上取整，", pack.name, unitLength, unitPrice, unitLength, unitLength)
        // 使用SpannableStringBuilder动态添加ClickableSpan
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(text)
        spannableStringBuilder.append(
            "收起",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showFoldDescription(pack)
                }
            },
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
// Set the color for the "收起" part after adding it
        val colorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
        // The offset length - 2 covers exactly the two characters of "收起".
        spannableStringBuilder.setSpan(
            colorSpan,
            spannableStringBuilder.length - 2,
            spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
// 更新TextView的文本
        binding.description.text = spannableStringBuilder
    }

    /**
     * l is the duration in milliseconds. Mode 1 ignores it and charges unitPrice once.
     */
    private fun calConsume(l: Long, pack: SelectMaterialPack): Int {
        return if (pack.mode == 1) pack.unitPrice else calPriceByDuration(l, pack.unitLength, pack.unitPrice)
    }

    /**
     * 根据多媒体文件的 duration 和单价来计算总价格
     * @param duration Long 多媒体文件的 duration，以毫秒为单位
     * @param unitPrice Int 单价
     * @return 计算得出的总价格, 支持自定义单位时长
     */
    private fun calPriceByDuration(duration: Long, unitDuration: Int, unitPrice: Int): Int {
        // 将 duration 除以 1000 转换为以秒为单位，并除以自定义单位时长
        val durationSeconds = duration.toFloat() / 1000 / if (unitDuration == 0) 1000 else
            unitDuration
        // 保留一位小数
        val durationInSeconds = String.format(Locale.US, "%.1f", durationSeconds).toFloat()
        // 向上取整
        val roundedDown = ceil(durationInSeconds.toDouble()).toFloat().toInt()
        // 计算总价
        val totalPrice = roundedDown * unitPrice
        // Example with 65000 ms and unitDuration 30: 65 / 30 = 2.1667, rounded to one decimal
        // gives 2.2, and ceil gives 3 units. With 61000 ms: 61 / 30 = 2.033 rounds to 2.0, so ceil
        // gives only 2 units. When unitDuration is 0, the code divides by 1000 instead.
        return totalPrice
    }
}
