/*
 * Fixed catalogue of bubble overlay effects. Each constant pairs a display label with a color
 * video and a matching mask video, both given as remote addresses. ExtraBubble stores a chosen
 * constant together with the local paths of those two videos. The constant itself, not its label,
 * identifies an effect.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

enum class BubblesType(val label: String,
                       val colorPath: String,
                       val maskPath: String) {
    Bullbe1(
        label = "梦幻泡影",
        colorPath = "http://media.example/904xx01_mvcolor_x264.mp4",
        maskPath = "http://media.example/904xx01_mvmask_x264.mp4"
    ),
    Bullbe2(
        label = "晶莹剔透",
        colorPath = "http://media.example/904xt02_mvcolor_x264.mp4",
        maskPath = "http://media.example/904xt02_mvmask_x264.mp4"
    ),
    /**
     * This label repeats the one on Bullbe1, so a lookup by label cannot tell the two apart.
     */
    Bullbe3(
        label = "梦幻泡影",
        colorPath = "http://media.example/701lxx_mvcolor_x264.mp4",
        maskPath = "http://media.example/701lxx_mvmask_x264.mp4"
    ),
    Bullbe4(
        label = "气泡爱心",
        colorPath = "http://media.example/03lz_mvcolor190621c.mp4",
        maskPath = "http://media.example/03lz_mvmask190621c.mp4"
    ),
    Bullbe5(
        label = "上升泡泡",
        colorPath = "http://media.example/pp02_mvcolor_x264.mp4",
        maskPath = "http://media.example/pp02_mvmask_x264.mp4"
    ),
    Bullbe6(
        label = "密集泡泡",
        colorPath = "http://media.example/pp01_mvcolor_x264.mp4",
        maskPath = "http://media.example/pp01_mvmask_x264.mp4"
    )
}
