/*
 * Abstract base screen that builds the shared settings panel for AI video tasks: dubbing voice,
 * subtitle-area removal, de-weight options, output ratio and resolution, background music, and
 * keeping the original music. Subclasses supply the video path and the inflated config binding.
 * initView fills the de-weight list, then wires every panel control. Each picker dialog writes its
 * result into protected fields, which subclasses can read. Every section can be folded, and the
 * rotation of its arrow serves as the fold state.
 */
package com.brareto.ai_common.ui

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.brareto.ai_common.base.BaseActivity
import com.brareto.ai_common.bean.DeWeightItem
import com.brareto.ai_video_config.R
import com.brareto.ai_video_config.databinding.AiCommonActConfigBinding
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.del.subtitle.ui.SelectSubtitleAreaAct
import com.brareto.simple_music_selector.ui.dialog.SelectAudioWithCutDialog
import com.brareto.ui.dialog.SelectRatioDialog
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.voice_actor.bean.VoiceActorDialogData
import com.brareto.voice_actor.ui.VoiceActorDialog

/**
 * Subclasses must return the same AiCommonActConfigBinding on every call, because listeners and
 * callbacks look it up again each time they update a view.
 */
abstract class AiConfigActivity<B : ViewDataBinding> : BaseActivity<B>() {
    companion object {
        private const val DEFAULT_VOICE_ACTOR_AVATAR =
            "http://cdn.example/tx_man1.png"
    }

    /**
     * Null means no video is chosen yet, and the area picker then shows a toast instead of
     * opening.
     */
    protected abstract fun getVideo(): String?

    protected abstract fun getConfigBinding(): AiCommonActConfigBinding

    /**
     * Stays null until the music dialog returns a non-null path. A later selection with a null
     * path leaves the old value in place.
     */
    protected var selectedBgm: String? = null
    /**
     * Kept as a fraction and shown times one hundred, so 0.35 is displayed as "35".
     */
    protected var bgmVolume: Float = 0.0f
    /**
     * Fed back into the music dialog so that reopening it shows the previous trim.
     */
    protected var bgmTrimIn = 0L

    protected var bgmTrimOut = 0L

    /**
     * Replaced by the `remain` field of the voice actor picked in the dialog.
     */
    protected var voiceActorId = "mc_prilatia_yflc"
    private var voiceActorAudioUrl =
        "https://audio.example/aitaskhandler/youpintts/prilatia_yflc/audio.wav"

