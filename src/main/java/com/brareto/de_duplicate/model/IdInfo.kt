/*
 * Pairs a string id with optional references to video elements and effects, any of which may be
 * left null. The overridden equals and hashCode use only id, so instances that differ in their
 * attached elements still count as equal, while generated members such as copy and toString still
 * cover every property.
 */
package com.brareto.de_duplicate.model

import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.ICombineMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.IOverFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.IOverMirror
import com.brareto.de_duplicate.engine.intef.ele.IOverScale
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

data class IdInfo(var id : String,
                  var element : IVideoElement? = null,
                  var fliter : IEffectNormal? = null,
                  var adjust : IAdjust? = null,
                  var overScale : IOverScale? = null ,
                  var overFrameExtract : IOverFrameExtract? = null,
                  var loopEffect : ILoopEffect? = null,
                  var loopMirror : IOverMirror? = null,
                  var maSaiKeOrBlur : ICombineMskAndBlur? = null) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Checking the runtime class first rejects any other type, so the cast below cannot fail.
        if (this.javaClass  != other.javaClass ){
            return false
        }
        // Only id is compared: two instances with id "a" but different adjust values are equal.
        return this.id == (other as IdInfo).id
    }

    /**
     * Depends only on id, consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
