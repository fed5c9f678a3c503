/*
 * Holds six optional strings: type, title, subtitle, button text, button link and QR code image.
 * writeToParcel writes them in declaration order. createFromParcel passes six readString() results
 * positionally to the constructor, so the read order must stay aligned with the write order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

// 视频合成完成的引导实体类
data class ComposeFinishGuideRESP(
    val type: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val buttonText: String? = null,
    val buttonLink: String? = null,
    val qrCodeImage: String? = null,
):Parcelable {



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.title)
        dest.writeString(this.subTitle)
        dest.writeString(this.buttonText)
        dest.writeString(this.buttonLink)
        dest.writeString(this.qrCodeImage)
    }

    companion object CREATOR :Parcelable.Creator<ComposeFinishGuideRESP> {

        override fun createFromParcel(source: Parcel): ComposeFinishGuideRESP {
            // The positional arguments fill type, title, subTitle, buttonText, buttonLink and
            // qrCodeImage in turn, and a null string survives the round trip as null.
            return ComposeFinishGuideRESP(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<ComposeFinishGuideRESP?> {
            return arrayOfNulls(size)
        }
    }
}
