/*
 * Bottom-sheet dialog for picking, previewing, importing and deleting MIDI templates; it suspends
 * its caller until it closes and then hands back the selected template. The companion show creates
 * it and awaits showAndWaitResult, which stores a continuation that onDestroy resumes with the
 * view model's currentTemplate. State lives in MidiTemplateViewModel: templateList feeds the list
 * adapter, editMode switches the bottom button between import and delete, and playingTemplate
 * marks the item whose accompaniment is previewing. The dialog passes itself to
 * AudioPlayer.playAudio as listener, and its onPlayerError and onPlaybackStateChanged clear
 * playingTemplate.
 */
package com.prilatia.shortdramapush.video_edit.midi.dialog

import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.databinding.EditDialogMidiTemplateBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiTemplateBinding
import com.prilatia.shortdramapush.video_edit.midi.AudioPlayer
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel
import com.prilatia.shortdramapush.video_edit.ui.dlg.TipDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.coroutines.Continuation
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.suspendCancellableCoroutine

class MidiTemplateDialog : BaseDialogFragment<EditDialogMidiTemplateBinding>(), Player.Listener {

    private val template by parcelableArg<MidiTemplateBean>()
    override fun getStyle() = R.style.MSDialogStyle_bottomSheet

    // size holds width, height and gravity
    override fun resize(size: IntArray) {
        size[2] = Gravity.BOTTOM
        size[0] = LayoutParams.MATCH_PARENT
        size[1] = LayoutParams.WRAP_CONTENT
    }

    companion object {
        /**
         * Returns null at once when there is no top activity. Otherwise the result is whatever
         * template is selected when the dialog is destroyed, which may be null.
         */
        suspend fun show(template: MidiTemplateBean?): MidiTemplateBean? =
            ActivityStack.topActivity?.run {
                val dialog = MidiTemplateDialog()
                dialog.arguments = bundleOf("template" to template)
                return dialog.showAndWaitResult(supportFragmentManager)
            }
    }


    private val viewmodel by viewModels<MidiTemplateViewModel>()


    override fun initData() {
        lifecycleScope.launch {
            viewmodel.loadTemplateList()
            // Preselects the loaded entry whose id matches the passed template: an argument with
            // id 5 selects the list item with id 5. With no argument or no match, the selection
            // becomes null.
            viewmodel.currentTemplate.value =
                viewmodel.templateList.firstOrNull { template?.id != null && it.id == template?.id }

            // An empty library goes straight to the file picker.
            if (viewmodel.templateList.isEmpty()) {
                importTemplate()
            }
        }

        binding.rvTemplate.layoutManager = LinearLayoutManager(requireContext())

        binding.rvTemplate.adapter = object : BaseQuickAdapter<MidiTemplateBean, BaseDataBindingHolder<EditItemMidiTemplateBinding>>(
            layoutResId = com.prilatia.shortdramapush.edit.R.layout.edit_item_midi_template,
            data = viewmodel.templateList
        ) {
            init {
                bindList(this, viewmodel.templateList)
            }

            override fun convert(holder: BaseDataBindingHolder<EditItemMidiTemplateBinding>, item: MidiTemplateBean) {
                holder.dataBinding?.run {

                    lifecycleOwner = this@MidiTemplateDialog
                    vm = viewmodel
                    bean = item

                    ivCover.onClick {
                        // Tapping the cover toggles preview. Tapping the item that is already
                        // playing stops it; tapping another item starts its accompaniment and
                        // marks it as playing.
                        if (viewmodel.playingTemplate.value?.id == item.id) {
                            stopPlayAndResetState()
                        } else {
                            audioPlayer.playAudio(requireContext(), item.accompanimentMp3, this@MidiTemplateDialog)
                            viewmodel.playingTemplate.value = item
                        }
                    }

                    tvSelect.onClick {
                        viewmodel.currentTemplate.value = item
                    }

                    // Toggles the item's membership in the deletion set. contains and remove use
                    // data-class equality, so all fields must match.
                    tvDeleteSelect.onClick {
                        if (viewmodel.deleteTemplateList.contains(item)) {
                            viewmodel.deleteTemplateList.remove(item)
                        } else {
                            viewmodel.deleteTemplateList.add(item)
                        }
                    }
                }
            }
        }

        // Entering edit mode starts with an empty deletion set and a fresh size total.
        viewmodel.editMode.observe(this) {
            if (it) {
                viewmodel.deleteTemplateList.clear()
                viewmodel.refreshDirSize()
            }
        }
    }

