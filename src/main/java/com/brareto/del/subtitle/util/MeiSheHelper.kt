/*
 * Builds audio and video resolution settings for the Meishe streaming SDK and clears the compile
 * hooks on its shared context.
 */
package com.brareto.del.subtitle.util

import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVideoResolution

object MeiSheHelper {

    fun genAudioResolution(): NvsAudioResolution {
        val audioResolution = NvsAudioResolution()
        // Fixed output format: 44.1 kHz stereo.
        audioResolution.sampleRate = 44100
        audioResolution.channelCount = 2
        return audioResolution
    }

    /**
     * 生成视频分辨率
     */
    fun genVideoResolution(
        resolutionWidth: Int,
        resolutionHeight: Int
    ): NvsVideoResolution {
        val videoResolution = NvsVideoResolution()
        videoResolution.imageWidth = resolutionWidth
        videoResolution.imageHeight = resolutionHeight
        // A 1:1 pixel aspect ratio means square pixels, so width and height alone set the frame
        // shape.
        videoResolution.imagePAR = NvsRational(1, 1)
        return videoResolution
    }

    fun clearCallback(){
        // All three hooks on the shared NvsStreamingContext are set to null, so a later compile no
        // longer calls listeners registered earlier.
        NvsStreamingContext.getInstance().setCompileConfigurations(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance().setCompileCallback2(null)
    }
}
