/*
 * A bottom dialog that lets the user pick one RapStyle from a list supplied by a host listener,
 * keeping the working pick in an activity-scoped view model until a button commits it. initView
 * copies the listener's list into viewModel.dubBeans, preselects the entry whose id matches the
 * listener's selectedDub, and sets which buttons show from the listener's flags. Tapping a row
 * only changes viewModel.curDub, while submit, preview and redo write that pick back to the
 * listener and then dismiss. setDubRoleListener has to be called before initView runs; otherwise
 * the list starts empty and only the submit button is shown. Any player attached to the view is
 * stopped and released on dismiss and on destroy.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.databinding.EditDlgDubRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectRapStyleBinding
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.vm.RapStyleViewModel

class SelectRapStyleDialog : BaseDialogFragment<EditDlgDubRoleBinding>() {
    private lateinit var dubRoleAdapter: BaseQuickAdapter<RapStyle, BaseDataBindingHolder<EditItemSelectRapStyleBinding>>
    private var dubRoleListener: OnDubRoleListener? = null
    /**
     * Scoped to the host activity, so dubBeans, curDub and isPlayingAudio are the same instances
     * the activity and its other fragments see.
     */
    internal val viewModel by activityViewModels<RapStyleViewModel>()

    fun setDubRoleListener(textStyleListener: OnDubRoleListener) {
        dubRoleListener = textStyleListener
    }

    override fun initData() {
    }

    /**
     * The array slots are width, height and gravity, which makes the dialog full width, as tall as
     * its content and anchored to the bottom.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return com.prilatia.shortdramapush.edit.R.layout.edit_dlg_dub_role
    }

    override fun initView() {
        binding.titleBar.setInfo(DlgTitleBarInfo("选择配音员"))
        binding.titleBar.ivClose.onClick {
            this.dismiss()
        }
        with(viewModel) {
            // Clearing first keeps a dialog shown again from stacking a second copy of the
            // listener's entries onto the shared list.
            dubBeans.clear()
            dubBeans.addAll(dubRoleListener?.dubRoleList ?: arrayListOf())
            // find returns the first entry with a matching id, or null when none matches.
            curDub.value = dubBeans.find { it?.id == dubRoleListener?.selectedDub?.id }
        }

        // A listener that is absent or left on its defaults hides preview and redo.
        binding.btPreview.visibility = if (dubRoleListener?.showPreview() == true) View.VISIBLE else View.GONE
        binding.btRedo.visibility = if (dubRoleListener?.showRedo() == true) View.VISIBLE else View.GONE
        // Submit and redo are mutually exclusive: when redo is offered, the submit button is
        // hidden.
        binding.btSubmit.visibility = if (dubRoleListener?.showRedo() == true) View.GONE else View.VISIBLE
        binding.tvPreviewPrice.text = "${dubRoleListener?.previewPrice()}积分/次"
        binding.tvRedoPrice.text = "${dubRoleListener?.redoPrice()}积分/次"
        // Each button copies the current pick into the listener before dismissing. Preview and
        // redo do so before their callback, so the callback sees the new pick. A different role
        // drops the emotion picked for the old one.
        fun commitPick() {
            if (viewModel.curDub.value?.id != dubRoleListener?.selectedDub?.id) dubRoleListener?.selectedEmotionFlag = null
            dubRoleListener?.selectedDub = viewModel.curDub.value
        }
        binding.btSubmit.onClick {
            commitPick()
            this.dismiss()
        }

        binding.btPreview.onClick {
            commitPick()
            dubRoleListener?.onPreviewDub()
            this.dismiss()
        }

        binding.btRedo.onClick {
            commitPick()
            dubRoleListener?.onRedoDub()
            this.dismiss()
        }
        initDubRoleAdapter()
    }

    private fun initDubRoleAdapter() {
        // The adapter is handed the view model's dubBeans list as its data.
        dubRoleAdapter =
            object : BaseQuickAdapter<RapStyle, BaseDataBindingHolder<EditItemSelectRapStyleBinding>>(
                com.prilatia.shortdramapush.edit.R.layout.edit_item_select_rap_style,
                viewModel.dubBeans
            ) {
                override fun convert(
                    holder: BaseDataBindingHolder<EditItemSelectRapStyleBinding>,
                    item: RapStyle
                ) {
                    holder.dataBinding?.apply {
                        // Giving the row binding a lifecycle owner and the view model lets
                        // LiveData expressions in the item layout refresh when curDub changes.
                        this.lifecycleOwner = this@SelectRapStyleDialog
                        vm = viewModel
                        this.bean = item
                        item?.name?.let { tvName.text = it }
                        // A tap only moves curDub; the listener's selectedDub stays as it was
                        // until submit, preview or redo runs commitPick.
                        root.onClick {
                            kotlin.runCatching {
                                viewModel.curDub.value = item
                                // Choosing another role clears the emotion flag held by the
                                // listener once the pick is committed by a button.
                            }
                        }
                    }
                }
            }
        binding.rvContent.adapter = dubRoleAdapter
    }

    private fun initAudioPlayer(url: String) {
        if (binding.player.player != null) {
            releasePlayer()
        }
        val uri = Uri.parse(url)
        val dataSourceFactory = DefaultDataSource.Factory(requireContext())
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        val player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        val mediaItem = MediaItem.fromUri(uri)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)
        player.setMediaSource(mediaSource)
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.playWhenReady = true
        // 播放结束时重置播放状态
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_ENDED) {
                    viewModel.isPlayingAudio.value = false
                }
            }
        })
        // 将创建的播放实例绑定到PlayerView上
        binding.player.player = player
        binding.player.player?.prepare()
        binding.player.player?.play()
    }


    /**
     * Sets isPlayingAudio to false, then stops and releases any attached player and detaches it. A
     * second call finds no player and only sets the flag again.
     */
    private fun releasePlayer() {
        viewModel.isPlayingAudio.value = false
        binding.player.player?.let {
            it.stop()
            it.release()
        }
        binding.player.player = null
    }

    /**
     * Releasing first stops any audio before the dialog closes. onDestroy then calls releasePlayer
     * again, which finds no player.
     */
    override fun dismiss() {
        releasePlayer()
        super.dismiss()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Implemented by the host, which owns the list and the committed choice. The defaults keep
     * preview and redo hidden, with a price of 0 and callbacks that do nothing.
     */
    interface OnDubRoleListener {
        var selectedDub: RapStyle?
        var selectedEmotionFlag: String?
        val dubRoleList: ObservableArrayList<RapStyle>?
        fun showPreview(): Boolean = false
        fun onPreviewDub() = Unit
        fun previewPrice(): Int = 0
        fun showRedo(): Boolean = false
        fun onRedoDub(): Unit = Unit
        fun redoPrice(): Int = 0
    }
}
