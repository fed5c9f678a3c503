/*
 * Holds the timeline, the shared MeasureTime converter and the selected id that bar group views
 * observe; the selection is never null, and NULL_ID means nothing is selected.
 */
package com.brareto.crosscutting.timeline

import androidx.lifecycle.MutableLiveData
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.LibViewModel
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID

/**
 * @desc：Time Line ViewModel
 */
class DupTimeLineViewModel : LibViewModel() {

    // 时间线
    var timeline: NvsTimeline? = null

    fun getCurSelIdValue(): IdInfo {
        return mCurSelId.value ?: NULL_ID
    }

    //测量时间工具
    var measureTime = MeasureTime()

    // 首次加载字幕轨道
    var hasOpenSubtitle = MutableLiveData(false)

    //当前选中的id
    private val mCurSelId = MutableLiveData<IdInfo>(NULL_ID)
    val curSelId: MutableLiveData<IdInfo>
        get() = mCurSelId

    /**
     * postValue delivers on the main thread later, so a getCurSelIdValue call made right after may
     * still return the old id.
     */
    fun setCurSelId(id: IdInfo?) {
        mCurSelId.postValue(id ?: NULL_ID)
    }

    fun setCurSelIdForce(id: IdInfo?){
        mCurSelId.postValue(id?: NULL_ID)
    }



}
