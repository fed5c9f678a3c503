/*
 * Supplier that reads the sweep-light element's show-duration time ranges again on every call.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight

class SweepLightDurationRanges(val ele:ISweepLight): () -> List<TimeRange> by {
    ele.getShowDurationRange()
}
