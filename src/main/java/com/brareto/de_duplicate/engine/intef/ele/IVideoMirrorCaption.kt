/*
 * Mirrored caption element whose state round-trips through MirrorCaptionData. It has a crop
 * rectangle in view coordinates, a feather radius and a mirror flag. Its own split works on
 * milliseconds and may return null.
 */
package com.brareto.de_duplicate.engine.intef.ele

import android.graphics.RectF
import com.brareto.de_duplicate.engine.bean.MirrorCaptionData
import com.brareto.de_duplicate.engine.intef.base.IEleUiStatus

public interface IVideoMirrorCaption : IEleCommon {
    fun getUiStatus(): IEleUiStatus
    fun getData(): MirrorCaptionData
    fun loadData(data: MirrorCaptionData)
    fun setMirror(isMirror: Boolean)
    // 系统提供的裁剪
    fun setCropViewRect(viewArea: RectF)
    // 编辑使用裁剪才使用
    fun getCropViewRect(): RectF
    // 改变羽化范围
    fun setFeatherRadius(featherRadius: Float)
    // 特殊的分裂
    fun splite(spliteMills: Long): IVideoMirrorCaption?
    fun refreshSet(removeItems: Boolean = true)
}
