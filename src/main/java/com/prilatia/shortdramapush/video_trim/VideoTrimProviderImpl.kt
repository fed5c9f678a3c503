/*
 * Implements VideoTrimProvider by opening DramaShortVideoTrimActivity from whichever activity is
 * on top of ActivityStack and suspending for the result that call returns.
 */
package com.prilatia.shortdramapush.video_trim

import android.content.Context
import android.os.Bundle

import androidx.activity.result.ActivityResult

import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.prilatia.shortdramapush.providers.video_trim.VideoTrimProvider

class VideoTrimProviderImpl:VideoTrimProvider {
    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun toVideoTrimPageSuspend(ext: Bundle?): ActivityResult? {
        // With no activity on the stack, nothing is launched and the caller receives null.
        val topActivity = ActivityStack.getTopActivity() ?: return null
        return topActivity.toActivityWaitResult(DramaShortVideoTrimActivity::class.java, null, ext)
    }
}
