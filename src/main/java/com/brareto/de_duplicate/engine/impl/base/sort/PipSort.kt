/*
 * Records and restores the position of one video track in the timeline's track order.
 * createSortData stores the track's current index in the history data. loadSortData moves the
 * track back to that index when needed and keeps the data on idInfo.
 */
package com.brareto.de_duplicate.engine.impl.base.sort

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.ele.IEleSort

class PipSort(
    var timeLine: NvsTimeline,
    var videoTrack: NvsVideoTrack,
    var idInfo: IdInfo
): IEleSort {
    override fun createSortData(data: HistorySortData) {
        data.videoTrackIndex = videoTrack.index
    }

    override fun loadSortData(data: HistorySortData) {
        // Stored indices below 1 never trigger a move, and nothing moves when the track already
        // sits at the stored index.
        if(data.videoTrackIndex >= 1 &&
            videoTrack.index != data.videoTrackIndex) {
            //需要调整
            timeLine.moveVideoTrack(videoTrack.index, data.videoTrackIndex)
        }
        idInfo.eleSortData = data
    }
}
