package com.prilatia.shortdramapush.providers.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Display extras of a product: whether its agreement box starts checked, the auto-renew note and
 * the pay button text ("" or null for the default text).
 */
@Parcelize
data class ExtendBean(
    val agreementChecked: Boolean = false,
    val autoSubText: String? = null,
    val btnText: String? = null
) : Parcelable
