/*
 * Creates or updates a looping frame-extract element on the main video from a parameter dialog.
 * preObj is shared with the caller and remembers the element, so the first pick creates it and
 * later picks only change its frame count and interval.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.OverFrameExtractDlg
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import kotlin.jvm.internal.Ref

class FrameExtractParamListener constructor(
    private val preObj: Ref.ObjectRef<ILoopFrameExtract?>,
    private val act: DupTimeLineAct
) : OverFrameExtractDlg.Companion.IParamListener {
    override fun onSelect(data: OverFrameExtractDlg.Companion.ParamData) {
        preObj.element.let {
            if (it == null) {
                // The new extract starts at the current playhead time and runs to the total
                // duration, for example 5000 to 20000 ms.
                val param = LoopFrameExtractData(
                    act.mEngine!!.getCurTimeMills(),
                    act.mEngine!!.getDurationMills(),
                    data.frameNum,
                    data.intervalS
                )
                val extract = act.mEngine!!.mainVideoGroup.createLoopFrameExtract(param)!!
                act.mCenterThumbs.addLoopFrameExtract(extract)
                preObj.element = extract
            } else {
                it.setLoopParam(data.frameNum, data.intervalS)
                act.mCenterThumbs.refreshBarItemView(it.getUniqId().id)
            }
        }
        act.mEngine?.refresh()
    }

    // 只在选择时生效：确认与取消都保留已设置的抽帧
    override fun onConfirm() {}

    override fun onCancel() {}
}
