package com.prilatia.shortdramapush.video_edit

import android.graphics.Rect
import android.graphics.RectF
import com.meicam.sdk.NvsStreamingContext
import com.brareto.del.subtitle.compose.impl.MeisheRemoveSubtitlTask

// Areas are given relative to the frame (0..1) and scaled to the video's pixel size.
fun deSubtitleTask(video: String, deSubtitleArea: List<RectF>) : MeisheRemoveSubtitlTask{
    // Uses the size of the first video stream.
    val videoRes = NvsStreamingContext.getAVInfoFromFile(video, 0).getVideoStreamDimension(0)
    // For example, left 0.1 on a 1080-wide video gives 108. toInt drops the fraction.
    val removeList = deSubtitleArea.map { Rect((it.left * videoRes.width).toInt(), (it.top * videoRes.height).toInt(), (it.right * videoRes.width).toInt(), (it.bottom * videoRes.height).toInt()) }
    return MeisheRemoveSubtitlTask(areaList = removeList)
}
