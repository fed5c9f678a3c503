/*
 * Makes the tvReport view visible to surface a decode failure.
 */
package com.brareto.de_duplicate.activity

import android.view.View

/** 解码失败上报 */
internal fun DupTimeLineAct.showDecodeErrorReport() {
    binding.tvReport.visibility = View.VISIBLE
}
