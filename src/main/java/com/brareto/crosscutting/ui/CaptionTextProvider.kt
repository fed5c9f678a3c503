/*
 * Returns the caption text held by a main video bar's data.
 */
package com.brareto.crosscutting.ui

import com.brareto.crosscutting.timeline.data.MainVideoBarData

fun captionTextProvider(videoBarData: MainVideoBarData): String {
    return videoBarData.text
}
