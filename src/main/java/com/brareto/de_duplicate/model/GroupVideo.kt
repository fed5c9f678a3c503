/*
 * Pairs one media info with a mutable list of VideoSplit entries, which starts empty by default.
 */
package com.brareto.de_duplicate.model

import com.brareto.utils_standard.util.MediaInfoUtils

data class GroupVideo(val videoInfo: MediaInfoUtils.FullMediaInfo,val splitList:MutableList<VideoSplit> = ArrayList<VideoSplit>())
