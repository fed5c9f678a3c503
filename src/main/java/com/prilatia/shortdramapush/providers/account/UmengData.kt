package com.prilatia.shortdramapush.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The analytics part of a login answer.
 */
@Parcelize
class UmengData : Parcelable
