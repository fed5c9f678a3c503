/*
 * Describes one FuncSecondSort entry with its source, optional MeiShe effect or bubble, alpha and
 * timing; every field after funcType is mutable and defaults to empty, -1, 0 or null.
 */
package com.brareto.de_duplicate.model

data class ItemSecondData(
    val funcType:FuncSecondSort,
    var sourceUrl:String = "",
    var sourceSedId:String = "",
    var sourceLocalPath:String = "",
    var extraMeiSheSource:EffectMeiShe? = null,
    var extraBubble:ExtraBubble? = null,
    var beginDurationMills:Long = -1,
    var pageType:Int = 0,
    var alpha:Float? = null,
    var inPointMills:Long? = null,
    var outPointMills:Long? = null
)
