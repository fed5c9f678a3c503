package com.brareto.provider.center.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brareto.architecture.base.application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads [model] (url, resource id, Uri, File ...) into [view] with Glide; a null model clears it.
 */
fun load(view: ImageView, model: Any?) {
    Glide.with(view).load(model).into(view)
}

fun ImageView.load(url: String?) = load(this, url)

/**
 * Downloads and decodes the image at this url; null when that fails.
 */
suspend fun String.toBitmap(): Bitmap? = withContext(Dispatchers.IO) {
    runCatching { Glide.with(application).asBitmap().load(this@toBitmap).submit().get() }.getOrNull()
}
