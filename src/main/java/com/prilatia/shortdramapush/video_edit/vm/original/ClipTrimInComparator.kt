/*
 * Orders OriginalSceneInfo items by ascending clipTrimIn, so sorting with it puts scenes in
 * trim-in order, and equal values compare as zero.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import kotlin.comparisons.compareValues

class ClipTrimInComparator : Comparator<OriginalSceneInfo> {
    override fun compare(first: OriginalSceneInfo, second: OriginalSceneInfo): Int {
        return compareValues(first.clipTrimIn, second.clipTrimIn)
    }
}
