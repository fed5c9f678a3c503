/*
 * Creates or updates a single loop-scale effect on the main video from dialog values, sharing the
 * element with the caller through preObj. The first onSelect creates it and adds its bar; later
 * calls only change its parameters and refresh that bar.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.OverScaleDlg
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import kotlin.jvm.internal.Ref

/**
 * 添加全局缩放效果的回调
 */
class WholeScaleDlgListener(
    private val preObj: Ref.ObjectRef<ILoopScale?>, private val act: DupTimeLineAct
) : OverScaleDlg.Companion.IParamListener {
    override fun onSelect(data: OverScaleDlg.Companion.ParamData) {
        //不存在则创建，已存在需要更新参数显示
        if (preObj.element == null) {
            // The effect spans from the current time to the engine's full duration; saleMax is a
            // percentage, so 150 becomes a 1.5 scale.
            preObj.element = act.mEngine!!.mainVideoGroup.createLoopScale(
                LoopScaleData(
                    act.mEngine!!.getCurTimeMills(), act.mEngine!!.getDurationMills(),
                    data.saleMax / 100f, data.continueS.toFloat(), data.intervalS.toFloat()
                )
            )
            act.mCenterThumbs.addLoopScaleView(preObj.element!!)
        } else {
            preObj.element!!.setLoopParam(
                data.saleMax / 100f, data.continueS.toFloat(), data.intervalS.toFloat()
            )
            act.mCenterThumbs.refreshBarItemView(preObj.element!!.getUniqId().id)
        }
        act.mEngine?.refresh()
    }

    // 只在选择时生效：确认与取消都保留已设置的缩放
    override fun onConfirm() {}

    override fun onCancel() {}
}
