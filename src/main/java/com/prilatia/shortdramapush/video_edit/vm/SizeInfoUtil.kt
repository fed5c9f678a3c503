/*
 * Holds the fixed aspect-ratio presets offered for output and maps ratio names to the pixel sizes
 * used by RemixMultiMediaViewModel.concatAllVideo.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean

class SizeInfoUtil {

    /**
     * Rebuilt on every read, so each caller gets a fresh list; the "原尺寸" entry carries the 9:16
     * ratio.
     */
    val sizeList: ArrayList<SizeInfoBean>
        get() {
            val strList = ArrayList<SizeInfoBean>()

            strList.add(SizeInfoBean("原尺寸", "9:16"))
            strList.add(SizeInfoBean("9:16", "9:16"))
            strList.add(SizeInfoBean("4:3", "4:3"))
            strList.add(SizeInfoBean("1:1", "1:1"))
            strList.add(SizeInfoBean("16:9", "16:9"))
            strList.add(SizeInfoBean("3:4", "3:4"))

            return strList
        }


    fun getSizeBeanByName(name: String?): SizeInfoBean? {

        val bean = sizeList.firstOrNull { name == it.sizeName }

        // A null or empty name falls back to the first preset; an unknown name returns null.
        return if (name.isNullOrEmpty()) sizeList[0]
        else bean
    }


    //获取比例对应的分辨率
    fun getResolution(name: String): Pair<Int, Int>? {

        // The short side is always 1080 and the long side 1920 or 1440; unmatched names, including
        // "原尺寸", give null.
        return when (name) {
            "1:1" -> Pair(1080, 1080)
            "3:4" -> Pair(1080, 1440)
            "4:3" -> Pair(1440, 1080)
            "16:9" -> Pair(1920, 1080)
            "9:16" -> Pair(1080, 1920)
            else -> null
        }
    }
}
