/*
 * Click handler singleton that does nothing, for views needing a listener.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.view.View

object NoOpViewClick : (View) -> Unit {
    override fun invoke(view: View) {}
}
