/*
 * A screen for editing a role-based remix task. It checks the task id, asks the view model to load
 * config and the task, and once the task info arrives it loads dub roles, font styles and fonts,
 * then binds the preview engine to the preview views. Progress reports from the engine update the
 * time labels, the seek bar and the highlighted scene in the list, while seek-bar drags, list
 * drags and each dialog pause or move the engine. Subtitle edits and clip changes set view-model
 * flags that refresh one scene row and rebuild the timeline. Output calls createVideo(false) and
 * back calls createVideo(true).
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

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
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixByRoleEditVideoBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSceneBinding
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.AddBlurBoxDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.ReplaceOrResetVideoClipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel
import android.graphics.Color
import android.os.Bundle
import java.util.Locale
import kotlinx.coroutines.launch

class RemixByRoleEditVideoActivity :
    BaseActivity<EditActivityRemixByRoleEditVideoBinding>() {

    /**
     * Read from the launching arguments. initData finishes the screen when this is null or empty,
     * so the later `!!` uses depend on that check running first.
     */
    val taskId by stringArg()
    internal val viewModel by viewModels<RemixByRoleMakeViewModel>()

    override fun getLayoutId() = R.layout.edit_activity_remix_by_role_edit_video

    /**
     * Null until initEngine runs after the task info loads. Callers use `?.`, so seek and play
     * calls made before then skip clearing the selection.
     */
    private var controller: NewPreviewController? = null
    override fun initData() {
        if (taskId.isNullOrEmpty()) {
            toast("任务id错误")
            finish()
            return
        }
        viewModel.getConfig()
        viewModel.loadTask(taskId!!)

        // Each true emission starts the three list loads and runs initEngine; a false value does
        // nothing.
        viewModel.loadTaskInfoSuccess.observe(this) {
            if (it) {
                viewModel.getDubRoleList()
                viewModel.getFontStyleList()
                viewModel.getFontList()
                initEngine()
            }
        }

        //预览页面
        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection ends when the activity is destroyed.
            viewModel.toPreviewPageEvent.collect(RemixByRoleTaskCollector(this@RemixByRoleEditVideoActivity, taskId!!))
        }

        lifecycleScope.launch {
            viewModel.toFinishPageEvent.collect(RemixByRoleFinishCollector(this@RemixByRoleEditVideoActivity))
        }
    }

    private fun initEngine() {
        // The preview surface is set on the engine before the controller is built around the same
        // engine and widgets. The controller is then shared through viewModel.controller.
        viewModel.engine.setPreviewView(binding.preview.liveWindow)
        controller = NewPreviewController(
            viewModel.engine,
            binding.preview.previewWidget,
            binding.preview.previewTouch
        )
        viewModel.controller = controller

        val playOrPause = binding.preview.playOrPause
        // Engine listeners are attached before the button handler, so the button's selected state
        // already follows the engine's own play-status changes.
        setEnginListener()
        playOrPause.setOnClickListener {
            if (viewModel.engine.isPlaying()) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }

        binding.preview.playSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress runs from 0 to 100 and is scaled to the engine duration. For
                    // example, progress 25 with a duration of 8,000,000 seeks to 2,000,000.
                    val seekTime = (progress / 100f * viewModel.engine.getDuration()).toLong()
                    viewModel.engine.seek(seekTime)
                }
                // This runs on every progress change, including the programmatic ones set in
                // onPlayTimeChanged, so ongoing playback keeps clearing the selected element.
                controller?.clearSelectEle()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (viewModel.engine.isPlaying()) {
                    playOrPause(false)
                }
            }

            // Releasing the bar always resumes playback, even if playback was paused before the
            // drag began.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!viewModel.engine.isPlaying()) {
                    playOrPause(true)
                }
            }
        })

        // Each observer pushes one view-model subtitle setting into the engine. showText and
        // jumpPlot both go through setSubtitleAlpha.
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
     * Keeps the button's selected state equal to the requested state. Starting playback also
     * clears any selected preview element.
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

    fun setEnginListener() {
        // Syncs the button when the engine changes play state by itself, not only through
        // playOrPause.
        viewModel.engine.setPlayStatusListener { play ->
            binding.preview.playOrPause.isSelected = play
        }
        viewModel.engine.setPlayCallback()
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onSeeking(seekProgress: Float) {
                // Seeking and normal playback share one handler, so the labels and scene highlight
                // also follow seeks.
                onPlayTimeChanged(seekProgress)
            }

            override fun onProgressChange(percent: Float) {
                onPlayTimeChanged(percent)
            }
        })
    }

    /**
     * Scene bounds are multiplied by 1000 to match engine time. A scene from 2000 to 5000 matches
     * only when the play time is strictly between 2,000,000 and 5,000,000, so a time exactly on a
     * boundary matches nothing. A missing bound counts as 0. If several scenes match, the last one
     * wins both curScene and the scroll position.
     */
    private fun onPlayTimeChanged(percent: Float) {
        val duration = viewModel.engine.getDuration()
        val playTime = viewModel.engine.getPlayTime()

        binding.preview.currentPlaytime.text = convertTime(playTime)
        binding.preview.totalDuration.text = convertTime(duration)
        binding.preview.playSeekBar.progress = (percent * 100).toInt()
        viewModel.sceneList.forEachIndexed { index, remixByRoleSubtitleContentBean ->
            if ((remixByRoleSubtitleContentBean.startTimeApplyDepMode ?: 0L) * 1000 < playTime &&
                (remixByRoleSubtitleContentBean.endTimeApplyDepMode ?: 0L) * 1000 > playTime) {
                viewModel.curScene.value = remixByRoleSubtitleContentBean
                binding.rvSceneList.scrollToPosition(index)
            }
        }
    }

    /**
     * Integer division drops fractions, and minutes are not capped at 60. For example, 125,000,000
     * gives "02:05" and 3,600,000,000 gives "60:00".
     */
    private fun convertTime(microseconds: Long): String {
        var minutes = ((microseconds / 1000000) / 60).toInt()
        var seconds = ((microseconds / 1000000) % 60).toInt()
        val minutesStr = if (minutes < 10) "0$minutes" else "$minutes"
        val secondsStr = if (seconds < 10) "0$seconds" else "" + seconds
        return String.format(Locale.getDefault(), "%s:%s", minutesStr, secondsStr)
    }

    private fun setPreviewDragEvent() {
        // The new height is the height at touch-down plus the vertical finger movement, clamped to
        // the min and max limits. Returning true consumes every event, so the handle keeps
        // receiving the move events.
        binding.ivDrag.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }
                MotionEvent.ACTION_MOVE-> {
                    val distance = event.rawY - downPreviewPointY
                    val targetHeight = (downPreviewHeight + distance).toInt()
                    // With a screen height of 2400 px and 100dp equal to 300 px, the range is 600
                    // to 1575 px.
                    val lastHeight = targetHeight.coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    if (lastHeight != binding.preview.root.height) {
                        val layoutParams =
                            binding.preview.root.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = lastHeight
                        binding.preview.root.layoutParams = layoutParams
                    }
                }
            }
            true
        }
    }

    //编辑字幕区域（模糊框）
    private fun toEditSubtitleArea() {
        val dlg = AddBlurBoxDialog()
        // The dialog reads and writes strength and feather through the view model, so those values
        // live there, not in the dialog.
        dlg.setClickListener(object : AddBlurBoxDialog.OnClickListener {
            override fun addBlurBox() {
                viewModel.addBlurBox()
            }

            override var strengthPercent: Float
                get() = viewModel.getBlurBoxStrengthPercent()
                set(strengthPercent) {
                    viewModel.setBlurBoxStrengthPercent(strengthPercent)
                }

            override var featherPercent: Float
                get() = viewModel.getBlurBoxFeatherPercent()
                set(featherPercent) {
                    viewModel.setBlurBoxFeatherPercent(featherPercent)
                }
        })
        val fTrans = supportFragmentManager
        val fragment = dlg
        // The dialog is added only if no fragment tagged with its class name is already that
        // dialog type, so a repeated tap shows no second copy. commitAllowingStateLoss avoids an
        // exception if state has already been saved, but the transaction may be lost on restore.
        if (fTrans.findFragmentByTag(fragment::class.java.simpleName) !is AddBlurBoxDialog) {
            fTrans.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(fragment, fragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private var downPreviewHeight = 0
    private var downPreviewPointY = 0f
    /**
     * Both limits are computed once, when the activity object is constructed.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4
    override fun initView() {
        // Keeps the display on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        attachBaseVMEvent(viewModel)
        binding.vm = viewModel

        binding.tvEditSubtitle.onClick {
            // Each dialog entry point pauses playback before opening its dialog.
            viewModel.engine.pause()
            val dlg = SelectTextStyleDialog()
            dlg.setTextStyleListener(RemixByRoleTextStyleListener(this, viewModel.lineSize))
            val fTrans = supportFragmentManager
            val fragment = dlg
            if (fTrans.findFragmentByTag(fragment::class.java.simpleName) !is SelectTextStyleDialog) {
                fTrans.beginTransaction()
                    .setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    )
                    .add(fragment, fragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        }

        binding.tvDeduplicationConfig.onClick {
            viewModel.engine.pause()
            val dlg = DeduplicationConfigDialog()
            dlg.arguments = Bundle().apply {
                // The current config is handed over under the key "duplicateConfigBean". The
                // result returns through the static selectBack field, which is reassigned on each
                // open.
                putParcelable("duplicateConfigBean", viewModel.curDuplicateConfigBean.value)
            }
            DeduplicationConfigDialog.selectBack = DuplicateConfigResultHandler(this)
            val fTrans = supportFragmentManager
            val fragment = dlg
            if (fTrans.findFragmentByTag(fragment::class.java.simpleName) !is DeduplicationConfigDialog) {
                fTrans.beginTransaction()
                    .setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    )
                    .add(fragment, fragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        }

        binding.tvRemoveSubtitle.onClick {
            viewModel.engine.pause()
            toEditSubtitleArea()
        }

        binding.ivClose.onClick {
            onBackPressed()
        }

        // Both checks must pass: a positive engine duration and a task-info flag that is exactly
        // true.
        binding.tvOutput.onClick {
            //防止没有加载完素材就进行视频生成
            if (viewModel.engine.getDuration() <= 0 || viewModel.loadTaskInfoSuccess.value != true) {
                ToastUtils.showShort("请先等待素材加载完成")
                return@onClick
            }
            viewModel.createVideo(false)
        }

        binding.tvSetVideoReact.onClick {
            lifecycleScope.launch {
                // handleCropResult runs inside a coroutine in lifecycleScope.
                handleCropResult()
            }
        }

        setPreviewDragEvent()
        initSceneAdapter()
        // Uses a transparent overlay under the label "EditVideoTip"; any tap dismisses it.
        showEditGuide()


    }

    private fun showEditGuide() {
        val overlay =
            GuidePage.newInstance().setEverywhereCancelable(true)
                .setLayoutRes(R.layout.edit_guide_replace_video)
                .setBackgroundColor(Color.parseColor("#00FFFFFF"))

        NewbieGuide.with(this)
            .setLabel("EditVideoTip")
            .addGuidePage(overlay)
            .show()
    }

    /**
     * Assigned in initSceneAdapter from initView. Reading it earlier throws an
     * UninitializedPropertyAccessException. It is internal so other classes in the module can
     * reach it.
     */
    internal lateinit var sceneAdapter: BaseQuickAdapter<RemixByRoleSubtitleContentBean, BaseDataBindingHolder<EditItemRemixByRoleSceneBinding>>

    private fun initSceneAdapter() {
        sceneAdapter =
            RemixByRoleSceneAdapter(this, R.layout.edit_item_remix_by_role_scene, viewModel.sceneList)
        binding.rvSceneList.adapter = sceneAdapter
        binding.rvSceneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    // Dragging the scene list pauses playback so the scroll is not overridden by
                    // progress-driven scrolling.
                    playOrPause(false)
                }
            }
        })

        viewModel.clickScene.observe(this) {
            if (it) {
                // Uses the same times-1000 scale that onPlayTimeChanged uses when comparing scene
                // times.
                viewModel.curScene.value?.let { viewModel.engine.seek(it.startTime * 1000) }
            }
        }
        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                viewModel.curSceneIndex.value?.let {
                    sceneAdapter.notifyItemChanged(it)
                }
                // Resetting the flag lets the next true trigger another refresh. The false value
                // it dispatches is ignored by the if.
                viewModel.refreshCurSceneStr.value = false
            }
        }

        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    // Each true value launches a timeline rebuild. This flag is never reset here.
                    RemixByRoleSceneRefresher(this@RemixByRoleEditVideoActivity).run()
                }
            }
        }

        viewModel.originVideoCutDuration.observe(this@RemixByRoleEditVideoActivity) {
            // Shows the original and remixed durations, both in seconds.
            binding.tvVideoTime.text =
                "原素材：${viewModel.originVideoDuration.value}s，混剪后：${it}s"
        }
    }

    internal fun showReplaceOrResetDlg() {
        val dlg = ReplaceOrResetVideoClipDialog()
        dlg.setClickListener(object : ReplaceOrResetVideoClipDialog.OnClickListener {
            override fun reset() {
                // With no current scene, reset does nothing. Otherwise it restores the original
                // local path and requests a timeline rebuild.
                viewModel.curScene.value?.let {
                    it.videoPath = viewModel.curOriginLocalVideoPath
                    viewModel.refreshVideoTimeline.value = true
                }
            }

            override fun replace() {
                selectLocalVideo()
            }

        })
        val fTrans = supportFragmentManager
        val fragment = dlg
        if (fTrans.findFragmentByTag(fragment::class.java.simpleName) !is ReplaceOrResetVideoClipDialog) {
            fTrans.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(fragment, fragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    internal fun showEditTextDlg() {
        val dlg = OriginalSubtitleEditTextDialog()
        dlg.setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
            // Prefers optimizeText, falls back to noPunctuationsText, and finally falls back to an
            // empty string.
            override fun getText(): String {
                val optimizeText =
                    viewModel.curScene.value?.singleBean?.bean?.optimizeText ?: ""
                val noPunctuationsText =
                    viewModel.curScene.value?.singleBean?.bean?.noPunctuationsText
                        ?: ""
                return if (optimizeText.isEmpty()) noPunctuationsText else optimizeText
            }

            override fun onTextChanged(text: String) {
                if (text.isEmpty()) {
                    ToastUtils.showShort("文案不能为空，请修改文案")
                    return
                }
                val bean =
                    viewModel.curScene.value?.singleBean?.bean
                val optimizeText = bean?.optimizeText ?: ""
                val noPunctuationsText = bean?.noPunctuationsText
                // The edit is applied when the text differs from noPunctuationsText or when
                // optimizeText exists. For example, with no optimizeText and noPunctuationsText
                // equal to "abc", entering "abc" changes nothing.
                if (text != noPunctuationsText || optimizeText.isNotEmpty()) {
                    // Without optimizeText the edit goes into text; otherwise it replaces
                    // optimizeText. Either way, the row and the timeline are both flagged for
                    // refresh.
                    if (optimizeText.isEmpty()) {
                        bean?.text = text
                    } else {
                        if (text.isEmpty()) {
                            bean?.text = text
                        }
                        bean?.optimizeText = text
                    }
                    viewModel.refreshCurSceneStr.value = true
                    viewModel.refreshVideoTimeline.value = true
                }
            }
        })
        val fTrans = supportFragmentManager
        val fragment = dlg
        if (fTrans.findFragmentByTag(fragment::class.java.simpleName) !is OriginalSubtitleEditTextDialog) {
            fTrans.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(fragment, fragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    //启动选择本地视频
    internal fun selectLocalVideo() {
        val mimeTypes = MimeType.ofVideo()
        lifecycleScope.launch {
            // Calls the suspending selectLocalVideo overload with video MIME types, inside
            // lifecycleScope.
            selectLocalVideo(mimeTypes, 1, 1)
        }
    }


    override fun onPause() {
        super.onPause()
        // Stops playback whenever the screen leaves the foreground.
        viewModel.engine.pause()
    }

    override fun onBackPressed() {
        // createVideo(true) is called before super, so it runs before the activity begins
        // finishing.
        viewModel.createVideo(true)
        super.onBackPressed()
    }
}
