/*
 * Supplier of the sweep-light element's time axis, queried again on each call.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.ms_tl.bar.intef.IBarAxis

class SweepLightTimeAxis(val ele:ISweepLight):()-> IBarAxis by {
    ele.getTimeAxis()
}
