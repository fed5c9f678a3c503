/*
 * Holds one audio clip on a track: its name, file path, timeline axis, volume, loop flag and index
 * in the source data.
 */
package com.brareto.crosscutting.engine.bean

import com.brareto.ms_tl.bar.data.AxisData

data class AudioItemData(var name: String,
                         var filePath: String,
                         var axis: AxisData,
                         var volume: Float = 1f,       //音量
                         var isLoop: Boolean = false,  //循环
                         var clipIndex: Int = 0,       //在原数据中的第几个
                         ) {

    /**
     * Only axis is replaced, with axis.copy(); the other fields are strings and primitives.
     */
    fun copyDepth(): AudioItemData {
        return copy(axis = axis.copy()) //data class 的copy是浅拷贝，axis也会变
    }

}
