/*
 * Extension helpers and data-binding adapters shared across screens: a string alert shown over the
 * top activity, string truncation, a seconds-to-text formatter, and adapters that push URLs,
 * resource ids, URIs, files, bitmaps and flags into views. Most image adapters hand off to the
 * shared load helper. The video-cover and round adapters drive Glide directly, clearing the
 * drawable and any earlier request first so the view starts blank before a new load. JvmName fixes
 * the generated Java class name.
 */
@file:JvmName("ExtKt")

package com.prilatia.shortdramapush.common.ext

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.brareto.architecture.base.application
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.imageloader.load
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.ui.dialog.DoubleDialog

import java.io.File

/**
 * Shows the receiver as the content of a dialog on the activity from
 * ActivityStack.getTopActivity(). If that returns null, nothing is shown and the text is dropped.
 */
internal fun String.alert() {
    ActivityStack.getTopActivity()?.apply {
        DoubleDialog
            .build(
                title = "提示",
                content = this@alert,
                ok = "好的",
                cancel = ""
            )
            .show(
                this.supportFragmentManager,
                "alert",
            )
    }
}

/**
 * Keeps at most limitLength characters, e.g. "abcdef".limit(4) gives "abcd", and a string already
 * within the limit comes back unchanged. A negative limit reaches substring and throws.
 */
internal fun String.limit(limitLength: Int): String {
    return if (this.length <= limitLength) {
        this
    } else {
        substring(0, limitLength)
    }
}

 /**
  * Treats the receiver as seconds, e.g. 3725 gives h=1, m=2, s=5, and joins the three formatted
  * resource strings. Hours and minutes are left out when zero, but seconds are always added, so
  * 3600 yields the hours part plus a zero-seconds part.
  */
 internal  fun Int.toHMSString(): String{
    val h = this / 60 / 60
    val m = (this / 60) % 60
    val s = (this % 60)
    var hs = ""
    var ms = ""
    if (h > 0) {
        hs = application.getString(R.string.common_string_hours, h.toString())
    }
    if (m > 0) {
        ms = application.getString(R.string.common_string_minutes, m.toString())
    }
    val ss = application.getString(R.string.common_string_seconds, s.toString())
    return "$hs$ms$ss"
}

@BindingAdapter("imageUrl")
fun loadImageUrl(view: ImageView, url: String? = null) {
    load(view, url)
}

/**
 * Shows the video frame at curTimeMicros as the cover. OPTION_CLOSEST_SYNC takes the nearest sync
 * frame rather than the exact time, and DiskCacheStrategy.ALL caches both source and decoded
 * results. A null or empty url leaves the view cleared.
 */
@BindingAdapter(value = ["imageVideoCoverUrl", "videoTimeMicros"])
fun loadImageVideoCoverUrl(view: ImageView, url: String? = null, curTimeMicros: Long = 0) {
    view.setImageDrawable(null)
    Glide.with(view).clear(view)
    if (!url.isNullOrEmpty()) {
        Glide.with(view).load(url).apply(
            RequestOptions.frameOf(curTimeMicros)
                .set(
                    VideoDecoder.FRAME_OPTION,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                ).diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(view)
    }
}

/**
 * These loadImageUrl overloads differ only by parameter type, and each binding attribute resolves
 * to the one matching its value.
 */
@BindingAdapter("imageResId")
fun loadImageUrl(view: ImageView, resId: Int? = null) {
    load(view, resId)
}

@BindingAdapter("imageUri")
fun loadImageUrl(view: ImageView, uri: Uri? = null) {
    load(view, uri)
}

@BindingAdapter("imageFile")
fun loadImageUrl(view: ImageView, file: File? = null) {
    load(view, file)
}

@BindingAdapter("imageBitmap")
fun loadImageBitmap(view: ImageView, bitmap: Bitmap? = null) {
    view.setImageBitmap(bitmap)
}

/**
 * Loads the image circle-cropped. Clearing first means a null or empty url leaves no earlier image
 * in the view.
 */
@BindingAdapter("imageRoundUrl")
fun loadImageRoundUrl(view: ImageView, url: String?) {
    view.setImageDrawable(null)
    Glide.with(view).clear(view)
    if (!url.isNullOrEmpty()) {
        Glide.with(view).load(url).transform(CircleCrop()).into(view)
    }
}

@BindingAdapter("selectItem")
fun textSelect(view: View, select: Boolean) {
    view?.isSelected = select
}

/**
 * Prefixes the text with a source label and hides the view when text is null or empty. A null text
 * leaves the old text in place, while an empty one still sets the bare label before hiding.
 */
@BindingAdapter("setAuthor")
fun setAuthor(view: TextView, text: String?) {
    text?.apply {
        view.text = "来源：${this}"
    }
    view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
}
