/*
 * Handles the special-effect dialog for a loop effect, applying each pick to the engine at once
 * for preview and undoing it on cancel. State is shared with the caller through Ref holders:
 * tempEffect and tempLoopData hold the element being edited, oldLoopData the values to restore,
 * and hasChanged whether anything was altered. onSelect creates the element on the first pick or
 * swaps its effect data, onChangeParams adjusts timing and alpha, and onCancel deletes a newly
 * added element or restores the old effect and timing.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.SpecialEffectDlg
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import kotlin.jvm.internal.Ref

/**
 * 循环特效选择的回调
 */
class LoopEffectSelectDlgListener(
    private val hasChanged: Ref.BooleanRef,
    private val tempEffect: Ref.ObjectRef<ILoopEffect?>,
    private val tempLoopData: Ref.ObjectRef<LoopEffectData?>,
    private val act: DupTimeLineAct,
    private val curSelEffect: ILoopEffect?,
    private val oldLoopData: Ref.ObjectRef<LoopEffectData?>
) : SpecialEffectDlg.ISpecialEffectSelectedListener {
    override fun onSelect(data: SpecialEffectDlg.Companion.SelectEffectItem) {
        hasChanged.element = true

        // A null tempEffect means no element exists in the engine yet, so this pick adds one;
        // otherwise the existing element is changed in place.
        if (tempEffect.element == null) {
            //执行添加操作
            if (tempLoopData.element == null) {
                val paramData = EffectParamSetDlg.Companion.EffectParamData()
                // Defaults come from a fresh EffectParamData, and the range runs from the engine's
                // current time to 3000 ms later, e.g. 12000 to 15000.
                tempLoopData.element = LoopEffectData(
                    //添加一个元素
                    EffectData(
                        data.name, data.seid, data.assetZip, paramData.alpha
                    ),  //持续时间
                    paramData.durationS,  //循环间隔
                    paramData.intervalS,  //从哪个时刻起生效
                    act.mEngine!!.getCurTimeMills(),  //结束时刻
                    act.mEngine!!.getCurTimeMills() + 3000
                )
            } else {
                // tempLoopData can be set while no element exists, so only its effect data is
                // swapped and the earlier alpha carried over.
                val alpha = tempLoopData.element!!.itemData.alpha
                //更换了特效，透明度先不用变
                tempLoopData.element!!.itemData = EffectData(
                    data.name, data.seid, data.assetZip, alpha
                )
            }
            //先添加到引擎数据中
            tempEffect.element =
                act.mEngine!!.colorFxGroup.addLoopEffect(tempLoopData.element!!)
            //添加到UI显示
            if (tempEffect.element != null) {
                act.mCenterThumbs.addLoopEffectView(tempEffect.element!!)
                //开启预览
                act.previewEffect(tempEffect.element!!)
            }
        } else {
            // Alpha is read from tempLoopData, so this branch relies on tempLoopData being set
            // whenever tempEffect is.
            val alpha = tempLoopData.element!!.itemData.alpha
            //更换新的特效，直接修改,并保持透明度不变
            tempEffect.element?.replace(
                EffectData(
                    data.name, data.seid, data.assetZip, alpha
                )
            )
            //刷新UI显示
            act.mCenterThumbs.refreshBarItemView(tempEffect.element!!.getUniqId().id)
            //开启预览
            act.previewEffect(tempEffect.element!!)
        }
    }

    // 选择时已生效：确认时保留
    override fun onConfirm() {}

    //参数改变的回调
    override fun onChangeParams(param: EffectParamSetDlg.Companion.EffectParamData) {
        val element = tempEffect.element
        if (element != null) {
            val setLoopParam = element.setLoopParam(param.durationS, param.intervalS)
            // An alpha change alone also marks hasChanged, so cancel rolls it back; the bar only
            // updates when setLoopParam reports a change.
            if (element.getAlpha() != param.alpha) hasChanged.element = true
            // The alpha check above runs before this call, so it compares against the old value.
            element.setAlpha(param.alpha)
            if (setLoopParam) {
                hasChanged.element = true
                act.mCenterThumbs.refreshBarItemView(element.getUniqId().id)
            }
            //开启预览
            act.previewEffect(tempEffect.element!!)
        }
    }

    /**
     * A pick made with nothing selected left a new element, which is removed. Otherwise an edited
     * element is restored only if something changed and oldLoopData was captured.
     */
    override fun onCancel() {
        //选中的为空，但是过程中添加了一个特效，所以直接删除
        if (curSelEffect == null && tempEffect.element != null) {
            act.doDelEle(tempEffect.element!!.getUniqId())
        } else if (hasChanged.element && oldLoopData.element != null) {
            //编辑并产生了变化，需要回滚
            curSelEffect?.also {
                //恢复原来的特效和参数
                it.replace(oldLoopData.element!!.itemData)
                it.setLoopParam(
                    oldLoopData.element!!.durationS, oldLoopData.element!!.intervalS
                )
                //刷新UI显示
                act.mCenterThumbs.refreshBarItemView(it.getUniqId().id)
            }
        }
    }
}
