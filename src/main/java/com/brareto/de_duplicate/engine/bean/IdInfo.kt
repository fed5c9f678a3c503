/*
 * Wraps a single element with an id so it can be matched and sorted. The id comes from IDGenerator
 * unless one is passed in. IdInfo also carries optional sort data and one nullable slot for each
 * element kind. Each slot's setter, when given a non-null value, copies that value's
 * getElementType() into elementType, so elementType follows the most recently set non-null slot.
 * Setting a slot to null changes neither elementType nor the other slots. Equality looks only at
 * the id.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.base.group.IMirrorCaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IAudioElement
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.utils_standard.util.IDGenerator

/**
 * With no argument the id is a fresh IDGenerator.createID() value. Passing an existing id makes
 * this instance equal to any IdBase that has that id.
 */
class IdInfo(id: String = IDGenerator.createID()) : IdBase(id) {
    /**
     * Nothing in this class reads or writes this field, so its value is entirely up to callers.
     */
    var eleSortData: HistorySortData? = null

    /**
     * Every slot setter below writes this on a non-null assignment, and this class never resets it
     * to null. After a slot is cleared it still names the kind of the last element set.
     */
    var elementType: ElementType? = null

    /**
     * 特效
     */
    var loopEffect: ILoopEffect? = null
        set(value) {
            // The value is stored first and the type derived second; assigning null skips the
            // derivation and keeps the previous elementType.
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 音频
     */
    var audio: IAudioElement? = null
        set(value) {
            // Example: set caption, then audio, and elementType becomes the audio's type. Then set
            // audio to null: elementType stays the audio's type while caption is still held.
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 视频滤镜
     */
    var fliter: IEffectNormal? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 画中画
     */
    var pipEle: IPip? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 马赛克/模糊
     */
    var maSaiKeOrBlur: IMskAndBlur? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 扫光
     */
    var sweepLight: ISweepLight? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 镜像翻转
     */
    var loopMirror: ILoopMirror? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 抽帧
     */
    var loopFrameExtract: ILoopFrameExtract? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 变速
     */
    var variableSpeed: ILoopVariableSpeed? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 缩放
     */
    var loopScale: ILoopScale? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 镜像字幕分组
     */
    var mirrorCaptionGroup: IMirrorCaptionGroup? = null
        set(value) {
            // The group type comes from the base group package rather than the element package,
            // but it follows the same rule and supplies its own getElementType().
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 镜像字幕
     */
    var mirrorCaption: IVideoMirrorCaption? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 字幕
     */
    var caption: ICaption? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 遮罩层
     */
    var maskLayer: IMaskLayer? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 黑边
     */
    var blackLine: IBlackLine? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 调节
     */
    var adjust: IAdjust? = null
        set(value) {
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }

    /**
     * 主视频
     */
    var mainVideo: IVideoElement? = null
        set(value) {
            // Assigning here does not clear any other slot, so one instance can hold several
            // elements at once while elementType names only the last one set.
            field = value
            if (value != null) {
                this.elementType = value.getElementType()
            }
        }


    /**
     * Matches any IdBase, not only IdInfo, on id alone. Slots, sort data and elementType take no
     * part, so two instances with the same id but different elements are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is IdBase) && id == other.id
    }
}
