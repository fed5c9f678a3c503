/*
 * Keeps paged list state per string key: callers ask getPageIndex for the page to request, then
 * pass the result to setPageDataResult, which resets on page 1, appends otherwise, and publishes a
 * copy to that key's LiveData.
 */
package com.brareto.de_duplicate.base

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.LibViewModel

/**
 * @description : 分页 vm
 */
open class BasePageVM<T> : LibViewModel() {

    data class PageInfo<T>(
        var list: ArrayList<T> = arrayListOf<T>(),
        var pageIndex: Int = 1,
        var liveData: MutableLiveData<List<T>> = MutableLiveData()
    )

    private val pageInfoHM = HashMap<String, PageInfo<T>>()

    protected fun getPageIndex(key: String, isLoadMore: Boolean): Int {
        if (!isLoadMore) {
            // A refresh always asks for page 1; load-more asks for the stored page plus one, so
            // stored 3 gives 4.
            return 1
        }
        return getPageInfo(key).pageIndex.plus(1)
    }

    protected fun setPageDataResult(key: String, pageIndex: Int, data: List<T>?) {
        val pageInfo = getPageInfo(key)
        pageInfo.pageIndex = pageIndex
        // Page 1 replaces the accumulated list; null data still records the index and republishes
        // the current list.
        if (pageIndex == 1) {
            pageInfo.list.clear()
        }
        if (data != null) {
            pageInfo.list.addAll(data)
        }
        // A fresh copy is posted so observers never hold the backing list; setting value must
        // happen on the main thread.
        pageInfo.liveData.value = pageInfo.list.toMutableList()
    }

    private fun getPageInfo(key: String): PageInfo<T> {
        // Lookup-or-create is synchronized so each key gets a single PageInfo.
        synchronized(this) {
            return if (pageInfoHM.containsKey(key)) {
                pageInfoHM[key]!!
            } else {
                pageInfoHM[key] = PageInfo()
                pageInfoHM[key]!!
            }
        }
    }

    fun getLiveData(key: String): MutableLiveData<List<T>> {
        return getPageInfo(key).liveData
    }
}
