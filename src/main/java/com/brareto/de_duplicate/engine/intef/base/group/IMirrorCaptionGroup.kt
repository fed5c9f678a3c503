/*
 * Declares an element group that creates non-null mirror captions from MirrorCaptionData and
 * offers refreshSet.
 */
package com.brareto.de_duplicate.engine.intef.base.group

import com.brareto.de_duplicate.engine.bean.MirrorCaptionData
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption

interface IMirrorCaptionGroup : IEleGroup {
    fun createMirrorCaption(data: MirrorCaptionData): IVideoMirrorCaption
    fun refreshSet()
}
