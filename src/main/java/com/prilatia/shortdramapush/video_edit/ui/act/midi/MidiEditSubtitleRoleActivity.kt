/*
 * Loads a task by its id, plays the task's video clip in ExoPlayer and keeps a list of subtitle
 * scenes in step with playback. initData asks the view model to load the task, and each
 * videoFileInfo emission builds a player. While that player is ready and playing, a handler polls
 * the position every 500 ms so the matching scene is marked current and scrolled into view. The
 * view model's LiveData flags drive list refreshes and are reset to false by their observers, and
 * curRoleSceneStartTime seeks and plays. The head button checks speaker roles before submitting,
 * and each toNextPageEvent opens the wait screen and finishes this one.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiSubtitleRoleBinding
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.midi.MidiSelectSubtitleEditRoleInfoDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.midi.MidiSelectSubtitleRoleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 字幕片段角色编辑
 */
class MidiEditSubtitleRoleActivity : BaseActivity<EditActivityEditMidiSubtitleRoleBinding>() {
    /**
     * Read from the launch arguments; a null or empty value makes initData show a toast and
     * finish.
     */
    private val taskId by stringArg()

    /**
     * Public so the adapter can seek it on a row tap; set at the end of initPlayer, released and
     * nulled in onDestroy.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * Runs on the looper of the thread that builds the activity. Each message reschedules itself
     * only while the player is ready and playing, so the chain stops on its own once playback
     * pauses or ends.
     */
    private val progressHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            exoPlayer?.takeIf {
                it.playbackState == Player.STATE_READY && it.isPlaying
            }
                ?.let {
                    val currentPosition = it.currentPosition
                    selectScene(currentPosition)
                    sendEmptyMessageDelayed(1, 500L)
                }
        }
    }

    val viewModel by viewModels<MidiEditSubtitleRoleViewModel>()
    /**
     * Lazy, so the view model's list is read only on first use, when initView attaches the
     * adapter.
     */
    private val adapter by lazy { SubtitleContentAdapter(this, viewModel.subtitleContentList) }

    /**
     * Set only in onPause and cleared in onResume.
     */
    private var playOnResume = false

    // A player still buffering with play-when-ready set is paused too, and starts again on resume.
    override fun onPause() {
        super.onPause()
        exoPlayer?.apply {
            playOnResume = playWhenReady && playbackState == Player.STATE_BUFFERING
            pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (playOnResume) exoPlayer?.play()
        // Cleared after use so a later resume without a new pause does not start playback again.
        playOnResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field makes the handler and listener callbacks find no player after release.
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun initPlayer(videoUrl: String?, startTime: Long?, endTime: Long?) {
        val rcPlayer = ExoPlayer
            .Builder(this)
            .build()
        binding.playerView.player = rcPlayer
        // A null URL and an empty URL both take the else branch, which shows a toast and finishes.
        videoUrl?.let { it.ifEmpty { null } }?.let {
            // 1. 创建 MediaItem，并指定裁剪范围（单位：毫秒）
            val mediaItem = MediaItem.Builder()
                .setUri(it) // 设置视频URI
                .setClippingConfiguration(
                    if (startTime != null && endTime != null && endTime != startTime) {
                        MediaItem.ClippingConfiguration.Builder()
                            .setEndPositionMs(endTime) // 结束时间（毫秒）
                            .setStartPositionMs(startTime) // 开始时间（毫秒）
                            .build()
                    } else {
                        MediaItem.ClippingConfiguration.Builder()
                            .build()
                    }
                )
                .build()
            rcPlayer.addMediaItem(mediaItem)
            // Prepared paused; playback starts when the user plays or when curRoleSceneStartTime
            // is observed.
            rcPlayer.setPlayWhenReady(false) // 设为true会自动开始播放
            rcPlayer.prepare()
            rcPlayer.addListener(MyPlayerStateChangedListener())
        } ?: let {
            toast("视频文件丢失")
            finish()
        }
        // Assigned even when the URL is missing and the screen is finishing.
        exoPlayer = rcPlayer
    }

    /**
     * Scans every scene, and a scene matches only when start < position < end, strictly. For
     * example, a scene from 1000 to 4000 matches at 2500. If several scenes match, each is
     * assigned in turn, so the last one stays current. A position outside every scene leaves
     * curScene unchanged, and a missing end time counts as 0, so that scene never matches.
     */
    private fun selectScene(currentPosition: Long) {
        viewModel.subtitleContentList.forEachIndexed { index, it ->
            val startTime = it.singleBean?.bean?.startTime ?: 0L
            if (startTime < currentPosition) {
                val endTime = it.singleBean?.bean?.endTime ?: 0L
                if (endTime > currentPosition) {
                    viewModel.curScene.value = it
                    binding.rvSubtitleList.scrollToPosition(index)
                }
            }
        }
    }


    /**
     * Both callbacks route to updateProgressState, so any change in state or play-when-ready
     * starts or stops polling.
     */
    inner class MyPlayerStateChangedListener : Player.Listener {

        override fun onPlaybackStateChanged(state: Int) {
            updateProgressState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updateProgressState()
        }
    }

    private fun updateProgressState() {
        exoPlayer?.let {
            // 只有播放准备好了，并在播放过程当中，才进行更新滚动条
            if (it.playbackState == Player.STATE_READY && it.isPlaying) {
                // Pending messages are cleared before sending, so only one polling chain runs at a
                // time.
                progressHandler.removeCallbacksAndMessages(null)
                progressHandler.sendEmptyMessage(1)
            } else {
                progressHandler.removeCallbacksAndMessages(null)
            }
        } ?: let {
            // Without a player, any pending poll is dropped.
            progressHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun initData() {
        taskId?.ifEmpty { null }?.let {
            viewModel.loadTask(it)
            binding.vm = viewModel
            // Each emission carries the URL and a pair of clip start and end times.
            viewModel.videoFileInfo.observe(this@MidiEditSubtitleRoleActivity) {
                initPlayer(it.first, it.second.first, it.second.second)
            }
            lifecycleScope.launch {
                viewModel
                    .toNextPageEvent
                    .collect {
                        // The same taskId is passed on to the wait screen.
                        toActivity(
                            MidiTaskWaitActivity::class.java,
                            bundleOf("taskId" to taskId)
                        )
                        finish()
                    }
            }

            viewModel
                .refreshCurScene
                .observe(this@MidiEditSubtitleRoleActivity) {
                    // Only true acts; writing false back fires this observer again, and that call
                    // is ignored.
                    if (it) {
                        // Only the row at curSceneIndex is rebound; a null index skips the
                        // refresh.
                        viewModel.curSceneIndex.value?.let {
                            adapter.notifyItemChanged(it)
                        }
                        viewModel.refreshCurScene.value = false
                    }
                }
            viewModel
                .refreshRoleName
                .observe(this@MidiEditSubtitleRoleActivity) {
                    if (it) {
                        // A role name can appear on many rows, so the whole list is rebound.
                        adapter.notifyDataSetChanged()
                        viewModel.refreshRoleName.value = false
                    }
                }
            viewModel
                .curRoleSceneStartTime
                .observe(this@MidiEditSubtitleRoleActivity) {
                    // 第一个参数是下标，第二个是播放位置时间
                    exoPlayer?.seekTo(it.second)
                    // Playback starts after the seek, and the row at the first index is placed at
                    // the top of the list.
                    exoPlayer?.play()
                    val lm = binding.rvSubtitleList.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(it.first, 0)
                }
        } ?: let {
            toast("任务id错误")
            finish()
        }
    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(this, false)
        binding.tvSettingRoleName.onClick {
            showSetRoleDialog()
        }
        binding.tvSettingAllRole.onClick {
            // Select mode is turned on here and off by the close button.
            viewModel.isSelectMode.value = true
        }
        binding.tvCloseSelectedMode.onClick {
            viewModel.isSelectMode.value = false
        }
        binding.tvSelectedRoleName.onClick {
            // The role picker for a batch opens only when at least one scene is selected.
            if (viewModel.checkHasSelectedScene()) {
                showSelectRoleDlg()
            } else {
                ToastUtils.showShort("请选选择片段再修改角色")
            }
        }
        binding.rvSubtitleList.adapter = adapter

        // The role-setting dialog opens when this screen is built, unless one was restored.
        if (supportFragmentManager.findFragmentByTag("MidiSelectSubtitleEditRoleInfoDialog") == null) {
            showSetRoleDialog()
        }
    }

    fun showSetRoleDialog() {
        MidiSelectSubtitleEditRoleInfoDialog()
            .show(
                this@MidiEditSubtitleRoleActivity.supportFragmentManager,
                "MidiSelectSubtitleEditRoleInfoDialog"
            )
    }

    override fun initHead() {
        super.initHead()
        titleBinding?.btnHeadRightBtn?.onClick {
            lifecycleScope.launch {
                // A failed check becomes null and shows a retry toast. Legal roles submit at once,
                // and otherwise the tip dialog is shown, told whether the fix is required.
                val result = viewModel.checkSpeaker().getOrNull()
                if (result != null) {
                    if (result.rolesLegal) {
                        viewModel.submitTaskNext()
                    } else {
                        showUpdateSpeakerNameTipDlg(result.mustFix)
                    }
                } else {
                    toast("角色判断信息获取失败，请稍后重试")
                }
            }
        }
    }

    fun showUpdateSpeakerNameTipDlg(isMustFix: Boolean) {
        lifecycleScope.launch {

            val result = TipDialog.build(
                    "请修改角色",
                    "为保证生成的解说词效果比较完整，推荐修改成剧中出现的角色名称",
                    if (isMustFix) "" else "立即生成",
                    "修改角色"
                ).showAndWaitResult(supportFragmentManager)
            // Only a true result submits; false or null reopens the role dialog.
            if (result == true) {
                viewModel.submitTaskNext()
            } else {
                showSetRoleDialog()
            }
        }
    }

    fun showEditTextDlg() {
        val dialog = OriginalSubtitleEditTextDialog()
        dialog.setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
            // Supplies the current scene's text, or an empty string when no scene or text is set.
            override fun getText(): String = viewModel.curScene.value?.singleBean?.bean?.text ?: ""

            override fun onTextChanged(content: String) {
                if (content.isEmpty()) {
                    ToastUtils.showShort("文案不能为空，请修改文案")
                    return
                }
                // Writes into the bean in place, then the refreshCurScene flag makes initData's
                // observer rebind just that row.
                viewModel.curScene.value?.singleBean?.bean?.text = content
                viewModel.refreshCurScene.value = true
            }
        })
        // 已经显示时不重复添加
        val fragmentManager = supportFragmentManager
        val existing = fragmentManager.findFragmentByTag(dialog.javaClass.simpleName)
        if (existing !is OriginalSubtitleEditTextDialog) {
            // Uses the class's simple name as tag, so the check above finds an instance added
            // earlier. commitAllowingStateLoss does not throw after state is saved, though the add
            // may then be lost on restore.
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.common_anim_translate_bottom_in,
                    R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, dialog.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Also called from the adapter's role label, which sets curScene and curSceneIndex first.
     */
    fun showSelectRoleDlg() {
        MidiSelectSubtitleRoleDialog()
            .show(this@MidiEditSubtitleRoleActivity.supportFragmentManager, "MidiSelectSubtitleRoleDialog")
    }
}
