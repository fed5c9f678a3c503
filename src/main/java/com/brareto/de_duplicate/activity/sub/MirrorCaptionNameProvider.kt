/*
 * Singleton function returning one fixed caption label, independent of any element.
 */
package com.brareto.de_duplicate.activity.sub

internal object MirrorCaptionNameProvider : () -> String {
    override fun invoke(): String {
        return "镜像字幕"
    }

}
