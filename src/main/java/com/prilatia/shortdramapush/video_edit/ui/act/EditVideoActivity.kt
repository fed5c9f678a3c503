/*
 * Hosts the video editing screen for one task: it checks the task id, asks the view model to load
 * configuration and task data, and builds the preview engine once loading reports success.
 * LiveData observers and flow collectors carry state from the view model back into views and
 * dialogs, while button taps open dialogs whose listeners write into the same view-model LiveData.
 * Playback time goes from the engine's progress callback into the seek bar, the time labels and
 * the highlighted scene. The export button runs a chain of prompts (redo dubbing, background
 * music, clip reuse ratio) before calling submitDubTask. A file-level show extension adds each
 * dialog with a bottom slide animation, using its class name as the tag.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditVideoBinding
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.AddBlurBoxDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.EditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.RedoOptimizeDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.RedoWaitDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.ReplaceOrResetVideoClipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectDubRoleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import com.prilatia.shortdramapush.common.R as CommonR

/**
 * 视频编辑制作页面
 */
class EditVideoActivity : BaseActivity<EditActivityEditVideoBinding>() {

    /**
     * Created lazily and scoped to this activity, so every dialog listener and observer here
     * shares one MakeViewModel instance.
     */
    internal val viewModel: MakeViewModel by viewModels()
    /**
     * initData finishes the activity when this is null or empty, so the later non-null assertions
     * on taskId depend on that early return.
     */
    internal val taskId: String? by stringArg()
    /**
     * Nullable, so every check compares with true; a missing value counts as false, which gives
     * the six-button layout and hides the redo-optimize button.
     */
    internal val enableEdit: Boolean? by boolArg()

    override fun getLayoutId(): Int {
        return R.layout.edit_activity_edit_video
    }

    override fun initData() {
        // The early return stops every request and observer below from being set up for an invalid
        // task.
        if (taskId.isNullOrEmpty()) {
            "任务id错误".toast()
            finish()
            return
        }

        // 请求配置
        viewModel.getConfig()

        // 请求配音规则
        viewModel.getDubPointRuleConfig()

        // 请求重新配音规则
        viewModel.getRedoDubPointRuleConfig()

        // 请求优化复刻规则
        viewModel.getOptimizePointRuleConfig()

        // 加载任务详情
        viewModel.loadTask(taskId!!)

        // 获取配音角色列表
        viewModel.getDubRoleList()

        // 获取字体样式
        viewModel.getFontStyleList()

        // 获取字体列表
        viewModel.getFontList()

        // The render engine needs the loaded task, so initEngine runs only when this emits true;
        // false emissions are ignored.
        viewModel.loadTaskInfoSuccess.observe(this) {
            if (it) {
                // 初始化处理的渲染引擎
                initEngine()
            }
        }

        // The guard skips setting true again while a timeline refresh is already flagged, so a new
        // music choice does not push a redundant emission to the refreshVideoTimeline observer.
        viewModel.selectMusic.observe(this) {
            if (viewModel.refreshVideoTimeline.value != true) {
                viewModel.refreshVideoTimeline.value = true
            }
        }

        // 监听背景音乐音量变化
        viewModel.bgMusicVolume.observe(this) {
            viewModel.changeBgMusicVolume()
        }

        // 监听解说音量变化
        viewModel.dubVolume.observe(this) {
            viewModel.changeDubVolume()
        }

        // Each navigation flow is collected in lifecycleScope, so collection stops when the
        // activity is destroyed; the wait and preview collectors also receive the task id.
        lifecycleScope.launch { viewModel.toWaitPageEvent.collect(EditVideoWaitPageCollector(this@EditVideoActivity, taskId!!)) }

        lifecycleScope.launch { viewModel.toFinishPageEvent.collect(EditVideoFinishPageCollector(this@EditVideoActivity)) }

        lifecycleScope.launch { viewModel.toPreviewPageEvent.collect(EditVideoPreviewPageCollector(this@EditVideoActivity, taskId!!)) }
    }

