/*
 * Looping video element whose state is exported and loaded as VideoRepeateData.
 */
package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.bean.VideoRepeateData

interface IVideoRepeateElement : IVideoBase {
    /**
     * 加载循环视频数据
     */
    fun getElementData(): VideoRepeateData
    fun loadElementData(data: VideoRepeateData)
}
