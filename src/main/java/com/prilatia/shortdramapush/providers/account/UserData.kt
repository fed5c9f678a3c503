package com.prilatia.shortdramapush.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The account part of a login answer.
 */
@Parcelize
class UserData : Parcelable
