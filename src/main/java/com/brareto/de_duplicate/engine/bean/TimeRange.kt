/*
 * Holds a time span as mutable begin and end values.
 */
package com.brareto.de_duplicate.engine.bean

data class TimeRange(var beginMills: Long, var endMills: Long)
