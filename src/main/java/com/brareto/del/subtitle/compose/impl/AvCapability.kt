package com.brareto.del.subtitle.compose.impl

import android.media.MediaCodecList
import android.util.Range

/**
 * What the device's first encoder of a video MIME type can do; DelSubtitleCompose keeps its
 * bitrate inside [mBitrateRange].
 */
class AvCapability private constructor(val mBitrateRange: Range<Int>) {
    companion object {
        /**
         * Null when no encoder handles [mime].
         */
        @JvmStatic
        fun getVideoCapability(mime: String): AvCapability? {
            for (info in MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos) {
                if (!info.isEncoder || info.supportedTypes.none { it.equals(mime, ignoreCase = true) }) continue
                val video = info.getCapabilitiesForType(mime).videoCapabilities ?: continue
                return AvCapability(video.bitrateRange)
            }
            return null
        }
    }
}
