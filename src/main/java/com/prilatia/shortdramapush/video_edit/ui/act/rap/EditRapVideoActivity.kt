/*
 * Runs the editing screen for a rap remix task. It rejects a missing task id, asks
 * RapMakeViewModel to load the config and the task, and only after loadTaskInfoSuccess turns true
 * binds the view model's engine to the preview surface and a NewPreviewController. Playback is
 * synced both ways: the play button, seek bar and scene list drive the engine's play, pause and
 * seek, while engine status and progress listeners update the button, time labels, seek bar and
 * current scene. Most toolbar buttons pause, clear the controller's selection and open a bottom
 * dialog whose listener reads and writes view model LiveData, which observers then apply to the
 * engine.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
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
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditRapVideoBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRapSceneBinding
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.AddBlurBoxDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.RemoveNoSubtitleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.ReplaceOrResetVideoClipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import com.prilatia.shortdramapush.common.R as CommonR

/**
 * 说唱混剪
 */
class EditRapVideoActivity : BaseActivity<EditActivityEditRapVideoBinding>() {

    /**
     * Read from the launch arguments; initData finishes the screen when this is null or empty, so
     * later code can rely on a non-empty id.
     */
    val taskId: String? by stringArg()
    val viewModel: RapMakeViewModel by viewModels()

    /**
     * Computed once when the activity is built; for example, a 2400 px tall screen gives a minimum
     * of 600 px.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4  //预览窗口的最小高度
    /**
     * Example with a 2400 px screen at density 3: 100 dp is 300 px, so (2400 - 300) * 3 / 4 = 1575
     * px.
     */
    private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4  //预览窗口的最大高度
    /**
     * Both values are captured on ACTION_DOWN so that each ACTION_MOVE computes the height from
     * the start of the drag, not from the previous move.
     */
    private var downPreviewPointY = 0F
    private var downPreviewHeight = 0
    /**
     * Stays null until initEngine runs after the task loads, so the clear-selection calls before
     * then do nothing.
     */
    private var controller: NewPreviewController? = null


    override fun getLayoutId(): Int {
        return R.layout.edit_activity_edit_rap_video
    }

    /**
     * The observers are attached after loadTask is called, which still works because LiveData
     * hands its latest value to an observer once it becomes active.
     */
    override fun initData() {
        val taskId = taskId
        if (taskId.isNullOrEmpty()) {
            "任务id错误".toast()
            finish()
            return
        }
        viewModel.apply {
            getConfig()
            getRedoDubPointRuleConfig()
            loadTask(taskId, false)
            getFontStyleList()
            getFontList()
            // The engine and controller are wired only on a true result; a false result leaves the
            // preview unbound.
            loadTaskInfoSuccess.observe(this@EditRapVideoActivity) {
                if (it) {
                    viewModel.getDubRoleList()
                    initEngine()
                }
            }

            // The music value itself is not read here; any change only raises
            // refreshVideoTimeline, and only when it is not already true, so the timeline observer
            // in initSceneAdapter is not fired again for a pending refresh.
            selectMusic.observe(this@EditRapVideoActivity) {
                if (viewModel.refreshVideoTimeline.value != true) {
                    viewModel.refreshVideoTimeline.value = true
                }
            }
            // Volume LiveData is written by the background music dialog; these observers push each
            // new value into the view model's mixing.
            bgMusicVolume.observe(this@EditRapVideoActivity) {
                viewModel.changeBgMusicVolume()
            }
            dubVolume.observe(this@EditRapVideoActivity) {
                viewModel.changeDubVolume()
            }

            //跳转预览页面
            lifecycleScope.launch {
                // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
                viewModel.toPreviewPageEvent.collect(EditRapNavigateCollector(this@EditRapVideoActivity, taskId))
            }

            lifecycleScope.launch {
                viewModel.toFinishPageEvent.collect(EditRapFinishCollector(this@EditRapVideoActivity))
            }
        }
    }

