/*
 * Converts each requested type to the Matisse MimeType of the same constant name, then hands that
 * set and the counts to the subtitle module's picker, turning a null answer into an empty list.
 * mediaPermission asks the top activity for the read permissions that fit the running Android
 * version. It reports true only when every one of them was granted.
 */
package com.prilatia.shortdramapush.resourceselector

import android.Manifest
import android.net.Uri
import android.os.Build
import com.brareto.architecture.extens.requestMultiplePermissionSuspend
import com.brareto.architecture.tools.ActivityStack
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.brareto.del.subtitle.util.ResourceSelectorProvider as MediaPicker
import com.zhihu.matisse.MimeType as MediaType

/**
 * 选择本地素材：用 Matisse 相册（del.subtitle 的 ResourceSelectorProvider）在栈顶页面选择。
 * 拍摄和大小上限是相册页面自己的选项，系统相册没有，这里不处理。
 */
class ResourceSelectorProviderImpl : ResourceSelectorProvider {

    override suspend fun select(
        mimeType: Set<MimeType>,
        minCount: Int,
        maxCount: Int,
        showCamera: Boolean,
        maxSize: Int
    ): List<Uri> {
        // valueOf throws IllegalArgumentException if a constant has no Matisse counterpart.
        val types = mimeType.map { MediaType.valueOf(it.name) }.toSet()
        return MediaPicker.select(types, minCount, maxCount) ?: emptyList()
    }

    override suspend fun mediaPermission(): Boolean {
        // With no activity on the stack, nothing is asked and the answer is false.
        val activity = ActivityStack.getTopActivity() ?: return false
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return activity.requestMultiplePermissionSuspend(permissions).values.all { it }
    }
}
