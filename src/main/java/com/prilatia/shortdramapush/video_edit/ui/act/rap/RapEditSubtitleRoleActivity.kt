/*
 * Lets the user assign speaker roles to the subtitle segments of one task's video while watching
 * it. The task id argument makes the view model load the task, and its LiveData then supplies the
 * video path and clip range for an ExoPlayer, rows to refresh, and scenes to jump to. While the
 * video plays, a handler polls the position every 500 ms and selects and scrolls to the matching
 * subtitle. Row clicks store the chosen scene and its index in the view model before a role or
 * text dialog opens. The header button validates the speakers before submitting.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.getDpF
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import com.brareto.utils_standard.util.ToastUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditRapSubtitleRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemRapDefaultSubtitleContentBinding
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.ui.dlg.OriginalSubtitleEditTextDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.rap.RapSelectSubtitleEditRoleInfoDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.rap.RapSelectSubtitleRoleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

//配音选角
class RapEditSubtitleRoleActivity : BaseActivity<EditActivityEditRapSubtitleRoleBinding>() {
    /**
     * Read from the launch arguments; a null or empty value makes initData show a toast and finish
     * the screen.
     */
    private val taskId by stringArg()
    /**
     * Set only in onPause and cleared on every onResume, so it affects at most one resume.
     */
    private var playOnResume = false

    /**
     * Pauses the player, including one still buffering with play-when-ready set; that one starts
     * again on resume.
     */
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
        // Clearing the field after release means the handler, listeners and click actions, which
        // all go through exoPlayer?.let, stop touching the released player.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Assigned by initPlayer when videoFileInfo emits, even when the path is missing. Released and
     * cleared in onDestroy.
     */
    private var exoPlayer: ExoPlayer? = null
    private fun initPlayer(videoPath: String?, startTimePs: Long?, endTimePs: Long?) {
        val player = ExoPlayer.Builder(this).build()
        // The player is attached to the view before the path is checked.
        binding.playerView.player = player
        videoPath?.takeIf { it.isNotEmpty() }?.let {
            val mediaItem = MediaItem.Builder()
                .setUri(it)
                .setClippingConfiguration(
                    if (startTimePs != null && endTimePs != null && endTimePs != startTimePs) {
                        MediaItem.ClippingConfiguration.Builder()
                            .setEndPositionMs(endTimePs).setStartPositionMs(startTimePs).build()
                    } else {
                        MediaItem.ClippingConfiguration.Builder().build()
                    }
                )
                .build()
            player.addMediaItem(mediaItem)
            // Loads paused; playback starts only through play() in the curRoleSceneStartTime
            // observer or in onResume.
            player.playWhenReady = false
            player.prepare()
            // Both callbacks re-evaluate polling, so the position poll starts and stops with the
            // play state.
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    updateProgressState()
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    updateProgressState()
                }
            })
        } ?: run {
            // The player built above is still stored in exoPlayer after this, so onDestroy
            // releases it.
            toast("视频文件丢失")
            finish()
        }
        exoPlayer = player
    }

    /**
     * Pending messages are removed before one is sent, so at most one poll chain runs. It restarts
     * only when the player is READY and playing; any other state, or no player, just stops it.
     */
    private fun updateProgressState() {
        exoPlayer?.let { player ->
            if (player.playbackState == Player.STATE_READY && player.isPlaying) {
                progressHandler.removeCallbacksAndMessages(null)
                progressHandler.sendEmptyMessage(1)
            } else {
                progressHandler.removeCallbacksAndMessages(null)
            }
        } ?: let {
            progressHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Bounds are strict and a missing time counts as 0. With scenes 0–3000 and 3000–6000, position
     * 3000 matches neither and selects nothing, while 3500 selects the second. If ranges overlap,
     * the last matching index wins.
     */
    private fun selectScene(currentPosition: Long) {
        viewModel.subtitleContentList.forEachIndexed { index, editSubtitleContentBean ->
            if ((editSubtitleContentBean.singleBean?.bean?.startTime
                    ?: 0L) < currentPosition && (editSubtitleContentBean.singleBean?.bean?.endTime
                    ?: 0L) > currentPosition
            ) {
                viewModel.curScene.value = editSubtitleContentBean
                binding.rvSubtitleList.scrollToPosition(index)
            }
        }
    }

    //region 进度条设置
    private val progressHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            exoPlayer?.let { player ->
                if (player.playbackState == Player.STATE_READY
                    && player.isPlaying
                ) {
                    val currentPosition = player.currentPosition
                    selectScene(currentPosition)
                    // Reschedules itself only while the player is still playing, so the chain ends
                    // on its own once playback stops.
                    sendEmptyMessageDelayed(1, 500)
                }
            }
        }
    }
    //endregion

    private val viewModel: RapEditSubtitleRoleViewModel by viewModels()
    /**
     * Shares the view model's list, so row positions match the list indices used in curSceneIndex
     * and curRoleSceneStartTime.
     */
    private val adapter by lazy {
        SubtitleRoleAdapter(viewModel.subtitleContentList)
    }
    override fun initData() {
        taskId?.takeIf { it.isNotEmpty() }?.let { id ->
            viewModel.loadTask(id)
            binding.vm = viewModel
            // initPlayer runs again on every emission of the path and clip pair.
            viewModel.videoFileInfo.observe(this) {
                initPlayer(it.first, it.second.first, it.second.second)
            }
            lifecycleScope.launch {
                // Each event opens the wait screen with the same task id and closes this one.
                viewModel.toNextPageEvent.collect {
                    toActivity(RapTaskWaitActivity::class.java, bundleOf("taskId" to id))
                    finish()
                }
            }
            viewModel.refreshCurScene.observe(this) {
                if (it) {
                    viewModel.curSceneIndex.value?.let { index ->
                        adapter.notifyItemChanged(index)
                    }
                    // Resetting the flag makes this observer fire again with false, which it
                    // ignores, so each true triggers one refresh.
                    viewModel.refreshCurScene.value = false
                }
            }
            viewModel.refreshRoleName.observe(this) {
                if (it) {
                    adapter.notifyDataSetChanged()
                    viewModel.refreshRoleName.value = false
                }
            }
            viewModel.curRoleSceneStartTime.observe(this) {
                // first is the list index and second the start time in ms; a null start seeks to
                // 0. The seek also starts playback.
                exoPlayer?.seekTo(it.second ?: 0)
                exoPlayer?.play()
                (binding.rvSubtitleList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    it.first,
                    0
                )
            }
        } ?: run {
            toast("任务id错误")
            finish()
        }

    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(this, false)
        binding.tvSettingRoleName.onClick {
            showSetRoleDialog()
        }
        binding.tvSettingAllRole.onClick { viewModel.isSelectMode.value = true }
        binding.tvCloseSelectedMode.onClick { viewModel.isSelectMode.value = false }
        binding.tvSelectedRoleName.onClick {
            // A role can only be changed once at least one scene is selected.
            if (viewModel.checkHasSelectedScene()) {
                showSelectRoleDlg()
            } else {
                ToastUtils.showShort("请选选择片段再修改角色")
            }
        }
        binding.rvSubtitleList.adapter = adapter
        // The role info dialog opens each time the view is set up.
        showSetRoleDialog()
    }

    fun showSetRoleDialog() {
        RapSelectSubtitleEditRoleInfoDialog().show(
            supportFragmentManager, "SelectSubtitleEditRoleInfoDialog"
        )
    }

    override fun initHead() {
        super.initHead()
        titleBinding?.btnHeadRightBtn?.onClick {
            lifecycleScope.launch {
                // A failed or null check shows a toast; legal roles submit, and otherwise the tip
                // dialog explains whether a fix is required.
                viewModel.checkSpeaker().getOrNull()?.let {
                    if (it.rolesLegal) {
                        viewModel.submitTaskNext()
                    } else {
                        showUpdateSpeakerNameTipDlg(it.mustFix)
                    }
                } ?: run {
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
            // Only an explicit true submits; any other result, including null, reopens the role
            // info dialog.
            if (result == true) {
                viewModel.submitTaskNext()
            } else {
                showSetRoleDialog()
            }
        }
    }

    fun showEditTextDlg() {
        val dialog = OriginalSubtitleEditTextDialog().apply {
            setEditTxtListener(object : OriginalSubtitleEditTextDialog.OnEditTxtListener {
                // The dialog reads its starting text from the current scene, or an empty string
                // when there is none.
                override fun getText(): String {
                    return viewModel.curScene.value?.singleBean?.bean?.text ?: ""
                }

                override fun onTextChanged(content: String) {
                    // Empty text is rejected and the scene stays unchanged.
                    if (content.isEmpty()) {
                        ToastUtils.showShort("文案不能为空，请修改文案")
                        return
                    }
                    // The bean is changed in place, and the flag then makes the observer redraw
                    // only the row at curSceneIndex.
                    viewModel.curScene.value?.singleBean?.bean?.text = content
                    viewModel.refreshCurScene.value = true
                }

            })
        }
        // Only add the dialog (with slide-in animation) when one isn't already shown
        val tag = dialog.javaClass.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) !is OriginalSubtitleEditTextDialog) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, tag)
                .commitAllowingStateLoss()
        }
    }

    fun showSelectRoleDlg() {
        RapSelectSubtitleRoleDialog().show(
            supportFragmentManager,
            "SelectNarrationRoleDialog"
        )
    }

    /**
     * The list passed to the constructor and the one passed to bindList are the same view-model
     * list.
     */
    private inner class SubtitleRoleAdapter(list: ObservableArrayList<EditSubtitleContentBean>) :
        BaseMultiItemQuickAdapter<EditSubtitleContentBean, BaseDataBindingHolder<*>>(list) {
        init {
            bindList(this, viewModel.subtitleContentList)
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseDataBindingHolder<*> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_item_rap_default_subtitle_content, parent, false)
            // The holder is untyped. convert casts its binding and skips the item if the cast
            // fails.
            return BaseDataBindingHolder<ViewDataBinding>(view)
        }

        override fun convert(
            helper: BaseDataBindingHolder<*>,
            item: EditSubtitleContentBean
        ) {
            (helper.dataBinding as? EditItemRapDefaultSubtitleContentBinding)?.let { binding ->
                binding.lifecycleOwner = this@RapEditSubtitleRoleActivity
                binding.vm = viewModel
                binding.item = item
                // Items without a speaker look up id "0". When no speaker matches, tvRole's
                // background and text are cleared.
                val spreaderId = item.speaker?.id ?: "0"
                getSpreaderInfo(spreaderId)?.let {
                    // A null color falls back to a fixed dark grey, while a malformed string makes
                    // parseColor throw.
                    val color = Color.parseColor(it.color ?: "#434343")
                    val drawable = DrawableCreator.Builder()
                        .setCornersRadius(getDpF(4))
                        .setSolidColor(color)
                        .setEnabledSolidColor(color, ColorUtils.setAlphaComponent(color, 150))
                        .build()
                    binding.tvRole.background = drawable
                    binding.tvRole.text = it.name
                } ?: run {
                    binding.tvRole.background = null
                    binding.tvRole.text = ""
                }
                binding.tvRole.onClick {
                    viewModel.curScene.value = item
                    // The position is read at click time, not at bind time, so it follows the row
                    // even after the list shifts.
                    viewModel.curSceneIndex.value = helper.absoluteAdapterPosition
                    showSelectRoleDlg()
                }
                binding.ivEdit.onClick {
                    viewModel.curScene.value = item
                    viewModel.curSceneIndex.value = helper.absoluteAdapterPosition
                    showEditTextDlg()
                }
                binding.root.onClick {
                    viewModel.curScene.value = item
                    viewModel.curSceneIndex.value = helper.absoluteAdapterPosition
                    // The player only seeks here; playback state does not change.
                    binding.item?.singleBean?.bean?.startTime?.let {
                        exoPlayer?.seekTo(it)
                    }
                }
            }
        }

        /**
         * Linear search by id; the first speaker with an equal id wins, and null is returned when
         * none matches.
         */
        private fun getSpreaderInfo(spreaderId: String): SpeakerXX? {
            viewModel.speakerList.forEach {
                if (it.id == spreaderId) {
                    return it
                }
            }
            return null
        }

    }
}
