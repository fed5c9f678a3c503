/*
 * Runs the dubbing screen for one rap video task: it loads the task by the id passed in, and only
 * after the view model reports a successful load does it wire the preview engine, the play button
 * and the seek bar. A scene list lets the user jump to a scene's start or edit its narration. An
 * accepted edit raises two view-model flags that refresh the row and rebuild the timeline, and the
 * caption position and scale are kept across the rebuild. Output submits the task, and each value
 * on toWaitPageEvent opens the task detail screen through VideoEditProvider and then closes this
 * one. The activity and the view model share state through LiveData flags, curScene and
 * curSceneIndex.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.provider.center.toast.toast
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditRapVideoDubBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRapSceneNarrationBinding
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EditRapVideoDubActivity : BaseActivity<EditActivityEditRapVideoDubBinding>() {

    /**
     * Read from the launch arguments; initData closes the activity with a toast when it is null or
     * empty.
     */
    private val taskId by stringArg()
    internal val viewModel by viewModels<RapMakeViewModel>()

    /**
     * Computed once when the activity is built; for example, a 2400 px tall screen gives 600 px.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    /**
     * With 2400 px screen height and a density where 100dp is 300 px, this is (2400 - 300) * 3 / 4
     * = 1575 px.
     */
    private val MAX_PREVIEW_HEIGHT =
        (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4
    /**
     * Set on ACTION_DOWN of the drag handle and used as the origin for every later ACTION_MOVE.
     */
    private var downPreviewPointY = 0f
    private var downPreviewHeight: Int = 0
    /**
     * Stays null until initEngine runs after the task loads, so every use goes through a safe
     * call.
     */
    private var controller: NewPreviewController? = null
    override fun getLayoutId(): Int {
        return R.layout.edit_activity_edit_rap_video_dub
    }

    override fun initData() {
        if (taskId.isNullOrEmpty()) {
            "任务id错误".toast()
            finish()
            return
        }
        // The non-null assertion holds because of the guard above. Engine setup waits for
        // loadTaskInfoSuccess, and each true emission calls getDubRoleList and initEngine again.
        viewModel.loadTask(taskId!!, true)
        viewModel.getFontStyleList()
        viewModel.getFontList()
        viewModel.loadTaskInfoSuccess.observe(this) {
            if (it) {
                viewModel.getDubRoleList()
                initEngine()
            }
        }

        // These forward background music choices and volume changes to the view model as they
        // happen.
        viewModel.selectMusic.observe(this) { viewModel.setBgMusic() }
        viewModel.bgMusicVolume.observe(this) { viewModel.changeBgMusicVolume() }

        lifecycleScope.launch {
            // Each event value is handed to toRapTaskDetailActivity, and then this screen
            // finishes.
            viewModel.toWaitPageEvent.collect {
                // 查找已注册的 VideoEditProvider，没有则创建并初始化
                var provider: ModuleProvider? = null
                // The lookup and the creation happen under one lock, so only one instance gets
                // registered. The instance goes into the map before init runs, and a general
                // Exception removes it again. Instantiation or access errors leave created as
                // null.
                synchronized(ProviderManager) {
                    provider = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                    if (provider == null) {
                        val providerClass = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                        if (providerClass != null) {
                            var created: ModuleProvider? = null
                            try {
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
                            provider = created
                        }
                    }
                }
                // If no provider could be found or made, this NullPointerException escapes the
                // collect and ends the launched coroutine.
                val videoEditProvider = (provider
                    ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")) as VideoEditProvider
                videoEditProvider.toRapTaskDetailActivity(it)
                finish()
            }
        }
    }

    private fun initEngine() {

        viewModel.engine.setPreviewView(binding.preview.liveWindow)

        // The same controller is stored here and on the view model, so both sides clear the same
        // selection.
        val previewController =
            NewPreviewController(
                viewModel.engine,
                binding.preview.previewWidget,
                binding.preview.previewTouch
            )
        controller = previewController
        viewModel.controller = previewController

        val btnPlayOrPause = binding.preview.playOrPause
        // Keeps the button's selected state in step with play state changes that the engine
        // reports.
        viewModel.engine.setPlayStatusListener { play ->
            btnPlayOrPause.isSelected = play

        }
        // Seeking and normal playback both go through onPlayTimeChanged, so the labels and the
        // seek bar follow either one.
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onSeeking(progress: Float) {
                onPlayTimeChanged(progress)
            }

            override fun onProgressChange(progress: Float) {
                onPlayTimeChanged(progress)
            }

        })
        btnPlayOrPause.setOnClickListener {
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }

        val playSeekBar = binding.preview.playSeekBar
        // The bar is treated as 0 to 100. For example, progress 25 with a duration of 60_000_000
        // seeks to 15_000_000. Setting progress in code also calls this method with fromUser
        // false, so there is no seek, but the selection is still cleared.
        playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 用户拖动时按进度跳转播放位置
                if (fromUser) {
                    viewModel.engine.seek((progress / 100f * viewModel.engine.duration).toLong())
                }
                controller?.clearSelectEle()
            }

            // Dragging pauses playback. Releasing starts playback whenever the engine is not
            // playing, even if it was paused before the drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 如果当前正在播放，则停止播放
                if (viewModel.engine.isPlaying) {
                    playOrPause(false)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 解除拖动同时，如果当前是暂停状态，则开启播放
                if (!viewModel.engine.isPlaying) {
                    playOrPause(true)
                }
            }
        })

        // These are registered only once the engine is set up. showText and jumpPlot both go to
        // setSubtitleAlpha.
        viewModel.fontSize.observe(this) { viewModel.setSubtitleSize() }
        viewModel.fontAlpha.observe(this) { viewModel.setSubtitleAlpha() }
        viewModel.showText.observe(this) { viewModel.setSubtitleAlpha() }
        viewModel.selectTextStyle.observe(this) { viewModel.setSubtitleStyle() }
        viewModel.jumpPlot.observe(this) { viewModel.setSubtitleAlpha() }

    }

    /**
     * This sets the button state directly instead of waiting for the play status listener.
     * Starting playback also clears any selected element in the preview.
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
     * progress is a fraction from 0 to 1 that drives the bar, while the time labels read the
     * engine's own playTime and duration.
     */
    private fun onPlayTimeChanged(progress: Float) {
        val totalDuration = viewModel.engine.duration
        val currentDuration = viewModel.engine.playTime

        binding.preview.currentPlaytime.text = convertTime(currentDuration)
        binding.preview.totalDuration.text = convertTime(totalDuration)
        val playSeekBar = binding.preview.playSeekBar
        // 修改seekBar的进度
        playSeekBar.progress = (progress * 100).toInt()
    }

    /**
     * Treats the input as microseconds; for example, 125_000_000 gives 2 minutes and 5 seconds,
     * shown as "02:05". Minutes are padded only below 10, so 100 minutes or more print in full.
     */
    private fun convertTime(micorSeconds: Long): String {
        val minutes = (micorSeconds / 1000000 / 60).toInt()
        val seconds = (micorSeconds / 1000000 % 60).toInt()
        val minuteStr = if (minutes < 10) "0$minutes" else minutes.toString()
        val secondStr = if (seconds < 10) "0$seconds" else seconds.toString()
        return String.format(Locale.getDefault(), "%s:%s", minuteStr, secondStr)
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)

        // Pauses first, then opens the style dialog, whose listener reads and writes the view
        // model's LiveData directly.
        binding.tvDubRole.onClick {
            playOrPause(false)
            val dalog = SelectRapStyleDialog()
            dalog.setDubRoleListener(object : SelectRapStyleDialog.OnDubRoleListener {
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
            // 同类弹窗未显示时才添加
            val fragmentManager = supportFragmentManager
            // The class's simple name is the tag, so a repeated tap adds no second dialog while
            // one is attached. commitAllowingStateLoss lets the add go through after the state is
            // saved.
            val existing = fragmentManager.findFragmentByTag(dalog.javaClass.simpleName)
            if (existing !is SelectRapStyleDialog) {
                fragmentManager.beginTransaction()
                    .setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    )
                    .add(dalog, dalog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }

        }
        binding.ivClose.onClick {
            finish()
        }
        // No navigation happens here; leaving the screen follows the toWaitPageEvent that the view
        // model emits.
        binding.tvOutput.onClick {
            viewModel.submitDubTask()
        }

        setPreviewDragEvent()

        initSceneAdapter()
    }

    private fun setPreviewDragEvent() {
        // The new height is the height at touch-down plus the finger's travel, clamped to the
        // limits. For example, 800 + 300 gives 1100, and 800 - 500 gives 300, which is raised to
        // 600. The listener returns true so the handle keeps getting MOVE events.
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }

                MotionEvent.ACTION_MOVE -> {
                    val moveY = event.rawY - downPreviewPointY

                    val height = downPreviewHeight + moveY
                    // 防止过高过低
                    val finalHeight = height.toInt().coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    // Layout params change only when the clamped height differs, so small moves at
                    // a limit cause no relayout.
                    if (finalHeight != binding.preview.root.height) {
                        binding.preview.root.updateLayoutParams<LinearLayout.LayoutParams> {
                            this.height = finalHeight
                        }
                    }
                }
            }
            true
        }
    }

    /**
     * It is assigned in initSceneAdapter before the observers that notify it are registered.
     */
    private lateinit var sceneAdapter: BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemRapSceneNarrationBinding>>
    private fun initSceneAdapter() {
        val layout: Int = R.layout.edit_item_rap_scene_narration
        sceneAdapter =
            object : BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemRapSceneNarrationBinding>>(
                layout,
                viewModel.sceneList
            ) {
                init {
                    bindList(this, viewModel.sceneList)
                }

                override fun convert(
                    holder: BaseDataBindingHolder<EditItemRapSceneNarrationBinding>,
                    item: OriginalSceneInfo
                ) {
                    val dataBinding = holder.dataBinding
                    if (dataBinding != null) {
                        // The lifecycle owner lets LiveData used in the row layout update the row.
                        dataBinding.lifecycleOwner = this@EditRapVideoDubActivity
                        dataBinding.vm = viewModel
                        dataBinding.bean = item
                        // Selects this row's scene and index, then sets clickScene to true so the
                        // observer below seeks to it. runCatching swallows anything these sets
                        // throw.
                        dataBinding.root.onClick {
                            runCatching {
                                viewModel.curScene.value = item
                                viewModel.curSceneIndex.value =
                                    holder.absoluteAdapterPosition
                                viewModel.clickScene.value = true
                            }

                        }

                        // Rows without narration hide both the subtitle field and the edit button.
                        // Both branches set visibility so reused holders don't keep an old state.
                        if (item.narration == null) {
                            dataBinding.ivEdit.visibility = View.GONE
                            dataBinding.etSubtitle.visibility = View.GONE
                        } else {
                            dataBinding.etSubtitle.visibility = View.VISIBLE
                            dataBinding.ivEdit.visibility = View.VISIBLE
                        }
                        // The dialog edits viewModel.curScene, which is set to this row's item
                        // before the dialog opens.
                        dataBinding.ivEdit.onClick {
                            viewModel.curScene.value = item
                            viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                            showEditTextDlg()
                        }

                    }
                }

            }
        binding.rvSceneList.adapter = sceneAdapter

        // clickScene is never reset here, so each true set seeks again. The times 1000 moves
        // startTime into the engine's time unit; for example, 2500 becomes 2_500_000, which
        // convertTime shows as 00:02.
        viewModel.clickScene.observe(this) {
            if (it) {
                viewModel.curScene.value?.let {
                    viewModel.engine.seek(it.startTime * 1000L)
                }
            }
        }
        // Only the current row is redrawn. Setting the flag back to false fires this observer
        // again, and the false value is ignored.
        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                viewModel.curSceneIndex.value?.let {
                    sceneAdapter.notifyItemChanged(it)
                }
                viewModel.refreshCurSceneStr.value = false
            }
        }
        // The caption group's translation and scale are read before the rebuild and applied again
        // afterwards, so the user's caption placement survives it. After that the preview is
        // refreshed, every row is redrawn and the flag is reset.
        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    val x = viewModel.engine.captionGroup.translateX
                    val y = viewModel.engine.captionGroup.translateY
                    val s = viewModel.engine.captionGroup.scaleX

                    viewModel.refreshVideoTimeLineAndSubtitle()
                    viewModel.applyDeduplicateConfig(this@EditRapVideoDubActivity)

                    viewModel.engine.captionGroup.translate(x,y)
                    viewModel.engine.captionGroup.scale(s)
                    viewModel.engine.refresh()
                    sceneAdapter.notifyDataSetChanged()
                    viewModel.refreshVideoTimeline.value = false
                }

            }
        }
    }

    /**
     * The dialog works on viewModel.curScene. An empty text is rejected with a toast, and an
     * unchanged text does nothing. Otherwise the narration text is written, and then the row
     * refresh and the timeline rebuild are requested in that order.
     */
    internal fun showEditTextDlg() {
        val dlg = OriginalSubtitleEditTextDialog()
        dlg.setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
            override fun getText(): String =
                viewModel.curScene.value?.narration?.text ?: ""

            override fun onTextChanged(content: String) {
                val text = viewModel.curScene.value?.narration?.text.orEmpty()
                if (content.isEmpty()) {
                    ToastUtils.showShort("文案不能为空，请修改文案")
                    return
                }
                if (content == text) {
                    return
                }
                viewModel.curScene.value?.narration?.text = content
                viewModel.refreshCurSceneStr.value = true
                viewModel.refreshVideoTimeline.value = true
            }

        })
        // 同类弹窗未显示时才添加
        val fragmentManager = supportFragmentManager
        val existing = fragmentManager.findFragmentByTag(dlg.javaClass.simpleName)
        if (existing !is OriginalSubtitleEditTextDialog) {
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dlg, dlg.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Playback stops whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.engine.pause()
    }

    /**
     * The engine is cleared when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.engine.clear()
    }

}
