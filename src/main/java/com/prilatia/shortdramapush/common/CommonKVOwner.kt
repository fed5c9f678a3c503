/*
 * Holds app-wide persisted settings as properties of a key-value owner in group "PhotoSys". Each
 * kv delegate reads and writes its value, returning the given default when nothing is stored. The
 * values cover consent, first-launch flags, the VIP discount end time, guide counters and free-use
 * counters for editing features.
 */
package com.prilatia.shortdramapush.common

import com.brareto.provider.center.kv.KVOwner
import com.brareto.provider.center.kv.kvBoolean
import com.brareto.provider.center.kv.kvInt
import com.brareto.provider.center.kv.kvLong
import com.brareto.provider.center.kv.kvString

object CommonKVOwner : KVOwner{

    override val groupName: String = "PhotoSys"

    /**
     * 广告id
     */
    var OAID by kvString("")
    var AID by kvString("0000")

    /**
     * 是否同意协议
     */
    var protocol by kvBoolean(false)

    /**
     * 是否首次启动
     */
    var isFirstLaunch by kvBoolean(true)

    /**
     * 卸载相关的vip标题
     */
    var uninstallVipTitle by kvString("")

    /**
     * vip价格折扣 结束时的毫秒时间戳
     */
    var vipPriceReduceEndTimeMs by kvLong(0L)

    /**
     * 首页课程引导
     */
    var homeCourseGuidanceCount by kvInt(0)
    var homeCourseGuidanceTime by kvInt(0)

    /**
     * Plain in-memory flag, not backed by the key-value store, so it is false again on each
     * process start.
     */
    var schemeLaunch = false

    // AI重新生成相关
    var isFirstShowVideoRecreateGuide by kvBoolean(true)
    // 原创编辑相关
    var isFirstShowVideoOriginalGuide by kvBoolean(true)

    var isFirstShowVideoMidiGuide by kvBoolean(true)

    // 去重相关
    var removeDuplicateFreeUseTime by kvInt(0)
    var removeDuplicateFreeUseCount by kvInt(0)

    // 混剪相关
    var dupTimelineFreeUseTime by kvInt(0)
    var dupTimelineFreeUseCount by kvInt(0)
    var dupTimelineMaxFreeUseCount by kvInt(0)

    // 字幕相关
    var removeSubtitleFreeUseTime by kvInt(0)
    var removeSubtitleFreeUseCount by kvInt(0)
    var removeSubtitleMaxFreeUseCount by kvInt(0)

}
