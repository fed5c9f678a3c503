/*
 * Supplier that asks the caption element for its time axis again on each call.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.ms_tl.bar.intef.IBarAxis

class CaptionTimeAxis(val ele:ICaption):()-> IBarAxis by {
    ele.getTimeAxis()
}
