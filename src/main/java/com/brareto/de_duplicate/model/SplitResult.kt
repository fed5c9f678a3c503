/*
 * Record of one trimmed span taken from an original item, with optional media info; only isMirror
 * can change after creation.
 */
package com.brareto.de_duplicate.model

import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.utils_standard.util.MediaInfoUtils

data class SplitResult(
    val videoInfo: MediaInfoUtils.FullMediaInfo?,  //视频源信息
    val trimInMs: Long,  //截取的开始时间
    val trimOutMs: Long, // 截取的结束时间
    val orginEleData: VideoItemData,  //原始数据
    var isMirror: Boolean = false, //是否镜像
)
