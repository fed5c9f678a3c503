/*
 * Screen that edits one task's video. It loads the task through MidiMakeViewModel, connects the
 * view model's preview engine to a play button, a seek bar and time labels, and opens bottom-sheet
 * dialogs for music, volume, subtitles, dubbing, blur boxes, deduplication settings and clip
 * replacement. Dialogs and buttons write into the view model's LiveData, and observers registered
 * here call view-model methods that apply each change to the engine. Setting refreshVideoTimeline
 * to true leads to refreshAfterSceneChange. The preview controller exists only after the task has
 * loaded, so calls made before then must tolerate a null controller.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiVideoBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiSceneBinding
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.AddBlurBoxDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.ChangeBgMusicVolumeDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.RemoveNoSubtitleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.ReplaceOrResetVideoClipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Each dialog opener pauses playback and clears the selected preview element before showing its
 * dialog, so edits are made against a still frame.
 */
class EditMidiVideoActivity : BaseActivity<EditActivityEditMidiVideoBinding>() {
    /**
     * Nullable task id read through the stringArg delegate; initData accepts only a non-null,
     * non-empty value.
     */
    val taskId by stringArg()
    val viewModel by viewModels<MidiMakeViewModel>()

    override fun getLayoutId() = R.layout.edit_activity_edit_midi_video

    /**
     * With a usable task id, this starts the config, rule, task and font loads and registers the
     * observers that react to them; without one, it shows a toast and closes the screen.
     */
    override fun initData() {
        taskId.let {
            if (!it.isNullOrEmpty()) {
                viewModel.getConfig()
                viewModel.getRedoDubPointRuleConfig()
                viewModel.loadTask(it, false)
                viewModel.getFontStyleList()
                viewModel.getFontList()
                // Engine setup waits for the task info to load: each true value fetches the dub
                // roles and runs initEngine, and a false value does nothing.
                viewModel.loadTaskInfoSuccess.observe(this) {
                    if (it) {
                        viewModel.getDubRoleList()
                        initEngine()
                    }
                }
                // Any music change asks for a timeline rebuild; the check skips setting true again
                // while the flag is still true.
                viewModel.selectMusic.observe(this) {
                    if (viewModel.refreshVideoTimeline.value != true) {
                        viewModel.refreshVideoTimeline.value = true
                    }
                }
                viewModel.bgMusicVolume.observe(this) {
                    viewModel.changeBgMusicVolume()
                }
                viewModel.dubVolume.observe(this) {
                    viewModel.changeDubVolume()
                }
                // Both flows are collected in lifecycleScope, so the collectors stop when the
                // activity is destroyed.
                lifecycleScope.launch {
                    viewModel.toPreviewPageEvent.collect(ComposeJumpCollector(this@EditMidiVideoActivity, it))
                }
                lifecycleScope.launch {
                    viewModel.toFinishPageEvent.collect(FinishCollector(this@EditMidiVideoActivity))
                }
            } else {
                "任务id错误".toast()
                finish()
            }
        }
    }

