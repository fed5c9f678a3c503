/*
 * Bundles a scene's video info with an optional narration and flattens both into a Parcel.
 * writeToParcel writes the video info first, then an int flag followed by the narration if there
 * is one. createFromParcel reads in that same order, so the two methods must be changed together.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 合集原素 旁白及位置信息
 */
class ComposeOriginalSceneInfo(
    /** 分镜基础信息 */
    var videoInfo: SceneVideoInfo,
    /** 分镜旁白 */
    var narration: ComposeOriginalNarration? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        videoInfo.writeToParcel(parcel, flags)
        // The flag is 0 for no narration and 1 when narration bytes follow, so a null narration
        // survives the round trip.
        if (narration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            narration!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ComposeOriginalSceneInfo> {
        override fun createFromParcel(parcel: Parcel): ComposeOriginalSceneInfo {
            // Kotlin evaluates arguments left to right, so the video info is read before the flag,
            // matching the write order.
            return ComposeOriginalSceneInfo(
                SceneVideoInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ComposeOriginalNarration.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ComposeOriginalSceneInfo?> {
            return arrayOfNulls(size)
        }
    }
}
