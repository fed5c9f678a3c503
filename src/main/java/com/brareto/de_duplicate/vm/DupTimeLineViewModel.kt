/*
 * Manages timeline editing for the elements held by the engine, and records each finished edit as
 * an undo step. Most dialog methods follow one pattern. They take a history snapshot with
 * createEleHistoryData, change the engine object live and refresh on every dialog callback, then
 * push a ChangeParamsStep built from that snapshot, or an AddEleStep for a new element. A new
 * element is deleted again when its dialog is cancelled. The current selection lives in curSelId,
 * and setCurSelId leaves it alone while it holds ID_MULTI_SELECT. The three lateinit collaborators
 * must be set through initFirst before any other call. At most one DrawMaskTouch is attached at a
 * time, and it is managed by checkShowMaskDraw.
 */
package com.brareto.de_duplicate.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.LibViewModel
import com.brareto.de_duplicate.activity.dlg.MaskSetDlg
import com.brareto.de_duplicate.activity.dlg.MirrorCaptionParamDlg
import com.brareto.de_duplicate.activity.dlg.SelectTimeDlg
import com.brareto.de_duplicate.activity.dlg.StengthSetDlg
import com.brareto.de_duplicate.activity.dlg.speed.CurveSpeedDlg
import com.brareto.de_duplicate.activity.dlg.speed.ICurveSpeedSetCallback
import com.brareto.de_duplicate.activity.dlg.speed.WholeSpeedSetDlg
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeEleListDurationStep
import com.brareto.de_duplicate.activity.history.step.ChangeEleListEndTimeStep
import com.brareto.de_duplicate.activity.history.step.ChangeEleListStartTimeStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.activity.history.step.SetMultiApplyAllStep
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.MirrorCaptionData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.VariableSpeedData
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.de_duplicate.engine.bean.isHasApplyAll
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.de_duplicate.touch.item.DrawMaskTouch
import com.brareto.de_duplicate.util.PicUtil
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.ui.dialog.CommonDialog
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 各元素时间线 操作放这里
 * 撤销恢复管理在这里
 */
class DupTimeLineViewModel: LibViewModel() {

    /**
     * Supplies the element groups, the total length and the playhead time; it is lateinit, so
     * reading it before initFirst throws UninitializedPropertyAccessException.
     */
    internal lateinit var mEngine: IEngine
    /**
     * Receives every undo step created here; each change step is built from a snapshot taken
     * before the edit began.
     */
    internal lateinit var mHistoryController: IHistoryContainer
    internal lateinit var mIUiSupport: IUiSupport

    /**
     * Only checkShowMaskDraw attaches or detaches this executor; onSelectMaskType resets it after
     * the shape type changes.
     */
    internal var maskTouch: DrawMaskTouch? = null//遮罩绘制 执行器 所有的遮罩 只能同时 打开一个

    //耗时统计
    var measureTime: MeasureTime = MeasureTime()

    /**
     * Must run before any other method, because the three fields it assigns are lateinit.
     */
    fun initFirst(iUiSupport: IUiSupport, engine: IEngine, historyController: IHistoryContainer) {
        mIUiSupport = iUiSupport
        mEngine = engine
        mHistoryController = historyController
    }

    //调整轨道 重绘轨迹等 高耗时 任务 串联处理 在这里
    var mTaskManager: SerialTaskManager = SerialTaskManager()


    //操作台功能 是否 显示弹窗
    var mBtmDlgShowStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 当前选中的 元素 在这里
     */
    val curSelId = MutableLiveData<IdInfo>(ID_NULL)

    /**
     * Falls back to ID_NULL while the LiveData still has no value, so callers never receive null.
     */
    val curSelIdValue: IdInfo
        get() = curSelId.value ?: ID_NULL

    /**
     * postValue delivers the value later on the main thread, so reading curSelIdValue right after
     * this call can still return the old id; a null argument is stored as ID_NULL.
     */
    fun setCurSelId(id: IdInfo?) {
        //多选状态下 不切换选中
        if (curSelIdValue == ID_MULTI_SELECT) {
            return
        }
        curSelId.postValue(id?: ID_NULL)
    }

