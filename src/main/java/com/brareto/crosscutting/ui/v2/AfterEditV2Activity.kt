/*
 * Loads a saved task's video list and subtitle JSON, builds an editing engine sized from the first
 * video, and cuts one clip per subtitle interval onto the engine's main background video line. The
 * engine, the CenterThumbsOpt thumbnail strip, the history container and the two touch drawers
 * share one engine instance, and the view model's current selection and measureTime link them
 * together. Edits made from the bottom function bar, dialogs and preview gestures are recorded as
 * history steps so that undo and redo can replay them. Playback progress and the strip's scroll
 * position are kept in sync through measureTime's time-to-width conversion. Compose renders the
 * timeline, copies the result into the task cache, writes a cover image and starts the export.
 */
package com.brareto.crosscutting.ui.v2

import android.text.TextUtils
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meicam.sdk.NvsStreamingContext
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.databinding.CrosscuttingActAfterEditV2Binding
import com.brareto.crosscutting.drama.DramaPushHelper
import com.brareto.crosscutting.engine.bean.MaSaiKeBlurData
import com.brareto.crosscutting.engine.impl.MeiSheEngine
import com.brareto.crosscutting.engine.intef.IComposeListener
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.element.IMskAndBlur
import com.brareto.crosscutting.timeline.DupTimeLineViewModel
import com.brareto.crosscutting.timeline.touch.DrawDoubleFiger
import com.brareto.crosscutting.timeline.touch.DrawEleBound
import com.brareto.crosscutting.ui.BaseActivity
import com.brareto.crosscutting.ui.dialog.DoubleVolumeDialog
import com.brareto.crosscutting.ui.dialog.GaussBlurPropertiesDialog
import com.brareto.crosscutting.ui.v2.history.AddEleStep
import com.brareto.crosscutting.ui.v2.history.ApplyAllTimeStep
import com.brareto.crosscutting.ui.v2.history.ChangeBlurFeatherStep
import com.brareto.crosscutting.ui.v2.history.ChangeParamsStep
import com.brareto.crosscutting.ui.v2.history.ChangeVideosMotionStep
import com.brareto.crosscutting.ui.v2.history.ChangeVolumeStep
import com.brareto.crosscutting.ui.v2.history.RemoveEleStep
import com.brareto.crosscutting.ui.v2.history.ReplaceMainVideoStep
import com.brareto.crosscutting.ui.v2.history.SpliteVideoStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryContinerImpl
import com.brareto.crosscutting.ui.v2.history.base.HistoryEleData
import com.brareto.crosscutting.ui.v2.history.base.IHistoryChangeListener
import com.brareto.crosscutting.ui.v2.history.base.IHistoryContainer
import com.brareto.crosscutting.ui.v2.history.base.createEleHistoryData
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.MediaUtils
import com.brareto.crosscutting.utils.ResourceSelectorProvider
import com.brareto.crosscutting.utils.SrtEntity
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.ui.dialog.SelectRatioDialog
import com.brareto.ui.widget.ObservableHorizontalScrollView
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 深度去重
 */
class AfterEditV2Activity : BaseActivity<CrosscuttingActAfterEditV2Binding>() {


    /**
     * Created in initView before the engine exists, then given the engine through setEngine once
     * the engine is built.
     */
    private var mPlayTimeContol : PlayTimeControlOpt?=null

    /**
     * Assigned once in initView and force-unwrapped there and in initBatchVideo. onDestroy
     * releases it.
     */
    private var mEngine: IEngine?=null
    /**
     * Both drawers are lateinit and are only created by initPaintDrawer, so that call must come
     * before they are added to previewTouch or the selection observer fires.
     */
    private lateinit var drawBound : DrawEleBound
    private lateinit var drawDoubleFinger : DrawDoubleFiger
    private lateinit var mIUiSupport : CenterThumbsOpt
    private var mBttomFunc : BottomFuncOpt?=null
    /**
     * Undo and redo container. It takes the engine and the thumbnail strip in its constructor, and
     * the strip is then given this container back.
     */
    lateinit var mHistoryControl:IHistoryContainer