    protected var deWeightAdapter = DeWeightAdapter()

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to run
     * before the activity is started.
     */
    private val areaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A null result, such as a cancelled picker, keeps the previously selected area.
            val resultRect = SelectSubtitleAreaAct.obtainResult(it.data)
            if (resultRect != null) {
                val rect = Rect()
                // roundOut widens to the enclosing integer rectangle, so (10.2, 5.7, 100.4, 200.1)
                // becomes (10, 5, 101, 201).
                resultRect.roundOut(rect)
                selectedDeSubtitleArea = rect
            }
        }
    /**
     * Empty until the user picks an area in SelectSubtitleAreaAct.
     */
    protected var selectedDeSubtitleArea: Rect = Rect()

    /**
     * 输出比例
     * 默认9:16
     */
    protected var selectedRatio = SelectRatioDialog.POINT9V16// 1 16:9 2 1:1 4 9:16 8 4:3 16 3:4

    /**
     * 分辨率 Hight
     */
    protected var selectedResolution = 1080

    override fun initView() {
        // Shows only the first six FuncSecondSort values (indices 0 to 5), all unchecked, and
        // needs at least six values for slice to succeed.
        deWeightAdapter.setList(FuncSecondSort.values().slice(0..5).map { DeWeightItem(it, false) })
        // The section's header check image is shown as checked whenever any item in the list is
        // enabled.
        deWeightAdapter.onCheckChangeListener = {
            val enabled = deWeightAdapter.data.firstOrNull { func -> func.enabled } != null
            getConfigBinding().deWeightChecker.setImageResource(
                if (enabled) R.mipmap.ai_common_checked else R.mipmap.ai_common_unchecked
            )
        }
        initConfigView(getConfigBinding())
    }

    private fun initConfigView(binding: AiCommonActConfigBinding) {
        // The default avatar stays until changeCommentator loads the icon of the chosen actor.
        Glide.with(binding.dubAvatar)
            .load(DEFAULT_VOICE_ACTOR_AVATAR)
            .into(binding.dubAvatar)
        bindFoldView(binding.dubTitleLayout, binding.dubArrow, binding.dubLayout)
        binding.voiceActorLayout.onClickNoAnim {
            changeCommentator()
        }

        bindFoldView(binding.deSubtitleTitleLayout, binding.deSubtitleArrow, binding.deSubtitleLayout)
        binding.deSubtitle.setOnCheckedChangeListener { _, isChecked ->
            binding.deSubtitleChecker.setImageResource(
                if (isChecked) R.mipmap.ai_common_checked else R.mipmap.ai_common_unchecked
            )
        }
        // Tapping the image flips the checkbox, and the checkbox listener above then redraws the
        // image, so the two always stay in step.
        binding.deSubtitleChecker.onClickNoAnim {
            binding.deSubtitle.isChecked = !binding.deSubtitle.isChecked
        }

        // 定义识别区域
        binding.selectDeSubtitleArea.onClickNoAnim {
            val video = getVideo()
            if (video == null) {
                ToastUtils.showLong("请先选择视频")
            } else {
                val bundle =
                    SelectSubtitleAreaAct.Builder()
                        .setVideoPath(video)
                        .useDelSubtitleStyle()
                        .bundle
                areaLauncher.launch(
                    Intent(this, SelectSubtitleAreaAct::class.java).also { it.putExtras(bundle) }
                )
            }
        }

        bindFoldView(binding.deWeightTitleLayout, binding.deWeightArrow, binding.deWeightLayout)
        binding.deWeightList.adapter = deWeightAdapter
        binding.moreDeWeight.onClickNoAnim {
            // Together with the 0..5 slice in initView, this adds each FuncSecondSort value
            // exactly once.
            val subList =
                FuncSecondSort.values().slice(6 until FuncSecondSort.values().size)
                    .map { DeWeightItem(it, false) }
            deWeightAdapter.addData(subList)
            // Hiding the button stops the remaining values from being appended a second time.
            binding.moreDeWeight.visibility = View.GONE
        }

        bindFoldView(binding.ratioTitleLayout, binding.ratioArrow, binding.ratioOptions)
        binding.ratioLayout.onClickNoAnim {
            showRatioDialog()
        }
        binding.resolution.onClickNoAnim {
            showResolutionDialog()
        }

        bindFoldView(binding.bgmTitleLayout, binding.bgmArrow, binding.bgmLayout)
        binding.bgmSelelctBar.onClickNoAnim {
            showMusicDialog()
        }

        bindFoldView(
            binding.retainOriginBGMTitleLayout,
            binding.retainOriginBGMArrow,
            binding.retainOriginBGMLayout
        )
        binding.retainOriginBGM.setOnCheckedChangeListener { _, isChecked ->
            binding.retainOriginBGMChecker.setImageResource(
                if (isChecked) R.mipmap.ai_common_checked else R.mipmap.ai_common_unchecked
            )

        }
        // Uses the same toggle pattern as deSubtitleChecker.
        binding.retainOriginBGMChecker.onClickNoAnim {
            binding.retainOriginBGM.isChecked = !binding.retainOriginBGM.isChecked
        }
    }

    private fun showMusicDialog() {
        // The builder is seeded with the current selection so that the dialog reopens in its last
        // state.
        SelectAudioWithCutDialog
            .Builder()
            .setAudioPath(selectedBgm)
            .setAudioName(getConfigBinding().bgm.text.toString())
            .setVolume(bgmVolume)
            .setTrimMin(bgmTrimIn)
            .setTrimEnd(bgmTrimOut)
            .setSelectListener(object : SelectAudioWithCutDialog.OnMusicSelectListener {
                override fun onMusicSelected(
                    trimStart: Long,
                    trimEnd: Long,
                    volume: Float,
                    audioName: String?,
                    audioPath: String?
                ) {
                    onAudioBack(audioName, audioPath, volume)
                    // The trim values are stored after onAudioBack has run.
                    bgmTrimIn = trimStart
                    bgmTrimOut = trimEnd
                }

                override fun onSelectNothing() {}

            }).build().show(supportFragmentManager)
    }

    private fun onAudioBack(audioName: String?, audioPath: String?, volume: Float) {
        // A null path leaves the UI and all stored values unchanged.
        audioPath ?: return

        // 显示一些UI提示，表明你选中了一个背景音乐
        getConfigBinding().bgmChecker.setImageResource(R.mipmap.ai_common_checked)
        getConfigBinding().bgm.setText(audioName ?: "")
        getConfigBinding().bgmVolume.setText((volume * 100).toInt().toString())
        selectedBgm = audioPath
        bgmVolume = volume
    }

    /**
     * 选择输出比例
     */
    private fun showRatioDialog() {
        val callback = object : SelectRatioDialog.SelectRatioCallBack {
            override fun selectRatio(ratio: Int) {
                selectedRatio = ratio
                // Any ratio not listed here, including POINT9V16, is shown as "9:16".
                getConfigBinding().ratio.text = when (ratio) {
                    SelectRatioDialog.POINT16V9 -> "16:9"
                    SelectRatioDialog.POINT1V1 -> "1:1"
                    SelectRatioDialog.POINT4V3 -> "4:3"
                    SelectRatioDialog.POINT3V4 -> "3:4"
                    else -> "9:16"
                }
            }

            override fun cancel() {
            }
        }
        // The dialog offers only these five ratios and preselects the current selectedRatio.
        SelectRatioDialog.getInstanceFilter(callback, selectedRatio, intArrayOf(SelectRatioDialog.POINT9V16, SelectRatioDialog.POINT16V9, SelectRatioDialog.POINT1V1, SelectRatioDialog.POINT4V3, SelectRatioDialog.POINT3V4))
            .show(this.supportFragmentManager, "ratio")
    }

    private fun showResolutionDialog() {
        // The callback receives the chosen height, so 720 is shown as "720p".
        ResolutionDlg(selectedResolution) {
            selectedResolution = it
            getConfigBinding().resolution.text = "${it}p"
        }.show(supportFragmentManager, "dlg")
    }

    private fun bindFoldView(
        clickView: View,
        arrow: View,
        foldView: View
    ) {
        clickView.onClickNoAnim {
            // A rotation of exactly 270 means folded. Any other rotation counts as expanded, so
            // the first tap on an arrow at 0 folds its section.
            if (arrow.rotation == 270.0f) {
                arrow.rotation = 0.0f
                foldView.visibility = View.VISIBLE
            } else {
                arrow.rotation = 270.0f
                foldView.visibility = View.GONE
            }
        }
    }

    private fun changeCommentator() {
        val dialogData = VoiceActorDialogData(false)
        // Each selection copies the actor's remain, name, voice_url and icon_url into the state
        // and views.
        VoiceActorDialog.getInstance(dialogData) {
            voiceActorId = it.remain
            getConfigBinding().voiceActor.text = it.name
            voiceActorAudioUrl = it.voice_url
            Glide.with(this).load(it.icon_url).into(getConfigBinding().dubAvatar)
        }.show(supportFragmentManager)
    }
}