    /**
     * Unlike setCurSelId, this replaces the value even when the current selection is
     * ID_MULTI_SELECT.
     */
    fun setCurSelIdForce(id: IdInfo?) {
        curSelId.postValue(id?: ID_NULL)
    }

    fun setBtmDlgShowStatus(isShowing: Boolean) {
        mBtmDlgShowStatus.postValue(isShowing)
    }

    //设置透明度
    fun showAlphaSetDlg(activity: AppCompatActivity, pip: IPip) {

        // The snapshot is taken before any slider change, so the ChangeParamsStep can restore the
        // alpha the pip had when the dialog opened.
        val preHistoryEleData = pip.getUniqId().createEleHistoryData()
        val orginAlpha = pip.getData().alpha
        var isDataChanged = false

        // Each slider move is applied to the pip and redrawn right away; isDataChanged separates a
        // real edit from opening the dialog and confirming it untouched.
        val dlg = StengthSetDlg(orginAlpha, "透明度",
            onValueChange = { selectValue ->
                isDataChanged = true
                pip.setAlpha(selectValue)
                mEngine.refresh()
            },
            onDismissListener = { isConfirm ->
                if (isConfirm && isDataChanged) {
                    mHistoryController.addStep(ChangeParamsStep(preHistoryEleData, pip.getUniqId()))
                } else {
                    // Reached on cancel, or on a confirm with no change, in which case the same
                    // value is set again; the live preview is rolled back without any history
                    // entry.
                    pip.setAlpha(orginAlpha)
                    mEngine.refresh()
                }
            }
        )
        dlg.show(activity.supportFragmentManager)
    }

    //去重 开始时间
    fun showAllCheckedStartTimeDlg(activity: AppCompatActivity) {

        //分组 筛选 道具 元素
        val checkList = mIUiSupport.getMultiCheckEleList()
        // Every batch method on the checked list stops here with a toast when nothing is checked.
        if (checkList.isEmpty()) {
            ToastUtils.showShort("请至少选中1个去重功能才能进行修改")
            return
        }

        // The dialog's upper bound is in seconds, one second past the timeline: a 12,500 ms
        // timeline gives 13.5.
        val maxTime = mEngine.getDurationMills()/1000f + 1
        val dlg = SelectTimeDlg("开始时间", 0f, maxTime) { value ->
            if (value >= mEngine.getDurationMills()) {
                ToastUtils.showShort("开始时间不能大于时间轴总时长")
            }
            // Splits the checked elements into those the new start can apply to and those it would
            // invert.
            val canChangeList = mutableListOf<IdInfo>()
            val errorList = mutableListOf<IdInfo>()
            checkList.forEach {
                val axis = it.timeAxis
                if (axis != null) {
                    // The start must fall strictly before the out point, so a value of 5000
                    // against an out point of 5000 goes to errorList; elements without a time axis
                    // land in neither list and are skipped.
                    if (value < axis.getOutPointMills()) { //确保 开始 小于 结束
                        canChangeList.add(it)
                    } else {
                        errorList.add(it)
                    }
                }
            }

            //修改开始时间
            if (canChangeList.isNotEmpty()) {
                // All valid elements go into one step, so a single undo reverts the whole batch.
                mHistoryController.addStep(ChangeEleListStartTimeStep(value, canChangeList))
            }

            //将 错误的 的元素弹窗 警告 一下
            if (errorList.isNotEmpty()) {
                // Reports only how many elements were rejected; the valid ones have already been
                // changed above.
                CommonDialog.showMessageDialog("其中有${errorList.size}条特效轴时间设置有误，请核对后调整")
                    .show(activity.supportFragmentManager) {

                    }
            }

            true
        }
        dlg.show(activity.supportFragmentManager)

    }

