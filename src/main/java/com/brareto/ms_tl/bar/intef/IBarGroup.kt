/*
 * Describes a container of bar items. It is first given a selected-id observer, a time measurer
 * and its own id. It then adds, removes, lists and looks up IBarItem instances by id. It also
 * passes transition clicks to ITransiteCallBack and has its own mask drawing container.
 */
package com.brareto.ms_tl.bar.intef

import androidx.lifecycle.MutableLiveData
import com.brareto.ms_tl.bar.data.IdBase

interface IBarGroup {

    /**
     * 转场点击回调
     */
    interface ITransiteCallBack {
        /**
         * 转场的点击高亮注册
         */
        fun onClick(item: IBarItem)
    }

    /**
     * 初始化选中id的观察源、时间测量工具和当前部件id
     */
     fun initData(
        curIdObserver: MutableLiveData<out IdBase>?,
        measure: IMeasureTime,
        id: IdBase?
    )

    fun setTransiteCallBack(callback: ITransiteCallBack)
    /**
     * 激活当前部件
     */
    fun onItemSelected(id: IdBase)

    fun refreshUi()
    fun getItem(id: IdBase): IBarItem?
    fun getUniqId(): IdBase?
    /**
     * 重置转场层
     */
    fun resetTransitLayer()

    //region 针对子bar部件的容器类显示
    fun getDrawMaskContainer(): IDrawContainer
    fun getAllBarItems(): MutableList<IBarItem>
    fun removeAllItems()
    fun removeItem(item: IBarItem)
    fun addItem(item: IBarItem)
    fun release()
    //endregion
}
