/*
 * Each constant pairs with its MIME string. ofPhoto and ofVideo pick constants by the "image/" or
 * "video/" prefix, and each call builds a new set.
 */
package com.prilatia.shortdramapush.providers.resourceselector

/**
 * File types the resource selector can offer.
 */
enum class MimeType(val mimeTypeName: String) {
    /**
     * Names must match constants of the Matisse MimeType, because ResourceSelectorProviderImpl
     * converts them by name.
     */
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    companion object {
        @JvmStatic
        fun ofAll(): Set<MimeType> = values().toSet()

        @JvmStatic
        fun ofPhoto(): Set<MimeType> = values().filter { it.mimeTypeName.startsWith("image/") }.toSet()

        @JvmStatic
        fun ofVideo(): Set<MimeType> = values().filter { it.mimeTypeName.startsWith("video/") }.toSet()
    }
}
