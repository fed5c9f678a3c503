/*
 * Login result holding a register flag and two optional nested records, parcelled via @Parcelize.
 */
package com.prilatia.shortdramapush.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginInfoRESP(
    var register: Boolean = false,
    var user: UserData? = null,
    var umeng: UmengData? = null
) : Parcelable
