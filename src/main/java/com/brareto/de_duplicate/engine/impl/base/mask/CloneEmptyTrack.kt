/*
 * An ICloneTrack whose recreate does nothing, so no clone content is built.
 */
package com.brareto.de_duplicate.engine.impl.base.mask

import com.brareto.de_duplicate.engine.intef.base.ICloneTrack

class CloneEmptyTrack : ICloneTrack {
    override fun recreate() {
    }
}
