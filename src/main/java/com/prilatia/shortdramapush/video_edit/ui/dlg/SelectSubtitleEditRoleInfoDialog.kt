/*
 * Shows a bottom sheet listing the subtitle speakers held in an activity-scoped
 * EditSubtitleRoleViewModel, where the user can rename each speaker, add a new one or jump to a
 * speaker's scene. Each row's name field writes edits into the speaker's userSettingName instead
 * of its name, so renames stay pending until confirmed. Confirming collects every speaker with a
 * non-empty pending name and passes them to updateSpeaker in one call. The view model outlives the
 * dialog, so onDestroy clears all pending names and the next opening starts clean.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.bindList
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.dpF
import com.brareto.architecture.extens.onClick
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.ScreenUtils
import com.noober.background.drawable.DrawableCreator
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleEditRoleBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleEditRoleBinding
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel

class SelectSubtitleEditRoleInfoDialog :
    BaseDialogFragment<EditDlgEditSubtitleRoleEditRoleBinding>() {
    /**
     * Scoped to the activity, so the speaker list and its pending names are shared with the screen
     * that opened this dialog and outlive the dialog.
     */
    private val viewModel by activityViewModels<EditSubtitleRoleViewModel>()

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Makes the list take the height of its rows rather than a height fixed in the layout.
        binding.rvContent.updateLayoutParams<LinearLayout.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.run {
            ivClose.onClick {
                this@SelectSubtitleEditRoleInfoDialog.dismissAllowingStateLoss()
            }

            tvConfirmUpdateRoleInfo.onClick {
                // Builds the update payload from pending renames only, since userSettingName is
                // set only when typed text differs from the current name.
                val speakerList = arrayListOf<SpeakerXX>()
                viewModel.speakerList.forEach { speaker ->
                    val name = speaker.userSettingName
                    if (name.isNullOrEmpty()) {
                        return@forEach
                    }
                    // A speaker with no id is sent with "0". For example, speaker A with pending
                    // name "Hero" and speaker B with none produce one SpeakerXX, for A.
                    speakerList.add(SpeakerXX(id = speaker.id ?: "0", name))
                }
                // updateSpeaker is skipped when nothing was renamed, but the dialog closes either
                // way.
                if (speakerList.size > 0) {
                    viewModel.updateSpeaker(speakerList)
                }
                this@SelectSubtitleEditRoleInfoDialog.dismissAllowingStateLoss()
            }

            rvContent.addItemDecoration(
                SpaceItemDecoration(1.dp)
            )
            // The adapter is built over the view model's own list, so its rows show that list's
            // contents.
            val data = viewModel.speakerList
            val adapter =
                object : BaseQuickAdapter<SpeakerXX, BaseDataBindingHolder<EditItemEditSubtitleEditRoleBinding>>(
                    R.layout.edit_item_edit_subtitle_edit_role,
                    data
                ) {
                    init {
                        bindList(this, viewModel.speakerList)
                        // The footer is inflated without a parent and attached as the adapter's
                        // footer view, so it sits after the last speaker and tapping it appends
                        // one.
                        LayoutInflater.from(this@SelectSubtitleEditRoleInfoDialog.context)
                            .inflate(R.layout.edit_item_edit_subtitle_edit_role_footer, null)
                            .apply {
                                onClick {
                                    addNewRole()
                                }
                            }.also {
                                setFooterView(it)
                            }
                    }

                    @SuppressLint("SetTextI18n")
                    private fun addNewRole() {
                        // Names the new speaker from the current count: with three speakers the
                        // new one is "角色4".
                        val len = viewModel.speakerList.size + 1
                        viewModel.createSpeaker("角色" + len.toString())
                    }

                    override fun convert(
                        holder: BaseDataBindingHolder<EditItemEditSubtitleEditRoleBinding>,
                        item: SpeakerXX
                    ) {
                        holder.dataBinding?.run {
                            lifecycleOwner = this@SelectSubtitleEditRoleInfoDialog.viewLifecycleOwner
                            vm = this@SelectSubtitleEditRoleInfoDialog.viewModel
                            this.item = item
                            // Each row is tinted with its speaker's color, and a color string that
                            // Color.parseColor cannot read makes it throw here.
                            llItem.background = DrawableCreator.Builder()
                                .setCornersRadius(4.dpF)
                                .setSolidColor(Color.parseColor(item.color)).build()
                            // A new watcher is made on every bind and captures this row's item, so
                            // edits go to the speaker now shown in the holder.
                            val watcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {

                                }

                                override fun afterTextChanged(s: Editable) {
                                    if (item.name != s.toString()) {
                                        item.userSettingName = s.toString()
                                    } else {
                                        // Back to the original name: nothing to update
                                        item.userSettingName = null
                                    }
                                }
                            }
                            (etRoleName.tag as? TextWatcher)?.let {
                                // Holders are reused for other items, so the watcher kept in the
                                // tag from the previous bind is removed first. Without this,
                                // typing would also write into the previous item.
                                etRoleName.removeTextChangedListener(it)
                            }
                            etRoleName.tag = watcher
                            // The watcher is attached only while the field has focus, so text set
                            // while it is unfocused never changes userSettingName. The listener is
                            // replaced on every bind, so it always refers to the current watcher.
                            etRoleName.onFocusChangeListener =
                                View.OnFocusChangeListener { v, hasFocus ->
                                    if (hasFocus) {
                                        etRoleName.addTextChangedListener(watcher)
                                    } else {
                                        etRoleName.removeTextChangedListener(watcher)
                                    }
                                }
                            tvCheckCurRoleScene.onClick {
                                this@SelectSubtitleEditRoleInfoDialog.viewModel.seekCurRoleScene(item)
                            }
                        }
                    }
                }
            rvContent.adapter = adapter
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Drops renames that were never confirmed, because the activity-scoped speakers would
        // otherwise keep them into the next opening or the next confirm.
        viewModel.speakerList.forEach { speaker ->
            speaker.userSettingName = null
        }
        super.onDestroy()
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * Sets gravity to bottom, width to match the parent and height to 60% of the screen height.
     * For example, a 2000 px screen gives 1200 px.
     */
    override fun resize(size: IntArray) {
        size[2] = Gravity.BOTTOM
        size[0] = LinearLayout.LayoutParams.MATCH_PARENT
        size[1] = (ScreenUtils.getScreenHeight() * 0.6f).toInt()

    }

}