    /**
     * An empty string when the extra is missing, which initView rejects before anything else reads
     * the task.
     */
    private val taskId by lazy {
        intent.getStringExtra(ARG_STR_TASK_ID)?:""
    }
    /**
     * Loaded lazily, at most once per activity. A null result makes initView finish the activity.
     */
    private val taskResourceArchive by lazy {
        TaskResourceArchive.load(taskId)
    }

    /**
     * The last ratio picked, passed back to the ratio dialog as its preselected option.
     */
    private var lastRatioType = SelectRatioDialog.POINT_AUTO

    private val mViewModel: DupTimeLineViewModel by viewModels()

    /**
     * The task id, the archive and validSrt.json are checked in that order, and each failure shows
     * a toast, finishes and returns before any engine or view is set up.
     */
    override fun initView() {
        if(TextUtils.isEmpty(taskId)) {
            ToastUtils.showLong("任务id丢失，无法继续编辑")
            finish()
            return
        }
        if(taskResourceArchive == null){
            ToastUtils.showLong("任务资源存档丢失，无法继续编辑")
            finish()
            return
        }

        val dir = FileManager.getTaskFileDir(taskId)
        val srtFile = File(dir,"validSrt.json")
        if(!srtFile.exists()){
            ToastUtils.showLong("字幕数据丢失")
            finish()
            return
        }

        super.attachBaseVMEvent(mViewModel)
        // Output width and height come from the first archived video, or 720x720 when it can't be
        // read.
        val initSize = calAudioSize()

        mPlayTimeContol = PlayTimeControlOpt(this, binding.playTime, binding.playOrPause)

        // The engine shares mViewModel.measureTime with the thumbnail strip, so time-to-pixel
        // conversions agree between playback and scrolling.
        mEngine = MeiSheEngine(this,initSize.first, initSize.second,mViewModel.measureTime).also {
            LogUtils.e("高燃Engine:width=${initSize.first} height=${initSize.second}")
            it.bindPreview(binding.liveWindow)
            mPlayTimeContol?.setEngine(it)
        }

        // The strip is built first. The history container then takes it, and the strip is given
        // the container afterwards, so this order of assignments must be kept.
        mIUiSupport =
            CenterThumbsOpt(binding.layoutCenter,this,mEngine!!,mViewModel,mPlayTimeContol!!,binding.previewTouch)
        mHistoryControl= HistoryContinerImpl(mEngine!!,mIUiSupport)
        mIUiSupport.mHistoryControl = mHistoryControl
        // Keeps the undo and redo buttons' selected state in step with whether a previous or next
        // step exists.
        mHistoryControl.addHistoryChangeListener(object : IHistoryChangeListener{
            override fun onStepChanged(historyOpt: IHistoryContainer,stepType:Int) {
                binding.ivHistoryPre.isSelected = historyOpt.hasPreStep()
                binding.ivHistoryNext.isSelected = historyOpt.hasNextStep()
            }
        })
        // Must run before the addItem calls because it assigns the lateinit drawers.
        this.initPaintDrawer(mEngine!!)
        binding.previewTouch.addItem(drawBound)
        binding.previewTouch.addItem(drawDoubleFinger)
        mBttomFunc = BottomFuncOpt(binding.layoutBottomFunc,this,mViewModel).apply {
            mItemClick = {
                clickFunc(it)
            }
        }

        binding.titleProgressBar.setTitles(arrayListOf("导入剧集","高燃提取","混剪配置","深度去重"))
        // Marks the last of the four titles as the current stage.
        binding.titleProgressBar.setProgressIndex(4)

        binding.back.onClick {
            onPageBackPressed()
        }
        binding.next.onClick {
            clickCompose()
        }

        // Tapping empty strip or play-control space clears the selection, which also clears the
        // drawers' highlight through the curSelId observer.
        binding.layoutCenter.layoutThumbs.onClickNoAnim { _ ->
            mViewModel.setCurSelId(null)
        }
        binding.layoutPlayControl.onClickNoAnim {
            mViewModel.setCurSelId(null)
        }

        binding.ivHistoryPre.onClickNoAnim { _ ->
            mHistoryControl.preStep()
        }
        binding.ivHistoryNext.onClickNoAnim { _ ->
            mHistoryControl.nextStep()
        }

        // Drag handle that resizes the preview. ACTION_DOWN stores the raw Y and current height,
        // and each move sets the height to start height plus finger delta, clamped. For example,
        // with a 2000 px screen and 100 dp equal to 300 px, the limits are 500 and 1275. A drag
        // starting at y 800 with height 900 that reaches y 1300 gives 1400, clamped to 1275.
        binding.changePreviewSize.setOnTouchListener{_, event->
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    downPreviewPointY = event.rawY
                    downPreviewHeight = binding.previewLayout.height
                }
                MotionEvent.ACTION_MOVE->{
                    val preHeight = event.rawY - downPreviewPointY + downPreviewHeight
                    var curHeight = preHeight.toInt()
                    println(curHeight)
                    if(curHeight<MIN_PREVIEW_HEIGHT){
                        curHeight = MIN_PREVIEW_HEIGHT
                    }else if(curHeight> MAX_PREVIEW_HEIGHT){
                        curHeight = MAX_PREVIEW_HEIGHT
                    }
                    binding.previewLayout.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = curHeight
                    }
                }
            }
            // Consuming every event keeps the following MOVE events coming to this listener after
            // DOWN.
            true
        }
        // During playback the strip scrolls to the pixel offset of the current time.
        mPlayTimeContol?.setProgressListener { progress ->
            binding.layoutCenter.scrollThumb.scrollTo(mViewModel.measureTime.timeMillsToWidth(progress),0)
        }

        binding.layoutCenter.scrollThumb.setScrollViewListener(object :ObservableHorizontalScrollView.ScrollViewListener{
            override fun onScrollChanged(
                scrollView: ObservableHorizontalScrollView?,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int,
                dragScroll:Boolean
            ) {
                // Only scrolls flagged as drags seek playback, so the scrollTo issued by the
                // progress listener doesn't seek back into the player. Every scroll, however it
                // happened, is still forwarded to the strip's horizontalScrollTo.
                if(dragScroll){
                    val curSeek = mViewModel.measureTime.widthToTimeMills(x)
                    mPlayTimeContol?.manualSeekTo(curSeek)

                }
                mIUiSupport.horizontalScrollTo(x,y)
            }

            override fun onTouchStatus(isActionUp: Boolean) {
                super.onTouchStatus(isActionUp)
                // On finger up, seeks once more to the final scroll offset, which covers any
                // movement left after the last drag callback.
                if(isActionUp){
                    mPlayTimeContol?.manualSeekTo(mViewModel.measureTime.widthToTimeMills(binding.layoutCenter.scrollThumb.scrollX))
                }
            }
        })

        // Subtitles are read synchronously on the main thread before the loading dialog appears.
        val srtList = Gson().fromJson<List<SrtEntity>>(
            srtFile.readText(),
            object : TypeToken<List<SrtEntity>>() {}.type
        )
        setLoadingDialog(true)
        // The 60 ms delay lets the loading dialog show before the clip building runs in this
        // coroutine. The add-audio bar is only added after all clips exist.
        mViewModel.viewModelScope.launch {
            delay(60)
            initBatchVideo(mEngine!!,taskResourceArchive!!.videos,srtList)
            mIUiSupport.addBarOfAddAudio()
            setLoadingDialog(false)
        }
        // Each selection change goes to both drawers, and the overlay is redrawn so the new
        // highlight appears.
        mViewModel.curSelId.observe(this){curId->
            drawDoubleFinger.refreshSelectId(curId)
            drawBound.refreshSelectId(curId)
            binding.previewTouch.invalidate()
        }
    }

    /**
     * Routes bottom-bar items by type, and types without a branch do nothing.
     */
    private fun clickFunc(func:FuncBean){
        when(func.type){
            FuncType.HOME_VOLUME->{
                changeVolume()
            }
            FuncType.HOME_OPEN_SUBTITLE->{
               clickSubtitle(true)
            }
            FuncType.HOME_CLOSE_SUBTITLE->{
                clickSubtitle(false)
            }
            FuncType.HOME_DEL_ORIGIN_SUBTITLE->{
                showBlurDlg()
            }
            FuncType.HOME_RATIO->{
                changeRatio()
            }
            FuncType.ITEM_REPLACE->{
                clickReplace()
            }
            FuncType.ITEM_SPLITE->{
                clickSplite()
            }
            FuncType.ITEM_DELETE->{
                // Deletion is handed to history as a RemoveEleStep for the current selection
                // rather than removing the element here.
                mHistoryControl.addStep(RemoveEleStep(mViewModel.getCurSelIdValue()))
            }
            FuncType.ITEM_FULL_APPLY->{
                clickApplyAll()
            }
            else->{
            }
        }
    }

    /**
     * Snapshots the current blur list. When it's empty, a Gaussian blur element spanning 0 to
     * durationMills is added, and preData is a deep copy of the first element's data for restoring
     * later.
     */
    private fun showBlurDlg(){
        mEngine?.let {engine->
            val oldBlurEleList = engine.mainBgVideoLine.maSaiKeBlurList.toMutableList()
            val curEle = oldBlurEleList.getOrNull(0)?: engine.mainBgVideoLine.addMaSaiKeBlur(MaSaiKeBlurData(IMskAndBlur.Type_GaussBlur, 0L, engine.durationMills))
            val preData = curEle.data.copyDepth()
            engine.refresh()
            mViewModel.setCurSelId(curEle.uniqId)
            // The first callback applies radius and feather live to every blur element. The second
            // gets isSure when the dialog closes.
            GaussBlurPropertiesDialog.getInstance(preData.blurRadius,preData.blurFeatherWidth,{ radius, feather ->
                engine.mainBgVideoLine.maSaiKeBlurList.forEach {
                    it.setBlurRadius(radius)
                    it.setBlurFeather(feather)
                }
                engine.refresh()
            },{ isSure->
                if(isSure){
                    // A newly created element is recorded as an AddEleStep, plus a
                    // ChangeBlurFeatherStep only when the list then holds more than one element.
                    // An existing list records just the feather change from preData.
                    if(oldBlurEleList.isEmpty()){
                        mHistoryControl.addStep(AddEleStep(curEle.uniqId).setStepDesc("去原字幕"))
                        if(engine.mainBgVideoLine.maSaiKeBlurList.size>1){
                            mHistoryControl.addStep(ChangeBlurFeatherStep(preData.blurRadius,preData.blurFeatherWidth))
                        }
                    }else{
                        mHistoryControl.addStep(ChangeBlurFeatherStep(preData.blurRadius,preData.blurFeatherWidth))
                    }
                }else{
                    // On cancel, a new element is deleted, or else every element gets preData's
                    // radius and feather back.
                    if(oldBlurEleList.isEmpty()){
                        curEle.delete()
                    }else {
                        engine.mainBgVideoLine.maSaiKeBlurList.forEach {
                            it.setBlurRadius(preData.blurRadius)
                            it.setBlurFeather(preData.blurFeatherWidth)
                        }
                    }
                }
                engine.refresh()
            }).show(supportFragmentManager)
        }
    }


    private fun clickSubtitle(isOpen:Boolean){
        // postValue updates the LiveData asynchronously, so observers see the change on a later
        // main-thread pass.
        mViewModel.hasOpenSubtitle.postValue(isOpen)
    }

    private fun clickApplyAll(){
        // Only acts when the selection carries audio, and clickSplite below only acts when it
        // carries a video.
        mViewModel.getCurSelIdValue().audio?.let {
            mHistoryControl.addStep(ApplyAllTimeStep(it.uniqId))
        }
    }

    private fun clickSplite(){
        mViewModel.getCurSelIdValue().video?.let {
            mHistoryControl.addStep(SpliteVideoStep(it.uniqId))
        }
    }

    /**
     * The selector suspends inside viewModelScope. A null result adds no step, and otherwise the
     * step gets the chosen path with its trim in and out points.
     */
    private fun clickReplace(){
        mViewModel.getCurSelIdValue().video?.let{ curVideo->
            mViewModel.viewModelScope.launch{
                ResourceSelectorProvider.selectTrimVideo()?.let {
                    mHistoryControl.addStep(
                        ReplaceMainVideoStep(
                            curVideo.uniqId,
                            it.path,
                            it.trimInMs,
                            it.trimOutMs
                        )
                    )
                }
            }
        }
    }

    private fun changeVolume(){
        // Both volumes are read before the dialog opens. The second callback only sets the lines'
        // volume, while the first records a ChangeVolumeStep with those old values and the new
        // ones.
        mEngine?.let { engine->
            val curBgV = engine.mainBgVideoLine.volume
            val curMainA = engine.mainAudioLine.volume
            DoubleVolumeDialog.getInstance(curBgV, curMainA, { newBgV, newMainA ->
                mHistoryControl.addStep(ChangeVolumeStep(curBgV,curMainA,newBgV,newMainA))
            },{ newBgV, newMainA ->
                engine.mainBgVideoLine.volume = newBgV
                engine.mainAudioLine.volume = newMainA
            }).show(supportFragmentManager)
        }
    }

    /**
     * Fixed ratios map to fixed output sizes, such as 9:16 to 1080x1920. Auto recomputes from the
     * first video, and the engine is refreshed after any choice.
     */
    private fun changeRatio(){
        SelectRatioDialog.getInstanceFilter(object : SelectRatioDialog.SelectRatioCallBack {
            override fun selectRatio(ratioType: Int) {
                lastRatioType = ratioType
                when (ratioType) {
                    SelectRatioDialog.POINT16V9 -> {
                        mEngine?.setDstWH(1920, 1080)
                    }
                    SelectRatioDialog.POINT3V4 -> {
                        mEngine?.setDstWH(1080, 1440)
                    }
                    SelectRatioDialog.POINT1V1 -> {
                        mEngine?.setDstWH(1080,1080)
                    }
                    SelectRatioDialog.POINT9V16 -> {
                        mEngine?.setDstWH(1080, 1920)
                    }
                    SelectRatioDialog.POINT6V7 -> {
                        mEngine?.setDstWH(1080, 1260)
                    }
                    SelectRatioDialog.POINT4V3 -> {
                        mEngine?.setDstWH(1440, 1080)
                    }
                    SelectRatioDialog.POINT_AUTO->{
                        val size = calAudioSize()
                        mEngine?.setDstWH(size.first, size.second)
                    }
                }
                mEngine?.refresh()
            }

            override fun cancel() {

            }
        },lastRatioType, intArrayOf(SelectRatioDialog.POINT_AUTO,SelectRatioDialog.POINT1V1,SelectRatioDialog.POINT9V16,SelectRatioDialog.POINT16V9,SelectRatioDialog.POINT3V4,SelectRatioDialog.POINT4V3,SelectRatioDialog.POINT6V7)).show(supportFragmentManager,"ratio")
    }


    /**
     * Subtitle times are on the joined timeline of all files, and totalDuration is the offset of
     * the current file. validDur subtracts the start and end trims, each multiplied by 1000, from
     * the duration in milliseconds.
     */
    private fun initBatchVideo(engine: IEngine,videoList:List<String>,list: List<SrtEntity>){
        var totalDuration = 0L
        var videoDur:Long
        videoList.forEach { path->
            if(FileUtils.isFileExists(path)){
                videoDur = MeisheCacheUtils.getVideoInfo(path)?.mDurationMills?:0L
                if(videoDur!=0L){
                    val validDur = videoDur - taskResourceArchive!!.startTrim * 1000  - taskResourceArchive!!.endTrim * 1000
                    // The first subtitle starting at or past validDur ends this file's loop, so
                    // subtitles are expected in ascending begin order. Those with et at or below 0
                    // belong to earlier files and are skipped.
                    for (srt in list) {
                        val st = max(srt.begin - totalDuration,0L)
                        val et = srt.end - totalDuration
                        if(st>= validDur){
                            break
                        }
                        if(et>0L){
                            //有交集
                            val item = engine.mainBgVideoLine.appendVideo(path, st + taskResourceArchive!!.startTrim * 1000, et + taskResourceArchive!!.startTrim * 1000, null)
                            if(item!=null){
                                //添加背景
                                item.videoBgSetting.setBlurRadius(220f)
                                item.elementData.srtConent = srt.content
                                // Each clip that appendVideo does create gets a background blur,
                                // its subtitle text and a view in the thumbnail strip.
                                mIUiSupport.addMainItemView(item)
                            }
                        }
                    }
                    // The next file's offset grows by its usable (trimmed) duration, and only when
                    // the duration could be read; missing or zero-length files add nothing to the
                    // offset.
                    totalDuration+=validDur
                }
            }
        }

        // The engine is refreshed once after all clips are appended, and the strip then recomputes
        // its total length.
        engine.refresh()
        mIUiSupport.onTotalTimeChanged()
    }

    /**
     * Start state of a preview-resize drag, written on ACTION_DOWN and read on each MOVE.
     */
    private var downPreviewHeight:Int = 0
    private var downPreviewPointY:Float = 0f

    /**
     * Each listener keeps its own preStepData, a snapshot taken at move start. Move end records a
     * step from that snapshot, and selection or delete clears it, so a move end with no fresh
     * start after those records nothing.
     */
    private fun initPaintDrawer(engine: IEngine){
        drawBound = DrawEleBound(engine,object : DrawEleBound.IOnChangeListener{
            private var preStepData:HistoryEleData?=null
            override fun onSelectId(id: IdInfo?) {
                mViewModel.setCurSelId(id)
                preStepData = null
            }

            override fun onMoveStart(id: IdInfo) {
                preStepData = id.createEleHistoryData()
            }

            override fun onMoveEnd(id: IdInfo) {
                preStepData?.let { hisData->
                    mHistoryControl.addStep(ChangeParamsStep(hisData,id,"位置"))
                }
            }

            override fun onDelEle(id: IdInfo) {
                mHistoryControl.addStep(RemoveEleStep(id))
                preStepData = null
            }

            override fun onCopyEle(id: IdInfo) {
                id.maSaiKeOrBlur?.let {
                    // At most three blur elements are allowed. The copy is a deep copy moved 15 by
                    // 15 so it doesn't sit exactly on top of the original.
                    if(engine.mainBgVideoLine.maSaiKeBlurList.size>=3){
                        ToastUtils.showLong("最多只能添加3个去原字幕")
                        return
                    }
                    val copyData = it.data.copyDepth()
                    val copyEle = engine.mainBgVideoLine.addMaSaiKeBlur(copyData)
                    copyEle.motionParams.move(15f,15f)
                    mHistoryControl.addStep(AddEleStep(copyEle.uniqId))
                    engine.refresh()
                }

            }
        })
        drawDoubleFinger = DrawDoubleFiger(engine, object : DrawDoubleFiger.IOnChangeListener {

            private var preStepData:HistoryEleData?=null
            override fun onSelectId(id: IdInfo) {
                mViewModel.setCurSelId(id)
                preStepData = null
            }

            override fun onMoveStart(id: IdInfo) {
                preStepData = id.createEleHistoryData()
            }

            // The dragged video's motion data is loaded into every video on the main line, so all
            // clips share one transform. The engine is refreshed on each move event.
            override fun onMoving(id: IdInfo) {
                id.video?.also {
                    it.motionOperator?.motionData?.let {data->
                        engine.mainBgVideoLine.allVideoList.forEach {
                            it.motionOperator.loadMotionData(data)
                        }
                    }
                }
                engine.refresh()
            }

            override fun onMoveEnd(id: IdInfo) {
                preStepData?.let { hisData->
                    mHistoryControl.addStep(ChangeVideosMotionStep(hisData,id))
                }
            }

        })
    }

    /**
     * Only the first archived video decides the size, with 720x720 when the archive is missing,
     * the file is absent or its info isn't valid. Landscape keeps height 1080 and rounds the width
     * down to a multiple of 4, while portrait keeps width 1080 and rounds the height down to a
     * multiple of 2. For example, 1000x700 gives ratio about 1.4286, 1080 times that is 1542.857,
     * 1542 after toInt, and 1540 as the width.
     */
    private fun calAudioSize():Pair<Int,Int>{
        taskResourceArchive?.let { tra ->
            val isVideoExist = FileUtils.isFileExists(tra.videos[0])
            if(!isVideoExist){
                LogUtils.e("高燃Engine:视频不存在=${tra.videos[0]}")
                ToastUtils.showShort("原视频不存在，请重新制作")
                return Pair(720,720)
            }
            MeisheCacheUtils.getVideoInfo(tra.videos[0])?.also {
                if(it.isValidVideo()){
                    if (it.width > it.height) {
                        val ratio = it.width * 1f / it.height
                        return Pair((ratio * BASE_VIDEO_SIZE).toInt() / 4 * 4,BASE_VIDEO_SIZE)
                    } else {
                        val ratio = it.height * 1f / it.width
                        return Pair(BASE_VIDEO_SIZE,(ratio * BASE_VIDEO_SIZE).toInt() / 2 * 2)
                    }
                }
            }
            ToastUtils.showShort("原视频异常，建议请重新制作")
            return Pair(720,720)
        }?:return Pair(720,720)
    }


    /**
     * The preview limits are computed once when the class loads. The minimum is a quarter of the
     * screen height, and the maximum is three quarters of the screen height less 100 dp.
     */
    companion object{
        const val ARG_STR_TASK_ID = "taskId"
        private const val BASE_VIDEO_SIZE = 1080
        private const val INIT_BATCH_SIZE = 80


        private val MIN_PREVIEW_HEIGHT = ScreenUtils.getScreenHeight() * 1 / 4

        private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f)) * 3 / 4
    }

    /**
     * Back always shows a confirmation, finishes only when it's confirmed, and returns true so the
     * press is treated as handled.
     */
    override fun onPageBackPressed(): Boolean {
        val msg = "是否返回上一步，不保留当前任何操作"
        CommonDialog.showMessageDialog(msg).setTitle("温馨提示").show(supportFragmentManager) {
            finish()
        }
        return true
    }

    /**
     * A progress dialog follows the engine's compose. Success deletes any old task cache video,
     * copies the output there, then writes the cover and exports. Both success and failure clear
     * the streaming context's cached resources.
     */
    private fun clickCompose(){
        val dialog = CompoundDialog(this)
        mEngine?.
        compose(object : IComposeListener {
            override fun onProgressChange(progress: Int) {
                dialog.setProgress(progress)
            }
            override fun onComposeSuccess(file: File) {
                dialog.dismiss()
                val toSavePath = FileManager.getTaskCacheVideo(taskId)
                FileUtils.delete(toSavePath)
                FileUtils.copy(file.absolutePath,toSavePath.absolutePath)
                composeSuccess(file.absolutePath)
                NvsStreamingContext.getInstance().clearCachedResources(true)
            }

            override fun onComposeFailed(msg: String, code: Int) {
                dialog.dismiss()
                NvsStreamingContext.getInstance().clearCachedResources(true)
            }
        })
        dialog.setCancelComposeCallBack(object :CompoundDialog.CancelCallBack{
            // Cancelling from the dialog stops the engine's compose and closes the dialog.
            override fun cancelCompose(): Boolean {
                mEngine?.cancelCompose()
                dialog.dismiss()
                return true
            }
        })
        dialog.show()
    }


    /**
     * The cover is written to cover.jpg in the task cache dir before the export starts. The export
     * coroutine is tied to the activity's lifecycle.
     */
    fun composeSuccess(composeVideo:String){
        //设置封面
        val outCover = File(FileManager.getTaskCacheDir(taskId),"cover.jpg")
        MediaUtils.genCoverPath(composeVideo, outCover.absolutePath)
        lifecycleScope.launch {
            DramaPushHelper.toExport(composeVideo, "高能混剪")
        }
    }

    /**
     * Releases the engine and clears the shared streaming context's cached resources after the
     * base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mEngine?.release()
        NvsStreamingContext.getInstance().clearCachedResources(true)
    }

}
