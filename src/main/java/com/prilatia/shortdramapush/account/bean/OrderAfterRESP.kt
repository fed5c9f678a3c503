/*
 * Carries the nullable text fields of an after-order response and moves them between Android
 * components as a Parcelable. writeToParcel writes all seven strings in declaration order, and
 * createFromParcel reads them back in that same order.
 */
package com.prilatia.shortdramapush.account.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderAfterRESP(
    val type: String? = null,//页面类型 normal:弹窗页面 popup:微信公众号 gotoPay:微信H5支付 qrCode:微信扫码支付
    val title: String? = null,//标题
    val subTitle: String? = null,//副标题
    val buttonText: String? = null,//按钮文字
    val buttonLink: String? = null,//按钮跳转页面
    val miniId: String? = null,//如果按钮跳转页面是小程序时生效，小程序ID
    val qrCodeImage: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(buttonText)
        parcel.writeString(buttonLink)
        parcel.writeString(miniId)
        // qrCodeImage is written last, so any field added here must also be read at the matching
        // position in createFromParcel.
        parcel.writeString(qrCodeImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderAfterRESP> {
        override fun createFromParcel(parcel: Parcel): OrderAfterRESP {
            // The reads are positional, so the seventh readString fills qrCodeImage. Reordering
            // the write calls would silently swap field values without causing an error.
            return OrderAfterRESP(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderAfterRESP?> {
            // Returns a null-filled array of the requested size, as Parcelable.Creator requires
            // when unmarshalling typed arrays.
            return arrayOfNulls(size)
        }
    }
}
