/*
 * Supplies the video element's source path, read through getSourcePath() each time the function is
 * called.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

internal class MainSectionSourcePathProvider(private val element : IVideoElement) : () -> String {
    override fun invoke(): String {
        return element.getSourcePath()
    }
}
