/*
 * Predicate that is true exactly for Views implementing IBarItem, the type BarItemViewCast casts
 * to.
 */
package com.brareto.de_duplicate.activity.sub

import android.view.View
import com.brareto.ms_tl.bar.intef.IBarItem

object BarItemViewFilter: (View) -> Boolean by {
    it is IBarItem
}
