/*
 * Saves and restores an element's ordering state through HistorySortData.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.HistorySortData

public interface IEleSort {
    // 获取保存顺序相关的数据
    fun createSortData(data: HistorySortData)
    // 加载历史记录
    fun loadSortData(data: HistorySortData)
}
