/*
 * Opens the video trim page from a coroutine and hands back an ActivityResult, which may be null.
 */
package com.prilatia.shortdramapush.providers.video_trim

import android.os.Bundle

import androidx.activity.result.ActivityResult

import com.brareto.architecture.provider.ModuleProvider

interface VideoTrimProvider : ModuleProvider {
    suspend fun toVideoTrimPageSuspend(ext: Bundle? = null): ActivityResult?
}
