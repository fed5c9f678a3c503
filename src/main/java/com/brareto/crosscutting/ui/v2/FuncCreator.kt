/*
 * Builds the bottom-bar lists: the home row, and the rows for a selected video or audio element.
 * Each call returns a new mutable list of new entries with nothing selected. Callers can therefore
 * change flags or contents without touching other lists.
 */
package com.brareto.crosscutting.ui.v2

object FuncCreator {

    fun getHomeFunc(isHasOpenSubtitle: Boolean) = mutableListOf<FuncBean>().apply {
        // An open subtitle is offered for closing, a closed one for opening.
        add(FuncBean(if (isHasOpenSubtitle) FuncType.HOME_CLOSE_SUBTITLE else FuncType.HOME_OPEN_SUBTITLE))
        add(FuncBean(FuncType.HOME_DEL_ORIGIN_SUBTITLE))
        add(FuncBean(FuncType.HOME_RATIO))
        add(FuncBean(FuncType.HOME_VOLUME))
    }

    fun getSelectVideo() = mutableListOf<FuncBean>().apply {
        add(FuncBean(FuncType.ITEM_REPLACE))
        add(FuncBean(FuncType.ITEM_SPLITE))
        add(FuncBean(FuncType.ITEM_DELETE))
    }

    fun getSelectAudio() = mutableListOf<FuncBean>().apply {
        add(FuncBean(FuncType.ITEM_FULL_APPLY))
        add(FuncBean(FuncType.ITEM_DELETE))
    }
}
