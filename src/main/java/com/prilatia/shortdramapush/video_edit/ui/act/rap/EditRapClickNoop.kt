/*
 * A View click handler that takes the view and does nothing with it.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.view.View

/** 空点击回调（不做处理） */
internal object EditRapClickNoop : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
