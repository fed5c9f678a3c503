/*
 * Falls back to a fixed background-music label when no name is given.
 */
package com.brareto.crosscutting.ui

fun setMusicNameProvider(name: String?): String {
    return name ?: "背景音乐"
}
