/*
 * Hosts the dubbing editor for one original-video task: it loads the task by the `taskId`
 * argument, then sets up the shared preview engine, player controls, a resizable preview area and
 * a scene list with editable narration. Most state lives in `OriginalMakeViewModel`; the activity
 * observes its LiveData flags and turns them into engine calls or list refreshes. Engine setup
 * waits until `loadTaskInfoSuccess` reports true, because the engine and its controller are only
 * wired after the task has loaded. Submitting the dub task leads, through `toWaitPageEvent`, to
 * the task detail page and this activity closing.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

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
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditOriginalVideoDubBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemOriginalSceneNarrationBinding
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.engine.PlayProgressListener
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectDubRoleDialog
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EditOriginalVideoDubActivity : BaseActivity<EditActivityEditOriginalVideoDubBinding>() {
    private val taskId: String? by stringArg()
    private val viewModel by viewModels<OriginalMakeViewModel>()
    private var controller: NewPreviewController? = null
    lateinit var sceneAdapter: BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemOriginalSceneNarrationBinding>>
    /**
     * Lower bound for the dragged preview height: a quarter of the screen height, e.g. 500 px on a
     * 2000 px screen.
     */
    private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() / 4
    /**
     * Upper bound: three quarters of the screen height less 100 dp. On a 2000 px screen where 100
     * dp is 300 px, this gives (2000 - 300) * 3 / 4 = 1275 px.
     */
    private val MAX_PREVIEW_HEIGHT =
        (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4

    override fun getLayoutId(): Int {
        return R.layout.edit_activity_edit_original_video_dub
    }

    override fun initData() {
        // A missing or empty task id shows a toast and closes the screen, so nothing below runs
        // without an id.
        if (taskId.isNullOrEmpty()) {
            "任务id错误".toast()
            finish()
        } else {
            viewModel.loadTask(taskId!!, true)
            viewModel.getFontStyleList()
            viewModel.getFontList()
            // Dub roles and the engine are only set up once the task load reports success; a false
            // value does nothing.
            viewModel.loadTaskInfoSuccess.observe(this) {
                if (it) {
                    viewModel.getDubRoleList()
                    initEngine()
                }
            }
            viewModel.selectMusic.observe(this) {
                viewModel.setBgMusic()
            }
            viewModel.bgMusicVolume.observe(this) {
                viewModel.changeBgMusicVolume()
            }
            lifecycleScope.launch {
                viewModel.toWaitPageEvent.collect {
                    // Look up the registered VideoEditProvider, creating and initialising it on first use
                    val provider = synchronized(ProviderManager) {
                        var found = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                        if (found == null) {
                            val providerClass = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                            if (providerClass != null) {
                                var created: VideoEditProvider? = null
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
                                found = created
                            }
                        }
                        found
                    } ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
                    // Hands the event value to the provider's detail screen, then closes this
                    // editor so it is not left on the back stack.
                    provider.toOriginalTaskDetailActivity(it)
                    finish()
                }
            }
        }
    }

    private fun initEngine() {
        // Binds the engine's output to the preview window, then builds the controller that handles
        // element selection and touch on the preview widgets. The same controller is shared with
        // the view model.
        viewModel.engine.setPreviewView(binding.preview.liveWindow)

        controller = NewPreviewController(
            viewModel.engine,
            binding.preview.previewWidget,
            binding.preview.previewTouch
        )
        viewModel.controller = controller!!
        val playBtn = binding.preview.playOrPause
        viewModel.engine.setPlayStatusListener {
            playBtn.isSelected = it
        }

        // Both seeking and normal playback report a 0..1 fraction; both go through
        // `onPlayTimeChanged` to update the labels and the seek bar.
        viewModel.engine.setProgressListener(object : PlayProgressListener {
            override fun onSeeking(percent: Float) {
                onPlayTimeChanged(percent)
            }

            override fun onProgressChange(percent: Float) {
                onPlayTimeChanged(percent)
            }
        })
        playBtn.setOnClickListener {
            if (viewModel.engine.isPlaying) {
                playOrPause(false)
            } else {
                playOrPause(true)
            }
        }

        val playSeekBar = binding.preview.playSeekBar
        playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The seek bar runs 0..100, so its progress is turned into an engine time.
                    // Progress 25 with a duration of 60,000,000 seeks to 15,000,000. Only user
                    // drags seek; programmatic updates from `onPlayTimeChanged` do not.
                    viewModel.engine.seek((progress / 100f * viewModel.engine.duration).toLong())
                }
                // Runs for every progress change, including those set during playback, so any
                // selected preview element is cleared.
                controller?.clearSelectEle()
            }

            // Playback is paused while the thumb is dragged, so the engine does not fight the
            // user's seeks.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (viewModel.engine.isPlaying) {
                    playOrPause(false)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Releasing the thumb always resumes playback, even if the video was paused before
                // the drag began.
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
        // Both the show-text and jump-plot flags are applied through the same subtitle alpha
        // update.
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
     * Keeps the play button's selected state in step with the requested state. Starting playback
     * also drops any selected preview element.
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
     * The `percent` argument only drives the seek bar; the labels read the time straight from the
     * engine. For example, 0.456 becomes progress 45.
     */
    private fun onPlayTimeChanged(percent: Float) {
        val totalDuration = viewModel.engine.duration
        val currentPlaytime = viewModel.engine.playTime

        binding.preview.currentPlaytime.text = convertTime(currentPlaytime)
        binding.preview.totalDuration.text = convertTime(totalDuration)

        val playSeekBar = binding.preview.playSeekBar
        playSeekBar.progress = (percent * 100).toInt()
    }

    /**
     * Formats an engine time as mm:ss after integer division to whole seconds, e.g. 125,000,000
     * gives 125 s and "02:05". Minutes do not roll into hours, so 3600 s gives "60:00".
     */
    private fun convertTime(microseconds: Long): String {
        val seconds = microseconds / 1_000_000
        val minute = (seconds / 60).toInt()
        val secondsFinal = (seconds % 60).toInt()
        var minuteStr = minute.toString()
        var secondsStr = secondsFinal.toString()
        if (minute < 10) {
            minuteStr = "0$minuteStr"
        }
        if (secondsFinal < 10) {
            secondsStr = "0$secondsStr"
        }
        return String.format(Locale.getDefault(), "%s:%s", minuteStr, secondsStr)
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)
        // Playback is paused before the role picker opens. The listener links the dialog's
        // selection to the view model's LiveData, so the choice outlives the dialog.
        binding.tvDubRole.onClick {
            playOrPause(false)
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

                    override val dubRoleList: ObservableArrayList<DubRole>
                        get() = viewModel.dubBeans

                })
            }.let {
                val dialog = supportFragmentManager.findFragmentByTag(it::class.java.simpleName)
                // Adds the dialog only when no `SelectDubRoleDialog` with its class-name tag is
                // already attached, so repeated taps do not stack copies. Committing allowing
                // state loss lets the add go through even after state has been saved.
                if (dialog == null || dialog !is SelectDubRoleDialog) {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    ).add(it, it::class.java.simpleName).commitAllowingStateLoss()
                }
            }
        }
        binding.ivClose.onClick {
            finish()
        }
        binding.tvOutput.onClick {
            viewModel.submitDubTask()
        }
        setPreviewDragEvent()
        initSceneAdapter()
    }

    /**
     * Touch-down position and preview height, saved so each move event can compute the height
     * against the start of the drag.
     */
    private var downPreviewPointY = 0f
    private var downPreviewHeight = 0
    private fun setPreviewDragEvent() {
        // Returning true consumes every event, including ACTION_DOWN, so the handle keeps getting
        // the MOVE events of the drag.
        binding.ivDrag.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val downDistance = event.rawY - downPreviewPointY
                    // New height is the starting height plus the finger's travel, clamped to the
                    // bounds. For example, 600 px plus 200 px of travel gives 800 px. Layout
                    // params change only when that differs from the current height.
                    val dragHeight = (downPreviewHeight + downDistance).toInt()
                        .coerceIn(MIN_PREVIEW_HEIGHT, MAX_PREVIEW_HEIGHT)
                    if (dragHeight != binding.preview.root.height) {
                        binding.preview.root.updateLayoutParams<LinearLayout.LayoutParams> {
                            height = dragHeight
                        }
                    }
                }

                MotionEvent.ACTION_DOWN -> {
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.preview.root.height
                }
            }
            true
        }
    }

    private fun initSceneAdapter() {
        sceneAdapter =
            object : BaseQuickAdapter<OriginalSceneInfo, BaseDataBindingHolder<EditItemOriginalSceneNarrationBinding>>(
                R.layout.edit_item_original_scene_narration, viewModel.sceneList
            ) {
                init {
                    bindList(viewModel.sceneList)
                }

                override fun convert(
                    holder: BaseDataBindingHolder<EditItemOriginalSceneNarrationBinding>,
                    item: OriginalSceneInfo
                ) {
                    holder.dataBinding?.let { binding ->
                        binding.lifecycleOwner = this@EditOriginalVideoDubActivity
                        binding.vm = viewModel
                        binding.bean = item
                        binding.root.onClick {
                            // A row click records the scene and its adapter position, then raises
                            // `clickScene`; the observer below seeks to the scene. Exceptions
                            // thrown here are swallowed.
                            runCatching {
                                viewModel.curScene.value = item
                                viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                                viewModel.clickScene.value = true
                            }
                        }

                        // Scenes without narration hide both the subtitle field and its edit
                        // button; visibility is set both ways because holders are reused.
                        if (item.narration == null) {
                            binding.ivEdit.visibility = View.GONE
                            binding.etSubtitle.visibility = View.GONE
                        } else {
                            binding.etSubtitle.visibility = View.VISIBLE
                            binding.ivEdit.visibility = View.VISIBLE
                        }

                        // The scene and its index are recorded before the dialog opens, because
                        // the dialog's listener reads and writes `curScene`.
                        binding.ivEdit.onClick {
                            viewModel.curScene.value = item
                            viewModel.curSceneIndex.value = holder.absoluteAdapterPosition
                            showEditTextDlg()
                        }
                    }
                }
            }
        binding.rvSceneList.adapter = sceneAdapter

        viewModel.clickScene.observe(this) {
            if (it) {
                viewModel.curScene.value?.let { scene ->
                    viewModel.engine.seek(scene.startTime * 1000L)
                }
            }
        }

        viewModel.refreshCurSceneStr.observe(this) {
            if (it) {
                // Redraws only the current row, then resets the flag so a later true is seen as a
                // new request.
                viewModel.curSceneIndex.value?.let { sceneAdapter.notifyItemChanged(it) }
                viewModel.refreshCurSceneStr.value = false
            }
        }

        viewModel.refreshVideoTimeline.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    // The caption group's position and horizontal scale are saved before the
                    // timeline is rebuilt and restored afterwards, so the user's caption placement
                    // survives the rebuild. Only `scaleX` is carried over.
                    val translateX = viewModel.engine.captionGroup.translateX
                    val translateY = viewModel.engine.captionGroup.translateY
                    val scaleX = viewModel.engine.captionGroup.scaleX

                    viewModel.refreshVideoTimeLineAndSubtitle()
                    viewModel.applyDeduplicateConfig(this@EditOriginalVideoDubActivity)

                    viewModel.engine.captionGroup.translate(translateX, translateY)
                    viewModel.engine.captionGroup.scale(scaleX)

                    // After the rebuild and the deduplicate config, the engine is refreshed and
                    // the whole list is redrawn. The flag is then cleared so the next edit can
                    // fire it again.
                    viewModel.engine.refresh()

                    sceneAdapter.notifyDataSetChanged()
                    viewModel.refreshVideoTimeline.value = false
                }
            }
        }
    }

    private fun showEditTextDlg() {
        OriginalSubtitleEditTextDialog().apply {
            setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
                override fun getText(): String {
                    // With no current scene or no narration, the dialog starts with an empty
                    // string.
                    return viewModel.curScene.value?.narration?.text ?: ""
                }

                override fun onTextChanged(content: String) {
                    var origin = viewModel.curScene.value?.narration?.text
                    // Edits are refused, with a toast, when the new text is empty or the scene has
                    // no narration text to replace.
                    if (origin.isNullOrEmpty() || content.isEmpty()) {
                        ToastUtils.showShort("文案不能为空，请修改文案")
                        return
                    }
                    // Unchanged text is ignored. A real change updates the narration in place,
                    // then raises both flags: one to redraw the row, one to rebuild the timeline
                    // and subtitles.
                    if (content != origin) {
                        viewModel.curScene.value?.narration?.text = content
                        viewModel.refreshCurSceneStr.value = true
                        viewModel.refreshVideoTimeline.value = true
                    }
                }
            })
        }.let {
            val dialog = supportFragmentManager.findFragmentByTag(it::class.java.simpleName)
            // The same tag check as the role picker keeps a second edit dialog from being added
            // while one is attached.
            if (dialog == null || dialog !is OriginalSubtitleEditTextDialog) {
                supportFragmentManager.beginTransaction().setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                ).add(it, it::class.java.simpleName).commitAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the activity leaves the foreground.
        viewModel.engine.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The engine belongs to the view model but is cleared here when the activity is destroyed.
        viewModel.engine.clear()
    }
}
