/*
 * Parcelable guide list entry with defaults for every field, so it can be created without
 * arguments; all fields are mutable.
 */
package com.brareto.guide.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuideListBean(
    var id: Int = 0,
    var tag: String = "",
    var title: String = "",
    var desc: String = "",
    var pre_img: String = "",
    var resource_url: String = "",
    var order_num: String = "",
    var tag_name: String = "",
    var expansion: Boolean = false
) : Parcelable
