/*
 * Effect or filter element; InnerType tells the two apart. It carries an alpha value, can be
 * replaced in place by another EffectData, and onTimeChanged refreshes it against the current
 * time.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.intef.base.IKeyAlpha

public interface IEffectNormal : IEleCommon {
    // 区分特效和滤镜
    enum class InnerType {
        EFFECT, FLITER
    }

    fun getData(): EffectData
    // 设置透明度 0 - 1
    fun setAlpha(value: Float)
    fun getAlpha(): Float
    // 替换滤镜或者特效
    fun replace(item: EffectData)
    fun setApplyAll(flag: Boolean)

    /**
     * Nullable, so callers must handle elements that return no IKeyAlpha.
     */
    fun getKeyAlpha(): IKeyAlpha?

    fun getName(): String
    // 根据当前的时间刷新一次
    fun onTimeChanged()
}
