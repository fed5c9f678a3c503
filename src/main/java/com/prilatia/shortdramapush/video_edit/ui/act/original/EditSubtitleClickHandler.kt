/*
 * Click handler that opens the activity's text-edit dialog, whatever view was clicked.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.view.View

internal class EditSubtitleClickHandler(
    private val activity: EditOriginalVideoActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.showEditTextDlg()
    }
}
