/*
 * Ties an element to an id string, generated when none is passed, and keeps one nullable reference
 * per element kind. Assigning a non-null audio, video, caption or maSaiKeOrBlur copies that
 * element's elementType into elementType. Equality and hashing rest on id alone.
 */
package com.brareto.crosscutting.bean

import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.intef.base.IElementV2
import com.brareto.crosscutting.engine.intef.element.IAudioElement
import com.brareto.crosscutting.engine.intef.element.ICaption
import com.brareto.crosscutting.engine.intef.element.IMskAndBlur
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.utils_standard.util.IDGenerator

class IdInfo(var id: String = IDGenerator.createID()) {
    var elementType: ElementType? = null
    /**
     * Unlike the four fields below, element has no custom setter, so assigning it leaves
     * elementType unchanged.
     */
    var element: IElementV2? = null
    var audio: IAudioElement? = null
        set(value) {
            field = value
            // Assigning null skips this block, so elementType keeps the kind of the last non-null
            // element set.
            value?.let {
                elementType = it.elementType
            }
        }
    var video: IVideoElement? = null
        set(value) {
            field = value
            value?.let {
                elementType = it.elementType
            }
        }
    var caption: ICaption? = null
        set(value) {
            field = value
            value?.let {
                elementType = it.elementType
            }
        }
    var maSaiKeOrBlur: IMskAndBlur? = null
        set(value) {
            field = value
            value?.let {
                elementType = it.elementType
            }
        }

    /**
     * Two instances with the same id are equal even when their element references differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Comparing javaClass instead of using is means an instance of a subclass never equals a
        // plain IdInfo.
        if (javaClass != other.javaClass) {
            return false
        }

        other as IdInfo

        return id == other.id
    }

    /**
     * The hash follows id, which is a var, so a stored key is found only under the id it had when
     * stored.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