    //去重 结束时间
    fun showAllCheckedEndTimeDlg(activity: AppCompatActivity) {

        //分组 筛选 道具 元素
        val checkList = mIUiSupport.getMultiCheckEleList()
        if (checkList.isEmpty()) {
            ToastUtils.showShort("请至少选中1个去重功能才能进行修改")
            return
        }

        // The dialog opens at the full timeline length in seconds, which is the widest end value
        // it offers.
        val initValue = mEngine.getDurationMills()/1000f
        val maxTime = mEngine.getDurationMills()/1000f + 1
        val dlg = SelectTimeDlg("结束时间", initValue, maxTime) { value ->
            var newValue = value
            if (newValue <= 300) {
                ToastUtils.showShort("请选择合适的结束时间")
            }
            // Values at or past the timeline length are clamped to it: with a 10,000 ms timeline,
            // 12,000 becomes 10,000.
            if (newValue >= mEngine.getDurationMills()) {
                newValue = mEngine.getDurationMills()
            }

            val canChangeList = mutableListOf<IdInfo>()
            val errorList = mutableListOf<IdInfo>()
            checkList.forEach {
                val axis = it.timeAxis
                if (axis != null) {
                    // The end must fall strictly after the in point, the mirror image of the
                    // start-time check.
                    if (newValue > axis.getInPointMills()) { //确保 开始 小于 结束
                        canChangeList.add(it)
                    } else {
                        errorList.add(it)
                    }
                }
            }

            //修改结束时间
            if (canChangeList.isNotEmpty()) {
                // As with the start time, one step covers every element that passed the check.
                mHistoryController.addStep(ChangeEleListEndTimeStep(newValue, canChangeList))
            }

            //将 错误的 的元素弹窗 警告 一下
            if (errorList.isNotEmpty()) {
                CommonDialog.showMessageDialog("其中有${errorList.size}条特效轴时间设置有误，请核对后调整")
                    .show(activity.supportFragmentManager) {

                    }
            }

            true
        }
        dlg.show(activity.supportFragmentManager)

    }


    /**
     * 去重 持续时间
     */
    fun showAllCheckedDurationDlg(activity: AppCompatActivity) {

        //分组 筛选 道具 元素
        val checkList = mIUiSupport.getMultiCheckEleList()
        if (checkList.isEmpty()) {
            ToastUtils.showShort("请至少选中1个去重功能才能进行修改")
            return
        }

        val initDuration = mEngine.getDurationMills()/1000f
        val maxDuration = mEngine.getDurationMills()/1000f + 1
        val dlg = SelectTimeDlg("时长设置", initDuration, maxDuration) { value ->
            var newValue = value
            if (newValue <= 300) {
                ToastUtils.showShort("请选择合适的持续时间")
            }
            // The same clamp as for the end time; after it, every checked element goes into the
            // duration step with no per-element check.
            if (newValue >= mEngine.getDurationMills()) {
                newValue = mEngine.getDurationMills()
            }

            //直接修改持续时间
            mHistoryController.addStep(ChangeEleListDurationStep(newValue, checkList))
            true
        }
        dlg.show(activity.supportFragmentManager)
    }

    /**
     * 批量去重全局功能开关
     * @param isApplyAll true-启用 false-禁用
     */
    fun showAllCheckedApplyAll(isApplyAll: Boolean) {
        // Acts on the same checked list as the time dialogs.
        val checkList = mIUiSupport.getMultiCheckEleList()
        if (checkList.isEmpty()) {
            ToastUtils.showShort("请至少选中1个去重功能才能进行修改")
            return
        }
        val newList = mutableListOf<IdInfo>()
        checkList.forEach {
            //启用
            val needsChange = if (isApplyAll) {
                !it.isHasApplyAll()
            } else {
                //禁用
                it.isHasApplyAll()
            }
            if (needsChange) {
                newList.add(it)
            }
        }
        if (newList.isNotEmpty()) {
            // When nothing needs to change, no step is recorded and the bottom functions are not
            // refreshed.
            mHistoryController.addStep(SetMultiApplyAllStep(newList, isApplyAll))
            // 刷新底部功能
            mIUiSupport.refreshBottomFunc()
        }
    }

    /**
     * 曲线调速
     *
     * @param activity
     */
    fun showCurveSpeedDlg(activity: AppCompatActivity, selElement: IVideoElement) {
        val dlg = CurveSpeedDlg.getInstance(object : ICurveSpeedSetCallback {
            override fun onSpeedChanged(speed: String?, positionMs: Long) {
            }

            // Total length is the trimmed span of the element's axis: a trim from 2,000 to 8,000
            // ms gives 6,000.
            override fun getTotalMs(): Long {
                val getAxisData = selElement.getTimeAxis().getAxisData()
                return getAxisData.trimOutMs - getAxisData.trimInMs
            }
        })
        dlg.show(activity.supportFragmentManager)
    }


