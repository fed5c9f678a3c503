package com.prilatia.shortdramapush.providers.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product of the shop (VIP plan or points pack) as the server lists it. [price] is in cents.
 * [isAutoSub] marks an auto-renewing plan, paid through an Alipay agreement when [beforeSign];
 * [descJson] describes its renewal rules; [retentionPopup] lists where it is offered again
 * ("vip", "uninstall").
 */
@Parcelize
data class NewProductListBean(
    val id: Int? = null,
    val productId: String? = null,
    val title: String? = null,
    val price: Int = 0,
    val accord: String? = null,
    val isAutoSub: Boolean = false,
    val beforeSign: Boolean = false,
    val descJson: String? = null,
    val retentionPopup: List<String>? = null,
    val extends: ExtendBean? = null
) : Parcelable
