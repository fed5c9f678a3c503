package com.brareto.lib.videoremoveduplicates

import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean

/**
 * Arguments are positional, so keep the order title, id, needCut, previewVideo.
 */
fun FuncEnum.toFuncListBean() : RemoveDuplicatesFunListBean {
    return RemoveDuplicatesFunListBean(title, id, needCut, previewVideo)
}
