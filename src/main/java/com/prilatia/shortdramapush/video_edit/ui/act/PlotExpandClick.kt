/*
 * Toggles a scene group's expanded flag on click: false becomes true, and true or null becomes
 * false.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.view.View
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

internal class PlotExpandClick(
    private val item: SceneByTypeBean,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        item.isExpand.value = item.isExpand.value == false
    }
}
