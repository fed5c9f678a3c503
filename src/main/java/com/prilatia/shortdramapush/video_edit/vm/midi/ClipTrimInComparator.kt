/*
 * Sorts scene entries by clipTrimIn, casting each generic element when it is compared.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

/** 按 clipTrimIn 升序排列 [OriginalSceneInfo]。 */
class ClipTrimInComparator<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Elements that are not OriginalSceneInfo throw ClassCastException, and compareValues puts
        // nulls first.
        return compareValues(
            (o1 as OriginalSceneInfo).clipTrimIn,
            (o2 as OriginalSceneInfo).clipTrimIn
        )
    }
}
