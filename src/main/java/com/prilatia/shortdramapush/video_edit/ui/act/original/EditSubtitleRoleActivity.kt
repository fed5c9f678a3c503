/*
 * Shows a task's subtitle segments in a list beside a video player so each segment can be given a
 * role and have its text edited before the task is submitted. initData loads the task into
 * EditSubtitleRoleViewModel and observes its LiveData: video info builds the ExoPlayer, refresh
 * flags redraw list rows, and a role start time seeks the player and starts playback. While the
 * player is playing, a Handler reads the position every 500 ms and marks the segment whose time
 * span contains it as the current scene. The header button checks speakers through the view model,
 * then either submits or shows a tip dialog. A null or empty taskId closes the screen.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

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
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditSubtitleRoleBinding
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.ui.dlg.original.SelectSubtitleEditRoleInfoDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.original.SelectSubtitleRoleDialog
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel
import kotlinx.coroutines.launch

/**
 * 选角界面
 */
class EditSubtitleRoleActivity : BaseActivity<EditActivityEditSubtitleRoleBinding>() {

    /**
     * Read from the launch arguments; initData requires it to be non-empty.
     */
    private val taskId: String? by stringArg()
    /**
     * Shared with EditSubtitleRoleAdapter, which reads the subtitle list and speakers and writes
     * the current scene.
     */
    val viewModel by viewModels<EditSubtitleRoleViewModel>()

    /**
     * Public so the adapter can seek it on a row tap; null until video info arrives and again
     * after onDestroy.
     */
    var exoPlayer: ExoPlayer? = null

    /**
     * Set in onPause and cleared in onResume, so it only carries state across one pause.
     */
    private var playOnResume = false

    // A player still buffering with play-when-ready set is paused too, and starts again on resume.
    override fun onPause() {
        super.onPause()
        playOnResume = exoPlayer?.let { it.playWhenReady && it.playbackState == Player.STATE_BUFFERING } == true
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (playOnResume) exoPlayer?.play()
        playOnResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        // Handler messages and adapter taps use safe calls, so once this is null they do nothing.
        exoPlayer = null
    }

