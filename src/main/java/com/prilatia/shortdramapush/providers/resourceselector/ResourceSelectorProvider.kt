package com.prilatia.shortdramapush.providers.resourceselector

import android.net.Uri
import com.brareto.architecture.provider.ModuleProvider

interface ResourceSelectorProvider : ModuleProvider {
    /**
     * Lets the user pick [minCount]..[maxCount] files of the given types and returns them in the
     * order picked; empty when the user backs out.
     * @param showCamera also offers taking a new photo / video
     * @param maxSize largest file accepted, in MB; 0 for no limit
     */
    suspend fun select(
        mimeType: Set<MimeType>,
        minCount: Int,
        maxCount: Int,
        showCamera: Boolean = false,
        maxSize: Int = 0
    ): List<Uri>

    /**
     * Asks for the media read permission when needed; true once it is granted.
     */
    suspend fun mediaPermission(): Boolean
}
