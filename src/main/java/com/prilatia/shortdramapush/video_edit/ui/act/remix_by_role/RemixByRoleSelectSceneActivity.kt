/*
 * Runs the screen where the user picks subtitle scenes by speaker role while previewing the task's
 * video. initData reads the taskId argument, asks the view model to load it, and then observes the
 * view model's LiveData: video info builds the player, boolean flags trigger adapter refreshes and
 * are reset to false, and a role-scene pair seeks the player and scrolls the list. Both adapters
 * share the view model's observable lists and call its selection methods directly. The header's
 * right button submits the task, and the view model's next-page event opens the wait screen.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixByRoleSelectSceneBinding
import com.prilatia.shortdramapush.video_edit.ui.dlg.remix_by_role.RemixByRoleMergeRolesDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.remix_by_role.RemixByRoleSetOffsetDialog
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RemixByRoleSelectSceneActivity :
    BaseActivity<EditActivityRemixByRoleSelectSceneBinding>() {
    private val taskId by stringArg()
    val viewModel by viewModels<RemixByRoleSelectSceneViewModel>()
    var exoPlayer: ExoPlayer? = null
    /**
     * Lazy, so it is built on first use in initView; it wraps viewModel.subtitleContentList, so
     * notifyItemChanged indexes refer to positions in that list.
     */
    private val adapter by lazy { SubtitleSceneAdapter(this, viewModel.subtitleContentList) }
    private val speakerAdapter by lazy {
        SpeakerAdapter(
            this,
            R.layout.edit_item_remix_by_role_speaker,
            viewModel.showSpeakerList
        )
    }

    /**
     * Only pauses and never resumes, so playback restarts only when something calls play() again.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.apply {
            if (isPlaying) {
                pause()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field turns every later exoPlayer?.seekTo/play call from observers or
        // adapters into a no-op.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Times are in milliseconds. When either bound is null or both are equal, no clipping is
     * applied and the whole file plays; for example start 2000 and end 8000 limit playback to that
     * 6-second window.
     */
    private fun initPlayer(videoPath: String?, startTime: Long?, endTime: Long?) {
        val player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        // Missing path: shows a toast and closes the screen. The player is still stored below, so
        // onDestroy releases it.
        if (videoPath.isNullOrEmpty()) {
            toast("视频文件丢失")
            finish()
        } else {
            player.addMediaItem(
                MediaItem.Builder().setUri(videoPath).setClippingConfiguration(
                    if (startTime == null || endTime == null || endTime == startTime) MediaItem.ClippingConfiguration.Builder()
                        .build() else MediaItem.ClippingConfiguration.Builder().setEndPositionMs(
                        endTime
                    )
                        .setStartPositionMs(startTime).build()
                ).build()
            )
            // The player is prepared but stays paused until the role-scene observer calls play().
            player.playWhenReady = false
            player.prepare()
        }
        exoPlayer = player
    }

    override fun initData() {
        // A null or empty taskId skips all setup and falls through to the run block, which shows a
        // toast and finishes.
        taskId.takeIf { it.isNullOrEmpty().not() }?.let { taskId->
            viewModel.loadTask(taskId)
            binding.vm= viewModel
            viewModel.videoFileInfo.observe(this){
               // The pair holds the video path first, then a (start, end) pair that becomes the
               // clipping window.
               initPlayer(it.first,it.second.first,it.second.second)
            }
            lifecycleScope.launch {
                // Each emission opens the wait activity with the same taskId and closes this one.
                viewModel.toNextPageEvent.collect {
                    toActivity(
                        RemixByRoleTaskWaitActivity::class.java,
                        bundleOf("taskId" to taskId)
                    )
                    finish()
                }
            }
            // Acts as a one-shot flag: after redrawing the current row it is set back to false,
            // which re-triggers this observer with false and is ignored.
            viewModel.refreshCurScene.observe(this){
                if(it){
                    viewModel.curSceneIndex.value?.let { index ->
                        adapter.notifyItemChanged(index)
                    }
                    viewModel.refreshCurScene.value=false
                }
            }
            // Role names changed: rebuild the visible speaker list and reselect scenes before
            // redrawing both lists, so the rows show the updated roles and selections.
            viewModel.refreshRoleName.observe(this){
                if(it){
                    viewModel.refreshShowSpeakerList()
                    viewModel.selectSceneBySelectedRole()
                    adapter.notifyDataSetChanged()
                    speakerAdapter.notifyDataSetChanged()
                    viewModel.refreshRoleName.value=false
                }
            }
            // The pair holds an adapter position first and a playback position in ms second; a
            // null value is ignored. The target row is scrolled to the top with offset 0.
            viewModel.curRoleSceneStartTime.observe(this){
                it ?: return@observe
                exoPlayer?.seekTo(it.second)
                exoPlayer?.play()
                (binding.rvSubtitleList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it.first,0)
            }
            // Any change to the interval value reruns the role-based scene selection.
            viewModel.selectSceneIntervalValue.observe(this){
                viewModel.selectSceneBySelectedRole()
            }
        } ?: run {
            toast("任务id错误")
            finish()
        }
    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(this, false)
        binding.tvSettingRole.onClick {
            showSetRoleDialog()
        }
        binding.tvSettingOffset.onClick {
            showSetOffsetDialog()
        }
        binding.rvSubtitleList.adapter = adapter
        binding.rvSpeaker.adapter = speakerAdapter
    }

    private fun showSetRoleDialog() {
        val dialog = RemixByRoleMergeRolesDialog()
        dialog.show(supportFragmentManager, "RemixByRoleMergeRolesDialog")
    }

    private fun showSetOffsetDialog() {
        val dialog = RemixByRoleSetOffsetDialog()
        dialog.show(supportFragmentManager, "RemixByRoleSetOffsetDialog")

    }

    override fun initHead() {
        super.initHead()
        // titleBinding may be null, in which case no submit handler is attached. Navigation does
        // not happen here; it follows toNextPageEvent.
        titleBinding?.btnHeadRightBtn?.onClick {
            viewModel.submitTaskNext()
        }
    }
}