    /**
     * Null until initEngine runs; calls go through ?. so taps that come before the engine exists
     * do nothing.
     */
    private var controller: NewPreviewController? = null
    private fun initEngine() {
        // The live window has to be attached before the controller is built around the same
        // engine; the controller is also stored on the view model so it can reach it.
        viewModel.engine.setPreviewView(binding.preview.liveWindow)
        controller = NewPreviewController(viewModel.engine, binding.preview.previewWidget, binding.preview.previewTouch).apply {
            viewModel.controller = this
        }
        setEnginListener()
        // 点击播放 or 暂停
        binding.preview.playOrPause.setOnClickListener {
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }
        binding.preview.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress runs from 0 to 100, so it is turned into a fraction of the engine
                    // duration: progress 40 with a duration of 30,000,000 seeks to 12,000,000.
                    viewModel.engine.seek((progress / 100f * viewModel.engine.duration).toLong())
                }
                // Runs for every progress change, including the ones onPlayTimeChanged sets while
                // playing, so any selected element is cleared as playback advances.
                controller?.clearSelectEle()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Pausing when a drag starts keeps the engine from moving the thumb while the user
                // drags it.
                if (viewModel.engine.isPlaying) playOrPause(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // 观察字体大小
        viewModel.fontSize.observe(this) {
            viewModel.setSubtitleSize()
        }

        // 观察字体透明度
        viewModel.fontAlpha.observe(this) {
            viewModel.setSubtitleAlpha()
        }

        // 观察展示文字开关
        viewModel.showText.observe(this) {
            // The show-text switch and the jump-plot switch below both call setSubtitleAlpha, so
            // both take effect through the subtitle alpha.
            viewModel.setSubtitleAlpha()
        }

        // 观察选择字体样式
        viewModel.selectTextStyle.observe(this) {
            viewModel.setSubtitleStyle()
        }

        // 观察选择字体
        viewModel.selectTextFontUrl.observe(this) {
            viewModel.setSubtitleFont()
        }

        // 观察跳过片头片尾开关变化
        viewModel.jumpPlot.observe(this) {
            viewModel.setSubtitleAlpha()
        }


        // The replace-video guide is shown only when the task already has dub audio.
        if (viewModel.hasDubAudio) showEditGuide()

        // Setting this makes the scene list observer call notifyDataSetChanged and then reset the
        // flag to false.
        viewModel.refreshSceneList.value = true
    }