    override fun initView() {
        attachBaseVMEvent(viewmodel)
        binding.vm = viewmodel
        binding.lifecycleOwner = this

        binding.btnClose.onClick {
            dismiss()
        }

        binding.tvTitleOrBack.onClick {
            viewmodel.editMode.value = false
        }

        binding.switchMode.onClick {
            viewmodel.editMode.value = true
        }

        // In edit mode the bottom button deletes the chosen templates after confirmation;
        // otherwise it imports a new template.
        binding.btnBottom.onClick {
            if (viewmodel.editMode.value == true) {
                if (viewmodel.deleteTemplateList.isEmpty()) {
                    "需要选中模板后，才能删除哦".toast()
                    return@onClick
                }
                lifecycleScope.launch {
                    val dialog = TipDialog.build(
                        "删除模板", "歌曲模板删除后会导致模板对应任务失效，确认删除选中的${viewmodel.deleteTemplateList.size}个模板吗？",
                        "删除", "取消"
                    )
                    val result = dialog.showAndWaitResult(childFragmentManager)
                    if (result != true) return@launch

                    setLoadingDialog(true)
                    // For each chosen template, deletes it through the manager, drops it from the
                    // list, and clears the selection or the preview if either pointed at it.
                    // Calling yield between items lets other coroutines and UI work run during a
                    // long deletion.
                    viewmodel.deleteTemplateList.forEach { bean ->
                        MidiTemplateManager.deleteById(bean.id)
                        viewmodel.templateList.remove(bean)
                        if (viewmodel.currentTemplate.value?.id == bean.id) {
                            viewmodel.currentTemplate.value = null
                        }
                        if (viewmodel.playingTemplate.value?.id == bean.id) {
                            stopPlayAndResetState()
                        }
                        yield()
                    }
                    viewmodel.deleteTemplateList.clear()
                    viewmodel.refreshDirSize()
                    // Once no templates are left there is nothing to delete, so edit mode is
                    // turned off.
                    if (viewmodel.templateList.isEmpty()) {
                        viewmodel.editMode.value = false
                    }
                    setLoadingDialog(false)
                }
            } else {
                importTemplate()
            }
        }
    }

    private fun importTemplate() {
        lifecycleScope.launch {
            // A null or empty path means no file was chosen. A null bean from insert leaves the
            // list and selection unchanged, while a successful insert reloads the list and selects
            // the new template.
            val path = MidiTemplateManager.selectFile()
            if (path.isNullOrEmpty()) return@launch

            val bean = MidiTemplateManager.insert(path)
            if (bean != null) {
                viewmodel.loadTemplateList()
                viewmodel.currentTemplate.value = bean
            }
        }
    }

    /**
     * Set by showAndWaitResult, then resumed in onDestroy with the current selection.
     */
    internal var continuation: Continuation<MidiTemplateBean?>? = null

    override fun onDestroy() {
        // Releases the player first so that the preview stops together with the dialog.
        audioPlayer.releasePlayer()
        super.onDestroy()
        // runCatching swallows the IllegalStateException that is thrown when an already resumed
        // continuation is resumed again.
        runCatching {
            continuation?.resumeWith(Result.success(viewmodel.currentTemplate.value))
        }
    }

    private val audioPlayer = AudioPlayer()

    private fun stopPlayAndResetState() {
        viewmodel.playingTemplate.value = null
        audioPlayer.stopAudio()
    }

    override fun onPlayerError(error: PlaybackException) {
        viewmodel.playingTemplate.value = null
        super.onPlayerError(error)
    }

    /**
     * Clears the playing mark when a preview finishes on its own, so the cover shows as stopped
     * again.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            viewmodel.playingTemplate.value = null
        }
        super.onPlaybackStateChanged(playbackState)
    }
}

/**
 * Shows the dialog and suspends until it delivers a template.
 * On failure or cancellation the dialog is dismissed and null is returned.
 */
suspend fun MidiTemplateDialog.showAndWaitResult(fm: FragmentManager): MidiTemplateBean? {
    // Adds the dialog with bottom slide animations under its class simple name, then suspends
    // until onDestroy resumes the stored continuation.
    return fm.beginTransaction()
        .setCustomAnimations(R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out)
        .also { it.add(this, this.javaClass.simpleName).commitAllowingStateLoss() }
        .runCatching { suspendCancellableCoroutine { continuation = it } }
        .onFailure { dismissAllowingStateLoss() }
        .getOrNull()
}
