/*
 * A parcelable record identified by a fixed task id, with three optional, mutable string fields.
 */
package com.prilatia.shortdramapush.providers.localtask

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalTaskBean(
    val taskId: String,
    var detail: String? = null,
    var thumbnail: String? = null,
    var localCompose: String? = null
) : Parcelable