    internal fun setEnginListener() {
        // Keeps the play button's selected state equal to the engine's playing state, whatever
        // started or stopped playback.
        viewModel.engine.setPlayStatusListener { playing ->
            binding.preview.playOrPause.isSelected = playing
        }
        viewModel.engine.setPlayCallback()
        // Normal progress and seeking both go to onPlayTimeChanged, so labels, seek bar and
        // current scene also follow a seek made while paused.
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onProgressChange(percent: Float) {
                onPlayTimeChanged(percent)
            }

            override fun onSeeking(percent: Float) {
                onPlayTimeChanged(percent)
            }
        })
    }

    /**
     * Sets the button state right away instead of waiting for the play-status callback; starting
     * playback also clears the selected preview element.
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

    private fun onPlayTimeChanged(percent: Float) {
        val du = viewModel.engine.duration
        val pt = viewModel.engine.playTime
        // playTime and duration are both in microseconds, which convertTime turns into mm:ss.
        binding.preview.currentPlaytime.text = convertTime(pt)
        binding.preview.totalDuration.text = convertTime(du)
        // The percent is a 0 to 1 fraction, scaled to the seek bar's 0 to 100 range: 0.375 becomes
        // 37.
        binding.preview.playSeekBar.progress = (percent * 100).toInt()

        // Scene times are multiplied by 1000 to compare with the microsecond play time: start 2000
        // and end 5000 match pt 3,000,000 but not pt 5,000,000, because both bounds are strict.
        // The loop does not stop on a match, so when several scenes overlap the last matching one
        // becomes curScene.
        viewModel.sceneTypeList.forEachIndexed { index, bean ->
            if (bean.itemType == SceneByTypeBean.TYPE_NARRATION) {
                val tempBean = bean.singleBean
                if (tempBean != null && (tempBean.startTimeApplyDepMode ?: 0L) * 1000 < pt && (tempBean.endTimeApplyDepMode ?: 0L) * 1000 > pt) {
                    viewModel.curScene.value = tempBean
                    binding.rvSceneList.scrollToPosition(index)
                }
            } else {
                bean.subListBean?.forEach { tempBean ->
                    if ((tempBean.startTimeApplyDepMode ?: 0L) * 1000 < pt && (tempBean.endTimeApplyDepMode ?: 0L) * 1000 > pt) {
                        viewModel.curScene.value = tempBean
                        binding.rvSceneList.scrollToPosition(index)
                        // This only ends the current outer item's lambda, so the outer loop goes
                        // on with the next index and a later scene can still replace this one.
                        return@forEachIndexed
                    }
                }
            }
        }
    }

    /**
     * 时间戳转mm:ss格式
     */
    private fun convertTime(microseconds: Long): String {
        // Whole seconds come from integer division, so fractions are dropped: 125,900,000 µs gives
        // 125 s, which is 2 minutes 5 seconds and prints as "02:05". Minutes are not wrapped into
        // hours, so 3,700 s prints as "61:40".
        val totalSeconds = microseconds / 1000000
        val minutes = (totalSeconds / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()

        val minutesStr = if (minutes < 10) "0$minutes" else "$minutes"
        val secondsStr = if (seconds < 10) "0$seconds" else "$seconds"

        return String.format(Locale.getDefault(), "%s:%s", minutesStr, secondsStr)
    }

    override fun initView() {
        // Keeps the screen on while this window is shown, so the device does not sleep during long
        // previews.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 设置屏幕常亮,不会进入休眠状态
        // Lets the base activity react to the view model's shared events, such as loadingEvent,
        // which the dialogs here set.
        attachBaseVMEvent(viewModel)
        binding.vm = viewModel

        if (enableEdit == true) {
            // The edit mode shows two buttons, each half the screen width; the other mode sizes
            // six buttons at width / 4.5, e.g. 1080 px gives 240 px each, so they scroll past the
            // screen edge.
            val btnW = ScreenUtils.getScreenWidth() / 2
            binding.tvRedoOptimize.layoutParams.width = btnW
            binding.tvDubRole.layoutParams.width = btnW
        } else {
            val btnW = (ScreenUtils.getScreenWidth() / 4.5f).toInt()
            // 设置按钮宽度
            binding.tvEditSubtitle.layoutParams.width = btnW
            binding.tvRemoveSubtitle.layoutParams.width = btnW
            binding.tvDubRole.layoutParams.width = btnW
            binding.tvBgMusic.layoutParams.width = btnW
            binding.tvSetVideoReact.layoutParams.width = btnW
            binding.tvDeduplicationConfig.layoutParams.width = btnW
        }
        binding.tvRedoOptimize.visibility = if (enableEdit == true) View.VISIBLE else View.GONE
        binding.tvRedoOptimize.onClick { showRedoOptimizeDlg() }
        binding.tvDubRole.onClick {
            showDubbingDlg()
        }
        binding.tvEditSubtitle.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            // The text style listener gets the view model's lineSize when the dialog is created,
            // not when it is later used.
            SelectTextStyleDialog().apply { setTextStyleListener(EditVideoTextStyleListener(this@EditVideoActivity, viewModel.lineSize)) }
                .show(supportFragmentManager)

        }
        binding.tvBgMusic.onClick { showBgMusicDlg() }
        binding.tvDeduplicationConfig.onClick {
            playOrPause(false)
            controller?.clearSelectEle()
            DeduplicationConfigDialog().apply {
                arguments = Bundle().apply {
                    // The current config is passed as a Parcelable argument, and the result comes
                    // back through the dialog's static selectBack callback, not through arguments.
                    this.putParcelable("duplicateConfigBean", viewModel.curDuplicateConfigBean.value)
                }
                DeduplicationConfigDialog.selectBack = DuplicateConfigLaunch(this@EditVideoActivity)
            }.show(supportFragmentManager)
        }
        binding.tvRemoveSubtitle.onClick {
            controller?.clearSelectEle()
            playOrPause(false)
            // Despite its name, this opens the blur box dialog used to cover subtitles.
            toEditSubtitleArea()
        }
        binding.tvSetVideoReact.onClick {
            lifecycleScope.launch { handleCropResult() }
        }
        binding.ivClose.onClick { onBackPressed() }
        // With dub audio present and the task loaded, export first asks about changed narration
        // text, then about missing music, then checks clip reuse; otherwise it submits at once.
        binding.tvOutput.onClick {
            if (viewModel.hasDubAudio && viewModel.loadTaskInfoSuccess.value == true) {
                if (viewModel.hasChangeNarrationText) {
                    showRedoDubbingTipDlg()
                } else if (viewModel.selectMusic.value == null) {
                    showBgMusicTipDlg()
                } else {
                    createVideoCheck()
                }
            } else {
                viewModel.submitDubTask(enableEdit == true, false)
            }
        }
        setPreviewDragEvent()
        initSceneAdapter()

        viewModel.showRedoWait.observe(this) {
            if (it) {
                showRedoWaitDlg()
            } else {
                waitDialog?.dismiss()
            }
        }
    }

    /**
     * Export goes ahead directly only when checkSceneClip allows it; otherwise the reuse warning
     * dialog decides.
     */
    private fun createVideoCheck() {
        if (checkSceneClip()) {
            // This path passes enableEdit == true as the first argument, like the prompt's
            // positive button.
            viewModel.submitDubTask(enableEdit == true, false)
        } else {
            showTipDlg()
        }
    }

    private fun showBgMusicDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        // Both volume setters write LiveData whose observers in initData push the new value to the
        // engine; when no value is set yet, the getters report 0.5.
        SelectBgMusicDialog().apply {
            arguments = Bundle().apply {
                putParcelable("curMusic", viewModel.selectMusic.value)
                putBoolean("showVolume", true)
                putBoolean("showSwitchBtn", true)
            }
            setSelectListener(object : SelectBgMusicDialog.OnSelectListener {
                override fun selectMusic(music: MusicBean?) {
                    viewModel.selectMusic.value = music
                }

                // Suspends until the view model's download finishes and returns its result, which
                // can be null.
                override suspend fun downloadMusic(url: String, path: String): String? {
                    return viewModel.downloadFile(url, path)
                }

                override fun showLoading() {
                    viewModel.loadingEvent.value = event(true)
                }

                override fun hideLoading() {
                    viewModel.loadingEvent.value = event(false)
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
        }.show(supportFragmentManager)
    }


    private var downPreviewPointY = 0f
    private var downPreviewHeight = 0

    /**
     * Height bounds for dragging the preview: with a 2000 px screen and 100 dp equal to 300 px,
     * the minimum is 500 and the maximum is (2000 - 300) * 3 / 4 = 1275.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4
    private fun setPreviewDragEvent() {
        // The new height is the height at ACTION_DOWN plus the vertical finger movement, clamped:
        // starting at 800 and dragging down 600 px gives 1400, clamped to 1275.
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }

                MotionEvent.ACTION_MOVE -> {
                    val diff = event.rawY - downPreviewPointY
                    val tempHeight = (downPreviewHeight + diff).toInt().coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    // Layout params are set again only when the clamped height actually changes,
                    // which avoids extra layout passes while dragging at a bound.
                    if (tempHeight != binding.preview.root.height) {
                        val layoutParams = binding.preview.root.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = tempHeight
                        binding.preview.root.layoutParams = layoutParams
                    }
                }
            }
            // Returning true consumes the gesture so that this view receives the later MOVE
            // events.
            true
        }
    }

    // 显示重新优化弹窗
    private fun showRedoOptimizeDlg() {
        RedoOptimizeDialog().apply {
            setOnBtnCLickListener(object : RedoOptimizeDialog.OnBtnCLickListener {
                override fun redoPrice(): Int {
                    // With no price rule loaded the dialog is given 0.
                    return viewModel.optimizePriceRule.value?.amount ?: 0
                }

                override fun onClickRedoOptimize() {
                    playOrPause(false)
                    viewModel.submitRedoOptimize()
                }

                override fun onLastTask() {
                    viewModel.setLastTaskInfo()
                }

                override fun onNextTask() {
                    viewModel.setNextTaskInfo()
                }
            })
        }.show(supportFragmentManager)
    }

    // 预览或重制配音等待
    var waitDialog: RedoWaitDialog? = null
    private fun showRedoWaitDlg() {
        // One dialog instance is kept and reused; the show extension skips adding it while a
        // fragment with the same tag is still present.
        if (waitDialog == null) waitDialog = RedoWaitDialog()
        waitDialog!!.show(supportFragmentManager)
    }

    /**
     * 确认去重弹窗
     */
    private fun showTipDlg() {
        // The dialog is awaited in a coroutine; only an explicit true result exports, while false
        // or null leaves the user on the page.
        lifecycleScope.launch {
            val dialog = TipDialog.build(
                title = "\uD83D\uDCFA\u66FF\u6362\u753B\u9762\u7D20\u6750\u964D\u4F4E\u753B\u9762\u91CD\u590D\u7387",
                content = "\u4E3A\u4FDD\u8BC1\u53BB\u91CD\u6548\u679C\uFF0C\u8BF7\u66FF\u6362\u5C3D\u53EF\u80FD\u591A\u7684\u753B\u9762\u7D20\u6750",
                ok = "\u76F4\u63A5\u5BFC\u51FA",
                cancel = "\u66FF\u6362\u7D20\u6750",
                bgImg = R.drawable.edit_tip_dlg_bg_repeat,
                color = "#FFACCD"
            )
            if (dialog.showAndWaitResult(supportFragmentManager) == true) {
                viewModel.submitDubTask(enableEdit == true, false)
            }
        }
    }

    /**
     * 是否添加背景音乐提示
     */
    private fun showBgMusicTipDlg() {
        lifecycleScope.launch {
            val tipDlg = TipDialog.build(
                title = "\uD83C\uDFB5\u672A\u68C0\u6D4B\u5230\u80CC\u666F\u97F3\u4E50",
                content = "\u5408\u9002\u7684\u80CC\u666F\u97F3\u4E50\u53EF\u4EE5\u63D0\u5347\u89E3\u8BF4\u7684\u89C2\u8D4F\u6027\u4EE5\u53CA\u8F6C\u5316\u6570\u636E\uFF0C\u8BF7\u9009\u62E9\u5408\u9002\u80CC\u666F\u97F3\u4E50",
                cancel = "\u4E0D\u9700\u8981",
                ok = "\u6DFB\u52A0\u80CC\u666F\u97F3\u4E50",
                bgImg = R.drawable.edit_tip_dlg_bg_music
            )
            val result = tipDlg.showAndWaitResult(supportFragmentManager)
            // Accepting opens the music picker without resuming export, so the user exports again
            // afterwards; declining goes on to the clip reuse check.
            if (result == true) {
                showBgMusicDlg()
            } else {
                createVideoCheck()
            }
        }
    }

    /**
     * 是否需要重新配音提示
     */
    private fun showRedoDubbingTipDlg() {
        lifecycleScope.launch {
            val tipDlg = TipDialog.build(
                title = "\uD83C\uDFA4\u662F\u5426\u9700\u8981\u91CD\u65B0\u914D\u97F3",
                content = "\u68C0\u6D4B\u5230\u89E3\u8BF4\u5185\u5BB9\u6587\u6848\u6709\u53D8\u52A8\uFF0C\u662F\u5426\u9700\u8981\u91CD\u65B0\u914D\u97F3",
                cancel = "\u4E0D\u9700\u8981",
                ok = "\u91CD\u65B0\u914D\u97F3",
                bgImg = R.drawable.edit_tip_dlg_bg_dub,
                color = "#BB84FF"
            )
            val result = tipDlg.showAndWaitResult(supportFragmentManager)
            // Accepting opens the dubbing dialog; declining clears the changed-text flag so the
            // next export does not ask again, then goes on with the music and reuse checks.
            if (result == true) {
                showDubbingDlg()
            } else {
                viewModel.hasChangeNarrationText = false
                if (viewModel.selectMusic.value == null) {
                    showBgMusicTipDlg()
                } else {
                    createVideoCheck()
                }
            }
        }
    }

    // 显示配音弹窗
    private fun showDubbingDlg() {
        playOrPause(false)
        controller?.clearSelectEle()
        SelectDubRoleDialog().apply {
            setDubRoleListener(object : SelectDubRoleDialog.OnDubRoleListener {
                override var selectedDub: DubRole?
                    get() = viewModel.selectedDub.value
                    set(value) {
                        viewModel.selectedDub.value = value
                    }
                override var selectedEmotionFlag: String?
                    get() = viewModel.selectedEmotionFlag.value
                    set(value) {
                        viewModel.selectedEmotionFlag.value = value
                    }

                // Preview dubbing is offered only when the task has no dub audio yet, and redo
                // only when it has, so only one of the two actions is shown.
                override fun showPreview(): Boolean = !viewModel.hasDubAudio
                override fun showRedo(): Boolean = viewModel.hasDubAudio

                override fun previewPrice(): Int {
                    return viewModel.dubPreviewPriceRule.value?.amount ?: 0
                }

                override fun redoPrice(): Int {
                    return viewModel.dubRedoPriceRule.value?.amount ?: 0
                }

                override fun onPreviewDub() {
                    viewModel.submitDubPreviewOrRedoTask(true)
                }

                override fun onRedoDub() {
                    // Redoing the dub makes the edited narration text current again, so the flag
                    // is cleared before the task is submitted.
                    viewModel.hasChangeNarrationText = false
                    viewModel.submitDubPreviewOrRedoTask(false)
                }

                override val dubRoleList: ObservableArrayList<DubRole>
                    get() = viewModel.dubBeans
            })
        }.show(supportFragmentManager)
    }


    /**
     * 校验当前素材命中情况，返回true即为可以直接进行去重操作
     */
    private fun checkSceneClip(): Boolean {
        // Counts the narration scenes and the clips in grouped scenes that still use the original
        // local video path.
        var curUserClipSize = 0
        viewModel.sceneTypeList.forEach {
            if (it.itemType == SceneByTypeBean.TYPE_NARRATION) {
                val single = it.singleBean
                if (single != null && single.videoPath == viewModel.curOriginLocalVideoPath) {
                    curUserClipSize++
                }
            } else {
                it.subListBean?.forEach { clip ->
                    if (clip.videoPath == viewModel.curOriginLocalVideoPath) {
                        curUserClipSize++
                    }
                }
            }
        }
        // The divisor is sceneList, a separate list from sceneTypeList, which was counted above.
        // With 7 of 10 reused the ratio is 0.7 and passes; 8 of 10 fails. An empty sceneList
        // returns false, which leads to the reuse warning dialog.
        val allListSize = viewModel.sceneList.size
        return if (allListSize > 0) {
            (curUserClipSize / allListSize.toFloat()) <= 0.7
        } else false
    }


    // 显示添加模糊框弹窗
    private fun toEditSubtitleArea() {
        AddBlurBoxDialog().apply {
            setClickListener(object : AddBlurBoxDialog.OnClickListener {
                override fun addBlurBox() {
                    viewModel.addBlurBox()
                }

                // Strength and feather are not stored in the dialog; each read and write goes
                // straight to the view model.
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
        }.show(supportFragmentManager)

    }

    private fun showEditGuide() {
        // The alpha byte is 00, so the guide layout is drawn over a fully transparent background.
        val defaultGuideView = Color.parseColor("#00FFFFFF")
        // The label identifies this guide to the guide library; a tap anywhere dismisses the page.
        NewbieGuide.with(this)
            .setLabel("EditVideoTip")
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(true)
                    .setLayoutRes(R.layout.edit_guide_replace_video)
                    .setBackgroundColor(defaultGuideView)
            )
            .show()
    }

    private lateinit var sceneAdapter: BaseMultiItemQuickAdapter<SceneByTypeBean, BaseDataBindingHolder<*>>
    private fun initSceneAdapter() {
        val data = viewModel.sceneTypeList
        sceneAdapter = SceneTypeAdapter(this, data)
        binding.rvSceneList.adapter = sceneAdapter
        binding.rvSceneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pauses playback as soon as the user starts dragging the scene list, so
                // auto-scrolling from onPlayTimeChanged does not fight the drag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    playOrPause(false)
                }
            }
        })
        viewModel.clickScene.observe(this) {
            if (it) {
                viewModel.curScene.value?.let { clip ->
                    viewModel.engine.seek(clip.startTimeApplyDepMode?.times(1000) ?: 0L)
                    binding.preview.playOrPause.isSelected = false
                }
            }
        }

        // Only the item at curSceneIndex.first is rebound; the flag is reset to false afterwards
        // so the same request is not handled again.
        viewModel.refreshCurSceneAdapter.observe(this) {
            if (it) {
                viewModel.curSceneIndex.value?.let { data ->
                    sceneAdapter.notifyItemChanged(data.first)
                }

                viewModel.refreshCurSceneAdapter.value = false
            }
        }

        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                // Each true value starts a new caption refresh coroutine; the flag is not reset in
                // this observer.
                lifecycleScope.launch { refreshCaption(this@EditVideoActivity) }
            }
        }

        viewModel.refreshSceneList.observe(this) {
            if (it) {
                sceneAdapter.notifyDataSetChanged()
                viewModel.refreshSceneList.value = false
            }
        }
    }

    /**
     * 裁剪当前镜头
     */
    internal fun toTrimCurClip() {
        // With no current clip or no video path, it still asks for an adapter and timeline refresh
        // and then returns.
        lifecycleScope.launch {
            val curClip = viewModel.curScene.value
            if (curClip == null) {
                viewModel.refreshCurSceneAdapter.value = true
                viewModel.refreshVideoTimeline.value = true
                return@launch
            }
            val videoPath = curClip.videoPath
            if (videoPath == null) {
                viewModel.refreshCurSceneAdapter.value = true
                viewModel.refreshVideoTimeline.value = true
                return@launch
            }
            val videoInfo = VideoUtils.getVideoInfo(videoPath)

            // 取已注册的 FlutterProvider，没有则按注册的实现类创建并初始化
            val clipCuter: FlutterProvider? = synchronized(ProviderManager) {
                // Looks up an existing FlutterProvider, or creates one from the registered class
                // while holding the ProviderManager lock, so two callers do not both create it.
                var found = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                if (found == null) {
                    val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                    if (providerClass != null) {
                        var created: FlutterProvider? = null
                        try {
                            val instance = providerClass.newInstance() as FlutterProvider
                            // The instance is stored before init runs; if init throws a general
                            // exception the entry is removed again, so a failed provider is not
                            // kept.
                            ProviderManager.providers[FlutterProvider::class.java] = instance
                            instance.init(application.applicationContext)
                            created = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ProviderManager.providers.remove(FlutterProvider::class.java)
                        }
                        found = created
                    }
                }
                found
            }
            if (clipCuter == null) {
                // Thrown inside the lifecycleScope coroutine when no implementation is registered
                // or creation failed.
                throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
            }

            // Videos longer than 1 s pass 1 as the last argument, shorter ones pass 0.1.
            val endTime = if (videoInfo.durationS > 1f) 1f else 0.1f
            val pair = clipCuter.toCutVideoWithoutCut(videoPath, "", videoInfo.durationS, endTime)
            // A second value of 0 means no range came back, so the clip and timeline stay
            // unchanged.
            if (pair.second == 0f) return@launch

            // The returned seconds are stored as milliseconds: a pair of (1.5, 4.0) sets trimIn
            // 1500 and trimOut 4000.
            curClip.clipTrimIn = (pair.first * 1000).toLong()
            curClip.clipTrimOut = (pair.second * 1000).toLong()
            viewModel.refreshCurSceneAdapter.value = true
            viewModel.refreshVideoTimeline.value = true
        }
    }

    // 显示替换或重置片段弹窗
    internal fun showReplaceOrResetDlg(isAllPlot: Boolean, allTimes: Float) {
        ReplaceOrResetVideoClipDialog().apply {
            setClickListener(ShowReplaceOrResetDlgListener(isAllPlot, this@EditVideoActivity, allTimes))
        }.show(supportFragmentManager)
    }

    internal fun showEditTextDlg(isAllEdit: Boolean, editIndex: Int) {

        if (isAllEdit) {
            lifecycleScope.launch {
                val data = bundleOf("textList" to viewModel.sceneNarrationList, "curIndex" to editIndex)
                // Suspends until EditAllTextActivity returns; only RESULT_OK with data goes on.
                val result = toActivityWaitResult(EditAllTextActivity::class.java, bundle = data)
                if (result.resultCode == RESULT_OK && result.data != null) {
                    // API 33 added the typed getter; older releases use the deprecated untyped
                    // one.
                    val list = if (Build.VERSION.SDK_INT >= 33) {
                        result.data?.getParcelableArrayListExtra("textList", Narration::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.data?.getParcelableArrayListExtra<Narration>("textList")
                    }
                    // The returned list must match the current narrations one to one, since texts
                    // are copied by index; an empty or differently sized list is ignored.
                    if (list.isNullOrEmpty() || list.size != viewModel.sceneNarrationList.size) return@launch
                    viewModel.loadingEvent.value = event(true)
                    viewModel.sceneNarrationList.forEachIndexed { index, narration ->
                        narration?.optimizeText = list[index].optimizeText
                    }
                    // Setting this flag makes the next export ask about redoing the dub.
                    viewModel.hasChangeNarrationText = true
                    viewModel.loadingEvent.value = event(false)
                    sceneAdapter.notifyDataSetChanged()
                    viewModel.refreshVideoTimeline.value = true
                }
            }
        } else {
            EditTextDialog().show(supportFragmentManager)
        }
    }

    // 选择全部本地视频
    internal fun selectAllPlotLocalVideo(curDurationS: Float) {
        val choiceMimeSet = MimeType.ofVideo()
        lifecycleScope.launch {
            // Calls the suspend overload with the video MIME set and the counts 1 and 100 along
            // with the current duration.
            selectAllPlotLocalVideo(choiceMimeSet, 1, 100, curDurationS)
        }
    }

    // 选择本地视频
    internal fun selectLocalVideo(isNeedTrim: Boolean) {
        val choiceMimeSet = MimeType.ofVideo()
        lifecycleScope.launch {
            // Same as above with counts 1 and 1, passing on whether the chosen video needs
            // trimming.
            selectLocalVideoSuspend(choiceMimeSet, 1, 1, isNeedTrim)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the activity loses the foreground.
        playOrPause(false)
    }

    override fun onBackPressed() {
        // super is not called, so back does not close the activity here; it submits the dub task
        // with (false, true), and the view model's flows decide what happens next.
        viewModel.submitDubTask(false, true)
    }

}

/**
 * 以类名为 tag 从底部弹出弹窗，同类型弹窗已存在时不重复添加
 */
private inline fun <reified T : DialogFragment> T.show(manager: FragmentManager) {
    // The tag is the dialog's runtime simple class name, so at most one dialog of each class is
    // attached at a time.
    val tag = this.javaClass.simpleName
    // A second show call is ignored while a fragment of the same type is registered under that
    // tag.
    if (manager.findFragmentByTag(tag) !is T) {
        // The dialog is added with a bottom slide animation, and commitAllowingStateLoss lets this
        // run even after the activity state has been saved, where a plain commit would throw.
        manager.beginTransaction()
            .setCustomAnimations(
                CommonR.anim.common_anim_translate_bottom_in,
                CommonR.anim.common_anim_translate_bottom_out
            )
            .add(this, tag)
            .commitAllowingStateLoss()
    }
}
