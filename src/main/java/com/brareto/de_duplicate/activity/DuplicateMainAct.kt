/*
 * Hosts a video editing screen where the user picks a video, previews it and toggles effects from
 * four lists before composing the result. Once a video path arrives from the view model,
 * createTimeline builds a fresh engine sized to the video and fits its preview into the layout.
 * Effect selections are applied to whichever engine is current, and some need a download first.
 * Composing is gated by a free-use counter and otherwise by a VIP check, then hands the output
 * file to another screen through ARouter.
 */
package com.brareto.de_duplicate.activity

import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.architecture.extens.onClick
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.adapter.FuncSecondAdapter
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupActMainBinding
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IPlayStatus
import com.brareto.de_duplicate.model.FuncFirstType
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.getSecondTypeList
import com.brareto.de_duplicate.util.SizeType
import com.brareto.de_duplicate.util.parseVideoMediaInfo
import com.brareto.de_duplicate.vm.DuplicateViewModel
import com.brareto.pay.verify_checker.FreeFuncCombine
import com.brareto.pay.verify_checker.HandleVipLevelVerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.route.bean.MakeType
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.ui.util.SpaceItemDecoration
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class DuplicateMainAct : BaseActivity<DupActMainBinding>() {
    /**
     * Null until createTimeline parses a video, and replaced on each new video, so every use goes
     * through a null-safe call.
     */
    var mEngine: IEngine? = null


    var mShowModeAdapter = FuncSecondAdapter(true)
    var mGanRaoChuLiAdapter = FuncSecondAdapter(false)
    var mProspectEffectAdapter = FuncSecondAdapter(false)
    var mOpenAniAdapter = FuncSecondAdapter(true)

    private val mViewModel: DuplicateViewModel by viewModels()
    private val freeFunc: FreeFuncCombine by lazy { FreeFuncCombine(this) }
    /**
     * Holds the most recently added display-mode item and is cleared when that item is deselected;
     * download callbacks compare against it by identity to drop stale results.
     */
    private var mShowModeSelected: Any? = null

    override fun getLayoutId(): Int {
        return R.layout.dup_act_main
    }

    override fun initData() {
        binding.playProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags seek: a bar value is scaled by duration over max, so 30 of max 100
            // on a 10000 ms video seeks to 3000 ms.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mEngine?.let {
                        mEngine?.seekToMills((mEngine?.getDurationMills() ?: 0L) * progress / seekBar.max)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Playback pauses when a drag begins, which also clears the play button's selected
                // state.
                clickPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        // Each new path hides the add-video prompt and rebuilds the whole preview and engine for
        // that file.
        mViewModel.videoPath.observe(this) { path ->
            binding.layoutAdd.visibility = View.GONE
            createTimeline(path)
        }
    }


    private fun getAdapterSpace(): SpaceItemDecoration {
        return SpaceItemDecoration(SizeUtils.dp2px(16f))
    }

    override fun initView() {

        val binding = binding
        binding.layoutTitle.tvHeadTitle.setText(intent.getStringExtra("moduleName"))
        binding.layoutTitle.ivLeft.onClick {
            finish()
        }
        binding.rvShowMode.adapter = mShowModeAdapter
        binding.rvShowMode.addItemDecoration(getAdapterSpace())
        mShowModeAdapter.setAllList(getSecondTypeList(FuncFirstType.DisplayMode))
        mShowModeAdapter.setOutListener { isAdd, item ->
            if (isAdd) {
                mShowModeSelected = item
                // The picture-in-picture option adds a pip on the main video and drops any multi
                // effect stored for that item; any other mode removes the pip before downloading
                // its effect.
                if (item.funcType == FuncSecondSort.PIP) {
                    mEngine?.getMainVideo()?.addPip()
                    mEngine?.getEffectGroup()?.removeMultiEffect(item)
                } else {
                    mEngine?.getMainVideo()?.removePip()
                    // The engine is captured before the async download so the callback can tell
                    // whether a new video replaced it meanwhile.
                    val engine = mEngine
                    mViewModel.checkDownloadEffect(this, item) {
                        //下载成功后，添加效果
                        if (engine === mEngine && mShowModeSelected === item) {
                            engine?.getEffectGroup()?.addMultiEffect(it)
                        }
                    }
                }
            } else {
                //移除效果
                if (mShowModeSelected === item) {
                    mShowModeSelected = null
                }
                // Deselecting any display mode removes the pip as well as the item's effect, since
                // either may be active.
                mEngine?.getMainVideo()?.removePip()
                mEngine?.getEffectGroup()?.removeMultiEffect(item)
            }
        }


        binding.rvGanRaoChuLi.adapter = mGanRaoChuLiAdapter
        binding.rvGanRaoChuLi.addItemDecoration(getAdapterSpace())
        mGanRaoChuLiAdapter.setAllList(getSecondTypeList(FuncFirstType.NoiseDeal))
        mGanRaoChuLiAdapter.setOutListener { isAdd, item ->
            if (item.funcType == FuncSecondSort.MirrorFlip) {
                // The same call is made on selection and deselection, so isAdd is ignored for the
                // mirror item.
                mEngine?.getMainVideo()?.revertHorizontal()
            } else {
                if (isAdd) {
                    val engine = mEngine
                    mViewModel.checkDownloadEffect(this, item) {
                        //下载成功后，添加效果
                        if (engine === mEngine && mGanRaoChuLiAdapter.mSelectList.contains(item)) {
                            engine?.getEffectGroup()?.addMultiEffect(it)
                        }
                    }
                } else {
                    //移除效果
                    mEngine?.getEffectGroup()?.removeMultiEffect(item)
                }
            }
        }


        binding.rvProspectEffect.adapter = mProspectEffectAdapter
        binding.rvProspectEffect.addItemDecoration(getAdapterSpace())
        mProspectEffectAdapter.setAllList(getSecondTypeList(FuncFirstType.ProspectEffect))
        mProspectEffectAdapter.setOutListener { isAdd, item ->
            if (isAdd) {
                val engine = mEngine
                mViewModel.checkDownloadEffect(this, item) {
                    //下载成功后，添加效果
                    if (engine === mEngine && mProspectEffectAdapter.mSelectList.contains(item)) {
                        engine?.getEffectGroup()?.addMultiEffect(it)
                    }
                }
            } else {
                //移除效果
                mEngine?.getEffectGroup()?.removeMultiEffect(item)
            }
        }


        binding.rvOpenAni.adapter = mOpenAniAdapter
        binding.rvOpenAni.addItemDecoration(getAdapterSpace())
        mOpenAniAdapter.setAllList(getSecondTypeList(FuncFirstType.OpenAni))
        mOpenAniAdapter.setOutListener { isAdd, item ->
            if (isAdd) {
                val engine = mEngine
                mViewModel.checkDownloadEffect(this, item) {
                    //下载成功后，添加效果
                    if (engine === mEngine && mOpenAniAdapter.mSelectList.contains(item)) {
                        engine?.getEffectGroup()?.addMultiEffect(it)
                    }
                }

            } else {
                //移除效果
                mEngine?.getEffectGroup()?.removeMultiEffect(item)
            }
        }

        binding.layoutAdd.onClick {
            mViewModel.selectVideo()
        }
        binding.ivPlay.onClick {
            // The play button does nothing until an engine exists, and otherwise flips between
            // play and pause based on the engine's current state.
            mEngine?.let {
                if (it.isPlaying()) {
                    clickPause()
                } else {
                    clickPlay()
                }
            }
        }



        // When the free-use counter loads with uses left, the button label gets the prefix that
        // the compose handler later strips.
        freeFunc.init("89") {
            if (freeFunc.getFreeCount() > 0) {
                binding.tvCompose.text = "免费" + binding.tvCompose.text
            }
        }
        binding.layoutCenter.addView(freeFunc.getView())
        binding.tvCompose.onClick {
            // Composing needs an engine, so the user is told to pick a video first.
            if (mEngine == null) {
                ToastUtils.showShort("请先选择一个视频")
                return@onClick
            }
            if (freeFunc.getFreeCount() > 0) {
                // A free use is consumed before composing; once none remain, the prefix is removed
                // from the label so it matches the counter.
                freeFunc.useFreeCount {
                    if (freeFunc.getFreeCount() <= 0) {
                        binding.tvCompose.text = binding.tvCompose.text.toString().replace("免费", "")
                    }
                    composeVideo()
                }
            } else {
                // With no free uses, composing runs only after the VIP check succeeds.
                checkVip {
                    composeVideo()
                }
            }
        }
    }

    private fun createTimeline(videoPath: String) {
        // An unparseable video shows a toast and leaves the current engine and selections
        // untouched.
        val video = parseVideoMediaInfo(videoPath) ?: run {
            ToastUtils.showShort("视频异常")
            return
        }
        // Selections are cleared because the new engine starts with no effects applied.
        mGanRaoChuLiAdapter.clearSelection()
        mShowModeAdapter.clearSelection()
        mProspectEffectAdapter.clearSelection()
        mOpenAniAdapter.clearSelection()

        binding.layoutEngineParent.visibility = View.VISIBLE
        binding.layoutPlayControl.visibility = View.VISIBLE
        // The preview is fitted within the top area's current pixel size, so that area must
        // already be laid out when this runs.
        val maxWH = SizeType.getMaxWH(
                video.width, video.Height,
                binding.layoutTop.width, binding.layoutTop.height
        )

        binding.layoutEngineParent.layoutParams.width = maxWH[0]
        binding.layoutEngineParent.layoutParams.height = maxWH[1]
        // Reassigning the same params object makes the view request a new layout so the changed
        // width and height take effect.
        binding.layoutEngineParent.layoutParams = binding.layoutEngineParent.layoutParams
        // The engine resolution is fitted separately within 1920 by 1920, independent of the
        // on-screen preview size.
        val engineMaxWH = SizeType.getMaxWH(
                video.width, video.Height,
                1920, 1920
        )
        mEngine = MeiSheEngine(this, engineMaxWH[0], engineMaxWH[1])
        binding.layoutEngineParent.addView(mEngine?.getPrieview())
        mEngine?.addVideo(videoPath)
        mEngine?.refresh()


        mEngine?.setPlayStatusListener(object : IPlayStatus {
            override fun onProgress(totalMills: Long, mills: Long) {
                // Maps playback position to a 0–100 value, e.g. 2500 of 10000 ms gives 25.
                binding.playProgress.progress = (mills * 1.0f / totalMills * 100).toInt()
            }

            override fun onPlayEnd() {
                // Clearing the selected state keeps the play button in step once playback reaches
                // the end.
                binding.ivPlay.isSelected = false
            }
        })
    }

    private fun checkVip(success: () -> Unit) {
        // Only onHandleVipSuccess runs the success action; a failed check does nothing further
        // here.
        VerifyCheckerFactory.createByBackendConfig(
                5,
                "77", supportFragmentManager, lifecycle
        )
                .checkQualification(object : HandleVipLevelVerifyCallback(this, "视频去重", "点击合成") {
                    override fun onHandleVipSuccess(newVip: Boolean) {
                        success()
                    }

                    override fun onHandleVipFailed(code: Int, message: String) {}
                })
    }

    internal fun composeVideo() {
        // The dialog is shown after compose is started and receives progress updates until success
        // or failure dismisses it.
        val compoundDialog = CompoundDialog(this)
        mEngine?.compose(object : IComposeListener {
            override fun onProgressChange(progress: Int) {
                compoundDialog.setProgress(progress)
            }

            override fun onComposeSuccess(file: File) {
                compoundDialog.dismiss()
                // On success the composed file's absolute path is passed to the publish route
                // along with the entry type for this tool.
                ARouter.getInstance().build("/app/videoPublish")
                        .withBoolean("freeLocalSave", true)
                        .withString("enterParamType", MakeType.TOOLS_DE_DUPLICATION.enterParams)
                        .withString("filePath", file.absolutePath)
                        .navigation()
            }

            override fun onComposeFailed(msg: String, code: Int) {
                // A failed compose only closes the dialog, without showing any message.
                compoundDialog.dismiss()
            }
        })
        compoundDialog.show()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only when it is running, which keeps the play button's selected state
        // accurate when the screen leaves the foreground.
        if (mEngine?.isPlaying() == true) {
            clickPause()
        }
    }

    /**
     * The play button's selected state tracks playback and changes only when an engine exists.
     */
    fun clickPlay() {
        mEngine?.let {
            it.play()
            binding.ivPlay.isSelected = true
        }
    }


    fun clickPause() {
        mEngine?.let {
            it.pause()
            binding.ivPlay.isSelected = false
        }
    }
}
