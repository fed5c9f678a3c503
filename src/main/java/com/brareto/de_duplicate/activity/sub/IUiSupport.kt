/*
 * Contract a host screen implements so editing logic can drive its timeline UI. It has add methods
 * for each element kind it shows (captions, sweep light, picture-in-picture, filters, masks, loop
 * effects and others), add, remove and refresh for main-section video elements, and removal and
 * refresh of single bar items. It also covers selection and multi-check state, scrolling, and
 * access to the bar item views and touch container. Only signatures are declared here, so call
 * order and threading depend on the implementer.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.de_duplicate.touch.IPaintParent
import com.brareto.ms_tl.bar.intef.IBarItem

interface IUiSupport {
    /**
     * Callers that omit the flag get a full refresh, because isRefreshAll defaults to true.
     */
    fun onTotalTimeChanged(isRefreshAll: Boolean = true)
    fun refreshMainSectionViews()
    fun refreshMainSectionView(ele: IVideoElement)
    fun addMainSectionView(ele: IVideoElement)
    fun removeMainSectionView(ele:IVideoElement)
    /**
     * Called with no argument, y defaults to 0.
     */
    fun manualScrollItemsView(y:Int = 0)
    fun addTextView(ele: ICaption)
    fun addSweepLight(ele:ISweepLight)
    fun addPipView(ele:IPip)
    fun addMirrorCaptionView(ele:IVideoMirrorCaption)
    fun addBlackLine(ele: IBlackLine)
    fun addFilterView(ele:IEffectNormal)
    fun addMaskView(ele:IMaskLayer)
    /**
     * Bar items are removed by IdInfo here but refreshed by a plain String id in
     * refreshBarItemView.
     */
    fun removeBarItemView(uniqId: IdInfo)
    /**
     * The parameter is nullable, so null can be passed to mean no element is selected.
     */
    fun setCurSelectEleId(id:IdInfo?)
    fun addAdjustView(adjust: IAdjust)
    fun getAllItemViews():List<IBarItem>
    fun getTouchContainer():IPaintParent
    /**
     * Returns ids rather than views and works with setMultiCheckStatusEnable and
     * setMultiCheckAllSelect for multi-check mode.
     */
    fun getMultiCheckEleList():List<IdInfo>
    fun release()
    fun setMultiCheckStatusEnable(isEnabled: Boolean)
    fun addLoopEffectView(ele: ILoopEffect)
    fun addLoopVariableSpeed(element: ILoopVariableSpeed)
    fun addLoopMirrorView(ele: ILoopMirror)
    fun addLoopFrameExtract(element: ILoopFrameExtract)
    fun addLoopScaleView(element: ILoopScale)
    fun horizontalScrollTo(x:Int,y:Int)
    fun refreshBarItemView(uniqId: String)
    fun refreshAllItemViews()
    fun addMaSaiKeBlurView(element: IMskAndBlur)
    fun refreshBottomFunc()
    fun refreshTransiteView()
    fun setMultiCheckAllSelect()
}
