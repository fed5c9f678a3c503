/*
 * Loads preset crop sizes from SizeInfoUtil and selects the first as current.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean

class VideoSizeCropViewModel : BaseViewModel() {

    val sizeList = ObservableArrayList<SizeInfoBean>()

    var curSizeInfo: SizeInfoBean? = null

    fun getConfigList() {
        sizeList.addAll(SizeInfoUtil().sizeList)
        // Throws if the preset list is empty; a repeat call appends duplicates.
        curSizeInfo = sizeList[0]
    }

}
