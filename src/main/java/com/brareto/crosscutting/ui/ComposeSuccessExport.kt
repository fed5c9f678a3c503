/*
 * Builds a suspend action that passes the composed video path to the export helper under a fixed
 * label.
 */
package com.brareto.crosscutting.ui

import com.brareto.crosscutting.drama.DramaPushHelper

fun composeSuccessExport(composeVideo: String): suspend () -> Unit = {
    DramaPushHelper.toExport(composeVideo, "高能混剪")
}
