/*
 * Function object that casts a View to IBarItem, throwing ClassCastException otherwise.
 */
package com.brareto.de_duplicate.activity.sub

import android.view.View
import com.brareto.ms_tl.bar.intef.IBarItem

object BarItemViewCast: (View) -> IBarItem by {
    it as IBarItem
}