    //去重 倍速设置
    fun showVariableSpeedDlg(activity: AppCompatActivity) {

        // The main video group holds a single loopVariableSpeed slot; null here means one must be
        // created for this dialog.
        var selEle: ILoopVariableSpeed? = mEngine.mainVideoGroup.loopVariableSpeed
        // The snapshot exists only for an existing object; a newly created one is undone through
        // AddEleStep instead.
        val preHistoryData = selEle?.getUniqId()?.let { it.createEleHistoryData() }

        // When missing, the object is created to span the whole timeline and its bar view is added
        // before the dialog opens, so a cancel must undo both; the !! throws if creation returns
        // null.
        val preObj: ILoopVariableSpeed = selEle?: kotlin.run {

            val duration = mEngine.getDurationMills()

            //直接创建出来
            val newSelEle = mEngine.mainVideoGroup.createLoopVariableSpeed(VariableSpeedData(0, duration))!!
            mIUiSupport.addLoopVariableSpeed(newSelEle)
            newSelEle
        }

        //直接打开 编辑参数
        val defSpeedParam = WholeSpeedSetDlg.Companion.ParamData(preObj.getData().beginSpeed, preObj.getData().endSpeed, preObj.getData().durationS.roundToInt(), preObj.getData().intervalS.roundToInt())

        // The dialog starts from the current speeds, with duration and interval rounded to whole
        // seconds, for example 2.6 s becomes 3.
        var isDataChanged = false
        val dlg = WholeSpeedSetDlg.getInstance(defSpeedParam, object : WholeSpeedSetDlg.Companion.IParamListener {

            // For a new object, cancel deletes it, removes its bar view and redraws; for an
            // existing one the live changes stay and are recorded like a confirm.
            override fun onCancel() {
                if (selEle == null) { //新增
                    preObj.delete()
                    mIUiSupport.removeBarItemView(preObj.getUniqId())
                    mEngine.refresh()
                } else {
                    if (isDataChanged) {
                        mHistoryController.addStep(ChangeParamsStep(preHistoryData!!, preObj.getUniqId()))
                    }
                }
            }

            override fun onSelectRange(begin: Float, end: Float) {
                // Each callback rewrites all four loop parameters, replacing only the chosen one
                // and reading the rest back from getData.
                preObj.setLoopParam(begin, end, preObj.getData().durationS, preObj.getData().intervalS)
                isDataChanged = true
            }

            override fun onSelectIntervalTimeS(timeS: Float) {
                preObj.setLoopParam(preObj.getData().beginSpeed, preObj.getData().endSpeed, preObj.getData().durationS, timeS)
                isDataChanged = true
            }

            override fun onSelectDurationTimeS(timeS: Float) {
                preObj.setLoopParam(preObj.getData().beginSpeed, preObj.getData().endSpeed, timeS, preObj.getData().intervalS)
                isDataChanged = true
            }

            override fun onConfirm() {
                // A new object is recorded as an AddEleStep whether or not its parameters were
                // touched.
                if (selEle == null) { //新增
                    mHistoryController.addStep(AddEleStep(preObj.getUniqId()))
                } else {
                    if (isDataChanged) {
                        mHistoryController.addStep(ChangeParamsStep(preHistoryData!!, preObj.getUniqId()))
                    }
                }
            }

        })
        dlg.show(activity.supportFragmentManager)

    }

