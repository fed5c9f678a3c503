package com.brareto.de_duplicate.engine.bean

import com.brareto.utils_standard.util.TimeUtils

/**
 * 草稿箱json数据bean
 */
data class DraftData(var os: String = "Android",
                     var version: Int = 1,
                     var createTime: String = TimeUtils.getNowString(),
                     var videoList: MutableList<DraftEleItem> = mutableListOf(),
                     var itemList: MutableList<DraftEleItem> = mutableListOf(),
                     var title: String? = null
)
