/*
 * Returns the fixed add-BGM label, the same text initAudioLabel returns.
 */
package com.brareto.crosscutting.ui

fun deleteAudioLabel(): String {
    return "+ 添加BGM"
}