    /**
     * 添加 镜像花字 动画
     * 时间是镜像画面 时间
     */
    fun showAddMirrorCaption(activity: AppCompatActivity, selElement: IVideoMirrorCaption?) {

        var selEle: IVideoMirrorCaption? = selElement
        //没选中 时候的新建
        var isAddNew = false
        // With nothing selected, the method reuses the caption under the playhead, fills the gap
        // after it with a new one, or creates the first caption.
        if (selEle == null) {
            var captionList = mEngine.mainVideoGroup.mirrorCaptionGroup.childList.toMutableList()
            if (captionList.isNotEmpty()) { //时间进行匹配
                if (captionList.size > 1) {
                    // Sorting by in point lets the loop below find the first caption that starts
                    // after the playhead.
                    captionList.sortBy { it.getTimeAxis().getInPointMills() }
                }
                val timeStamp = mEngine.getCurTimeMills()
                // A caption matches on a half-open range: in point <= playhead < out point.
                selEle = captionList.find { timeStamp >= it.getTimeAxis().getInPointMills() && timeStamp < it.getTimeAxis().getOutPointMills() } as IVideoMirrorCaption?

                if (selEle == null) { //时间contain中没有 就往后再 追加
                    // The new caption runs from the playhead to the next caption's start, or else
                    // to the timeline end: with captions at 0–2000 and 5000–8000 and the playhead
                    // at 3000, it spans 3000–5000.
                    var outPointMills = mEngine.getDurationMills()
                    for (i in captionList.indices) {
                        val caption = captionList[i] as IVideoMirrorCaption
                        if (timeStamp < caption.getTimeAxis().getInPointMills()) { //小于 也就是 在中间
                            outPointMills = caption.getTimeAxis().getInPointMills()
                            break
                        }
                    }

                    //直接创建出来
                    val data = (captionList[0] as IVideoMirrorCaption).getData().copyDepth()
                    // The data is copied with copyDepth from the earliest caption, so its other
                    // parameters carry over and only the times are replaced.
                    data.inPointMs = timeStamp
                    data.outPointMs = outPointMills
                    selEle = mEngine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(data)
                    mIUiSupport.addMirrorCaptionView(selEle)
                    isAddNew = true
                }

            } else { //新建

                // With no captions yet, the first one covers the whole timeline.
                val duration = mEngine.getDurationMills()

                //直接创建出来
                selEle = mEngine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(MirrorCaptionData(0, duration))
                mIUiSupport.addMirrorCaptionView(selEle)
                isAddNew = true
            }
        }

        // createMirrorCaption may yield null, in which case nothing opens.
        if (selEle == null) {
            return
        }

        //记录历史
        val preHistoryData = selEle.getUniqId().createEleHistoryData()

        // Selects the caption being edited; this is ignored during multi-select because it goes
        // through setCurSelId.
        setCurSelId(selEle.getUniqId())

        //直接打开 编辑参数
        val defSpeedParam = MirrorCaptionParamDlg.Companion.ParamData(selEle.getData().isMirror, selEle.getData().featherRadius)

        val captionObj = selEle

        // Touch drawing on the caption stays locked while the dialog is open; both onConfirm and
        // onCancel release it.
        captionObj.getUiStatus().isDrawTouchLocked = true
        var isDataChanged = false
        val dlg = MirrorCaptionParamDlg.getInstance(defSpeedParam, object : MirrorCaptionParamDlg.Companion.IParamListener {

            override fun onSelectMirror(isMirror: Boolean) {
                captionObj.setMirror(isMirror)
                mEngine.refresh()
                isDataChanged = true
            }

            override fun onSelectFeatherRadius(featherRadius: Float) {
                captionObj.setFeatherRadius(featherRadius)
                mEngine.refresh()
                isDataChanged = true
            }

            override fun onConfirm() {

                // A new caption's history is a single AddEleStep, which covers the parameters set
                // in this dialog.
                if (isAddNew) { //新增
                    mHistoryController.addStep(AddEleStep(captionObj.getUniqId()))
                } else {
                    if (isDataChanged) {
                        mHistoryController.addStep(ChangeParamsStep(preHistoryData, captionObj.getUniqId()))
                    }
                }

                captionObj.getUiStatus().isDrawTouchLocked = false
            }

            override fun onCancel() {
                // Cancelling a new caption removes it fully: the element, its bar view and the
                // selection.
                if (isAddNew) {
                    captionObj.delete()
                    mIUiSupport.removeBarItemView(captionObj.getUniqId())
                    mEngine.refresh()
                    setCurSelId(null)
                } else {
                    // Cancelling an existing caption keeps the live edits and records them, just
                    // as a confirm does.
                    if (isDataChanged) {
                        mHistoryController.addStep(ChangeParamsStep(preHistoryData, captionObj.getUniqId()))
                    }
                }

                captionObj.getUiStatus().isDrawTouchLocked = false
            }

        })
        dlg.show(activity.supportFragmentManager)

    }

