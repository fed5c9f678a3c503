/*
 * Holds nullable fee, free-count, mode and duration settings, all strings except the VIP free
 * count.
 */
package com.brareto.del.subtitle.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel reading and writing code.
 */
@Parcelize
data class ResponseAIFee(
    val title: String?, val free_type: String?,
    val free_count_total: String?, val free_count_day: String?, val sales_mode: String?,
    val sales_mode_desc: String?, val cost_mode: String?, val cost_mode_desc: String?,
    val pay_mode: String?, val duration_min: String?, val duration_max: String?,
    val free_count_vip: Int?
) : Parcelable
