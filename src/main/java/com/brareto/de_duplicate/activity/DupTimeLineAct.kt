/*
 * Hosts a video de-duplication timeline: one video is loaded from the "videoPath" extra or from a
 * picker, an engine is sized to that video, and three helpers are built around the engine: a
 * play/time control, a centre thumbnail and track strip, and a bottom function bar. Playback
 * progress scrolls the thumbnail strip and re-selects the clip under the playhead, while dragging
 * the strip seeks the player; both directions convert between time and pixels through the shared
 * mViewModel.measureTime. The current selection lives in the view model's curSelId, which drives
 * the selection frame drawn on paintView and decides which element the ITEM_* actions in clickFunc
 * work on. Each dialog gets a listener object holding Ref boxes with the element being created or
 * edited, its prior data and a history snapshot. Anything touching mEngine, mCenterThumbs,
 * mBtmFunc or mPlayCtl must run after firstLoad has set them.
 */
package com.brareto.de_duplicate.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.ChangeFilterColorDialog
import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.activity.dlg.MaSaiKeSetDlg
import com.brareto.de_duplicate.activity.dlg.MirrorSetDlg
import com.brareto.de_duplicate.activity.dlg.OverFrameExtractDlg
import com.brareto.de_duplicate.activity.dlg.OverScaleDlg
import com.brareto.de_duplicate.activity.dlg.SelectTimeDlg
import com.brareto.de_duplicate.activity.dlg.StengthSetDlg
import com.brareto.de_duplicate.activity.dlg.VideoSpeedDlg
import com.brareto.de_duplicate.activity.dlg.VideoVolumeDlg
import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.SpecialEffectDlg
import com.brareto.de_duplicate.activity.sub.BottomFuncOpt
import com.brareto.de_duplicate.activity.sub.CenterThumbsOpt
import com.brareto.de_duplicate.activity.sub.PlayTimeControlOpt
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupActTimelineBinding
import com.brareto.de_duplicate.drama.DramaPushHelper
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.activity.func.FuncBean
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.touch.item.DrawEleBound
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import com.brareto.de_duplicate.util.SizeType
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.de_duplicate.vm.StoryboardVM
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.ui.dialog.SelectRatioDialog
import com.brareto.ui.widget.ObservableHorizontalScrollView
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.de_duplicate.activity.history.HistoryContinerImpl
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.step.AddMainVideosStep
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import kotlin.jvm.internal.Ref
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * 时间轴的活动
 */
class DupTimeLineAct : BaseActivity<DupActTimelineBinding>() {
    companion object {
        val TimeLine_Free_ID = "97"

        /**
         * The key "videoPath" has to match the one initView reads; a missing or empty path there
         * makes the activity open the video picker instead.
         */
        fun getStartBundle(videoPath: String): Bundle {
            val bundle = Bundle()
            bundle.putString("videoPath", videoPath)
            return bundle
        }
    }

    //region vm
    //-------------------------------
    val mViewModel by viewModels<DupTimeLineViewModel>()//当前vm
    /**
     * Used only for scene splitting in showSpliteDlg; initView attaches its base events alongside
     * those of mViewModel.
     */
    private val mBoardVM by viewModels<StoryboardVM>()

    //-------------------------------
    //endregion

    lateinit var mEngine: IEngine
    /**
     * Read from the view model on every access rather than cached here, so it is whatever
     * controller the view model holds at that moment.
     */
    val mHistoryController get() = mViewModel.mHistoryController
    lateinit var mCenterThumbs: CenterThumbsOpt
    private lateinit var mPlayCtl: PlayTimeControlOpt
    lateinit var mBtmFunc: BottomFuncOpt
    /**
     * Nullable because it is built in firstLoad; it draws the selection frame on paintView and
     * reports frame-driven deletes back through doDelEle.
     */
    private var mDrawBound: DrawEleBound? = null

    override fun getLayoutId(): Int {
        return R.layout.dup_act_timeline
    }

    override fun initData() {

    }

    /**
     * Both view models are attached before any loading so their base events are handled from the
     * start.
     */
    override fun initView() {
        attachBaseVMEvent(mViewModel)
        attachBaseVMEvent(mBoardVM)
        //第一步 先加载视频
        val videoPath = intent.getStringExtra("videoPath")
        // With no path in the intent, a single-video picker is awaited on the view model's scope;
        // cancelling it (null) closes the activity.
        if (videoPath.isNullOrEmpty()) {
            mViewModel.viewModelScope.launch {
                val selectOneVideo = ResourceSelectorProvider.selectOneVideo()
                if (selectOneVideo == null) {
                    finish()
                } else {
                    firstLoad(selectOneVideo)
                }
            }
        } else {
            firstLoad(videoPath)
        }
    }