    //检查 current 是遮罩层 则显示绘制控制点
    fun checkShowMaskDraw(selectId: IdInfo) {
        // Keeps a local copy so the smart-cast survives while maskTouch is reassigned below.
        val maskTouchExecutor = this.maskTouch
        if (selectId.elementType == ElementType.Mask) {
            if (maskTouchExecutor != null) {
                // A different mask layer gets a fresh executor, so the old one is detached first
                // to keep only one attached.
                if (maskTouchExecutor.maskLayer != selectId.maskLayer) {
                    mIUiSupport.getTouchContainer().removeItem(maskTouchExecutor)
                    maskTouch = null
                }
            }
            if (maskTouch == null) {
                // The !! assumes every Mask-typed id carries its maskLayer.
                val maskLayer = selectId.maskLayer!!
                val newTouch = DrawMaskTouch(mEngine, maskLayer)
                mIUiSupport.getTouchContainer().addItem(newTouch)
                maskTouch = newTouch
            }
        } else {
            // Any other element type detaches the executor, and so does ID_NULL.
            if (maskTouchExecutor != null) {
                mIUiSupport.getTouchContainer().removeItem(maskTouchExecutor)
            }
            maskTouch = null
        }
    }

    fun showAddOrEditMask(activity: AppCompatActivity, selectMaskLayer: IMaskLayer?) {

        // Edits the given layer or creates one; if creation yields null, the method returns
        // without opening anything.
        val preObj = selectMaskLayer?: mEngine.mainVideoGroup.maskGroup.createMaskLayer()?: return
        if (selectMaskLayer == null) { //新增
            // Draw handles for a new mask are attached at once, so its shape can be drawn while
            // the dialog is open.
            checkShowMaskDraw(preObj.getUniqId())
        }

        val preData = preObj.getUniqId().createEleHistoryData()

        // The dialog starts from the layer's current mask type and feather width.
        val preMaskInfo = preObj.getMaskInfo()

        //直接打开 编辑参数
        val defParam = MaskSetDlg.Companion.ParamData(preMaskInfo.maskType, preMaskInfo.featherWidth)
        var hasDataChanged = false
        val dlg = MaskSetDlg.getInstance(defParam, object : MaskSetDlg.Companion.IParamListener {

            override fun onSelectMaskType(type: MaskType) {
                preObj.setMaskType(type)

                //重置 control
                kotlin.run {
                    // After the shape type changes, the handles are reset to fit the new shape.
                    val maskTouchExecutor = maskTouch
                    if (maskTouchExecutor != null) {
                        maskTouchExecutor.resetData()
                    }
                }

                mEngine.refresh()
                // refreshDraw repaints the handles, which follow the mask's type and feather
                // width.
                mIUiSupport.getTouchContainer().refreshDraw()
                hasDataChanged = true
            }

            override fun onSelectFeatherRadius(featherRadius: Float) {
                preObj.setFeatherWidth(featherRadius)
                mEngine.refresh()
                mIUiSupport.getTouchContainer().refreshDraw()
                hasDataChanged = true
            }

            override fun onReverse() {
                // Reversing changes only the rendered mask, so the handles are not repainted.
                preObj.setReverse()
                mEngine.refresh()
                hasDataChanged = true
            }

            override fun onConfirm() {
                // The bar view for a new mask is added only on confirm, unlike captions and speed
                // objects, which are added at creation; the draw handles are then detached.
                if (selectMaskLayer == null) { //新增
                    mIUiSupport.addMaskView(preObj)
                    mHistoryController.addStep(AddEleStep(preObj.getUniqId()))
                    checkShowMaskDraw(ID_NULL)
                } else { //修改
                    if (hasDataChanged) {
                        mHistoryController.addStep(ChangeParamsStep(preData, preObj.getUniqId()))
                    }
                }
            }

            // Cancelling an edit of an existing mask keeps the live edits and records them as a
            // step, the same as confirm; the old parameters are not restored.
            override fun onCancel() {
                if (selectMaskLayer == null) { //新增
                    // No bar view is removed here because a new mask gets one only on confirm.
                    preObj.delete()
                    checkShowMaskDraw(ID_NULL)
                } else {
                    if (hasDataChanged) {
                        mHistoryController.addStep(ChangeParamsStep(preData, preObj.getUniqId()))
                    }
                }
            }

        })
        dlg.show(activity.supportFragmentManager)

    }
    //当前选中的去重元素 是否全局开启apply all
    fun isCheckedEleListHasApplyAll(): Boolean {
        //分组 筛选 道具 元素
        val checkList = mIUiSupport.getMultiCheckEleList()
        // An empty selection counts as not having apply-all.
        if (checkList.isEmpty()) {
            return false
        }
        // True only when every checked element already has apply-all on.
        val notAllList = checkList.find { !it.isHasApplyAll() }
        return notAllList == null
    }

