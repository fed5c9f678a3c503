/*
 * Screen for rewriting the lyric line of each scene of a task and previewing the dubbed video
 * before submitting it. initData loads the task by taskId and wires the preview engine only after
 * the task info reports success. initView sets up the dub-role dialog, the output validation and
 * the draggable preview height, and builds the per-scene lyric list. The view model holds all
 * shared state: engine, scene list, selected style and refresh flags. Observers react to its
 * one-shot flags and reset them afterwards, while flow events either open the task detail page
 * through VideoEditProvider or close this screen.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiVideoDubBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemEditMidiAllTextBinding
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

class EditMidiVideoDubActivity : BaseActivity<EditActivityEditMidiVideoDubBinding>() {

    /**
     * Read from the launch arguments; a null or empty value makes initData show an error toast and
     * finish before anything is loaded.
     */
    private val taskId: String? by stringArg()
    private val viewModel by viewModels<MidiMakeViewModel>()

    /* 视频编辑控制器 */
    private var controller: NewPreviewController? = null
    /**
     * Preview height and raw touch Y captured on ACTION_DOWN, so each ACTION_MOVE resizes relative
     * to where the drag began rather than accumulating.
     */
    private var downPreviewHeight: Int = 0
    private var downPreviewPointY: Float = 0f

    /**
     * Drag bounds in pixels, using integer division: on a 2400px screen where 100dp is 300px, the
     * minimum is 600 and the maximum is (2400 - 300) * 3 / 4 = 1575.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    private val MAX_PREVIEW_HEIGHT =
        (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4

    /**
     * Assigned in initSceneAdapter from initView; the refresh observers registered there call it
     * later, so it must stay initialised before any of them fire.
     */
    lateinit var sceneAdapter: BaseQuickAdapter<Narration, BaseDataBindingHolder<EditItemEditMidiAllTextBinding>>
    override fun getLayoutId(): Int = R.layout.edit_activity_edit_midi_video_dub

    override fun initData() {
        if (taskId.isNullOrEmpty()) {
            "任务id错误".toast()
            finish()
            return
        }

        // The non-null assertion holds because the empty and null cases returned above.
        viewModel.loadTask(taskId!!, true)

        viewModel.getFontStyleList()
        viewModel.getFontList()

        // The engine is wired only once the task info has loaded; a false value leaves the preview
        // unbound and the dub-role list unloaded.
        viewModel.loadTaskInfoSuccess.observe(this) {
            if (it) {
                viewModel.getDubRoleList()
                initEngine()
            }
        }

        // The emitted value is ignored; the view model setters read the current selection and
        // volume themselves.
        viewModel.selectMusic.observe(this) {
            viewModel.setBgMusic()
        }

        viewModel.bgMusicVolume.observe(this) {
            viewModel.changeBgMusicVolume()
        }
        // Collected for the lifetime of the activity; each event resolves the provider, opens the
        // task detail page with the event value and then closes this screen.
        lifecycleScope.launch {
            viewModel.toWaitPageEvent.collect {
                // 取已注册的 VideoEditProvider，未创建时按注册的实现类创建并初始化
                val provider: ModuleProvider? = synchronized(ProviderManager) {
                    var found: ModuleProvider? =
                        ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                    if (found == null) {
                        val providerClass = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                        if (providerClass != null) {
                            var created: ModuleProvider? = null
                            try {
                                // The instance is registered before init runs; if init throws, the
                                // generic catch removes it again, leaving the map without a
                                // half-initialised provider, and found stays null.
                                val instance = providerClass.newInstance() as VideoEditProvider
                                ProviderManager.providers[VideoEditProvider::class.java] = instance
                                instance.init(application.applicationContext)
                                created = instance
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProviderManager.providers.remove(VideoEditProvider::class.java)
                            }
                            found = created
                        }
                    }
                    found
                }
                // With no registered implementation, or a failed creation, this exception
                // propagates out of the collecting coroutine instead of navigating.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
                }
                (provider as VideoEditProvider).toMidiTaskDetailActivity(
                    it
                )
                finish()
            }
        }

        lifecycleScope.launch {
            viewModel.toFinishPageEvent.collect {
                finish()
            }
        }
    }

    /**
     * 编辑预览引擎
     */
    private fun initEngine() {
        // The live window must be attached before the controller is built on the same engine; the
        // controller is then shared with the view model.
        viewModel.engine.setPreviewView(binding.preview.liveWindow)
        controller = NewPreviewController(
            viewModel.engine,
            binding.preview.previewWidget,
            binding.preview.previewTouch
        )
        viewModel.controller = controller

        val playOrPause = binding.preview.playOrPause
        // Keeps the play button state in step with the engine even when playback changes from
        // elsewhere.
        viewModel.engine.setPlayStatusListener { playing ->
            playOrPause.isSelected = playing
        }
        // Seeking and normal playback both go through onPlayTimeChanged, so the time labels and
        // seek bar update in either case.
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onSeeking(progressRatio: Float) {
                onPlayTimeChanged(progressRatio)
            }

            override fun onProgressChange(progressRatio: Float) {
                onPlayTimeChanged(progressRatio)
            }
        })
        playOrPause.setOnClickListener {
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }

        val playSeekBar = binding.preview.playSeekBar
        playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags seek: setting progress from onPlayTimeChanged also lands here
                // with fromUser false, which avoids a seek loop. Example: progress 25 of a
                // 60,000,000 µs video seeks to 15,000,000.
                if (fromUser) {
                    viewModel.engine.seek(
                        ((progress / 100.0f) * viewModel.engine.duration).toLong()
                    )
                }
                // Runs on every progress change, including programmatic ones during playback,
                // clearing any selected element.
                controller?.clearSelectEle()
            }

            // Playback pauses while the thumb is held, and onStopTrackingTouch resumes it whether
            // or not it was playing before the drag.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (viewModel.engine.isPlaying) {
                    playOrPause(false)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!viewModel.engine.isPlaying) {
                    playOrPause(true)
                }
            }
        })

        // Font alpha, text visibility and jump-plot changes all route to setSubtitleAlpha; each
        // setter reads its values from the view model rather than from the emitted value.
        viewModel.fontSize.observe(this) {
            viewModel.setSubtitleSize()
        }

        viewModel.fontAlpha.observe(this) {
            viewModel.setSubtitleAlpha()
        }

        viewModel.showText.observe(this) {
            viewModel.setSubtitleAlpha()
        }

        viewModel.selectTextStyle.observe(this) {
            viewModel.setSubtitleStyle()
        }

        viewModel.jumpPlot.observe(this) {
            viewModel.setSubtitleAlpha()
        }
    }
    /**
     * 播放暂停
     */
    private fun playOrPause(b: Boolean) {
        // The button state is set here as well as by the play status listener; resuming also
        // clears the controller's selected element.
        if (!b) {
            viewModel.engine.pause()
            binding.preview.playOrPause.isSelected =
                b
        } else {
            viewModel.engine.play()
            binding.preview.playOrPause.isSelected =
                b
            controller?.clearSelectEle()
        }
    }

    /**
     * 播放时间改变
     */
    private fun onPlayTimeChanged(percent: Float) {
        // percent is a 0–1 ratio scaled to the seek bar's 0–100 range, e.g. 0.5 sets progress 50;
        // engine times are treated as microseconds by convertTime.
        val totalDuration = viewModel.engine.duration
        val playTime = viewModel.engine.playTime
        binding.preview.currentPlaytime.text = convertTime(playTime) //当前时间
        binding.preview.totalDuration.text = convertTime(totalDuration) //总时长
        val playSeekBar = binding.preview.playSeekBar
        playSeekBar.progress = (percent * 100).toInt() //进度条
    }

    /**
     * 时间戳转时间
     */
    private fun convertTime(microseconds: Long): String {
        // Integer division truncates, so 125,500,000 µs becomes 125 s and formats as "02:05";
        // minutes above 99 print in full.
        val seconds = microseconds / 1000000
        val minutes = (seconds / 60).toInt()
        val remainingSeconds = (seconds % 60).toInt()
        val minutesStr = if (minutes < 10) "0$minutes" else minutes.toString()
        val secondsStr = if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds.toString()
        return String.format(Locale.getDefault(), "%s:%s", minutesStr, secondsStr)
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)

        binding.tvDubRole.onClick {
            // Playback stops before the dub-role dialog opens.
            playOrPause(false)
            val dialog = SelectRapStyleDialog()

            // The dialog reads and writes the selected style and emotion flag directly through
            // view model LiveData and shows the view model's dub role list.
            dialog.setDubRoleListener(object : SelectRapStyleDialog.OnDubRoleListener {
                override var selectedDub: RapStyle?
                    get() = viewModel.selectedRapStyle.value
                    set(value) {
                        viewModel.selectedRapStyle.value = value
                    }
                override var selectedEmotionFlag: String?
                    get() = viewModel.selectedEmotionFlag.value
                    set(value) {
                        viewModel.selectedEmotionFlag.value = value
                    }
                override val dubRoleList: ObservableArrayList<RapStyle>
                    get() = viewModel.dubBeans
            })
            val fragmentTag: String = dialog.javaClass.simpleName
            val dialogFragment: DialogFragment? = supportFragmentManager
                .findFragmentByTag(fragmentTag) as? DialogFragment

            // A dialog already added under the same tag, its class simple name, is left alone, so
            // repeated taps do not stack copies.
            if (dialogFragment != null && dialogFragment is SelectRapStyleDialog) {
                // 已存在的fragment
            } else {
                // commitAllowingStateLoss lets the transaction proceed even after the activity
                // state has been saved.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    )
                    .add(dialog, fragmentTag)
                    .commitAllowingStateLoss()
            }
        }

        binding.ivClose.onClick {
            onBackPressed()
        }

        // Length is checked before characters: a length mismatch shows the isNumStr=true message,
        // and letters or digits show the other; only when both pass is the task submitted.
        binding.tvOutput.onClick {
            if (checkSrt()) {
                if (checkSrtValid()) {
                    viewModel.submitDubTask()
                } else {
                    showChangeSrtTipDlg(false)
                }
            } else {
                showChangeSrtTipDlg(true)
            }
        }
        setPreviewDragEvent()
        initSceneAdapter()
    }

    //提示修改歌词
    private fun showChangeSrtTipDlg(isNumStr: Boolean) {
        // isNumStr true selects the per-line character-count message, and false selects the
        // no-digits-or-Latin-letters message.
        val msg = if (isNumStr) {
            "请保证歌词和模板歌词每句字数一致，否则多余部分以及缺失部分被丢失"
        } else {
            "请保证每句歌词不含有阿拉伯数字和英文字母"
        }


        // The dialog result is not used; it only informs the user.
        lifecycleScope.launch {
            TipDialog.build("歌词待修改", msg, "改编歌词", "")
                .showAndWaitResult(this@EditMidiVideoDubActivity.supportFragmentManager)
        }

    }

    //歌词个数是否和原歌词一致
    private fun checkSrt(): Boolean {
        // Fails on the first narration whose length differs from the template in either direction;
        // an empty list passes.
        viewModel.sceneNarrationList.forEach {
            if (it.getAbsCurTextLengthDifferent() > 0) {
                return false
            }
        }
        return true
    }

    //歌词是否含有必须替换项
    private fun checkSrtValid(): Boolean {
        viewModel.sceneNarrationList.forEach {
            // Matches any Latin letter or digit; a null optimizeText is checked as an empty string
            // and passes.
            if ("[A-Za-z\\d]".toRegex().find(it.optimizeText ?: "") != null) {
                return false
            }
        }
        return true
    }

    private fun setPreviewDragEvent() {
        // Drag handle that resizes the preview vertically between the min and max heights.
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height

                }

                MotionEvent.ACTION_MOVE -> {

                    // Dragging down gives a positive delta and a taller preview: a 800px start
                    // plus a 200px drag gives 1000, which is then clamped to the bounds.
                    val updateDes = (event.rawY - downPreviewPointY)


                    val updateHeight = (downPreviewHeight + updateDes).toInt()
                    val updateHeightValue =
                        updateHeight.coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    // Skips a layout pass when the clamped height equals the current one, for
                    // example when the drag is already at a bound.
                    if (updateHeightValue != binding.preview.root.height) {
                        // Assumes the preview root sits in a LinearLayout; any other parent params
                        // would fail this cast.
                        binding.preview.root.layoutParams.let {
                            (it as LinearLayout.LayoutParams).height = updateHeightValue
                            binding.preview.root.layoutParams = it
                        }
                    }
                }
            }
            // Every event is consumed, so the handle never passes touches through.
            true
        }
    }

    private fun initSceneAdapter() {
        // The adapter shows the view model's scene narration list, which init also hands to
        // bindList together with the adapter.
        sceneAdapter = object :
            BaseQuickAdapter<Narration, BaseDataBindingHolder<EditItemEditMidiAllTextBinding>>(
                R.layout.edit_item_edit_midi_all_text, viewModel.sceneNarrationList
            ) {
            init {
                bindList(this, viewModel.sceneNarrationList)
            }

            override fun convert(
                holder: BaseDataBindingHolder<EditItemEditMidiAllTextBinding>,
                item: Narration
            ) {
                holder.dataBinding?.let { db ->
                    db.lifecycleOwner = this@EditMidiVideoDubActivity
                    db.item = item
                    // Holders are reused, so the watcher stored on the binding is removed before
                    // the new one is attached; otherwise watchers from earlier items would keep
                    // reformatting this field.
                    db.etSubtitle.removeTextChangedListener(db.tw)
                    db.tw = object : TextWatcher {
                        // setText inside handleTextChange fires onTextChanged again, and this flag
                        // keeps that nested call from reprocessing the text.
                        var isHandlingTextChange = false
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            if (!isHandlingTextChange) {
                                handleTextChange(s)
                            }
                        }

                        private fun handleTextChange(s: CharSequence?) {
                            isHandlingTextChange = true
                            // The current length is compared with the template text stripped of
                            // punctuation.
                            val curLength = s?.length ?: 0
                            val srtLength = item.noPunctuationsText?.length ?: 0
                            val redForegroundSpan =
                                ForegroundColorSpan(Color.parseColor("#FF466E"))
                            val cursorPosition = db.etSubtitle.selectionStart
                            when {
                                // Excess characters are coloured red: with a template of 8 and 10
                                // typed, indices 8 and 9 get the span.
                                curLength > srtLength -> {
                                    val str = SpannableStringBuilder(s)
                                    str.clearSpans()
                                    str.setSpan(
                                        redForegroundSpan,
                                        srtLength,
                                        curLength,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    db.etSubtitle.setNeedCont(0)
                                    db.etSubtitle.setText(str)
                                    // setText moves the cursor, so the position taken before the
                                    // rewrite is restored.
                                    db.etSubtitle.setSelection(cursorPosition)
                                }

                                // Missing characters are passed to setNeedCont: with a template of
                                // 8 and 5 typed it receives 3, and any red span is dropped.
                                curLength < srtLength -> {
                                    db.etSubtitle.setNeedCont(srtLength - curLength)
                                    db.etSubtitle.setTextColor(Color.WHITE)
                                    val str = SpannableStringBuilder(db.etSubtitle.text)
                                    str.clearSpans()
                                    db.etSubtitle.setText(str)
                                    db.etSubtitle.setSelection(cursorPosition)
                                }

                                else -> {
                                    db.etSubtitle.setTextColor(Color.WHITE)
                                    val str = SpannableStringBuilder(db.etSubtitle.text)
                                    str.clearSpans()
                                    db.etSubtitle.setNeedCont(0)
                                    db.etSubtitle.setText(str)
                                    db.etSubtitle.setSelection(cursorPosition)
                                }
                            }
                            isHandlingTextChange = false
                        }

                        // The label shows a surplus or missing count from the item's own length
                        // difference and is marked selected whenever any difference exists.
                        override fun afterTextChanged(s: Editable?) {
                            db.tvDifferentLabel.text = if (item.getCurTextLengthDifferent() > 0) {
                                "多:${item.getAbsCurTextLengthDifferent()}字"
                            } else if (item.getCurTextLengthDifferent() < 0) {
                                "缺:${item.getAbsCurTextLengthDifferent()}字"
                            } else {
                                ""
                            }
                            db.tvDifferentLabel.isSelected =
                                item.getAbsCurTextLengthDifferent() > 0
                        }
                    }
                    db.etSubtitle.addTextChangedListener(db.tw)
                }
            }
        }
        binding.rvSceneList.adapter = sceneAdapter
        // Seeks to the clicked scene's start, scaled by 1000 to the engine's microsecond time,
        // e.g. 2500 becomes 2,500,000.
        viewModel.clickScene.observe(this) {
            if(it){
                viewModel.curScene.value?.let{
                    viewModel.engine.seek(it.startTime * 1000L)
                }
            }
        }
        // Resetting the flag to false re-fires this observer harmlessly and makes the flag
        // one-shot, so the item is refreshed once per request.
        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                viewModel.curSceneIndex.value?.let {
                    sceneAdapter.notifyItemChanged(it)
                }
                viewModel.refreshCurSceneStr.value = false
            }
        }


        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    // Caption position and scale are saved before the timeline is rebuilt and
                    // reapplied after, so the user's caption placement survives; the X scale is
                    // reused as the single scale value.
                    val oldTranslationX = viewModel.engine.captionGroup.translateX
                    val oldTranslationY = viewModel.engine.captionGroup.translateY
                    val oldTranslationScale = viewModel.engine.captionGroup.scaleX
                    viewModel.refreshVideoTimeLineAndSubtitle()
                    viewModel.applyDeduplicateConfig(this@EditMidiVideoDubActivity)

                    viewModel.engine.captionGroup.translate(
                        oldTranslationX,
                        oldTranslationY
                    )
                    viewModel.engine.captionGroup.scale(
                        oldTranslationScale
                    )

                    // Engine refresh and the full list rebind come after the transform is
                    // restored, then the flag is cleared so the rebuild runs once per request.
                    viewModel.engine.refresh()

                    sceneAdapter.notifyDataSetChanged()
                    viewModel.refreshVideoTimeline.value = false
                }

            }
        }
    }

    /**
     * Preview playback stops whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.engine.pause()
    }

    /**
     * Engine resources are cleared when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.engine.clear()
    }

    /**
     * Edited text is saved through the view model before the default back handling closes the
     * screen.
     */
    override fun onBackPressed() {
        viewModel.saveTempText()
        super.onBackPressed()
    }
}