    /**
     * 第一步加载视频
     * 第二步会执行其他的加载过程，因此失败了需要返回
     */
    private fun firstLoad(videoPath: String) {
        // Returning here leaves mPlayCtl, mCenterThumbs, mBtmFunc and mEngine uninitialized.
        // onDestroy skips releasing them while mEngine is not initialized.
        val videoInfo = CacheUtils.getVideoInfo(videoPath) ?: run {
            finish()
            return
        }
        //region --------视频播放的控制

        mPlayCtl = PlayTimeControlOpt(binding.layoutPlayControl, this)
        //按视频原始宽高设置自定义尺寸
        SizeType.setCustomWithHeight(videoInfo.width, videoInfo.height)
        // SizeType.setCustomWithHeight must run first, because CUST_W and CUST_H are read here;
        // measureTime is the same object the scroll listeners below use to map pixels to
        // milliseconds.
        mEngine = MeiSheEngine(
            this, SizeType.CUST_W, SizeType.CUST_H, mViewModel.measureTime
        )
        mPlayCtl.setEngine(mEngine)
        // Full screen hides the title, centre and function areas, and leaving it shows them again;
        // the preview and play controls stay visible.
        mPlayCtl.setFullScreenListener { isFullScreen ->
            binding.layoutTitle.isVisible = !isFullScreen
            binding.layoutCenter.root.isVisible = !isFullScreen
            binding.layoutFunc.root.isVisible = !isFullScreen
        }
        //playcontrol回调进度，这里要刷新底部的帧缩略图列表，以及查找选中的片段（会显示选中框）
        mPlayCtl.setProgressListener { mills ->
            //scrollThumb水平的View，可以拖动，
            //scrollThumb监听它自己滚动，利用onScrollChanged进行它自己刷新，和显示正确时间
            binding.layoutCenter.scrollThumb.scrollTo(mViewModel.measureTime.timeMillsToWidth(mills), 0)
            // The strip scrolls to the pixel for the current millisecond before the auto-select
            // check runs for that same time.
            checkAutoSelectEle(mills) //查找ele, 以及选中的刷新
        }
        //endregion
        //region --------底部功能栏/轨道
        val layoutFunc = binding.layoutFunc
        // The bottom bar and the centre strip share one engine and view model, so changes made
        // through either show up in the other after a refresh.
        mBtmFunc = BottomFuncOpt(layoutFunc, this, mViewModel, mEngine!!)
        val layoutCenter = binding.layoutCenter
        mCenterThumbs = CenterThumbsOpt(layoutCenter, this, mEngine!!, mViewModel, mPlayCtl)
        // The history container wraps both the engine and the strip, so undo and redo can change
        // data and thumbnails together; it must be assigned before the next line, which reads it
        // with !!.
        mCenterThumbs.mHistoryControl = HistoryContinerImpl(mEngine, mCenterThumbs)
        mViewModel.initFirst(mCenterThumbs, mEngine, mCenterThumbs.mHistoryControl!!)
        // The listener gets the play-control layout, which holds the undo and redo icons wired on
        // the next two lines.
        mHistoryController.addHistoryChangeListener(HistoryStepListener(binding.layoutPlayControl))
        binding.layoutPlayControl.ivHistoryPre.onClickNoAnim { mHistoryController.preStep() }
        binding.layoutPlayControl.ivHistoryNext.onClickNoAnim { mHistoryController.nextStep() }
        val mainLine = mEngine!!.mainVideoGroup
        //添加当前视频
        val addRet = mainLine.addVideoOrPic(videoInfo.path)
        if (addRet != null) {
            mCenterThumbs.addMainSectionView(addRet) //添加小的View
        }
        mCenterThumbs.updateWidth(false) //刷新上面的小的View的Width
        //框，可以加到PaintView上
        mDrawBound = DrawEleBound(mEngine!!, object : DrawEleBound.IOnChangeListener {
            override fun onSelectId(id: IdInfo) {}
            override fun onMoveStart(id: IdInfo) {}
            override fun onMoveEnd(id: IdInfo) {}
            override fun onDelEle(id: IdInfo) {
                doDelEle(id) //选中某个ele后，进行drawBound删除
            }
        })
        //利用CustTouchView可以添加 上面框的一个View
        binding.paintView.addItem(mDrawBound!!)
        //把引擎的预览View加到预览布局
        binding.layoutPreview.addView(mEngine!!.getPrieview())
        //endregion
        binding.tvHeadTitle.setText(intent.getStringExtra("moduleName") ?: "")
        // The back icon shows the same exit confirmation as the system back key in
        // onPageBackPressed.
        binding.ivLeft.onClickNoAnim { showBackConfrimDlg() }
        // Export needs a loaded engine and then a passed VIP check; if the check fails, nothing
        // happens after the loading dialog closes.
        binding.btnRight.onClickNoAnim {
            if (!::mEngine.isInitialized) {
                ToastUtils.showShort("请先选择一个视频")
                return@onClickNoAnim
            }
            this.checkVip { composeVideo() }

        }//合成的
        //region --------横向滚动的ScrollView
        binding.layoutCenter.scrollThumb.setScrollViewListener(object :
            ObservableHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(
                scrollView: ObservableHorizontalScrollView?,
                x: Int, y: Int, oldX: Int, oldY: Int, isDrag: Boolean
            ) {

                // Only scrolls flagged as drags seek the player; the others, such as the scrollTo
                // made by the progress listener, just keep the thumbnails in line.
                if (isDrag) {
                    //要是拖动视频
                    mPlayCtl.manualSeekTo(mViewModel.measureTime.widthToTimeMills(x))
                }
                //同步缩略图的滚动位置
                mCenterThumbs.horizontalScrollTo(x, y)

            }

            override fun onTouchStatus(isActionUp: Boolean) {
                super.onTouchStatus(isActionUp)
                // When the finger lifts, the player seeks once more to the final scrollX, so
                // playback starts from where the strip stopped.
                if (isActionUp) {
                    mPlayCtl.manualSeekTo(//控制播放
                        mViewModel.measureTime.widthToTimeMills(
                            binding.layoutCenter.scrollThumb.scrollX
                        )
                    )
                }
            }
        })
        //region --------添加片段 (加号图标)
        binding.layoutCenter.ivAdd.onClickNoAnim { addPicOrVideo() }
        // Tapping an empty part of the thumbnail area or of the play-control area clears the
        // selection.
        binding.layoutCenter.layoutThumbs.onClickNoAnim {
            //取消选中
            mViewModel.setCurSelId(null)
        }
        //点击整个大框，就取消选中框
        binding.layoutPlayControl.root.onClickNoAnim { mViewModel.setCurSelId(null) }
        //endregion
        //region --------B底部的功能 和 效果都要进行监听的
        mBtmFunc.mItemClick = {
            clickFunc(it, mViewModel.curSelIdValue)
        }
        // Each new selection is passed to the frame, and paintView is invalidated so the frame
        // moves or disappears.
        mViewModel.curSelId.observe(this) {
            mDrawBound?.refreshSelectId(it) //选中ele，刷新draw
            binding.paintView.invalidate()
        }
    }

    /**
     * 底部和效果的点击
     */
    private fun clickFunc(funcBean: FuncBean, idInfo: IdInfo) {
        // HOME_* types act on the whole video and ignore idInfo; ITEM_* types act on the
        // selection, whose fields hold one nullable slot per element kind, so each ?.let below
        // fires only for the kinds that are set.
        when (funcBean.type) {
            FuncType.HOME_FILTER -> showFilterDlg(null)
            FuncType.HOME_ADJUST -> showColorFxSetDlg(null)
            FuncType.HOME_SCALE -> showWholeScaleDlg()
            FuncType.HOME_MIRROR -> showOverMirrorDlg()
            FuncType.HOME_MA_SAI_KE -> showMaSaiKeDlg(null)
            FuncType.HOME_LOOP_EFFECT -> showLoopEffectSelectDlg(null)
            FuncType.HOME_RATIO -> showRatioDlg()
            FuncType.HOME_FRAME_EXTRACTION -> showFrameExtractSetDlg()
            // The selected clip is mirrored, and then both the bottom bar and the engine preview
            // are refreshed so the change shows at once.
            FuncType.ITEM_MIRROR -> {
                idInfo.mainVideo?.mirror()
                mBtmFunc.refresh()
                mEngine?.refresh()
            }

            // This reads the selection from the view model directly, which is the same value
            // mItemClick passes in as idInfo.
            FuncType.ITEM_SPLITE_AUTO -> {
                mViewModel.curSelIdValue.mainVideo?.let { showSpliteDlg(it) }
            }

            FuncType.ITEM_VOLUME -> {
                idInfo.mainVideo?.let { showVolumeDlg(it) }
            }

            FuncType.ITEM_SPEED -> {
                idInfo.mainVideo?.let { showSpeedDlg(it) }
            }

            // A main clip cannot be deleted while it is the only one: with one clip, size is 1 and
            // the toast appears. Any other element only needs confirming.
            FuncType.ITEM_DELETE -> {
                if (idInfo.mainVideo != null) {
                    if (mEngine!!.mainVideoGroup.allEleList.size <= 1) {
                        ToastUtils.showShort("至少保留一段视频")
                        return
                    }
                    CommonDialog.showMessageDialog("确认删除选中片段？").show(supportFragmentManager) { doDelEle(idInfo) }
                } else {
                    CommonDialog.showMessageDialog("确认删除？").show(supportFragmentManager) { doDelEle(idInfo) }
                }
            }

            //region ITEM_TIME_DURATION
            FuncType.ITEM_TIME_DURATION -> {
                // The filter's axis may be null and is skipped then; the other kinds are expected
                // to have one, as !! shows.
                idInfo.fliter?.getTimeAxis()?.let { showTimeSelectDlg(idInfo, it) }
                idInfo.loopEffect?.let { showTimeSelectDlg(idInfo, it.getTimeAxis()!!) }
                idInfo.loopMirror?.let { showTimeSelectDlg(idInfo, it.getTimeAxis()!!) }
                idInfo.loopScale?.let { showTimeSelectDlg(idInfo, it.getTimeAxis()!!) }
                idInfo.loopFrameExtract?.let { showTimeSelectDlg(idInfo, it.getTimeAxis()!!) }
                idInfo.adjust?.let { showTimeSelectDlg(idInfo, it.getTimeAxis()!!) }
                idInfo.maSaiKeOrBlur?.let { showTimeSelectDlg(idInfo, it.getTimeAxis()!!) }
            }
            //endregion
            //region ITEM_APPLAY_WHOLE
            FuncType.ITEM_APPLAY_WHOLE -> {
                // After confirming, each selected kind is stretched to 0..duration and flagged
                // apply-all; a loop effect also gets onTimeChanged and a second bar refresh, which
                // lets its bar show the new span.
                CommonDialog.showMessageDialog("是否将选中的去重功能时长应用于整个视频？")
                    .show(supportFragmentManager) {
                        idInfo.fliter?.getTimeAxis()
                            ?.let { doApplyAllTime(idInfo.id, it); idInfo.fliter!!.setApplyAll(true) }
                        idInfo.loopEffect
                            ?.let { doApplyAllTime(idInfo.id, it.getTimeAxis()!!); it.setApplyAll(true)
                                it.onTimeChanged()
                                mCenterThumbs.refreshBarItemView(idInfo.id)}
                        idInfo.loopMirror
                            ?.let { doApplyAllTime(idInfo.id, it.getTimeAxis()!!); it.setApplyAll(true) }
                        idInfo.loopScale
                            ?.let { doApplyAllTime(idInfo.id, it.getTimeAxis()!!); it.setApplyAll(true) }
                        idInfo.loopFrameExtract
                            ?.let { doApplyAllTime(idInfo.id, it.getTimeAxis()!!); it.setApplyAll(true) }
                        idInfo.adjust
                            ?.let { doApplyAllTime(idInfo.id, it.getTimeAxis()!!); it.setApplyAll(true) }
                        idInfo.maSaiKeOrBlur
                            ?.let { doApplyAllTime(idInfo.id, it.getTimeAxis()!!); it.setApplyAll(true) }
                    }

            }
            //endregion
            FuncType.ITEM_PARAMS -> {
                //region ITEM_PARAMS
                idInfo.fliter?.let { showEffectStrengthDlg(it) }
                idInfo.adjust?.let { showColorFxSetDlg(it) }
                // Mirror, scale and frame extract are edited through their one group-level
                // instance, so these dialogs reopen that instance rather than taking the selected
                // element.
                idInfo.loopMirror?.let { showOverMirrorDlg() }
                idInfo.loopScale?.let { showWholeScaleDlg() }
                idInfo.loopFrameExtract?.let { showFrameExtractSetDlg() }
                idInfo.loopEffect?.let { showLoopEffectParams(it) }
                idInfo.maSaiKeOrBlur?.let { showMaSaiKeDlg(it) }
                //endregion
            }

            FuncType.ITEM_REPLACE -> {
                //region ITEM_REPLACE
                idInfo.mainVideo?.let {
                    // Replacing a clip goes through TrimVideoUpdater as a suspend call on the view
                    // model's scope; filters and loop effects reopen their pickers in edit mode
                    // instead.
                    mViewModel.viewModelScope.launch { TrimVideoUpdater(it, this@DupTimeLineAct).update() }
                }
                idInfo.fliter?.let { showFilterDlg(it) }
                idInfo.loopEffect?.let { showLoopEffectSelectDlg(it) }
                //endregion
            }

            FuncType.ITEM_SPLITE -> {
                // spilt(null) returns the new piece or null; on success the new piece gets a
                // section view and the original is redrawn with its shorter span.
                val ret = idInfo.mainVideo?.spilt(null)
                if (ret != null) {
                    mCenterThumbs.addMainSectionView(ret)//增加scrollview
                    mCenterThumbs.refreshMainSectionView(idInfo.mainVideo!!)//刷新scrollview/imageview
                    mEngine?.refresh()
                }
                // The group-level frame-extract bar, if there is one, is redrawn after every split
                // attempt, even one that returned null.
                mEngine?.mainVideoGroup?.loopFrameExtract?.run {
                    mCenterThumbs.refreshBarItemView(getUniqId().id)
                }
            }

            else -> {}

        }


    }

    /**
     * A null result from the picker means it was cancelled, and no history step is added.
     */
    private fun addPicOrVideo() {
        mViewModel.viewModelScope.launch {
            // At most 5 items can be picked. They are added as one history step, so one undo
            // takes them all away again.
            val selectMoreVideo = ResourceSelectorProvider.selectVideoList(5)
            selectMoreVideo?.let {
                mHistoryController.addStep(AddMainVideosStep(it))
            }
        }
    }


    /**
     * A main clip is deleted from the engine, its section view is removed, the remaining sections
     * are moved forward and the content width is shrunk. Any other kind is deleted and its bar is
     * removed by id. Both paths clear the selection and refresh the engine.
     */
    fun doDelEle(idInfo: IdInfo) {
        if (idInfo.mainVideo != null) {
            idInfo.mainVideo?.run {
                delete()//从内存中正式删除
                mCenterThumbs.removeMainSectionView(this)
                mCenterThumbs.refreshMainSectionViews()//要给被删除的往前挪位置
                mCenterThumbs.updateWidth()//更改content的width
            }
        } else {
            idInfo.fliter?.delete()
            idInfo.adjust?.delete()
            idInfo.loopScale?.delete()
            idInfo.loopFrameExtract?.delete()
            idInfo.loopEffect?.delete()
            idInfo.loopMirror?.delete()
            idInfo.maSaiKeOrBlur?.delete()
            mCenterThumbs.removeBarItemView(idInfo.id)
        }
        mViewModel.setCurSelId(null)
        mEngine?.refresh()
    }

    //播放位置离开当前选中片段时，自动选中播放位置所在的片段
    private fun checkAutoSelectEle(toMills: Long) {
        // This acts only when the selection is a main clip and the playhead has left its inclusive
        // [in, out] span: with a clip 0..5000 ms selected, 5200 ms starts a search, while a
        // selected filter is never replaced.
        if (mViewModel.curSelIdValue != ID_NULL && mViewModel.curSelIdValue.mainVideo != null &&
            (toMills < mViewModel.curSelIdValue.mainVideo!!.getTimeAxis().getInPointMills()
                    || toMills > mViewModel.curSelIdValue.mainVideo!!.getTimeAxis().getOutPointMills())
        ) {
            // The first clip whose inclusive span holds the time wins, so on a shared boundary,
            // such as one clip's out equal to the next one's in, the earlier clip is chosen.
            val findEle = mEngine!!.mainVideoGroup.allEleList.toMutableList().firstOrNull() {
                toMills >= it.getTimeAxis().getInPointMills() && toMills <= it.getTimeAxis().getOutPointMills()
            }
            if (findEle != null) {
                mViewModel.setCurSelId(findEle.getUniqId())
            }
        }
    }

    //region --------显示滤镜界面
    //-------------------------------

    private fun showFilterDlg(selFliter: IEffectNormal?) {
        // A null selFliter opens the dialog for a new filter; otherwise the dialog starts from a
        // copy of the current id and alpha.
        val mSelFliter = selFliter //当前选中的滤镜
        val mFliterData = mSelFliter?.getData()?.copy()
        var isResetPrieview = false
        // The Ref boxes start with the current values but are separate from these locals, so any
        // change the listener makes stays in its boxes; the raw selFliter is also passed so the
        // listener can tell a new filter from an edited one.
        FilterDlg(
            mFliterData?.seid, mFliterData?.alpha,
            FilterSelectListener(
                Ref.BooleanRef().apply { element = isResetPrieview }, Ref.ObjectRef<EffectData>().apply { element = mFliterData },
                this, Ref.ObjectRef<IEffectNormal>().apply { element = mSelFliter }, selFliter
            )
        ).show(supportFragmentManager)

    }


    //-------------------------------
    //endregion

    //region --------调色弹窗界面
    //-------------------------------

    private fun showColorFxSetDlg(selAdjust: IAdjust?) {
        // With nothing selected, a new adjust covering 0 to the full duration is added to the
        // engine before the dialog opens, so the sliders start from that new element's data.
        val adjust = if (selAdjust == null) {
            val adjustData = AdjustData(0, mEngine!!.getDurationMills(), true)
            mEngine!!.colorFxGroup.addAdjust(adjustData)
        } else {
            selAdjust
        }

        // The listener gets the original selAdjust, which is null for a new one, along with the
        // element actually being edited.
        ChangeFilterColorDialog.getInstance(
            adjust!!.getData().brightness, adjust.getData().contrast, adjust.getData().saturation,
            adjust.getData().vignetting, adjust.getData().sharpen,
            ColorFxSetListener(Ref.ObjectRef<IAdjust>().apply { element = adjust }, this, selAdjust)
        ).show(supportFragmentManager)
    }


    //-------------------------------
    //endregion

    //region --------特效
    //-------------------------------
    /**
     * 特效弹窗界面
     */

    private fun showLoopEffectSelectDlg(curSelEffect: ILoopEffect?) {
        var mCurSelectEffect = curSelEffect
        var mEffectData = curSelEffect?.getLoopData()
        // A deep copy of the loop data is kept so the listener still has the values from before
        // editing, alpha included.
        val mOldData = mEffectData?.copyDepth()
        var isResetPreview = false
        val dlg = SpecialEffectDlg(
            ShowLoopEffectSelectListener(
                Ref.BooleanRef().apply { element = isResetPreview },
                Ref.ObjectRef<ILoopEffect?>().apply { element = mCurSelectEffect },
                Ref.ObjectRef<LoopEffectData?>().apply { element = mEffectData },
                this,
                curSelEffect,
                Ref.ObjectRef<HistoryEleData?>().apply { element = curSelEffect?.getUniqId()?.createEleHistoryData() },
                Ref.ObjectRef<LoopEffectData?>().apply { element = mOldData }
            )
        )
        dlg.show(supportFragmentManager)


    }


    //-------------------------------
    //endregion

    //region --------变速
    //-------------------------------
    /**
     * 变速弹窗界面
     */
    private fun showSpeedDlg(ele: IVideoElement) {
        // The speed dialog gets the trimmed source length: trim in 2000 and trim out 8000 give
        // 6000 ms.
        val duration = ele.getTimeAxis().getTrimOutMills() - ele.getTimeAxis().getTrimInMills()
        val oriSpeed = ele.getSpeed()
        val dlg = VideoSpeedDlg(duration, oriSpeed, SpeedChangeCallback(ele, this))
        dlg.show(supportFragmentManager)
    }


    //-------------------------------
    //endregion

    //region --------变焦
    //-------------------------------
    /**
     * 缩放
     */
    private fun showWholeScaleDlg() {
        // Only one loop scale exists per main group; it is reused when present, and otherwise one
        // covering the full duration is created and given a bar view right away.
        val selEle: ILoopScale? = mEngine.mainVideoGroup.loopScale
        val preHistoryData = selEle?.getUniqId()?.createEleHistoryData()
        var mOverScale: ILoopScale? = selEle ?: mEngine.mainVideoGroup.createLoopScale(
            LoopScaleData(0, mEngine.getDurationMills()))?.also { mCenterThumbs.addLoopScaleView(it) }
        val mData = selEle?.getData()
        // Dialog values come only from an existing element: scaleMax 1.25 becomes 125, and
        // durationS 2.6 rounds to 3. A newly created element opens with the dialog's default
        // ParamData.
        val mScaleData = if (mOverScale != null && mData != null) {
            OverScaleDlg.Companion.ParamData(
                mData.scaleMax.times(100).roundToInt(),
                mData.durationS.roundToInt(),
                mData.intervalS.roundToInt()
            )
        } else {
            null
        }

        // selEle is null for a new element, and preHistoryData is the snapshot from before
        // editing, so the listener can record either an add or a change.
        OverScaleDlg.getInstance(mScaleData ?: OverScaleDlg.Companion.ParamData(), ShowLoopScaleListener(
            Ref.ObjectRef<ILoopScale?>().apply { element = mOverScale }, this, Ref.BooleanRef(),
            Ref.ObjectRef<ILoopScale?>().apply { element = selEle }, Ref.ObjectRef<HistoryEleData?>().apply { element = preHistoryData }))
            .show(supportFragmentManager)

    }


    //-------------------------------
    //endregion

    //region --------镜像
    //-------------------------------
    /**
     * 镜像
     */
    private fun showOverMirrorDlg() {
        val selEle: ILoopMirror? = mEngine.mainVideoGroup.loopMirror
        val preHistoryData = selEle?.getUniqId()?.createEleHistoryData()
        // Follows the same reuse-or-create rule as scale; a new mirror starts with the dialog's
        // CONTINUE_DEF and INTERVAL_DEF values across the whole duration.
        var mOverMirrorOpt: ILoopMirror? = selEle ?: mEngine.mainVideoGroup.createLoopMirror(
            LoopMirrorData(MirrorSetDlg.CONTINUE_DEF, MirrorSetDlg.INTERVAL_DEF, 0, mEngine.getDurationMills()))?.also { mCenterThumbs.addLoopMirrorView(it) }
        val mData = selEle?.getData()
        // Parameters are passed only when an existing mirror was found; a new one leaves them
        // null, so the dialog uses its own values.
        val mParamData = if (mOverMirrorOpt == null || mData == null) {
            null
        } else {
            MirrorSetDlg.Companion.ParamData(mData.durationS, mData.intervalS)
        }

        MirrorSetDlg.getInstance(mParamData, OverMirrorDlgListener(
            Ref.ObjectRef<ILoopMirror?>().apply { element = mOverMirrorOpt }, this, Ref.BooleanRef(),
            Ref.ObjectRef<ILoopMirror?>().apply { element = selEle }, Ref.ObjectRef<HistoryEleData?>().apply { element = preHistoryData }))
            .show(supportFragmentManager)

    }

    //-------------------------------
    //endregion

    //region --------马赛克
    //-------------------------------
    /**
     * 马赛克/模糊
     */
    private fun showMaSaiKeDlg(selEle: IMskAndBlur?) {
        var mCurMaSaiKe: IMskAndBlur? = selEle
        val mElementData = mCurMaSaiKe?.getData()
        // Unlike scale and mirror, no element is created here; a null selEle opens the dialog with
        // null parameters and leaves the adding to the listener.
        val mParamData = if (mCurMaSaiKe == null) {
            null
        } else {
            MaSaiKeSetDlg.ParamData(
                mElementData!!.type, mElementData.blurRadius, mElementData.blurFeatherWidth, mElementData.mskLevel
            )
        }

        MaSaiKeSetDlg.getInstance(mParamData, MaSaiKeDlgListener(
            Ref.ObjectRef<IMskAndBlur?>().apply { element = mCurMaSaiKe }, this, Ref.BooleanRef(), selEle,
            Ref.ObjectRef<HistoryEleData?>().apply { element = selEle?.getUniqId()?.createEleHistoryData() }))
            .show(supportFragmentManager)

    }

    //-------------------------------
    //endregion

    //region -----抽帧
    //-------------------------------
    /**
     * 提取帧
     */
    private fun showFrameExtractSetDlg() {
        val selEle: ILoopFrameExtract? = mEngine.mainVideoGroup.loopFrameExtract
        val preHistoryData = selEle?.getUniqId()?.createEleHistoryData()
        // Follows the same reuse-or-create rule for the single group-level frame extract, and a
        // new one gets its bar view right away.
        var mFrameExtract: ILoopFrameExtract? = selEle ?: mEngine.mainVideoGroup.createLoopFrameExtract(
            LoopFrameExtractData(0, mEngine.getDurationMills()))?.also { mCenterThumbs.addLoopFrameExtract(it) }
        val mData = selEle?.getData()
        val mParamData = if (mFrameExtract == null || mData == null) {
            null
        } else {
            OverFrameExtractDlg.Companion.ParamData(mData.frameNum, mData.intervalS)
        }

        OverFrameExtractDlg.getInstance(mParamData, FrameExtractSetListener(
            Ref.ObjectRef<ILoopFrameExtract?>().apply { element = mFrameExtract }, this, Ref.BooleanRef(),
            Ref.ObjectRef<ILoopFrameExtract?>().apply { element = selEle }, Ref.ObjectRef<HistoryEleData?>().apply { element = preHistoryData }))
            .show(supportFragmentManager)

    }

    //-------------------------------
    //endregion

    //region --------特效
    //-------------------------------
    /**
     * 特效参数
     */
    private fun showLoopEffectParams(ele: ILoopEffect) {
        // A null alpha is shown as 1f, full strength; the duration and interval are passed
        // unchanged.
        val alpha = ele.getLoopData().itemData.alpha
        val dlg = EffectParamSetDlg.getInstance(
            EffectParamSetDlg.Companion.EffectParamData(
                alpha ?: 1f, ele.getLoopData().durationS, ele.getLoopData().intervalS
            ), LoopEffectParamListener(ele, this)
        )
        dlg.show(supportFragmentManager)
    }


    //-------------------------------
    //endregion

    //region --------普通特效强度
    //-------------------------------
    private fun showEffectStrengthDlg(effect: IEffectNormal) {
        // The strength dialog opens at the effect's current alpha, and EffectStrengthChange holds
        // the effect so it can apply the new value.
        StengthSetDlg(effect.getAlpha(), "强度", EffectStrengthChange(effect, this))
            .show(supportFragmentManager)
    }


    //-------------------------------
    //endregion

    //region --------时长选择弹窗特效
    //-------------------------------
    /**
     * 时长选择弹窗
     */
    private fun showTimeSelectDlg(idInfo: IdInfo, axis: IBarAxis) {
        // Both values are in seconds: base is the current length and max is from the in point to
        // the end of the video. For in 2000, out 5000 and total 10000 this gives 3.0 and 8.0; an
        // in point of 9500 gives 0.5, which is raised to 1.
        val base = (axis.getOutPointMills() - axis.getInPointMills()).toFloat() / 1000f
        val max = (mEngine!!.getDurationMills() - axis.getInPointMills()).toFloat() / 1000f
        val dlg = SelectTimeDlg(
            "时长", base, Math.max(1f, max), TimeSelectCallback(axis, Ref.FloatRef().apply { element = Math.max(1f, max) }, this, idInfo)
        )
        dlg.show(supportFragmentManager)
    }


    //-------------------------------
    //endregion

    //region --------底部-音量
    //-------------------------------
    /**
     * 音量设置
     */
    private fun showVolumeDlg(ele: IVideoElement) {
        // The volume from before the dialog is kept in its own FloatRef, apart from the live
        // element value the dialog changes.
        val dlg = VideoVolumeDlg(ele.getVolume(), VolumeDlgCallback(ele, this, Ref.FloatRef().apply { element = ele.getVolume() }))
        dlg.show(supportFragmentManager)

    }


    //-------------------------------
    //endregion

    //region --------比例
    //-------------------------------
    /**
     * 设置比例
     */
    private fun showRatioDlg() {
        // The ratio matching the engine's current output size is preselected, and only the types
        // in the array are offered.
        val curPointType = SizeType.getRatioType(mEngine!!.getDstWidth(), mEngine!!.getDstHeight())
        val selectRatioDlg = SelectRatioDialog.getInstanceFilter(object :
            SelectRatioDialog.SelectRatioCallBack {
            override fun selectRatio(type: Int) {
                // The chosen type is turned into width and height, the engine output size is set
                // and the preview is refreshed.
                val sizeWH = SizeType.getSizeWH(type)
                mEngine?.setDstSize(sizeWH[0], sizeWH[1])
                mEngine?.run {  refresh()  }


            }

            override fun cancel() {

            }
        }, curPointType, intArrayOf(7, 4, 1, 2, 8, 16))
        selectRatioDlg.show(supportFragmentManager, "ratio")
    }

    //-------------------------------
    //endregion

    //region --------分离
    //-------------------------------
    /**
     * 分离
     */
    private fun showSpliteDlg(ele: IVideoElement) {
        CommonDialog.showMessageDialog("将对选中片段场景进行智能识别分割， 片段时长过短以及场景不变的情况下， 可能会分割失败")
            .show(supportFragmentManager) {
                // Clips of 5000 ms or less are refused, so 5000 is refused and 5001 goes on to the
                // split request.
                if (ele.getTimeAxis().getOutPointMills() - ele.getTimeAxis().getInPointMills() <= 5000) {
                    ToastUtils.showShort("片段时长太短，不支持场景分割")
                } else {
                    val mode = SpilteMode(1, 0, 1f)
                    mBoardVM.spilteMode(ele, mode, SpliteResultCallback(this, ele, mode))

                    // The bottom bar refresh and the cleared selection happen right after the
                    // request is made, not when SpliteResultCallback gets the result.
                    mBtmFunc.refresh()//刷新底部功能栏
                    mViewModel.setCurSelId(null)
                }
            }
    }


    //-------------------------------
    //endregion

    /**
     * 设置满时间
     */
    private fun doApplyAllTime(eleId: String, axis: IBarAxis) {
        //设在数据
        axis.setInPointMills(0)
        // Only the axis span and its bar view change here; each caller sets the apply-all flag on
        // its element.
        axis.setOutPointMills(mEngine!!.getDurationMills())
        //更新界面
        mCenterThumbs.refreshBarItemView(eleId)

    }

    //region ---------------------item的一个forward/preview的回调
    /**
     * 预览特效，预览的时候播放时间，比in加三秒
     */
    fun previewEffect(effect: IEffectNormal) {
        // Play times are milliseconds times 1000: in 2000 ms gives a start of 1,967,000 and an end
        // of 5,000,000, which is 33 ms before the in point to 3 s after it. The play state is set
        // first so the control shows playing.
        effect.getTimeAxis()?.run {
            mPlayCtl.setPlayStatus(true)
            mEngine!!.play(
                (getInPointMills() - 33) * 1000, getInPointMills() * 1000+3000*1000
            )
        }

    }


    //-------------------------------
    //endregion
    override fun onPageBackPressed(): Boolean {
        // In full screen, back only leaves full screen; returning true means back never goes past
        // this method.
        if (mPlayCtl.isNowFullScreen()) {
            mPlayCtl.setFullScreen(false)
        } else {
            showBackConfrimDlg()
        }
        return true
    }

    /**
     * Redraws the selection frame after a change made outside the selection observer.
     */
    fun refreshTouchUi() {
        binding.paintView.invalidate()
    }

    private fun showBackConfrimDlg() {
        CommonDialog.showMessageDialog("确认退出？")
            .show(supportFragmentManager) {
                finish()
            }
    }

    /**
     * 合成视频
     */
    fun composeVideo() {
        mEngine!!.run {
            // The progress dialog is made before compose starts and is handed to the listener in a
            // Ref so the listener can reach it; it is shown after compose returns.
            val compoundDialog = CompoundDialog(this@DupTimeLineAct)
            compose(ComposeVideoListener(Ref.ObjectRef<CompoundDialog>().apply { element = compoundDialog }, this@DupTimeLineAct))
            compoundDialog.show()
        }
    }
    /**
     * Called with the composed file, and the export runs on lifecycleScope, so it is cancelled if
     * the activity is destroyed.
     */
    fun composeSucess(file: File) {
        // The output path goes to the app's export page, from "原创助手".
        lifecycleScope.launch { exportComposedFile(file) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mEngine is set only after firstLoad got past the video-info check, so an engine not yet set
        // means the thumbs were never built either.
        if (::mEngine.isInitialized) {
            mCenterThumbs.release()
            mEngine!!.release()
        }

    }

    /**
     * The loading dialog covers the check. Any exception counts as not VIP, and then sucess is not
     * called and nothing else is shown.
     */
    private fun checkVip(sucess: () -> Unit) {
        lifecycleScope.launch {
            setLoadingDialog(true)
            val result = runCatching {
                DramaPushHelper.checkVip()
            }.getOrDefault(false)
            setLoadingDialog(false)
            if (result) {
                sucess.invoke()
            }
        }
    }

}
