/*
 * Immutable parcelable rule record carrying identifiers, text fields, step, concurrency and
 * separate VIP and non-VIP integer values.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PointRulesBean(
    val businessType: String,
    val id: Int,
    val mode: String,
    val nonVip: Int,
    val remark: String,
    val title: String,
    val step: Long,
    val concurrency: Int,
    val vip: Int
) : Parcelable
