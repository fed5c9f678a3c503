/*
 * A dialog for editing two bounded numbers, a start value and an end value, each with its own
 * increase and decrease buttons. The companion factories put the initial values, bounds, step and
 * integer-or-decimal mode into the arguments bundle and attach one result callback directly to the
 * instance. The values live only as formatted text in the two text views; each step parses that
 * text, adds or subtracts the step, clamps it and writes it back. A long press repeats the step
 * every 100 ms until the interceptor layout reports the finger lifted, and confirm parses both
 * texts and passes them to the callback.
 */
package com.brareto.crosscutting.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.brareto.architecture.extens.onClick
import com.brareto.crosscutting.R
import com.brareto.crosscutting.databinding.CrosscuttingDlgChangeCuttingEndsBinding
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChangeEndsTrimDurationDialog : DialogFragment() {

    private lateinit var binding: CrosscuttingDlgChangeCuttingEndsBinding


    /**
     * Neither callback goes into the arguments bundle. getInstanceInt sets this one and
     * getInstanceFloat sets onValueChanged2, so one of them is normally null.
     */
    private var onValueChanged: ((Int, Int) -> Unit)? = null
    private var onValueChanged2: ((Float, Float) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.crosscutting_dlg_change_cutting_ends,
            container,
            false
        )
        return binding.root
    }

    /**
     * One flag is shared by all four buttons. A long press sets it to true, and an ACTION_UP or
     * ACTION_CANCEL seen by interceptorLayout sets it back to false. This stops whichever repeat
     * loop is running.
     */
    private var holdOnDown = false
    /**
     * Applies one step right away, then schedules itself again on the main thread 100 ms later.
     * The loop ends on the first run that finds holdOnDown false or the fragment detached or being
     * removed, so holding for about one second gives roughly ten steps.
     */
    private fun autoScrollValue(type: ChangeType) {
        if (holdOnDown && !isDetached && !isRemoving) {
            when (type) {
                ChangeType.START_INCREASE -> startIncreaseOne()
                ChangeType.START_DECREASE -> startDecreaseOne()
                ChangeType.END_INCREASE -> endIncreaseOne()
                ChangeType.END_DECREASE -> endDecreaseOne()
            }
            AndroidSchedulers.mainThread()
                .scheduleDirect({
                    autoScrollValue(type)
                }, 100L, TimeUnit.MILLISECONDS)
        }
    }

    private enum class ChangeType {
        START_INCREASE,
        START_DECREASE,
        END_INCREASE,
        END_DECREASE
    }

    @SuppressLint("SetTextI18n")
    private fun startIncreaseOne() {
        // Only the upper bound is checked on increase. Example: with max 5 and step 1, the text
        // "5" becomes 6, is clamped to 5, and "5" is written back.
        val value: Float =
            (binding.startValue.text.toString().toFloat() + step).coerceAtMost(maxValue)
        // Locale.US keeps '.' as the decimal separator, so the next toFloat() call can parse the
        // text again.
        binding.startValue.text = String.format(Locale.US, valueFormat, value)
    }

    @SuppressLint("SetTextI18n")
    private fun startDecreaseOne() {
        // Only the lower bound is checked on decrease. Example: in decimal mode with step 0.5, min
        // 0 and text "0.3", the result -0.2 is clamped to 0 and written as "0.0".
        val value: Float = (binding.startValue.text.toString().toFloat() - step).coerceAtLeast(minValue)
        binding.startValue.text = String.format(Locale.US, valueFormat, value)
    }

    @SuppressLint("SetTextI18n")
    private fun endIncreaseOne() {
        val value = (binding.endValue.text.toString().toFloat() + step).coerceAtMost(maxValue)
        binding.endValue.text = String.format(Locale.US, valueFormat, value)
    }

    @SuppressLint("SetTextI18n")
    private fun endDecreaseOne() {
        val value: Float = (binding.endValue.text.toString().toFloat() - step).coerceAtLeast(minValue)
        binding.endValue.text = String.format(Locale.US, valueFormat, value)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始值
        val oldStart = arguments?.getFloat(ARG_FLOAT_OLD_START) ?: .0f
        val oldEnd = arguments?.getFloat(ARG_FLOAT_OLD_END) ?: .0f
        binding.startValue.text = String.format(Locale.US, valueFormat, oldStart)
        binding.endValue.text = String.format(Locale.US, valueFormat, oldEnd)
        // 标题
        val title: String = arguments?.getString(ARG_STR_TITLE) ?: ""
        val content: String = arguments?.getString(ARG_STR_CONTENT) ?: ""
        val startTitle =
            arguments?.getString(ARG_STR_START_TITLE) ?: ""
        val endTitle = arguments?.getString(ARG_STR_END_TITLE) ?: ""
        // Blank or missing strings leave the layout's own text in place. getInstanceInt passes no
        // strings at all.
        if (title.isNotBlank()) {
            binding.title.text = title
        }
        if (content.isNotBlank()) {
            binding.content.text = content
            // The content view is only made visible when text is supplied.
            binding.content.visibility = View.VISIBLE
        }
        if (startTitle.isNotBlank()) {
            binding.startTitle.text = startTitle
        }
        if (endTitle.isNotBlank()) {
            binding.endTitle.text = endTitle
        }
        // 设置监听事件
        binding.startIncrease.setOnClickListener {
            startIncreaseOne()
        }
        // Returning true consumes the long press, so the click listener does not add an extra step
        // when the finger is lifted.
        binding.startIncrease.setOnLongClickListener {
            holdOnDown = true
            autoScrollValue(ChangeType.START_INCREASE)
            true
        }
        binding.startDecrease.setOnClickListener {
            startDecreaseOne()
        }
        binding.startDecrease.setOnLongClickListener {
            holdOnDown = true
            autoScrollValue(ChangeType.START_DECREASE)
            true
        }
        binding.endIncrease.setOnClickListener {
            endIncreaseOne()
        }
        binding.endIncrease.setOnLongClickListener {
            holdOnDown = true
            autoScrollValue(ChangeType.END_INCREASE)
            true
        }
        binding.endDecrease.setOnClickListener {
            endDecreaseOne()
        }
        binding.endDecrease.setOnLongClickListener {
            holdOnDown = true
            autoScrollValue(ChangeType.END_DECREASE)
            true
        }
        // Any other action is ignored, so the flag stays set while the finger moves.
        binding.interceptorLayout.interceptorListener = {
            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                holdOnDown = false
            }
        }
        binding.confirm.onClick {
            // Parsing works because every writer formats with Locale.US. In integer mode the text
            // has no fractional part.
            val start = binding.startValue.text.toString().toFloat()
            val end = binding.endValue.text.toString().toFloat()
            onValueChanged2?.invoke(start, end)
            // toInt() truncates toward zero. For example, "2.7" would give 2, but in integer mode
            // the text is already whole.
            onValueChanged?.invoke(start.toInt(), end.toInt())
            dismiss()
        }
        binding.cancel.onClick {
            dismiss()
        }
    }

    /**
     * Each lazy value reads the arguments once, on first use, and keeps that result. The defaults
     * apply only when no arguments bundle is set.
     */
    private val minValue by lazy {
        arguments?.getFloat(ARG_FLOAT_MIN) ?: .0f
    }
    private val maxValue by lazy {
        arguments?.getFloat(ARG_FLOAT_MAX) ?: .0f
    }
    private val step by lazy {
        arguments?.getFloat(ARG_FLOAT_STEP) ?: 1f
    }
    private val isIntValue: Boolean by lazy {
        arguments?.getBoolean(ARG_BOOL_INT_FLOAT_TYPE) ?: false
    }
    /**
     * Recomputed on every access from the cached mode. Example: in integer mode 3.0 formats as
     * "3"; in decimal mode 2.45 formats as one decimal place.
     */
    private val valueFormat: String
        get() = if (isIntValue) "%.0f" else "%.1f"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is placed in onCreate.
        setStyle(STYLE_NORMAL, R.style.crosscutting_full_dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val layoutParams = it.attributes
            // Sets the width to the screen width minus 38dp. Example: a 1080 px screen at density
            // 3 gives 1080 − 114 = 966 px.
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(38f)
            it.attributes = layoutParams
        }
    }

    companion object {
        private const val ARG_BOOL_INT_FLOAT_TYPE = "intOrFloatType"
        private const val ARG_FLOAT_MIN = "min"
        private const val ARG_FLOAT_MAX = "max"
        private const val ARG_FLOAT_STEP = "step"
        private const val ARG_FLOAT_OLD_START = "oldHead"
        private const val ARG_FLOAT_OLD_END = "oldEnd"
        private const val ARG_STR_TITLE = "title"
        private const val ARG_STR_CONTENT = "content"
        private const val ARG_STR_START_TITLE = "startTitle"
        private const val ARG_STR_END_TITLE = "endTitle"
        /**
         * Uses integer display mode and sets no title strings. On confirm the caller receives both
         * values converted with toInt().
         */
        fun getInstanceInt(
            oldStart: Float, oldEnd: Float,
            min: Float, max: Float, step: Float,
            onValueChanged: ((Int, Int) -> Unit)? = null
        ): ChangeEndsTrimDurationDialog {
            val args = Bundle()
            args.putBoolean(ARG_BOOL_INT_FLOAT_TYPE, true)
            args.putFloat(ARG_FLOAT_OLD_START, oldStart)
            args.putFloat(ARG_FLOAT_OLD_END, oldEnd)
            args.putFloat(ARG_FLOAT_MIN, min)
            args.putFloat(ARG_FLOAT_MAX, max)
            args.putFloat(ARG_FLOAT_STEP, step)
            val result = ChangeEndsTrimDurationDialog()
            result.arguments = args
            result.onValueChanged = onValueChanged
            return result
        }

        /**
         * Uses one-decimal display mode and supplies fixed title, description and label strings.
         * On confirm the caller receives the parsed floats unchanged.
         */
        fun getInstanceFloat(
            oldStart: Float, oldEnd: Float,
            min: Float, max: Float, step: Float,
            onValueChanged: ((Float, Float) -> Unit)? = null
        ): ChangeEndsTrimDurationDialog {
            val args = Bundle()
            args.putBoolean(ARG_BOOL_INT_FLOAT_TYPE, false)
            args.putFloat(ARG_FLOAT_OLD_START, oldStart)
            args.putFloat(ARG_FLOAT_OLD_END, oldEnd)
            args.putFloat(ARG_FLOAT_MIN, min)
            args.putFloat(ARG_FLOAT_MAX, max)
            args.putFloat(ARG_FLOAT_STEP, step)
            args.putString(ARG_STR_TITLE, "间隙时量")
            args.putString(
                ARG_STR_CONTENT,
                "每个片段会根据设置的数值进行增加或减少对应的时长，作为去重的重要参数"
            )
            args.putString(ARG_STR_START_TITLE, "片头时长")
            args.putString(ARG_STR_END_TITLE, "片尾时长")
            val result = ChangeEndsTrimDurationDialog()
            result.arguments = args
            result.onValueChanged2 = onValueChanged
            return result
        }
    }
}
