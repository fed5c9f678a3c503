/*
 * Rectangle stored as min and max bounds per axis, not position plus size.
 */
package com.brareto.del.subtitle.bean

data class AreaRect(
    val xmin:Int,val xmax:Int,val ymin:Int,val ymax:Int
)
