package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.OverScaleDlg
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.intef.ele.IOverScale
import kotlin.jvm.internal.Ref

/**
 * 添加全局缩放效果的回调
 */
class WholeScaleDlgListener(
    private val preObj: Ref.ObjectRef<IOverScale?>, private val act: DupTimeLineAct
) : OverScaleDlg.Companion.IParamListener {
    /**
     * Created once from the playhead to the end of the video; later picks keep that span and
     * change only the parameters.
     */
    override fun onSelect(data: OverScaleDlg.Companion.ParamData) {
        //不存在则创建，已存在需要更新参数显示
        if (preObj.element == null) {
            preObj.element = act.mEngine!!.getMainLine().createOverScale(
                LoopScaleData(
                    data.saleMax / 100f, data.continueS.toFloat(), data.intervalS.toFloat(),
                    act.mEngine!!.getCurTimeMills(), act.mEngine!!.getDurationMills()
                )
            )
            act.mCenterThumbs.addOverScaleView(preObj.element!!)
        } else {
            preObj.element!!.setLoopParam(
                data.saleMax / 100f, data.continueS.toFloat(), data.intervalS.toFloat()
            )
            act.mCenterThumbs.refreshBarItemView(preObj.element!!.getUniqId())
        }
        act.mEngine?.refresh()
    }
}
