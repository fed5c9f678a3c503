/*
 * Declares what the timeline UI offers its callers: tracking the selected element, adding,
 * refreshing and removing item views on the main and audio rows, scrolling, reacting to total-time
 * changes, and release. Bar items are refreshed by a unique id string but removed by IdInfo, while
 * main item views use IdInfo for both.
 */
package com.brareto.crosscutting.ui.v2

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.intef.element.IAudioElement
import com.brareto.crosscutting.engine.intef.element.IVideoElement
import com.brareto.crosscutting.timeline.intef.IBarItem
import com.brareto.crosscutting.timeline.touch.IPaintParent

interface IUiSupport {


    fun getTouchContainer(): IPaintParent

    fun setCurSelectEleId(id: IdInfo?)

    fun refreshAllItemViews()

    fun getAllItemViews(): MutableList<IBarItem>

    fun refreshBarItemView(uniqId: String)

    fun removeBarItemView(uniqId: IdInfo)


    fun refreshMainItemView(id: IdInfo)

    fun removeMainItemView(id: IdInfo)

    fun addMainItemView(element: IVideoElement)

    fun refreshMainViews()

    fun setBarOfAddAudioVisiable(visiable: Boolean)

    fun addAudioItemView(element: IAudioElement)

    fun horizontalScrollTo(x: Int, y: Int)

    fun manualScrollItemsView(y: Int = 0)

    fun onTotalTimeChanged(isRefreshAll: Boolean = true)

    fun release()

    fun addBarOfAddAudio()

    fun refreshTransiteView()

}
