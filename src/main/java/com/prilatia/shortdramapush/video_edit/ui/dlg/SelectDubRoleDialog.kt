/*
 * Shows a bottom sheet of dub roles taken from the host's OnDubRoleListener. The user picks a
 * role, hears its sample audio and can open an emotion picker, and the choice is then written back
 * to the listener. The list and the current pick live in the activity-scoped DubRoleViewModel, so
 * the adapter, the buttons and the emotion dialog all read the same curDub. The listener must be
 * set before initView runs, because initView reads its list, selection and flags once.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgDubRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel

class SelectDubRoleDialog : BaseDialogFragment<EditDlgDubRoleBinding>() {

    /**
     * While this is null, the list is empty, no role is preselected, preview and redo are hidden
     * and every button only closes the dialog.
     */
    private var dubRoleListener: OnDubRoleListener? = null
    private lateinit var dubRoleAdapter: BaseQuickAdapter<DubRole, BaseDataBindingHolder<EditItemSelectRoleBinding>>

    /**
     * Scoped to the activity, so dubBeans and curDub outlive this dialog.
     */
    private val viewModel: DubRoleViewModel by activityViewModels()

    fun setDubRoleListener(textStyleListener: OnDubRoleListener) {
        dubRoleListener = textStyleListener
    }

    override fun getLayoutId(): Int = R.layout.edit_dlg_dub_role

    override fun initData() {}

    override fun initView() {
        binding.titleBar.setInfo(DlgTitleBarInfo("选择配音员"))
        binding.titleBar.ivClose.onClick {
            dismiss()
        }
        // Cleared first because the activity-scoped list may still hold roles from an earlier
        // showing.
        viewModel.dubBeans.clear()
        viewModel.dubBeans.addAll(dubRoleListener?.dubRoleList ?: arrayListOf())

        // Matches by id, so the preselected role is the list entry with the host's id; if no entry
        // matches, curDub becomes null.
        viewModel.curDub.value =
            viewModel.dubBeans.find { it?.id == dubRoleListener?.selectedDub?.id }
        binding.btPreview.isVisible = dubRoleListener?.showPreview() == true
        binding.btRedo.isVisible = dubRoleListener?.showRedo() == true
        // Submit and redo never show together: if showPreview and showRedo both return true, the
        // sheet shows preview and redo but no submit.
        binding.btSubmit.isVisible = dubRoleListener?.showRedo() != true

        binding.tvPreviewPrice.text = "${dubRoleListener?.previewPrice()}积分/次"
        binding.tvRedoPrice.text = "${dubRoleListener?.redoPrice()}积分/次"

        // Each button copies curDub into the listener before its callback, so onPreviewDub and
        // onRedoDub see the newly picked role.
        binding.btSubmit.onClick {
            dubRoleListener?.selectedDub = viewModel.curDub.value
            dismiss()
        }
        binding.btPreview.onClick {
            dubRoleListener?.selectedDub = viewModel.curDub.value
            dubRoleListener?.onPreviewDub()
            dismiss()
        }
        binding.btRedo.onClick {
            dubRoleListener?.selectedDub = viewModel.curDub.value
            dubRoleListener?.onRedoDub()
            dismiss()
        }
        initDubRoleAdapter()
    }

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int =
        com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn


    private fun initDubRoleAdapter() {
        dubRoleAdapter = object : BaseQuickAdapter<DubRole,
                BaseDataBindingHolder<EditItemSelectRoleBinding>>(
            R.layout.edit_item_select_role,
            viewModel.dubBeans,
        ) {
            override fun convert(
                holder: BaseDataBindingHolder<EditItemSelectRoleBinding>,
                item: DubRole
            ) {
                holder.dataBinding?.also {
                    // Lets the row layout observe LiveData in vm, such as curDub, so the selected
                    // row can change without notifying the adapter.
                    it.lifecycleOwner = this@SelectDubRoleDialog
                    it.vm = viewModel
                    it.bean = item
                    item?.name?.also { needDesc ->
                        it.tvName.text = needDesc
                    }
                    it.root.onClick {
                        // If player setup throws, the exception is swallowed and the rest of the
                        // block is skipped, so the emotion flag is then not cleared.
                        runCatching {
                            viewModel.curDub.value = item
                            item?.run {
                                initAudioPlayer(sample)
                            }
                            // Picking a role drops any emotion chosen for the previous one.
                            dubRoleListener?.selectedEmotionFlag = null
                        }
                    }

                    // Opens the picker for curDub, which is not always this row's role, because
                    // tapping the icon does not change the selection.
                    it.ivSetting.onClick {
                        showSelectEmotionDlg()
                    }
                }
            }
        }
        binding.rvContent.adapter = dubRoleAdapter
    }


    /**
     * The emotion dialog reads the role from curDub and reads and writes the emotion flag straight
     * through to this dialog's listener, so its choice reaches the host with no extra callback.
     */
    internal fun showSelectEmotionDlg() {
        val dlg = SelectDubRoleEmotionDialog()
        dlg.setDubRoleListener(object : SelectDubRoleEmotionDialog.OnSelectedListener {
            override val selectedDub: DubRole?
                get() {
                return viewModel.curDub.value
            }

            override var selectedEmotionFlag: String?
                get() {
                return dubRoleListener?.selectedEmotionFlag
            }

                set(flag) {
                dubRoleListener?.selectedEmotionFlag = flag
            }
        })
        val parentFragmentManager = childFragmentManager
        val newFragment = dlg
        // The class's simple name is the tag, so tapping again while the picker is showing adds
        // nothing.
        val fragment = parentFragmentManager.findFragmentByTag(newFragment.javaClass.getSimpleName())
        if (fragment != null && fragment is SelectDubRoleEmotionDialog) return
        val ft = parentFragmentManager.beginTransaction()
        ft.setCustomAnimations(
            com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
            com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
        )
        ft.add(newFragment, newFragment.javaClass.getSimpleName()).commitAllowingStateLoss()
    }


    /**
     * Only the three properties must be implemented; the defaults hide preview and redo, show
     * prices of 0 and make both callbacks do nothing.
     */
    interface OnDubRoleListener {
        var selectedDub: DubRole?
        val dubRoleList: ObservableArrayList<DubRole>?//配音员列表
        var selectedEmotionFlag: String?//情感音色

        fun showPreview(): Boolean {
            return false
        }

        fun showRedo(): Boolean {
            return false
        }

        fun previewPrice(): Int {
            return 0
        }


        fun redoPrice(): Int {
            return 0
        }

        fun onPreviewDub() {

        }

        fun onRedoDub() {

        }
    }


//region 试听audio

    private fun initAudioPlayer(url: String?) {
        // The earlier sample player is stopped and released first, so at most one player is
        // attached to the view.
        if (binding.player.player != null) {
            releasePlayer()
        }
        val audioUri = Uri.parse(url)
        val dataSourceFactory = DefaultDataSource.Factory(requireContext())
        val player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(audioUri))
        player.setMediaSource(mediaSource)
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.playWhenReady = true
        // Only the end of playback is handled here: isPlayingAudio drops to false at STATE_ENDED,
        // and this dialog never sets it to true.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_ENDED) {
                    viewModel.isPlayingAudio.value = false
                }
            }
        })
        binding.player.player = player
        binding.player.player?.prepare()
        binding.player.player?.play()
    }

    /**
     * Clears isPlayingAudio even when there is no player, and sets the view's player to null, so a
     * second call only resets the flag.
     */
    private fun releasePlayer() {
        viewModel.isPlayingAudio.value = false
        binding.player.player?.run {
            stop()
            release()
        }
        binding.player.player = null
    }


    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }


    /**
     * Releasing here stops the sample whenever a button or the close icon ends the dialog.
     */
    override fun dismiss() {
        releasePlayer()
        super.dismiss()
    }



    //endregion

}