    /**
     * Each videoFileInfo emission calls this and stores a newly built player in the field.
     */
    private fun initPlayer(videoFilePath: String?, start: Long?, end: Long?) {
        val tmpExoPlayer = ExoPlayer.Builder(this).build()
        binding.playerView.player = tmpExoPlayer

        // With a null or empty path the player is still attached and stored before finish, so
        // onDestroy releases it.
        videoFilePath?.takeIf { it.isNotEmpty() }?.let { videoFilePath ->
            val mediaItem = MediaItem.Builder().setUri(videoFilePath)
                .setClippingConfiguration(
                    if (start != null && end != null && end != start) {
                        // Clipping applies only when both bounds exist and differ, e.g. start 2000
                        // and end 9000 limit playback to that range; equal or missing bounds give
                        // a default configuration.
                        MediaItem.ClippingConfiguration.Builder().setEndPositionMs(end)
                            .setStartPositionMs(start).build()
                    } else {
                        MediaItem.ClippingConfiguration.Builder().build()
                    }
                )
                .build()
            tmpExoPlayer.addMediaItem(mediaItem)
            // The video is prepared but held paused until a role start time or the user starts it.
            tmpExoPlayer.playWhenReady = false
            tmpExoPlayer.prepare()
            // Both callbacks go through updateProgressState, which starts or stops position
            // polling.
            tmpExoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    updateProgressState()
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    updateProgressState()
                }
            })
        } ?: run {
            "视频文件丢失".toast()
            finish()
        }
        this.exoPlayer = tmpExoPlayer
    }

    /**
     * 刷新进度状态
     */
    private fun updateProgressState() {
        // Clearing pending messages before posting keeps a single polling chain, so repeated
        // callbacks never stack several 500 ms loops.
        if (exoPlayer?.playbackState == Player.STATE_READY && exoPlayer?.isPlaying == true) {
            progressHandler.removeCallbacksAndMessages(null)
            progressHandler.sendEmptyMessage(1)
        } else {
            progressHandler.removeCallbacksAndMessages(null)
        }
    }


    /**
     * 选择某个片段
     */
    private fun selectScene(curTimeStamp: Long) {
        // Scans every segment; a segment matches when start < position < end, strictly, with
        // missing times counting as 0. At position 4500 a segment 4000–5000 matches but one ending
        // at 4500 does not. If several match, the last one wins because each match overwrites
        // curScene.
        viewModel.subtitleContentList.forEachIndexed { index, sub ->
            if ((sub.singleBean?.bean?.startTime ?: 0L) < curTimeStamp) {
                if ((sub.singleBean?.bean?.endTime ?: 0L) > curTimeStamp) {
                    viewModel.curScene.value = sub
                    binding.rvSubtitleList.scrollToPosition(index)
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity, so handleMessage runs on the
     * same thread as the player calls.
     */
    private val progressHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            exoPlayer?.let {
                // Each message re-posts itself only while the player is ready and playing;
                // otherwise the chain ends until updateProgressState starts it again.
                if (it.playbackState == Player.STATE_READY) {
                    if (it.isPlaying) {
                        val currentPosition = it.currentPosition
                        selectScene(currentPosition)
                        sendEmptyMessageDelayed(1, 500)
                    }
                }
            }
        }
    }

    override fun initData() {
        taskId?.takeIf { it.isNotEmpty() }?.let { taskId ->
            viewModel.loadTask(taskId)
            binding.vm = viewModel

            viewModel.videoFileInfo.observe(this) { details ->
                details ?: return@observe
                // first is the video path; second holds the clip start and end in milliseconds.
                initPlayer(details.first, details.second.first, details.second.second)
            }

            lifecycleScope.launch {
                // Each event opens the wait screen with the same taskId, then closes this one.
                viewModel.toNextPageEvent.collect {
                    toActivity(
                        OriginalTaskWaitActivity::class.java,
                        bundleOf("taskId" to taskId)
                    )
                    finish()
                }
            }

            viewModel.refreshCurScene.observe(this) { isRefresh ->
                if (isRefresh) {
                    // Only the row at curSceneIndex is redrawn, as set by the adapter before an
                    // edit.
                    viewModel.curSceneIndex.value?.let { adapter.notifyItemChanged(it) }
                    // Resetting the flag makes it one-shot; the observer fires again with false,
                    // which does nothing.
                    viewModel.refreshCurScene.value = false
                }
            }

            viewModel.refreshRoleName.observe(this) { isRefresh ->
                if (isRefresh) {
                    // A role change can affect any row that shows that speaker, so the whole list
                    // is redrawn.
                    adapter.notifyDataSetChanged()
                    viewModel.refreshRoleName.value = false
                }
            }

            viewModel.curRoleSceneStartTime.observe(this) { details ->
                details ?: return@observe
                // first is the row index and second the start time in ms: the player seeks and
                // plays, and the row is scrolled to the top.
                exoPlayer?.seekTo(details.second)
                exoPlayer?.play()
                (binding.rvSubtitleList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    details.first,
                    0
                )
            }
        } ?: run {
            "任务id错误".toast()
            finish()
        }
    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(this, false)
        binding.tvSettingRoleName.onClick {
            showSetRoleDialog()
        }
        binding.tvSettingAllRole.onClick {
            viewModel.isSelectMode.value = true
        }
        binding.tvCloseSelectedMode.onClick {
            viewModel.isSelectMode.value = false
        }
        binding.tvSelectedRoleName.onClick {
            // The role dialog opens only when checkHasSelectedScene reports a selected segment;
            // otherwise a toast is shown.
            if (viewModel.checkHasSelectedScene()) {
                showSelectRoleDlg()
            } else {
                ToastUtils.showShort("请选选择片段再修改角色")
            }
        }
        initRvList()
        // The role info dialog opens as soon as the screen is set up.
        showSetRoleDialog()
    }

    //展示选择角色信息dialog
    fun showSetRoleDialog() {
        SelectSubtitleEditRoleInfoDialog().show(
            supportFragmentManager,
            "SelectSubtitleEditRoleInfoDialog"
        )
    }

    override fun initHead() {
        super.initHead()
        titleBinding?.btnHeadRightBtn?.onClick {
            lifecycleScope.launch {
                // A failed or null check result ends in a toast; rolesLegal submits directly,
                // otherwise the tip dialog gets mustFix.
                val langVerifyResult = viewModel.checkSpeaker().getOrNull()
                langVerifyResult?.let {
                    if (it.rolesLegal) {
                        //不缺失角色，继续提交
                        viewModel.submitTaskNext()
                    } else {
                        showUpdateSpeakerNameTipDlg(it.mustFix)
                    }
                } ?: "角色判断信息获取失败，请稍后重试".toast()
            }
        }
    }

    //显示重新编辑语言角色的dialog
    fun showUpdateSpeakerNameTipDlg(isMustFix: Boolean) {
        lifecycleScope.launch {
            // The third button text depends on isMustFix, so the generate-now choice changes with
            // it.
            val updateSpeakerNameTipDlg = TipDialog.build(
                "请修改角色",
                "为保证生成的解说词效果比较完整，推荐修改成剧中出现的角色名称",
                if (isMustFix) "" else "立即生成",
                "修改角色"
            )
            val showRes =
                updateSpeakerNameTipDlg.showAndWaitResult(supportFragmentManager)
            // Only a true result submits; false or null reopens the role info dialog.
            if (showRes == true) {
                //点击了立即生成
                viewModel.submitTaskNext()
            } else {
                showSetRoleDialog()
            }
        }
    }

    private fun initRvList() {
        binding.rvSubtitleList.adapter = adapter
    }

    /**
     * Lazy, so it is built on first use in initRvList, and it shares the view model's list
     * instance.
     */
    private val adapter: EditSubtitleRoleAdapter by lazy {
        EditSubtitleRoleAdapter(
            this,
            viewModel.subtitleContentList
        )
    }


    fun showEditTextDlg() {
        val editTextDialog = OriginalSubtitleEditTextDialog()
        // The listener reads the current scene's text and writes accepted edits straight into that
        // bean, then raises refreshCurScene.
        editTextDialog.setEditTxtListener(object :
            OriginalSubtitleEditTextDialog.OnEditTxtListener {
            override fun getText(): String {
                return viewModel.curScene.value?.singleBean?.bean?.text ?: ""
            }

            override fun onTextChanged(content: String) {
                // Empty text is rejected and the bean keeps its old text.
                if (content.isEmpty()) {
                    ToastUtils.showShort("文案不能为空，请修改文案")
                } else {
                    viewModel.curScene.value?.singleBean?.bean?.text = content
                    viewModel.refreshCurScene.value = true
                }
            }
        })

        // The dialog is added only if no fragment with its class-name tag exists, so repeated taps
        // do not stack copies; commitAllowingStateLoss lets the commit go through even after state
        // is saved.
        supportFragmentManager.findFragmentByTag(editTextDialog::class.java.simpleName)
            ?.takeIf { it is OriginalSubtitleEditTextDialog }
            ?: supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.common_anim_translate_bottom_in,
                R.anim.common_anim_translate_bottom_out
            ).add(editTextDialog, editTextDialog::class.java.simpleName)
                .commitAllowingStateLoss()
    }

    fun showSelectRoleDlg() {
        val selectRoleDialog = SelectSubtitleRoleDialog()
        selectRoleDialog.show(supportFragmentManager, "SelectNarrationRoleDialog")
    }

}
