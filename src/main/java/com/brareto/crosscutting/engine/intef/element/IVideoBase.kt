/*
 * Shared contract for video clips: mirroring, speed, volume, size, software decoding, motion,
 * background, and replacement with a trimmed file.
 */
package com.brareto.crosscutting.engine.intef.element

import com.brareto.crosscutting.engine.intef.base.IVideoBgSetting
import com.brareto.crosscutting.engine.intef.motion.IVideoClipMotion

interface IVideoBase : IEleCommon {
    fun mirror()

    val isMirror: Boolean

    val speed: Float

    val isVideo: Boolean

    val height: Int
    val width: Int

    fun setSoftWareDecoding()

    /**
     * 音量
     */
    var volume: Float

    val motionOperator: IVideoClipMotion

    /**
     * Returns a Boolean, so a speed change can be refused; speed itself is read-only and changes
     * only through this call.
     */
    fun setSpeed(speed: Float): Boolean

    val sourcePath: String

    val videoBgSetting: IVideoBgSetting

    /**
     * 替换素材
     * @param trimInMs 替换后素材的入点
     * @param trimOutMs 替换后素材的出点
     */
    fun replaceVideo(newFilePath: String, trimInMs: Long, trimOutMs: Long)
}
