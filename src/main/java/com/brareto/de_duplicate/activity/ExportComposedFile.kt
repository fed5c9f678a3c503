/*
 * Suspends while DramaPushHelper exports the composed file by its absolute path, with a fixed
 * label.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.drama.DramaPushHelper
import java.io.File

/** 导出合成文件 */
internal suspend fun DupTimeLineAct.exportComposedFile(file: File) {
    DramaPushHelper.toExport(file.absolutePath, "原创助手")
}