    private fun initEngine() {
        // The preview surface must be attached to the engine before the controller is built over
        // the same engine.
        viewModel.engine.setPreviewView(binding.preview.liveWindow)
        // 初始化视频预览控制器
        controller = NewPreviewController(viewModel.engine, binding.preview.previewWidget, binding.preview.previewTouch)
        // The view model keeps the same controller reference so its own operations can act on the
        // preview selection.
        viewModel.controller = controller
        setEnginListener()
        //编辑页播放和暂停
        binding.preview.playOrPause.setOnClickListener {
            // The toggle follows the engine's real state rather than the button's selected flag.
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }
        //进度条拖动监听
        binding.preview.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress runs from 0 to 100. For example, 50 with a 10,000,000 µs duration
                    // seeks to 5,000,000 µs. Only user drags seek; the progress set in
                    // onPlayTimeChanged arrives with fromUser false, so it does not seek back into the
                    // engine.
                    viewModel.engine.seek((progress / 100f * viewModel.engine.duration.toFloat()).toLong())
                }
                // This runs for every progress change, including the ones set during playback, so
                // playing always drops the current selection.
                controller?.clearSelectEle()
            }

            // Pausing during a drag stops playback progress from moving the thumb under the
            // finger.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (viewModel.engine.isPlaying) {
                    playOrPause(false)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Playback resumes after any drag ends, even if it was paused before the drag
                // began.
                if (!viewModel.engine.isPlaying) {
                    playOrPause(true)
                }
            }
        })

        //文本框变化监听事件
        viewModel.fontSize.observe(this) {
            viewModel.setSubtitleSize()
        }
        viewModel.fontAlpha.observe(this) {
            viewModel.setSubtitleAlpha()
        }
        // Changes to showText and jumpPlot are handled by the same alpha update as fontAlpha.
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
     * The button's selected state means playing; only the play path clears the selection, because
     * pausing keeps what the user is editing.
     */
    private fun playOrPause(isPlay: Boolean) {
        if (!isPlay) {
            viewModel.engine.pause()
            binding.preview.playOrPause.isSelected = isPlay
        } else {
            viewModel.engine.play()
            binding.preview.playOrPause.isSelected = isPlay
            controller?.clearSelectEle()
        }
    }

    fun setEnginListener() {
        // 根据播放器状态反向更新 UI 按钮、状态（如：播放->暂停）
        viewModel.engine.setPlayStatusListener {
            // This keeps the button in step when the engine changes state without going through
            // playOrPause.
            binding.preview.playOrPause.isSelected = it
        }
        viewModel.engine.setPlayCallback()
        // Both normal progress and seeking go to onPlayTimeChanged, so labels and scene tracking
        // also follow seeks made in code.
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onProgressChange(percent: Float) {

                onPlayTimeChanged(percent)
            }

            override fun onSeeking(posPercent: Float) {
                onPlayTimeChanged(posPercent)
            }

        })
    }

    /**
     * 播放进度变化时，同步更新播放时间、进度条和当前场景
     */
    private fun onPlayTimeChanged(percent: Float) {
        // 1. 计算当前时间
        val duration = viewModel.engine.duration
        // Both values are microseconds, as convertTime expects.
        val currentTime = viewModel.engine.playTime
        binding.preview.currentPlaytime.text = convertTime(currentTime)
        binding.preview.totalDuration.text = convertTime(duration)
        // percent runs from 0 to 1 and is truncated; for example, 0.375 sets progress 37.
        binding.preview.playSeekBar.progress = (percent * 100).toInt()

        //当前所属sence
        viewModel.sceneList.forEachIndexed { index, originalSceneInfo ->
            if ((originalSceneInfo.startTimeApplyDepMode ?: 0L) * 1000 < currentTime && (originalSceneInfo.endTimeApplyDepMode ?: 0L) * 1000 > currentTime) {
                viewModel.curScene.value = originalSceneInfo
                binding.rvSceneList.scrollToPosition(index)
            }
        }

    }

    // 微秒转为 分:秒
    private fun convertTime(microseconds: Long): String {
        // Integer division drops fractions; for example, 125,400,000 µs gives 125 s, shown as
        // "02:05". Minutes are not wrapped into hours, so 3725 s shows as "62:05".
        val seconds = microseconds / 1000000
        val minutes = (seconds / 60).toInt()
        val remainingSeconds = (seconds % 60).toInt()

        val formattedMinutes = if (minutes < 10) "0$minutes" else "$minutes"
        val formattedSeconds = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"

        return String.format(Locale.getDefault(), "%s:%s", formattedMinutes, formattedSeconds)
    }

    /**
     * Assigned in initSceneAdapter during initView; reading it earlier throws.
     */
    lateinit var sceneAdapter: BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemRapSceneBinding>>

    override fun initView() {
        //页面保持常亮，不自动锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        attachBaseVMEvent(viewModel)
        binding.vm = viewModel
        //调整导航栏的宽度
        val singleWidth = (ScreenUtils.getScreenWidth() / 4.5f).toInt()
        // Each tab gets the screen width divided by 4.5; for example, 1080 px gives 240 px.
        binding.tvChangeMusic.layoutParams.width = singleWidth
        binding.tvEditSubtitle.layoutParams.width = singleWidth
        binding.tvRemoveSubtitle.layoutParams.width = singleWidth
        binding.tvDubRole.layoutParams.width = singleWidth
        binding.tvBgMusic.layoutParams.width = singleWidth
        binding.tvSetVideoReact.layoutParams.width = singleWidth
        binding.tvDeduplicationConfig.layoutParams.width = singleWidth
        binding.tvDelSubVideo.layoutParams.width = singleWidth

        binding.tvChangeMusic.onClick { EditRapClickNoop(it) }
        binding.tvDelSubVideo.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            RemoveNoSubtitleDialog().apply {
                // The listener is given the activity so its callbacks can reach the view model and
                // the engine.
                this.setClickListener(EditRapRemoveClipListener(this@EditRapVideoActivity))
                supportFragmentManager.showBottomDialog(this)
            }
        }
        binding.tvEditSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            SelectTextStyleDialog().apply {
                // The listener also gets the view model's lineSize when the dialog opens.
                setTextStyleListener(EditRapTextStyleListener(this@EditRapVideoActivity, viewModel.lineSize))
                supportFragmentManager.showBottomDialog(this)
            }
        }
        binding.tvBgMusic.onClick {
            showBgMusicDlg()
        }
        binding.tvDeduplicationConfig.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            DeduplicationConfigDialog().apply {
                arguments = Bundle().apply {
                    // The current config is passed so the dialog opens with it; when none is set,
                    // the Parcelable is null.
                    putParcelable("duplicateConfigBean", viewModel.curDuplicateConfigBean.value)
                }
                // selectBack is set on the dialog class, not on this instance, so the most recent
                // opener receives the result.
                DeduplicationConfigDialog.selectBack = DuplicateConfigCallback(this@EditRapVideoActivity)
                supportFragmentManager.showBottomDialog(this)
            }
        }

        //编辑字幕区（添加模糊框）
        binding.tvRemoveSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            toEditSubtitleArea()
        }

        binding.tvSetVideoReact.onClick {
            lifecycleScope.launch { handleCropResult() }
        }
        // Close goes through onBackPressed so it also triggers createVideo(true).
        binding.ivClose.onClick { onBackPressed() }

        binding.tvOutput.onClick {
            // Ignored until the task has loaded, so no output is requested for a task that failed
            // or is still loading.
            if (viewModel.loadTaskInfoSuccess.value == true) viewModel.createVideo(false)
        }

        binding.tvDubRole.onClick {
            showDubbingDlg()
        }

        setPreviewDragEvent()

        initSceneAdapter()

        showEditGuide()
    }

    private fun showDubbingDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        SelectRapStyleDialog().apply {
            setDubRoleListener(object : SelectRapStyleDialog.OnDubRoleListener {
                // The dialog is told to offer the redo action; its price comes from redoPrice
                // below.
                override fun showRedo() = true

                // These properties proxy view model LiveData, so the dialog's choice is stored in
                // the view model straight away, with no separate confirm step.
                override var selectedDub: RapStyle?
                    get() {
                    return this@EditRapVideoActivity.viewModel.selectedRapStyle.value
                }

                    set(dubInfo) {
                    this@EditRapVideoActivity.viewModel.selectedRapStyle.value = dubInfo
                }

                override var selectedEmotionFlag: String?
                    get() {
                    return this@EditRapVideoActivity.viewModel.selectedEmotionFlag.value
                }

                    set(flag) {
                    this@EditRapVideoActivity.viewModel.selectedEmotionFlag.value = flag
                }

                override fun redoPrice(): Int {
                    // Returns 0 while the redo price rule has not loaded.
                    return this@EditRapVideoActivity.viewModel.dubRedoPriceRule.value?.amount ?: 0
                }

                override fun onRedoDub() {
                    // This clears the flag that showEditTextDlg sets when the narration text is
                    // changed, then submits the redo.
                    this@EditRapVideoActivity.viewModel.hasChangeNarrationText = false
                    this@EditRapVideoActivity.viewModel.submitDubRedoTask()
                }

                override val dubRoleList: ObservableArrayList<RapStyle>
                    get() {
                    // The view model's live list is returned so the dialog sees role entries that
                    // arrive after it opens.
                    return viewModel.dubBeans
                }

            })
            supportFragmentManager.showBottomDialog(this)
        }
    }


    private fun showBgMusicDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        SelectBgMusicDialog().apply {
            arguments = Bundle().apply {
                putParcelable("curMusic", viewModel.selectMusic.value)
                putBoolean("showVolume", true)
                putBoolean("showSwitchBtn", true)
            }
            setSelectListener(object : SelectBgMusicDialog.OnSelectListener {
                override fun selectMusic(musicInfo: MusicBean?) {
                    // Writing selectMusic fires the initData observer, which raises a timeline
                    // refresh.
                    viewModel.selectMusic.value = musicInfo
                }

                override suspend fun downloadMusic(url: String, saveDir: String): String? {
                    return viewModel.downloadFile(url, saveDir)
                }

                override fun showLoading() {
                    viewModel.loadingEvent.value = event(true)
                }

                override fun hideLoading() {
                    viewModel.loadingEvent.value = event(false)
                }

                override fun getVolume(): Float {
                    // Defaults to 0.5 when no volume is set; writes in changeVolume reach the
                    // engine through the bgMusicVolume observer.
                    return viewModel.bgMusicVolume.value ?: 0.5f
                }

                override fun changeVolume(progress: Float) {
                    viewModel.bgMusicVolume.value = progress
                }

                override fun getDubVolume(): Float {
                    return viewModel.dubVolume.value ?: 0.5f
                }

                override fun onDubVolumeChanged(progress: Float) {
                    viewModel.dubVolume.value = progress
                }

            })
            supportFragmentManager.showBottomDialog(this)
        }
    }


    private fun setPreviewDragEvent() {
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is in screen coordinates, so the offset stays right even while resizing
                    // moves the drag handle.
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }

                MotionEvent.ACTION_MOVE -> {
                    val offset = event.rawY - downPreviewPointY
                    // Example with the bounds above: a 800 px start and a 900 px drag give 1700,
                    // which is clamped to 1575.
                    val toHeight = (downPreviewHeight + offset).toInt().coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    // Skips setting layout params again when the clamped height has not changed,
                    // such as when dragging past a bound.
                    if (toHeight != binding.preview.root.height) {
                        // The cast assumes the preview root sits in a LinearLayout; any other
                        // parent would throw ClassCastException.
                        val layoutParams = binding.preview.root.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = toHeight
                        binding.preview.root.layoutParams = layoutParams
                    }
                }
            }
            // Returning true for every action keeps the gesture, so the MOVE events keep coming to
            // this listener.
            return@setOnTouchListener true
        }
    }


    private fun toEditSubtitleArea() {
        AddBlurBoxDialog().apply {
            this.setClickListener(object : AddBlurBoxDialog.OnClickListener {
                override fun addBlurBox() {

                    viewModel.addBlurBox()
                }

                // The strength and feather sliders read and write the view model directly, so each
                // slider change is applied at once.
                override var strengthPercent: Float
                    get() {
                    return viewModel.getBlurBoxStrengthPercent()
                }

                    set(percent) {
                    viewModel.setBlurBoxStrengthPercent(percent)
                }

                override var featherPercent: Float
                    get() {
                    return viewModel.getBlurBoxFeatherPercent()
                }

                    set(percent) {
                    viewModel.setBlurBoxFeatherPercent(percent)
                }
            })
            this@EditRapVideoActivity.supportFragmentManager.showBottomDialog(this)
        }
    }

    private fun showEditGuide() {
        // Fully transparent, so the guide layout is drawn without dimming the screen.
        val colorTransparent = Color.parseColor("#00FFFFFF")  //透明蒙版
        NewbieGuide.with(this)
                .setLabel("EditVideoTip")
                .addGuidePage(
                        GuidePage.newInstance()
                                .setEverywhereCancelable(true)
                                .setLayoutRes(R.layout.edit_guide_replace_video)
                                .setBackgroundColor(colorTransparent)
                )
                .show()
    }

    private fun initSceneAdapter() {
        // The adapter shares the view model's sceneList, so changes to the list show up here after
        // notify calls.
        sceneAdapter = EditRapSceneAdapter(this, R.layout.edit_item_rap_scene, viewModel.sceneList)
        binding.rvSceneList.adapter = sceneAdapter
        binding.rvSceneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pausing when the user starts dragging stops onPlayTimeChanged from scrolling the
                // list back to the playing scene.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    playOrPause(false)
                }
            }
        })

        viewModel.clickScene.observe(this) {
            if (it) {
                // Seeks to the current scene's start, converted from ms to µs; for example, 4000
                // ms becomes 4,000,000.
                viewModel.curScene.value?.let { curScene ->
                    viewModel.engine.seek((curScene.startTimeApplyDepMode ?: 0L) * 1000L)
                }
            }
        }

        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                // Only the current scene's row is rebound; the flag is then set back to false so
                // the next request fires again.
                viewModel.curSceneIndex.value?.let { curSceneIndex -> sceneAdapter.notifyItemChanged(curSceneIndex) }
                viewModel.refreshCurSceneStr.value = false
            }
        }

        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                // The flag is not reset here, which is why the selectMusic observer checks it
                // before setting it to true.
                lifecycleScope.launch { syncCaptionAfterSceneAdapter() }
            }
        }
    }

    fun showReplaceOrResetDlg() {
        ReplaceOrResetVideoClipDialog().apply {
            setClickListener(object : ReplaceOrResetVideoClipDialog.OnClickListener {
                override fun reset() {
                    // Restores the original video path, trim points and speed saved on the scene,
                    // then raises a timeline refresh.
                    viewModel.curScene.value?.apply {
                        videoPath = viewModel.curOriginLocalVideoPath
                        clipTrimIn = this.clipTrimInOriginal
                        clipTrimOut = this.clipTrimOutOriginal
                        speed = this.speedOriginal
                        viewModel.refreshVideoTimeline.value = true
                    }
                }

                override fun replace() {
                    selectLocalVideo()
                }

            })
            supportFragmentManager.showBottomDialog(this)
        }
    }

    fun showEditTextDlg() {
        OriginalSubtitleEditTextDialog().apply {
            setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
                override fun getText(): String {
                    val narration = viewModel.curScene.value?.narration
                    val originalText = narration?.optimizeText
                    // Prefers optimizeText and falls back to text, then to an empty string when
                    // there is no current scene.
                    return if (originalText.isNullOrEmpty()) narration?.text ?: "" else originalText
                }

                override fun onTextChanged(content: String) {
                    // Empty input is rejected with a toast, and the scene is left unchanged.
                    if (content.isEmpty()) {
                        ToastUtils.showShort("文案不能为空，请重新修改文案")
                        return
                    }
                    val narration = viewModel.curScene.value?.narration
                    val originalText = narration?.optimizeText
                    // With no optimized text, an edit applies only when it differs from text. When
                    // optimized text exists, every edit overwrites optimizeText.
                    if (content != (narration?.text ?: null) || !originalText.isNullOrEmpty()) {
                        if (originalText.isNullOrEmpty()) {
                            // The flag marks a changed narration; onRedoDub clears it again.
                            viewModel.hasChangeNarrationText = true
                            narration?.text = content
                        } else {
                            if (content.isEmpty()) narration?.text = content
                            narration?.optimizeText = content
                        }

                        viewModel.refreshCurSceneStr.value = true
                        // Both refreshes run: one rebinds the scene row, the other rebuilds the
                        // timeline with the new text.
                        viewModel.refreshVideoTimeline.value = true
                    }
                }
            })
            supportFragmentManager.showBottomDialog(this)
        }
    }

    fun selectLocalVideo() {
        val supportedVideoTypes = MimeType.ofVideo()
        lifecycleScope.launch {
            selectLocalVideo(supportedVideoTypes, 1, 1)
        }
    }

    /**
     * Playback stops whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        playOrPause(false)
    }

    override fun onBackPressed() {
        // createVideo(true) is called before the activity finishes, so it runs on both the back
        // key and the close button.
        viewModel.createVideo(true)
        super.onBackPressed()
    }

    /**
     * 同类弹窗尚未显示时，以底部滑入动画添加弹窗
     */
    private inline fun <reified T : DialogFragment> FragmentManager.showBottomDialog(dialog: T) {
        // The tag is the dialog's simple class name, so at most one dialog per class is shown; a
        // second tap while it is open does nothing.
        val tag = dialog.javaClass.simpleName
        val existing = findFragmentByTag(tag)
        if (existing != null && existing is T) return
        // commitAllowingStateLoss lets the add go through even after state has been saved; such a
        // dialog may not come back after the activity is recreated.
        beginTransaction()
                .setCustomAnimations(CommonR.anim.common_anim_translate_bottom_in, CommonR.anim.common_anim_translate_bottom_out)
                .add(dialog, tag)
                .commitAllowingStateLoss()
    }


}
