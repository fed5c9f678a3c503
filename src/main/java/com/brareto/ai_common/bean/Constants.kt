/*
 * Reads and writes one boolean flag in the SPUtils store named by moduleName, so each module keeps
 * its own value, defaulting to false.
 */
package com.brareto.ai_common.bean

import com.brareto.utils_standard.util.SPUtils

object Constants {
    private const val noMoreShowPayConch = "noMoreShowPayConch"

    fun getNoShowPayConch(moduleName : String): Boolean
            = SPUtils.getInstance(moduleName).getBoolean(noMoreShowPayConch, false)

    fun saveNoShowPayConch(moduleName: String, enabled : Boolean)
            = SPUtils.getInstance(moduleName).put(noMoreShowPayConch, enabled)
}
