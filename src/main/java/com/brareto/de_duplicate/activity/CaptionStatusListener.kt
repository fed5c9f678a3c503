/*
 * Closes a caption editing dialog by updating history. A caption added in this session (selEle
 * null) is kept with an AddEleStep on confirm or deleted on cancel. An existing caption gets a
 * ChangeParamsStep from the pre-edit snapshot on either close. Unlike the parameter listeners, a
 * missing snapshot skips the step instead of throwing.
 */
package com.brareto.de_duplicate.activity

import com.brareto.caption_property.ChangeCaptionDialog
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import kotlin.jvm.internal.Ref

internal class CaptionStatusListener(
    private val selEle: ICaption?,
    private val activity: DupTimeLineAct,
    private val caption: Ref.ObjectRef<ICaption>,
    private val isDataChanged: Ref.BooleanRef,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : ChangeCaptionDialog.IDlgStatusListener {

    override fun onConfirm() {
        if (selEle == null) {
            activity.mHistoryController.addStep(AddEleStep(caption.element.getUniqId()))
        } else if (isDataChanged.element && null != preHistoryData.element) {
            activity.mHistoryController.addStep(
                ChangeParamsStep(preHistoryData.element!!, caption.element.getUniqId())
            )
        }
    }

    override fun onCancel() {
        if (selEle == null) {
            //移除新添加的字幕
            caption.element.delete()
            activity.mCenterThumbs.removeBarItemView(caption.element.getUniqId())
            activity.mEngine.refresh()
        } else if (isDataChanged.element && null != preHistoryData.element) {
            //已有字幕：以修改前的数据记录一步参数修改
            activity.mHistoryController.addStep(
                ChangeParamsStep(
                    preHistoryData.element!!,
                    caption.element.getUniqId()
                )
            )
        }
    }

}
