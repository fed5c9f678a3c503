package com.prilatia.shortdramapush.video_edit.vm.rap

import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo

/**
 * 按 clipTrimIn 升序
 */
internal val clipTrimInComparator: Comparator<OriginalSceneInfo> =
    compareBy { it.clipTrimIn }
