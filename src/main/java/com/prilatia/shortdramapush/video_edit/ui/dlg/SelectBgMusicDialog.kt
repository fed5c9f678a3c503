/*
 * Bottom sheet for choosing background music: the user picks a track from a paged list, previews
 * it, adjusts music and dub volumes in a nested dialog, or extracts the audio of a local video.
 * The choice lives in MusicViewModel.selectMusic and the preview in playMusic, whose observer
 * drives one MediaPlayer. Dismiss and onCancel both run releasePlayer, which cancels a pending
 * preparation, stops playback and hands the selection to the OnSelectListener and to a coroutine
 * suspended in showAndWaitResult. Loading indicators, downloads and volumes are delegated to that
 * listener.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.widget.paging.BindingViewHolder
import com.brareto.architecture.widget.paging.PagingDataBindingAdapter2
import com.brareto.architecture.widget.paging.attachDataOwner
import com.brareto.architecture.widget.paging.diffItems
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgBgMusicBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectMusicBinding
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.vm.MusicViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.FragmentManager
import com.prilatia.shortdramapush.common.R as CommonR
import kotlinx.coroutines.suspendCancellableCoroutine

class SelectBgMusicDialog : BaseDialogFragment<EditDlgBgMusicBinding>() {

    private val curMusic by parcelableArg<MusicBean>()
    private val showVolume by boolArg()
    private val showSwitchBtn by boolArg()
    private val musicType by intArg()

    private val viewModel by viewModels<MusicViewModel>()
    private lateinit var musicAdapter: PagingDataBindingAdapter2<MusicBean, EditItemSelectMusicBinding>

    /**
     * One player serves every preview; it is created on first use, reset between tracks and
     * released in releasePlayer.
     */
    private val player by lazy {
        MediaPlayer()
    }

    /**
     * Kept so releasePlayer can cancel a preparation still in flight.
     */
    private var playJob: Job? = null
    private var selectListener: OnSelectListener? = null

    /**
     * Set by showAndWaitResult and resumed with the selection in releasePlayer.
     */
    internal var continuation: Continuation<MusicBean?>? = null

    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_bg_music
    }

    override fun initView() {

        // Each argument is applied only when present; a missing curMusic leaves whatever selection
        // the view model already holds.
        musicType?.let {
            viewModel.musicType = it
        }
        showVolume?.let {
            binding.volumeAdjust.isVisible = it
        }
        showSwitchBtn?.let {
            binding.swMusic.isVisible = it
        }
        curMusic?.let {
            viewModel.selectMusic.value = it
        }
        binding.titleBar.setInfo(DlgTitleBarInfo(getString(R.string.edit_select_background_music)))

        binding.titleBar.ivClose.onClick {
            dismiss()
        }

        // The switch starts on only when a track is selected; switching it on again changes
        // nothing by itself.
        binding.swMusic.isChecked = viewModel.selectMusic.value != null

        binding.swMusic.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                // The row is asked to redraw before the selection is cleared, but the rebind runs
                // on a later layout pass, so it already sees no selection and shows the unused
                // label. selectMusicIndex is the position onBind last recorded for the selected
                // id.
                viewModel.selectMusic.value?.let {
                    musicAdapter.notifyItemChanged(viewModel.selectMusicIndex)
                }
                viewModel.selectMusic.value = null
            }
        }

        binding.extractMusic.onClick {
            selectLocalVideo()
        }

        binding.volumeAdjust.onClick {
            // Clearing playMusic makes the observer reset the player, stopping any preview.
            viewModel.playMusic.value = null
            val fm = childFragmentManager
            val s = ChangeBgMusicVolumeDialog::class.java.simpleName
            // The volume dialog is added as a child under its own class name, the same tag looked
            // up here, so a second tap while it is showing adds nothing.
            val f = fm.findFragmentByTag(s)
            if (f != null && f is ChangeBgMusicVolumeDialog) {
                return@onClick
            }

            ChangeBgMusicVolumeDialog().apply {
                setVolumeListener(object : ChangeBgMusicVolumeDialog.OnVolumeListener {
                    override fun getVolume(): Float {
                        // Without a select listener the volume dialog starts from 0.5 for music
                        // and 1.0 for dubbing, and its changes go nowhere.
                        return selectListener?.getVolume() ?: 0.5f
                    }

                    override fun onVolumeChanged(value: Float) {
                        selectListener?.changeVolume(value)
                    }

                    override fun getDubVolume(): Float {
                        return selectListener?.getDubVolume() ?: 1.0f
                    }

                    override fun onDubVolumeChanged(value: Float) {
                        selectListener?.onDubVolumeChanged(value)
                    }
                })
            }.apply {
                fm.beginTransaction()
                    .setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    )
                    .add(this, javaClass.simpleName).commitAllowingStateLoss()
            }
        }

         // Logs whatever escapes a preview coroutine instead of passing it on.
         val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }

        viewModel.playMusic.observe(this) {
            if (it == null) {
                // A null preview stops playback by resetting the player; any error from reset is
                // dropped.
                kotlin.runCatching {
                    player.reset()
                }
            } else {
                selectListener?.showLoading()
                // Preparation runs on the IO dispatcher; reset() first returns the player to the
                // idle state, which setDataSource() requires when a previous track was loaded. A
                // track that cannot be loaded or prepared hides the loading state again.
                playJob = lifecycleScope.launch(Dispatchers.IO + handler) {
                    kotlin.runCatching {

                        context?.also { ctx ->
                            player.reset()
                            player.setDataSource(ctx, Uri.parse(it.url))
                            player.setOnErrorListener { _, _, _ ->
                                selectListener?.hideLoading()
                                true
                            }
                            player.prepareAsync()
                            player.setOnPreparedListener { _ ->
                                selectListener?.hideLoading()
                                player.start()
                            }
                        }
                    }.onFailure {
                        // The loading callback is switched back to the main thread from this IO
                        // coroutine.
                        withContext(Dispatchers.Main) { selectListener?.hideLoading() }
                    }
                }
            }
        }

        initMusicAdapter()
        musicAdapter.attachDataOwner(viewLifecycleOwner, viewModel.dataOwner)
    }

    // Returns the registered provider of type T, creating and initializing it on first use.
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locking on ProviderManager keeps two callers from creating the same provider twice. The
        // new instance is stored before init runs, so a failing init must remove it again; the two
        // reflection exceptions come from newInstance, before anything was stored, so they only
        // clear the result. They are caught before Exception, which would otherwise take them.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                // With no implementation class registered for T the result stays null.
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    try {
                        provider = clazz.newInstance() as T
                        ProviderManager.providers[T::class.java] = provider
                        provider.init(application.applicationContext)
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        provider = null
                    }
                }
            }
            return provider
        }
    }

    private fun selectLocalVideo() {
        // Asks the resource selector for a video and extracts the audio of the first Uri it
        // returns; a missing provider or a null or empty result does nothing.
        val mimeTypeSet = MimeType.ofVideo()


        lifecycleScope.launch {
            val s = findProvider<ResourceSelectorProvider>()
            s?.select(mimeTypeSet, 1, 1, maxSize = 1600)
                ?.apply {
                    if (!isNullOrEmpty()) {
                        get(0)?.also { uri ->
                            val file = UriUtils.uri2File(uri)
                            extractVideo(file.absolutePath)
                        }
                    }
                }
        }
    }

    private fun initMusicAdapter() {
        // Rows are diffed by MusicBean.id.
        musicAdapter = object : PagingDataBindingAdapter2<MusicBean, EditItemSelectMusicBinding>(
            this,
            R.layout.edit_item_select_music,
            diffItems { id }) {

            override fun onBind(
                holder: BindingViewHolder<out EditItemSelectMusicBinding>,
                position: Int,
                item: MusicBean?
            ) {
                val binding = holder.binding
                binding.apply {
                    lifecycleOwner = viewLifecycleOwner
                    vm = viewModel
                    bean = item
                    // The row whose id matches the selection shows the used label, and its
                    // position is recorded so the switch can refresh that row when the selection
                    // is cleared.
                    if (item?.id == viewModel.selectMusic.value?.id) {
                        tvUse.isSelected = true
                        tvUse.text = getString(R.string.edit_used)
                        viewModel.selectMusicIndex = position
                    } else {
                        tvUse.isSelected = false
                        tvUse.text = getString(R.string.edit_use)
                    }

                    ivIcon.onClick {
                        // Tapping the item that is already previewing stops it; any other item
                        // replaces the preview, which the playMusic observer turns into playback.
                        if (viewModel.playMusic.value == item) {
                            viewModel.playMusic.value = null
                        } else {
                            viewModel.playMusic.value = item
                        }
                    }

                    tvUse.onClick {
                        item?.apply {
                            downloadBgMusic(item = this)
                        }
                    }
                }
            }
        }
        binding.rvContent.adapter = musicAdapter
    }

    /**
     * The local file name comes from the URL, so a track already in the background music folder is
     * selected at once without downloading. Otherwise the listener downloads it; a null or empty
     * path, also the result when no listener is set, shows a failure toast and keeps the dialog
     * open. The selection stores the list item, not the local path.
     */
    fun downloadBgMusic(item: MusicBean) {
        selectListener?.showLoading()
        val name = FileUtils.getFileName(item.url)
        val filePath = FileManager.getBgMusicFilePath(name)
        if (FileUtils.isFileExists(filePath)) {
            selectListener?.hideLoading()
            viewModel.selectMusic.value = item
            dismiss()
        } else {
            lifecycleScope.launchWhenCreated {
                val path = selectListener?.downloadMusic(item.url, filePath)
                selectListener?.hideLoading()
                if (path.isNullOrEmpty()) {
                    ToastUtils.showShort("音乐下载失败")
                } else {
                    viewModel.selectMusic.value = item
                    dismiss()
                }
            }
        }
    }

    /**
     * A found audio path becomes a new selection with a fixed name and the path as url, and the
     * dialog closes. A null path shows a toast and leaves the dialog open; the hideLoading at the
     * end runs on both paths.
     */
    private fun extractVideo(path: String) {
        selectListener?.showLoading()

        lifecycleScope.launchWhenCreated {
            val provider = findProvider<FFmpegProvider>()
                ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
            provider.videoVoiceSeparate(path)?.also {
                viewModel.selectMusic.value = MusicBean(name = "视频提取", url = it)
                selectListener?.hideLoading()
                dismiss()
            } ?: run {
                ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
            }
            selectListener?.hideLoading()
        }
    }

    fun setSelectListener(selectListener: OnSelectListener) {
        this.selectListener = selectListener
    }

    override fun initData() {

    }

    /**
     * Called from both dismiss and onCancel. playMusic is cleared before release so that, with the
     * observer active, setValue delivers at once and the reset hits a player that is still live.
     */
    fun releasePlayer() {

        playJob?.cancel()
        // The listener and the continuation always receive the selection, null included.
        selectListener?.selectMusic(viewModel.selectMusic.value)
        continuation?.resume(viewModel.selectMusic.value)
        viewModel.playMusic.value = null
        player.release()
    }

    /**
     * The player is released and the result delivered before the dialog goes away, whether it is
     * closed by the close button, a pick or an extraction, or cancelled by back (onCancel).
     */
    override fun dismiss() {
        releasePlayer()
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        releasePlayer()
        super.onCancel(dialog)
    }

    interface OnSelectListener {
        fun showLoading()

        /**
         * A null or empty return is treated as a failed download.
         */
        suspend fun downloadMusic(url: String, path: String): String?

        fun hideLoading()

        fun selectMusic(music: MusicBean?)

        fun changeVolume(value: Float)

        fun getVolume(): Float

        fun onDubVolumeChanged(value: Float)

        fun getDubVolume(): Float
    }
}

/**
 * Adds the dialog with the bottom slide animations and suspends until releasePlayer resumes the
 * continuation with the selection, which may be null. The commit is only scheduled, so the
 * continuation is stored before the dialog's view exists. If the waiting coroutine is cancelled,
 * runCatching takes the exception, the dialog is removed without a state check and null is
 * returned.
 */
suspend fun SelectBgMusicDialog.showAndWaitResult(fm: FragmentManager): MusicBean? {
    val ft = fm.beginTransaction().setCustomAnimations(
        CommonR.anim.common_anim_translate_bottom_in,
        CommonR.anim.common_anim_translate_bottom_out
    )
    ft.add(this, this::class.java.simpleName).commitAllowingStateLoss()
    return runCatching {
        suspendCancellableCoroutine {
            continuation = it
        }
    }.onFailure {
        dismissAllowingStateLoss()
    }.getOrNull()
}
