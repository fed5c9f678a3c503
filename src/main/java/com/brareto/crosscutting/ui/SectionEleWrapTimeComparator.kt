/*
 * Orders section wrappers by the in-point, in milliseconds, of each element's time axis, earliest
 * first.
 */
package com.brareto.crosscutting.ui

fun sectionEleWrapTimeComparator() = Comparator { o1: AfterEditActivity.SectionEleWrap, o2: AfterEditActivity.SectionEleWrap ->
    o1.element.timeAxis.getInPointMills().compareTo(o2.element.timeAxis.getInPointMills())
}
