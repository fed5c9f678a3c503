/*
 * Returns the fixed add-BGM label used as the initial audio text.
 */
package com.brareto.crosscutting.ui

fun initAudioLabel() = "+ 添加BGM"
