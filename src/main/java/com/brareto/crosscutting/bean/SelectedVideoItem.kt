/*
 * Bundles video, cover, md5 and videoName strings, all of them non-null.
 */
package com.brareto.crosscutting.bean

data class SelectedVideoItem(
    val video: String,
    val cover:String,
    val md5:String,
    val videoName:String
)