    // 添加画中画
    fun addPip() {
        // The launch in viewModelScope is cancelled, pick included, when the ViewModel is cleared.
        viewModelScope.launch {
            val selectPicture = ResourceSelectorProvider.selectOnePic()
            selectPicture?.let {
                // A null or empty path ends the coroutine with no change.
                if (it.isEmpty()) return@launch
                // 图片按降低长边创建
                val picPath = PicUtil.createSmallPic(it, 1440)

                // The downscaled picture (1440 is passed as the long-side size) becomes a pip
                // spanning the whole timeline; a null result from addPip changes nothing.
                val pip = mEngine.pipGroup.addPip(PipData(picPath, 0, mEngine.getDurationMills()))
                pip?.let { temPip ->
                    mIUiSupport.addPipView(temPip)
                    mEngine.refresh()
                    // The step is recorded after the view is added and the engine refreshed, so
                    // the element already exists when its undo entry is created.
                    mHistoryController.addStep(AddEleStep(temPip.getUniqId()))
                }
            }
        }
    }

    /**
     * Follows addPip step for step, but adds the picture through pipGroup.addTestCanvas.
     */
    fun addTestCanvas() {
        viewModelScope.launch {
            val selectPicture = ResourceSelectorProvider.selectOnePic()
            selectPicture?.let {
                // 图片按降低长边创建
                if (it.isEmpty()) return@launch
                val picPath = PicUtil.createSmallPic(it, 1440)

                val pip = mEngine.pipGroup.addTestCanvas(PipData(picPath, 0, mEngine.getDurationMills()))
                pip?.let { temPip ->
                    mIUiSupport.addPipView(temPip)
                    mEngine.refresh()
                    mHistoryController.addStep(AddEleStep(temPip.getUniqId()))
                }
            }
        }
    }

    //播放时间 超出 选中视频 时间范围时 自动选中 覆盖当前时间的视频
    fun checkAutoSelectEle(playMills: Long) {
        // Acts only when the current selection is a main video; other selections and ID_NULL are
        // left as they are.
        val curSel = curSelIdValue
        if (curSel != ID_NULL) {
            curSel.mainVideo?.also {
                // Both ends count as inside, so a playhead exactly at the out point keeps the
                // current selection.
                if (playMills < it.getTimeAxis().getInPointMills() || playMills > it.getTimeAxis().getOutPointMills()) { //超出覆盖范围 切换选中元素
                    var selectCover: IVideoElement? = null
                    val videoList = mEngine.mainVideoGroup.allEleList.toMutableList()
                    for (video in videoList) {
                        // Picks the first video in list order whose inclusive range holds the
                        // playhead, so at a shared boundary the earlier entry wins.
                        if (playMills >= video.getTimeAxis().getInPointMills() && playMills <= video.getTimeAxis().getOutPointMills()) {
                            selectCover = video
                            break
                        }
                    }
                    if (selectCover != null) {
                        // Goes through setCurSelId, so an active multi-select is not replaced.
                        setCurSelId(selectCover!!.getUniqId())
                    }
                }
            }
        }
    }

    /**
     * 根据当前时间, 以及时间轴总时长, 和元素时长, 自动生成默认开始时间.
     *
     * @param durationMills 元素时长
     * @return 元素默认开始时间
     */
    fun autoCreateEleStartTime(durationMills: Long): Long {
        // Example: with a 10,000 ms timeline and the playhead at 8,000, a 3,000 ms element starts
        // at 7,000, and a 12,000 ms element would give -2,000, which is clamped to 0.
        var mainVideoMills = mEngine.getDurationMills()
        val curMills = mEngine.getCurTimeMills()
        return (if ((curMills + durationMills) > mainVideoMills) (mainVideoMills - durationMills) else curMills).let {
            if (it < 0) {
                0
            } else {
                it
            }
        }
    }

}
