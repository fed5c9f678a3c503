/*
 * Runs the editing screen for one task. It checks the task id argument, starts the view model's
 * config, font and task loads, and binds the preview engine and controller only once the task has
 * loaded. Playback state flows both ways: engine progress callbacks drive the seek bar, the time
 * labels and the current scene in the scene list, while seek-bar drags and scene clicks seek the
 * engine. Each bottom-sheet dialog first pauses playback and clears the selected element, then
 * writes its result into view model LiveData, whose observers here push it back into the engine.
 * Output checks for narration edits and missing background music before calling
 * createVideo(false), and back navigation calls createVideo(true).
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.databinding.ObservableArrayList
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
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditOriginalVideoBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemOriginalSceneBinding
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.AddBlurBoxDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.RemoveNoSubtitleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.ReplaceOrResetVideoClipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectDubRoleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * @description: 原创视频编辑页面activity
 */
class EditOriginalVideoActivity : BaseActivity<EditActivityEditOriginalVideoBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.edit_activity_edit_original_video
    }

    /**
     * Provided by the stringArg delegate. initData finishes the activity when this is null or
     * empty, and the later taskId!! calls depend on that check having passed.
     */
    val taskId: String? by stringArg()
    override fun initData() {
        if (taskId.isNullOrEmpty()) {
            "任务id错误".toast()
            finish()
            return
        }
        // These fetches are started alongside loadTask and do not wait for it. Only the engine
        // setup and the dub role list are gated on a successful load.
        viewModel.getConfig()
        viewModel.getRedoDubPointRuleConfig()
        viewModel.loadTask(taskId!!, false)
        viewModel.getFontStyleList()
        viewModel.getFontList()
        // The engine is bound only when the load reports true. A false result leaves the play
        // controls without listeners. A second true would run initEngine again and register its
        // listeners and observers again.
        viewModel.loadTaskInfoSuccess.observe(this) {
            if (it) {
                viewModel.getDubRoleList()
                initEngine()
            }
        }
        // Requests a timeline rebuild only when one is not already pending. This avoids setting
        // true on top of a true that the initSceneAdapter observer has not handled yet.
        viewModel.selectMusic.observe(this) {
            //背景音乐变化
            if (viewModel.refreshVideoTimeline.value != true) {
                viewModel.refreshVideoTimeline.value = true
            }
        }
        viewModel.bgMusicVolume.observe(this) {
            //背景音乐音量变化
            viewModel.changeBgMusicVolume()
        }

        viewModel.dubVolume.observe(this) {
            //配音音量变化
            viewModel.changeDubVolume()
        }
        // Each collect suspends for as long as lifecycleScope is active, so the two event flows
        // need separate coroutines. Otherwise the second collect would never start.
        lifecycleScope.launch {
            viewModel.toPreviewPageEvent.collect(ComposeFinishCollector(this@EditOriginalVideoActivity, taskId!!))
        }
        lifecycleScope.launch {
            viewModel.toFinishPageEvent.collect(FinishCollector(this@EditOriginalVideoActivity))
        }
    }


    //真正编辑视频的操作
    val viewModel: OriginalMakeViewModel by viewModels()
    /**
     * The preview view is set on the engine before the controller is built around it. The same
     * controller is then handed to the view model, so both sides act on one selection state. The
     * subtitle style observers are registered here and not in initData, so they only fire once the
     * engine has its preview view.
     */
    private fun initEngine() {
        viewModel.engine.setPreviewView(binding.preview.liveWindow)
        //初始化播控相关
        controller = NewPreviewController(
            viewModel.engine,
            binding.preview.previewWidget,
            binding.preview.previewTouch
        )
        viewModel.controller = controller
        val playBtn = binding.preview.playOrPause
        setEnginListener()
        playBtn.setOnClickListener {
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }
        val playSeekBar = binding.preview.playSeekBar
        playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Seek-bar progress runs from 0 to 100, matching the percent*100 written in
                    // onPlayTimeChanged. For example, progress 25 with a duration of 80_000_000
                    // seeks to 20_000_000.
                    viewModel.engine.seek((progress / 100f * viewModel.engine.duration).toLong())
                }
                // This runs on every progress change, including the programmatic updates made
                // during playback, so the selected element is cleared continuously while the video
                // plays.
                controller?.clearSelectEle()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (viewModel.engine.isPlaying) {
                    playOrPause(false)
                }
            }

            // Releasing the thumb always resumes playback, even when the video was paused before
            // the drag started.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!viewModel.engine.isPlaying) {
                    playOrPause(true)
                }
            }
        })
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
     * Stays null until initEngine runs. Every call goes through ?., so dialogs opened before the
     * task loads simply skip clearing the selection.
     */
    private var controller: NewPreviewController? = null

    /**
     * 播放或暂停
     */
    private fun playOrPause(play: Boolean) {
        if (!play) {
            viewModel.engine.pause()
            binding.preview.playOrPause.isSelected = play
        } else {
            viewModel.engine.play()
            binding.preview.playOrPause.isSelected = play
            controller?.clearSelectEle()
        }
    }

    /**
     * Seeking and normal progress both go through onPlayTimeChanged, so the labels, the seek bar
     * and the current scene follow user seeks as well as playback. The play status listener keeps
     * the button in sync when the engine changes state by itself.
     */
    fun setEnginListener() {
        viewModel.engine.setPlayStatusListener {
            binding.preview.playOrPause.isSelected = it
        }
        viewModel.engine.setPlayCallback()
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
     * percent is treated as a 0..1 fraction, so 0.37 puts the seek bar at 37. playTime and
     * duration are formatted by convertTime as microseconds.
     */
    private fun onPlayTimeChanged(percent: Float) {

        val duration: Long = viewModel.engine.duration
        val playTime: Long = viewModel.engine.playTime
        //更新当前时间
        binding.preview.currentPlaytime.text = convertTime(playTime)
        binding.preview.totalDuration.text = convertTime(duration)
        val playSeekBar = binding.preview.playSeekBar
        playSeekBar.progress = (percent * 100).toInt()

        // Scene bounds are multiplied by 1_000 before they are compared with playTime. For
        // example, a scene from 2000 to 5000 matches when 2_000_000 < playTime < 5_000_000. Both
        // comparisons are strict, so a time exactly on a boundary matches no scene. A null bound
        // counts as 0, so a scene with a null end never matches. If ranges overlap, the last
        // matching scene is the one that stays current.
        viewModel.sceneList.forEachIndexed { index, info ->
            if ((info.startTimeApplyDepMode ?: 0L) * 1_000 < playTime) {
                if ((info.endTimeApplyDepMode ?: 0L) * 1_000 > playTime) {
                    viewModel.curScene.value = info
                    binding.rvSceneList.scrollToPosition(index)
                }
            }
        }
    }

    /**
     * 微秒转分秒
     */
    private fun convertTime(microseconds: Long): String {
        val seconds = microseconds / 1_000_000
        val minutes = (seconds / 60).toInt()
        val remainingSeconds = (seconds % 60).toInt()
        return String.format(
            Locale.getDefault(),
            "%s:%s",
            if (minutes < 10) "0$minutes" else minutes.toString(),
            if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds.toString()
        )
    }


    /**
     * Keeps the screen on for the whole editing session. Base view model events are attached
     * before the binding receives the view model.
     */
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        attachBaseVMEvent(viewModel)
        binding.vm = viewModel
        // Each action item is sized to the screen width divided by 4.5. A 1080 px wide screen
        // gives items 240 px wide.
        val itemWidth = (ScreenUtils.getScreenWidth() / 4.5f).toInt()
        binding.tvEditSubtitle.layoutParams.width = itemWidth
        binding.tvRemoveSubtitle.layoutParams.width = itemWidth
        binding.tvDubRole.layoutParams.width = itemWidth
        binding.tvBgMusic.layoutParams.width = itemWidth
        binding.tvSetVideoReact.layoutParams.width = itemWidth
        binding.tvDeduplicationConfig.layoutParams.width = itemWidth
        binding.tvDelSubVideo.layoutParams.width = itemWidth
        binding.tvDelSubVideo.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            val dialog = RemoveNoSubtitleDialog()
            dialog.setClickListener(NoSubtitleClipListener(this))
            with(dialog) {
                // The dialog is added only when no fragment tagged with its class name exists, so
                // quick repeated taps do not stack copies. The empty branch is deliberate and does
                // nothing. commitAllowingStateLoss lets the add go through even after the activity
                // state has been saved.
                if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) is RemoveNoSubtitleDialog) {
                } else {
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            CommonR.anim.common_anim_translate_bottom_in,
                            CommonR.anim.common_anim_translate_bottom_out
                        )
                        .add(this, dialog.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
        binding.tvEditSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            val dialog = SelectTextStyleDialog()
            dialog.setTextStyleListener(TextStyleListener(this, viewModel.lineSize))
            with(dialog) {
                if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) is SelectTextStyleDialog)
                else {
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            CommonR.anim.common_anim_translate_bottom_in,
                            CommonR.anim.common_anim_translate_bottom_out
                        )
                        .add(this, dialog.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
        binding.tvBgMusic.onClick {
            showBgMusicDlg()
        }
        binding.tvDeduplicationConfig.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            val deduplicationConfigDialog = DeduplicationConfigDialog()
            val bundle = Bundle()
            // The current config may be null here. In that case the dialog receives a null
            // parcelable.
            bundle.putParcelable("duplicateConfigBean", viewModel.curDuplicateConfigBean.value)
            deduplicationConfigDialog.arguments = bundle
            // The callback is stored in a static field on the dialog class, not passed as an
            // argument. It is replaced every time the dialog is opened, so it must be set before
            // the dialog is shown.
            DeduplicationConfigDialog.selectBack = DuplicateConfigCallback(this)
            with(deduplicationConfigDialog) {
                if (supportFragmentManager.findFragmentByTag(deduplicationConfigDialog.javaClass.simpleName) is DeduplicationConfigDialog)
                else {
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            CommonR.anim.common_anim_translate_bottom_in,
                            CommonR.anim.common_anim_translate_bottom_out
                        )
                        .add(this, deduplicationConfigDialog.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }

        binding.tvRemoveSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            toEditSubtitleArea()
        }

        binding.tvSetVideoReact.onClick {
            lifecycleScope.launch {
                CropResultHandler(this@EditOriginalVideoActivity).handle()
            }
        }

        binding.ivClose.onClick {
            onBackPressed()
        }

        // Does nothing until the task has loaded. Pending narration edits are checked before
        // missing music, so a user with both issues sees the redub prompt first.
        binding.tvOutput.onClick {
            if (viewModel.loadTaskInfoSuccess.value == true) {
                //输出视频
                if (viewModel.hasChangeNarrationText) {
                    showRedoDubbingTipDlg()
                } else if (viewModel.selectMusic.value == null) {
                    showBgMusicTipDlg()
                } else {
                    viewModel.createVideo(false)
                }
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
     * Suspends until the tip dialog returns a result. Only an explicit true opens the music
     * picker, and that path does not start output. A false or null result goes straight to
     * createVideo(false).
     */
    private fun showBgMusicTipDlg() {
        lifecycleScope.launch {
            val tipDialog = TipDialog.build(
                title = "未检测到背景音乐",
                content = "合适的背景音乐可以提升解说的观赏性以及转化数据，请选择合适背景音乐",
                ok = "添加背景音乐",
                cancel = "不需要",
                bgImg = R.drawable.edit_tip_dlg_bg_music,
            )
            val isAdd = tipDialog.showAndWaitResult(supportFragmentManager)
            if (isAdd == true) {
                showBgMusicDlg()
            } else {
                viewModel.createVideo(false)
            }
        }
    }

    /**
     * Choosing to redub opens the dub dialog and leaves the narration flag set. Declining clears
     * the flag before creating the video, so the next output press will not ask again.
     */
    private fun showRedoDubbingTipDlg() {
        lifecycleScope.launch {
            val tipDialog = TipDialog.build(
                title = "是否需要重新配音",
                content = "检测到解说内容文案有变动，是否需要重新配音",
                ok = "重新配音",
                cancel = "不需要",
                bgImg = R.drawable.edit_tip_dlg_bg_dub,
            )
            val isReDub = tipDialog.showAndWaitResult(supportFragmentManager)
            if (isReDub == true) {
                showDubbingDlg()
            } else {
                viewModel.hasChangeNarrationText = false
                viewModel.createVideo(false)
            }
        }
    }

    private fun showDubbingDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        val dialog = SelectDubRoleDialog()
        // The listener's properties read and write view model LiveData directly, so the dialog
        // holds no copy of the chosen role or emotion. redoPrice falls back to 0 while no price
        // rule has loaded. onRedoDub clears the narration flag before it submits the redo task.
        dialog.setDubRoleListener(object : SelectDubRoleDialog.OnDubRoleListener {
            override var selectedDub: DubRole?
                get() = viewModel.selectedDub.value
                set(value) { viewModel.selectedDub.value = value }
            override var selectedEmotionFlag: String?
                get() = viewModel.selectedEmotionFlag.value
                set(value) { viewModel.selectedEmotionFlag.value = value }
            override fun redoPrice(): Int = viewModel.dubRedoPriceRule.value?.amount ?: 0
            override fun onRedoDub() {
                viewModel.hasChangeNarrationText = false
                viewModel.submitDubRedoTask()
            }
            override val dubRoleList: ObservableArrayList<DubRole> get() = viewModel.dubBeans
            override fun showRedo(): Boolean  = true
        })
        with(dialog) {
            // This uses a negated check where the other dialogs use an empty branch, with the same
            // effect: the dialog is added only when none is already shown.
            if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) !is SelectDubRoleDialog) {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(this, dialog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun showBgMusicDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        val dialog = SelectBgMusicDialog()
        val bundle = Bundle()
        bundle.putParcelable("curMusic", viewModel.selectMusic.value)
        bundle.putBoolean("showVolume", true)
        bundle.putBoolean("showSwitchBtn", true)
        dialog.arguments = bundle
        // Both volume getters fall back to 0.5 while unset. Writing bgMusicVolume or dubVolume
        // triggers the initData observers, which apply the new level to the engine. Downloads are
        // suspended and forwarded to the view model.
        dialog.setSelectListener(object : SelectBgMusicDialog.OnSelectListener {
            override fun selectMusic(music: MusicBean?) {
                viewModel.selectMusic.value = music
            }

            override suspend fun downloadMusic(url: String, path: String): String? {
                return viewModel.downloadFile(url, path)
            }

            override fun showLoading() {
                viewModel.loadingEvent.value = true.event()
            }

            override fun hideLoading() {
                viewModel.loadingEvent.value = false.event()
            }

            override fun getVolume(): Float {
                return viewModel.bgMusicVolume.value ?: 0.5f
            }

            override fun changeVolume(volume: Float) {
                viewModel.bgMusicVolume.value = volume
            }

            override fun getDubVolume(): Float {
                return viewModel.dubVolume.value ?: 0.5f
            }

            override fun onDubVolumeChanged(volume: Float) {
                viewModel.dubVolume.value = volume
            }
        })
        with(dialog) {
            if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) is SelectBgMusicDialog) {
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(this, dialog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Both limits are fixed when the activity is constructed, from the screen height at that
     * moment. On a 2400 px screen where 100 dp is 300 px, the minimum is 600 and the maximum is
     * (2400-300)*3/4 = 1575.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    private val MAX_PREVIEW_HEIGHT =
        ((ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4)
    private var downPreviewPointY = 0f
    private var downPreviewHeight = 0

    /**
     * 设置拖动预览高度事件
     */
    private fun setPreviewDragEvent() {
        // The new height is the height at touch-down plus the total finger travel, not a sum of
        // per-move steps, so rounding errors do not build up. Returning true for every action
        // consumes the whole gesture, so move events keep arriving.
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }

                MotionEvent.ACTION_MOVE,
                -> {
                    val moveY = event.rawY
                    val curHeight = downPreviewHeight
                    val yDiff = moveY - downPreviewPointY
                    val newHeight = (curHeight + yDiff).toInt()
                    val fixHeight = newHeight.coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    // When the clamped height equals the current height, no layout request is
                    // made. This covers moves past either limit.
                    if (fixHeight == binding.preview.root.height) return@setOnTouchListener true
                    binding.preview.root.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = fixHeight
                    }
                }
            }
            true
        }
    }

    /**
     * Each strength and feather read or write in the dialog calls the view model's blur box
     * getters and setters directly. Adding a box is delegated the same way.
     */
    private fun toEditSubtitleArea() {
        val dialog = AddBlurBoxDialog()
        dialog.setClickListener(object : AddBlurBoxDialog.OnClickListener {
            override fun addBlurBox() {
                viewModel.addBlurBox()
            }

            override var strengthPercent: Float
                get() = viewModel.getBlurBoxStrengthPercent()
                set(value) {
                    viewModel.setBlurBoxStrengthPercent(value)
                }

            override var featherPercent: Float
                get() = viewModel.getBlurBoxFeatherPercent()
                set(value) {
                    viewModel.setBlurBoxFeatherPercent(value)
                }
        })
        with(dialog) {
            if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) is AddBlurBoxDialog) {
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(this, dialog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun showEditGuide() {
        // The guide background is fully transparent, so only the guide layout itself covers the
        // screen. The page closes on a tap anywhere.
        val overlay = Color.parseColor("#00FFFFFF")
        NewbieGuide.with(this).setLabel("EditVideoTip")
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(true)
                    .setLayoutRes(R.layout.edit_guide_replace_video)
                    .setBackgroundColor(overlay)
            )
            .show()
    }

    /**
     * Assigned in initSceneAdapter, which runs from initView. The observers that call
     * notifyItemChanged on it are registered in the same method, after the assignment.
     */
    lateinit var sceneAdapter: BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemOriginalSceneBinding>>
    private fun initSceneAdapter() {
        val itemLayout = R.layout.edit_item_original_scene
        val list = viewModel.sceneList
        sceneAdapter = SceneAdapter(this, itemLayout, list)
        binding.rvSceneList.adapter = sceneAdapter
        binding.rvSceneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback pauses as soon as the user starts dragging the scene list. Scrolls made
                // by code or by settling do not pause it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    playOrPause(false)
                }
            }
        })
        // A true value seeks the engine to the current scene's start, multiplied by 1000 to match
        // the engine's units. A null start seeks to 0. A false value, or having no current scene,
        // does nothing.
        viewModel.clickScene.observe(this) {
            if (!it) return@observe
            viewModel.curScene.value?.also { scene ->
                viewModel.engine.seek(scene.startTimeApplyDepMode?.times(1000L) ?: 0L)
            }
        }

        // Works as a one-shot flag. The row at curSceneIndex is redrawn, and then the flag is set
        // back to false. That false value is delivered to this same observer, which ignores it.
        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                viewModel.curSceneIndex.value?.also {
                    sceneAdapter.notifyItemChanged(it)
                }
                viewModel.refreshCurSceneStr.value = false
            }
        }

        // Each true value starts a new refresh coroutine. The flag is not reset here.
        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    SceneAdapterRefresher(this@EditOriginalVideoActivity).refresh()
                }
            }
        }
    }

    fun showReplaceOrResetDlg() {
        val dialog = ReplaceOrResetVideoClipDialog()
        dialog.setClickListener(object : ReplaceOrResetVideoClipDialog.OnClickListener {
            // Restores the current scene's clip path, trims and speed from the view model's
            // original path and the scene's original fields, then asks for a timeline rebuild.
            // Nothing happens when no scene is current.
            override fun reset() {
                viewModel.curScene.value?.apply {
                    videoPath = viewModel.curOriginLocalVideoPath
                    clipTrimIn = clipTrimInOriginal
                    clipTrimOut = clipTrimOutOriginal
                    speed = speedOriginal
                    viewModel.refreshVideoTimeline.value = true
                }
            }

            override fun replace() {
                selectLocalVideo()
            }
        })
        with(dialog) {
            if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) is ReplaceOrResetVideoClipDialog) {
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(this, dialog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    fun showEditTextDlg() {
        val dialog = OriginalSubtitleEditTextDialog()
        dialog.setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
            // The optimized text is shown when it is non-empty. Otherwise the plain narration text
            // is used, or "" when the scene or narration is missing.
            override fun getText(): String {
                val narration = viewModel.curScene.value?.narration
                val txt = narration?.optimizeText
                if (txt.isNullOrEmpty()) {
                    return narration?.text ?: ""
                } else {
                    return txt
                }
            }

            override fun onTextChanged(content: String) {
                // Empty input is rejected with a toast and nothing is changed.
                if (content.isEmpty()) {
                    ToastUtils.showShort("文案不能为空，请重新修改文案")
                    return
                }
                val narration = viewModel.curScene.value?.narration
                val txt = narration?.optimizeText
                // An unchanged plain text, with no optimized text present, returns early, so
                // neither the redub flag nor any refresh is raised.
                if (content == narration?.text && txt.isNullOrEmpty()) return
                // Editing the plain text marks the narration as changed, which makes output prompt
                // for a redub. When optimized text exists, only optimizeText is overwritten and
                // the redub flag is left as it was.
                if (txt.isNullOrEmpty()) {
                    viewModel.hasChangeNarrationText = true
                    narration?.text = content
                } else {
                    if (content.isEmpty()) {
                        narration!!.text = content
                    }
                    narration!!.optimizeText = content
                }
                // Redraws the scene row and rebuilds the timeline so the preview shows the new
                // text.
                viewModel.refreshCurSceneStr.value = true
                viewModel.refreshVideoTimeline.value = true
            }
        })
        with(dialog) {
            if (supportFragmentManager.findFragmentByTag(dialog.javaClass.simpleName) is OriginalSubtitleEditTextDialog) {
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(this, dialog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    fun selectLocalVideo() {
        // Restricts the picker to video MIME types before the selection task runs in
        // lifecycleScope.
        val mimeTypes = MimeType.ofVideo()
        lifecycleScope.launch {
            SelectLocalVideoTask(mimeTypes, 1, 1, this@EditOriginalVideoActivity).run()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses whenever the activity leaves the foreground. This also keeps the play button
        // state consistent with the engine.
        playOrPause(false)
    }

    override fun onBackPressed() {
        // createVideo(true) is called before super.onBackPressed, so it runs while the activity is
        // still alive, and it runs on every back press, including the close button.
        viewModel.createVideo(true)
        super.onBackPressed()
    }
}