    /**
     * Stays null until initEngine runs after the task loads, which is why every use goes through a
     * safe call.
     */
    private var controller: NewPreviewController? = null
    private fun initEngine() {
        // The render surface is attached to the engine before the controller is built over the
        // same preview widgets.
        viewModel.engine.setPreviewView(binding.preview.liveWindow)
        controller = NewPreviewController(
            viewModel.engine,
            binding.preview.previewWidget,
            binding.preview.previewTouch

        ).also {
            // The view model keeps the same controller instance so its own methods can act on the
            // preview.
            viewModel.controller = it
        }
        val playOb = binding.preview.playOrPause
        setEnginListener()
        // The button state comes from the engine's isPlaying, so a tap always flips whatever the
        // engine is actually doing.
        playOb.setOnClickListener {
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }
        binding.preview.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Progress runs from 0 to 100 and is scaled to engine time: progress 25 with a
            // duration of 60,000,000 gives a seek to 15,000,000. Changes made by code have
            // fromUser false, so the updates from onPlayTimeChanged never seek back.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val progressRatio = progress / 100f
                    val seekTimeUs = progressRatio * viewModel.engine.duration
                    viewModel.engine.seek(seekTimeUs.toLong())
                }
                // This runs for programmatic progress updates as well, so the selected element is
                // cleared on every playback tick.
                controller?.clearSelectEle()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (viewModel.engine.isPlaying) {
                    playOrPause(false)
                }
            }

            // Releasing the thumb always resumes playback, even if the video was paused before the
            // drag began.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!viewModel.engine.isPlaying) {
                    playOrPause(true)
                }
            }
        })
        // These subtitle observers are registered only once the engine exists. showText and
        // jumpPlot both reapply alpha through setSubtitleAlpha.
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
        viewModel.selectTextFontUrl.observe(this) {
            viewModel.setSubtitleFont()
        }
        viewModel.jumpPlot.observe(this) {
            viewModel.setSubtitleAlpha()
        }
    }

    /**
     * The selected state of the button mirrors the requested state. Only starting playback clears
     * the selected preview element.
     */
    private fun playOrPause(state: Boolean) {
        if (!state) {
            viewModel.engine.pause()
            binding.preview.playOrPause.isSelected = state
        } else {
            viewModel.engine.play()
            binding.preview.playOrPause.isSelected = state
            controller?.clearSelectEle()
        }
    }

    fun setEnginListener() {
        // Status changes reported by the engine also update the button, so it stays correct when
        // playback stops or starts without a tap here.
        viewModel.engine.setPlayStatusListener {
            binding.preview.playOrPause.isSelected = it
        }
        viewModel.engine.setPlayCallback()
        // Seeking and normal playback both report a 0–1 fraction and share a single UI update
        // path.
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onSeeking(percent: Float) {
                onPlayTimeChanged(percent)
            }

            override fun onProgressChange(percent: Float) {
                onPlayTimeChanged(percent)
            }
        })
    }

    /**
     * Updates both time labels and the seek bar (a fraction of 0.375 becomes progress 37), then
     * marks the scene that contains the play time.
     */
    private fun onPlayTimeChanged(percent: Float) {
        val duration = viewModel.engine.duration
        val playTime = viewModel.engine.playTime
        binding.preview.currentPlaytime.text = convertTime(playTime)
        binding.preview.totalDuration.text = convertTime(duration)
        binding.preview.playSeekBar.progress = (percent * 100).toInt()
        // Scene bounds are multiplied by 1000 to match engine time. The comparisons are strict, so
        // a time exactly on a boundary matches no scene. A missing bound counts as 0. The loop
        // does not stop early, so if scenes overlap the last match wins.
        viewModel.sceneList.forEachIndexed { index, originalSceneInfo ->
            if ((originalSceneInfo.startTimeApplyDepMode ?: 0L) * 1000L < playTime && (originalSceneInfo.endTimeApplyDepMode ?: 0L) * 1000L > playTime) {
                viewModel.curScene.value = originalSceneInfo
                binding.rvSceneList.scrollToPosition(index)
            }
        }
    }

    /**
     * Integer division drops the fraction: 125,500,000 µs is 125 s, which prints as "02:05".
     * Minutes are not wrapped into hours, so 3,700 s prints as "61:40".
     */
    private fun convertTime(microseconds: Long): String {
        val totalSeconds = microseconds / 1_000_000
        val minutes = (totalSeconds / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()
        val ms = if (minutes < 10) "0$minutes" else "$minutes"
        val ss = if (seconds < 10) "0$seconds" else "$seconds"
        return String.format(Locale.getDefault(), "%s:%s", ms, ss)
    }

    override fun initView() {
        // Keeps the display awake for as long as this editing window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        attachBaseVMEvent(viewModel)
        binding.vm = viewModel
        // Each tool button gets one 4.5th of the screen width, so four whole buttons and half of a
        // fifth fit across the screen.
        val eachWidth = ScreenUtils.getScreenWidth() / 4.5f
        val targetWidth = eachWidth.toInt()
        binding.tvChangeMusic.layoutParams.width = targetWidth
        binding.tvEditSubtitle.layoutParams.width = targetWidth
        binding.tvRemoveSubtitle.layoutParams.width = targetWidth
        binding.tvDubRole.layoutParams.width = targetWidth
        binding.tvBgMusic.layoutParams.width = targetWidth
        binding.tvSetVideoReact.layoutParams.width = targetWidth
        binding.tvDeduplicationConfig.layoutParams.width = targetWidth
        binding.tvDelSubVideo.layoutParams.width = targetWidth

        binding.tvChangeMusic.onClick(NoOpViewClick)
        binding.tvDelSubVideo.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            val dialog = RemoveNoSubtitleDialog()
            dialog.setClickListener(NoSubtitleDialogListener(this))
            val tag = dialog.javaClass.simpleName
            // The dialog is added under its class's simple name only when no fragment with that
            // tag is present, so repeated taps do not stack copies. commitAllowingStateLoss lets
            // the commit go through even after the activity state has been saved.
            val signForm = supportFragmentManager.findFragmentByTag(tag)
            if (signForm != null && signForm is RemoveNoSubtitleDialog) {
                val fragment = signForm
            } else {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                    .add(dialog, tag).commitAllowingStateLoss()
            }
        }
        binding.tvEditSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            val dialog = SelectTextStyleDialog()
            // Reads the current line size from the view model when the dialog opens and gives it
            // to the style listener.
            val lineSize = viewModel.lineSize
            dialog.setTextStyleListener(TextStyleListener(this, lineSize))
            val tag = dialog.javaClass.simpleName
            val signForm = supportFragmentManager.findFragmentByTag(tag)
            if (signForm != null && signForm is SelectTextStyleDialog) {
                val fragment = signForm
            } else {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                    .add(dialog, tag).commitAllowingStateLoss()
            }
        }
        binding.tvBgMusic.onClick {
            showBgMusicDlg()
        }
        binding.tvAudioVolume.onClick {
            showAudioVolumeDlg()
        }
        binding.tvDeduplicationConfig.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            val dialog = DeduplicationConfigDialog()
            val bun = Bundle()
            // The current deduplication config is passed as the parcelable "duplicateConfigBean".
            // The result handler is assigned to a property reached through the dialog class, not
            // the instance, so it is shared by any instance of that dialog.
            bun.putParcelable("duplicateConfigBean", viewModel.curDuplicateConfigBean.value)
            dialog.arguments = bun
            DeduplicationConfigDialog.selectBack = DuplicateConfigResultHandler(this)
            val tag = dialog.javaClass.simpleName
            val signForm = supportFragmentManager.findFragmentByTag(tag)
            if (signForm != null && signForm is DeduplicationConfigDialog) {
                val fragment = signForm
            } else {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                    .add(dialog, tag).commitAllowingStateLoss()
            }
        }

        binding.tvRemoveSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            toEditSubtitleArea()
        }
        binding.tvSetVideoReact.onClick {
            // cropVideoArea is a suspend call, so it runs in a coroutine tied to this activity's
            // lifecycle.
            lifecycleScope.launch {
                cropVideoArea()
            }
        }
        binding.ivClose.onClick {
            this.onBackPressed()
        }
        // Export works only after the task info has loaded. This path calls createVideo with
        // false, while the back path calls it with true.
        binding.tvOutput.onClick {
            if (viewModel.loadTaskInfoSuccess.value == true) {
                viewModel.createVideo(false)
            }
        }
        binding.tvDubRole.onClick {
            showDubbingDlg()
        }
        setPreviewDragEvent()
        initSceneAdapter()
        showEditGuide()
    }

    /**
     * When the LiveData is unset, the volumes default to 0.2 for background music and 1.0 for
     * dubbing. The observers in initData apply new values to the engine.
     */
    private fun showAudioVolumeDlg() {
        val dialog = ChangeBgMusicVolumeDialog()
        dialog.setVolumeListener(object : ChangeBgMusicVolumeDialog.OnVolumeListener {
            override fun getVolume() = viewModel.bgMusicVolume.value ?: 0.2f
            override fun onVolumeChanged(volume: Float) {
                viewModel.bgMusicVolume.value = volume
            }

            override fun getDubVolume() = viewModel.dubVolume.value ?: 1.0f

            override fun onDubVolumeChanged(volume: Float) {
                viewModel.dubVolume.value = volume
            }
        })
        val tag = dialog.javaClass.simpleName
        val signForm = supportFragmentManager.findFragmentByTag(tag)
        if (signForm != null && signForm is ChangeBgMusicVolumeDialog) {
            val fragment = signForm
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag).commitAllowingStateLoss()
        }
    }

    /**
     * The listener reads and writes the dub role, rap style and emotion flag directly in the view
     * model. The redo price is 0 until a redo rule has loaded.
     */
    private fun showDubbingDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        val dialog = SelectRapStyleDialog()
        dialog.setDubRoleListener(object : SelectRapStyleDialog.OnDubRoleListener {
            override val dubRoleList
                get() = viewModel.dubBeans
            override var selectedDub: RapStyle?
                get() {
                return viewModel.selectedRapStyle.value
            }

                set(dub) {
                viewModel.selectedRapStyle.value = dub
            }

            override fun showRedo(): Boolean {
                return true
            }

            override fun redoPrice(): Int {
                return viewModel.dubRedoPriceRule.value?.amount ?: 0
            }

            override var selectedEmotionFlag: String?
                get() {
                return viewModel.selectedEmotionFlag.value
            }

                set(flag) {
                viewModel.selectedEmotionFlag.value = flag
            }

            // The narration-changed flag is cleared before the redo task is submitted;
            // showEditTextDlg sets this flag when the plain narration text is edited.
            override fun onRedoDub() {
                viewModel.hasChangeNarrationText = false
                viewModel.submitDubRedoTask()
            }
        })
        val tag = dialog.javaClass.simpleName
        val signForm = supportFragmentManager.findFragmentByTag(tag)
        if (signForm != null && signForm is SelectRapStyleDialog) {
            val fragment = signForm
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag).commitAllowingStateLoss()
        }
    }

    private fun showBgMusicDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        val dialog = SelectBgMusicDialog()
        val bun = Bundle()
        // The current music and two display switches go to the dialog as arguments. The picked
        // music returns through selectMusic and triggers a timeline rebuild in initData.
        bun.putParcelable("curMusic", viewModel.selectMusic.value)
        bun.putBoolean("showVolume", true)
        bun.putBoolean("showSwitchBtn", true)
        dialog.arguments = bun
        dialog.setSelectListener(object : SelectBgMusicDialog.OnSelectListener {
            override fun selectMusic(music: MusicBean?) {
                viewModel.selectMusic.value = music
            }

            // Downloading is delegated to the view model, and the result is passed back unchanged
            // as a nullable path.
            override suspend fun downloadMusic(musicUrl: String, name: String): String? {
                return viewModel.downloadFile(musicUrl, name)
            }

            override fun showLoading() {
                viewModel.loadingEvent.value = event(true)
            }

            override fun hideLoading() {
                viewModel.loadingEvent.value = event(false)
            }

            override fun getVolume(): Float {
                return viewModel.bgMusicVolume.value ?: 0.2f
            }

            override fun changeVolume(volume: Float) {
                viewModel.bgMusicVolume.value = volume
            }

            override fun getDubVolume(): Float {
                return viewModel.dubVolume.value ?: 1.0f
            }

            override fun onDubVolumeChanged(volume: Float) {
                viewModel.dubVolume.value = volume
            }
        })

        val tag = dialog.javaClass.simpleName
        val signForm = supportFragmentManager.findFragmentByTag(tag)
        if (signForm != null && signForm is SelectBgMusicDialog) {
            val fragment = signForm
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Finger position and preview height captured on ACTION_DOWN; each move measures from these.
     */
    private var downPreviewPointY = 0f
    private var downPreviewHeight = 0
    /**
     * Limits the preview height to between a quarter of the screen height and three quarters of
     * the screen height minus 100dp. With a 2000 px screen and 100dp equal to 300 px, that gives
     * 500 to 1275 px.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4
    private fun setPreviewDragEvent() {
        // Height follows the total finger movement since the press, not the change per event.
        // Returning true consumes every event, so the handle never receives clicks.
        binding.ivDrag.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - downPreviewPointY
                    val newHeight = downPreviewHeight + deltaY
                    val targetHeight = newHeight.toInt().coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    // The layout params are written only when the clamped height actually changes,
                    // which avoids a relayout on every move.
                    if (targetHeight != binding.preview.root.height) {
                        // Casting to LinearLayout.LayoutParams requires the preview root to sit
                        // inside a LinearLayout.
                        val newLayoutParams = (binding.preview.root.layoutParams as LinearLayout.LayoutParams)
                        newLayoutParams.height = targetHeight
                        binding.preview.root.layoutParams = newLayoutParams
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    /** 弹出添加模糊框对话框 */
    private fun toEditSubtitleArea() {
        // The strength and feather properties read from and write to the view model directly, so
        // the dialog shows the current blur-box values and changes them in place.
        val dialog = AddBlurBoxDialog()
        dialog.setClickListener(object : AddBlurBoxDialog.OnClickListener {
            override var strengthPercent: Float
                get() {
                return viewModel.getBlurBoxStrengthPercent()
            }

                set(strength) {
                viewModel.setBlurBoxStrengthPercent(strength)
            }

            override var featherPercent: Float
                get() {
                return viewModel.getBlurBoxFeatherPercent()
            }

                set(strength) {
                viewModel.setBlurBoxFeatherPercent(strength)
            }

            override fun addBlurBox() {
                viewModel.addBlurBox()
            }
        })

        val tag = dialog.javaClass.simpleName
        val signForm = supportFragmentManager.findFragmentByTag(tag)
        if (signForm != null && signForm is AddBlurBoxDialog) {
            val fragment = signForm
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag).commitAllowingStateLoss()
        }
    }

    /**显示新手编辑引导 */
    private fun showEditGuide() {
        // A fully transparent page background leaves the editor visible behind the guide layout.
        // Tapping anywhere dismisses the guide.
        val color = Color.parseColor("#00FFFFFF")
        // The label identifies this guide to the NewbieGuide library.
        NewbieGuide.with(this)
            .setLabel("EditVideoTip")
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(true)
                    .setLayoutRes(R.layout.edit_guide_replace_video).setBackgroundColor(color)
            ).show()
    }

    /**
     * Set in initSceneAdapter, which initView calls, and filled from the view model's scene list.
     */
    lateinit var sceneAdapter: BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemMidiSceneBinding>>
    private fun initSceneAdapter() {
        val layoutId = R.layout.edit_item_midi_scene
        val dataList = viewModel.sceneList
        sceneAdapter = SceneAdapter(this, layoutId, dataList)
        binding.rvSceneList.adapter = sceneAdapter
        binding.rvSceneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pausing when a drag starts stops progress callbacks from scrolling the list back
                // to the playing scene while the user moves it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    playOrPause(false)
                }
            }
        })
        // A scene tap seeks to the start of the current scene; scene times are multiplied by 1000
        // to match engine time.
        viewModel.clickScene.observe(this) {
            if (!it) return@observe
            viewModel.curScene.value?.let { info ->
                viewModel.engine.seek((info.startTimeApplyDepMode ?: 0L) * 1000L)
            }
        }
        // Redraws only the current scene's row, then resets the flag to false so the next true is
        // seen as a new change.
        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                viewModel.curSceneIndex.value?.let { pos ->
                    sceneAdapter.notifyItemChanged(pos)
                }
                viewModel.refreshCurSceneStr.value = false
            }
        }

        // Every true value starts a new rebuild coroutine; the flag is not reset here.
        viewModel.refreshVideoTimeline.observe(this) {
            if (!it) return@observe
            lifecycleScope.launch {
                refreshAfterSceneChange()
            }
        }
    }

    fun showReplaceOrResetDlg() {
        val dialog = ReplaceOrResetVideoClipDialog()
        dialog.setClickListener(object : ReplaceOrResetVideoClipDialog.OnClickListener {
            // Reset restores the original local video path, trim points and speed of the current
            // scene, then asks for a timeline rebuild.
            override fun reset() {
                viewModel.curScene.value?.let {
                    it.videoPath = viewModel.curOriginLocalVideoPath
                    it.clipTrimIn = it.clipTrimInOriginal
                    it.clipTrimOut = it.clipTrimOutOriginal
                    it.speed = it.speedOriginal
                    viewModel.refreshVideoTimeline.value = true
                }
            }

            override fun replace() {
                selectLocalVideo()
            }
        })
        val tag = dialog.javaClass.simpleName
        val signForm = supportFragmentManager.findFragmentByTag(tag)
        if (signForm != null && signForm is ReplaceOrResetVideoClipDialog) {
            val fragment = signForm
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag).commitAllowingStateLoss()
        }
    }

    /**
     * The dialog shows the scene's optimized text when it is non-empty, otherwise the plain
     * narration text, or an empty string when there is no narration.
     */
    fun showEditTextDlg() {
        val dialog = OriginalSubtitleEditTextDialog()
        dialog.setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
            override fun getText(): String {
                return viewModel.curScene.value?.narration?.let {
                    it.optimizeText.takeUnless { optimize -> optimize.isNullOrEmpty() } ?: it.text
                } ?: ""
            }

            override fun onTextChanged(text: String) {
                // Empty text is rejected with a toast and leaves the scene untouched.
                if (text.isEmpty()) {
                    ToastUtils.showShort("文案不能为空，请重新修改文案")
                    return
                }
                val narration = viewModel.curScene.value?.narration
                val optimizeCaption = narration?.optimizeText
                // Submitting the plain text unchanged, with no optimized text, counts as no edit
                // and triggers no refresh.
                if (text == narration?.text && optimizeCaption.isNullOrEmpty()) {
                    return
                }
                // Without optimized text, the edit replaces the plain text and marks the narration
                // as changed. Otherwise only the optimized text changes, and the plain text is
                // kept.
                if (optimizeCaption.isNullOrEmpty()) {
                    viewModel.hasChangeNarrationText = true
                    narration?.text = text
                } else {
                    if (text.isEmpty()) narration?.text = text
                    narration?.optimizeText = text
                }

                // After an accepted edit, both the scene row and the video timeline refresh.
                viewModel.refreshCurSceneStr.value = true
                viewModel.refreshVideoTimeline.value = true
            }
        })
        val tag = dialog.javaClass.simpleName
        val signForm = supportFragmentManager.findFragmentByTag(tag)
        if (signForm != null && signForm is OriginalSubtitleEditTextDialog) {
            val fragment = signForm
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Starts the suspend video picker for video MIME types; a picked clip presumably replaces the
     * current scene's clip through that picker, since the replace action calls this method.
     */
    fun selectLocalVideo() {
        val mimeTypeSet = MimeType.ofVideo()
        lifecycleScope.launch {
            selectLocalVideo(
                mimeTypeSet,
                1,
                1
            )
        }
    }

    /**
     * Pausing whenever the activity leaves the foreground stops the preview from playing in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        playOrPause(false)
    }

    /**
     * The close button also goes through this path, so createVideo(true) runs before the screen
     * finishes.
     */
    override fun onBackPressed() {
        viewModel.createVideo(true)
        super.onBackPressed()
    }
}
