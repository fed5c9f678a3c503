/*
 * Wraps one timeline element with an ID that is made at construction and passed to IdBase. Five
 * nullable slots hold the element by kind, and each setter copies the element's type into
 * elementType.
 */
package com.brareto.ms_compose.bean

import com.brareto.ms_compose.intef.ele.IAudioElement
import com.brareto.ms_compose.intef.ele.ICanvasElement
import com.brareto.ms_compose.intef.ele.IImageElement
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.ele.IVideoRepeateElement
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.utils_standard.util.IDGenerator

class IdInfo : IdBase(IDGenerator.createID()) {

    /**
     * Always holds the type of the last non-null element assigned to any slot. It is not cleared
     * when a slot is set back to null.
     */
    var elementType: ElementType? = null

    var audio: IAudioElement? = null
        set(value) {
            field = value
            // Assigning null empties only this slot. Other slots are never reset, so several can
            // be non-null at once.
            if (value != null) {
                elementType = value.getElementType()
            }
        }

    var video: IVideoElement? = null
        set(value) {
            field = value
            if (value != null) {
                elementType = value.getElementType()
            }
        }

    var videoRepate: IVideoRepeateElement? = null
        set(value) {
            field = value
            if (value != null) {
                elementType = value.getElementType()
            }
        }

    var canvasEle: ICanvasElement? = null
        set(value) {
            field = value
            if (value != null) {
                elementType = value.getElementType()
            }
        }

    var image: IImageElement? = null
        set(value) {
            field = value
            if (value != null) {
                elementType = value.getElementType()
            }
        }
}
