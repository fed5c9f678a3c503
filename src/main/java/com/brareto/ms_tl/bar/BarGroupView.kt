/*
 * Hosts a strip of bar item views in layoutItems, with transition marker images layered in
 * layoutTransition and a mask container in barMaskView. initData stores the shared selection
 * LiveData, the time-to-pixel measurer and this group's id, then reacts to every selection change.
 * A selected id that matches a child brings that child to the top and hides the markers. No match,
 * or id "-1", rebuilds the markers. The markers are built only after setTransiteCallBack has been
 * called.
 */
package com.brareto.ms_tl.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.ms_tl.R
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.ms_tl.bar.data.NULL_ID
import com.brareto.ms_tl.bar.intef.IBarGroup
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IDrawContainer
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.databinding.MsTlBarItemGroupBinding
import com.brareto.utils_standard.util.SizeUtils

class BarGroupView constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), IBarGroup {

    private val binding = MsTlBarItemGroupBinding.inflate(LayoutInflater.from(context))

    private var mCurIdObserver: MutableLiveData<out IdBase>? = null
    private var mMeasureTime: IMeasureTime? = null
    private var mId: IdBase? = null
    private var mTransiteCallBack: IBarGroup.ITransiteCallBack? = null

    init {
        addView(binding.root)
    }

    override fun initData(
        curIdObserver: MutableLiveData<out IdBase>?,
        measure: IMeasureTime,
        id: IdBase?
    ) {
        this.mCurIdObserver = curIdObserver
        this.mMeasureTime = measure
        this.mId = id
        // The context is cast to AppCompatActivity, so this view must be created in one or the
        // cast throws; the observer then follows that activity's lifecycle.
        curIdObserver?.observe(context as AppCompatActivity) {
            onItemSelected(it)
        }
    }

    override fun onItemSelected(id: IdBase) {
        changeSelectChildOrder(id)
    }

    override fun getUniqId(): IdBase? {
        return mId
    }

    private fun changeSelectChildOrder(newId: IdBase) {
        // An id of "-1" counts as no selection, so the markers are shown again.
        if (newId.id == "-1") {
            showTransiteImgs(true)
            return
        }
        val child = binding.layoutItems.children.find {
            (it is IBarItem) && (newId.id == it.barData?.getId()?.id)
        }
        if (null != child) {
            showTransiteImgs(false)
            // 将选中项移到最上层
            binding.layoutItems.removeView(child)
            binding.layoutItems.addView(child)
        } else {
            showTransiteImgs(true)
        }
    }

    //刷新过渡图的显示
    fun refreshTransiteView() {
        // With no current value it falls back to NULL_ID, which goes through the same lookup.
        mCurIdObserver?.value?.let {
            changeSelectChildOrder(it)
        } ?: changeSelectChildOrder(NULL_ID)
    }


    private fun showTransiteImgs(show: Boolean) {
        // Without a callback nothing is rebuilt, and markers from earlier calls are not cleared.
        if (null == mTransiteCallBack) {
            return
        }
        // Old markers are cleared first, so repeated calls don't stack duplicates.
        binding.layoutTransition.removeAllViews()
        if (!show) {
            return
        }
        val measureTime = mMeasureTime ?: return
        // Items without barData are skipped; the rest are ordered by in point, so neighbours in
        // the list are neighbours in time.
        val barList = binding.layoutItems.children.filter {
            (it is IBarItem) && (it.barData != null)
        }.map { it as IBarItem }.sortedBy { it.barData!!.getTimeAxis().getInPointMills() }.toMutableList()
        // At least two items are needed to form a boundary between them.
        if (barList.size <= 1) {
            return
        }
        val imgSize = SizeUtils.dp2px(20f)
        // There are n-1 markers, one at each item's out point. For example, with a 1080px screen
        // and offsetRatio 1, an out point of 6000ms gives 540px, so left = 540 - imgSize/2 + 540,
        // which centres the image on the cut.
        for (i in 0 until (barList.size - 1)) {
            val item = barList[i]
            val itemBar = item.barData!!
            val outMarginLeft = measureTime.timeMillsToWidth(itemBar.getTimeAxis().getOutPointMills())
            val left = outMarginLeft - imgSize / 2 + measureTime.getStartMarginLeft()
            val imgView = ImageView(context)
            // The icon shows whether the earlier item of the pair has a transition.
            val hasTrans = item.barData?.getTransition()?.isHasTransition() == true
            if (hasTrans) {
                imgView.setImageResource(R.drawable.ms_tl_bar_trans_y)
            } else {
                imgView.setImageResource(R.drawable.ms_tl_bar_trans_n)
            }
            val childParams = LayoutParams(imgSize, imgSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = left
            }
            // A click reports the earlier item of the pair.
            imgView.onClickNoAnim {
                mTransiteCallBack?.onClick(item)
            }
            binding.layoutTransition.addView(imgView, childParams)
        }
    }

    override fun getDrawMaskContainer(): IDrawContainer {
        return binding.barMaskView
    }


    override fun addItem(item: IBarItem) {
        binding.layoutItems.addView(item.itemMainView)
    }

    override fun removeItem(item: IBarItem) {
        binding.layoutItems.removeView(item.itemMainView)
        // Only single removal releases the item; removeAllItems just detaches the views.
        item.release()
    }

    override fun removeAllItems() {
        binding.layoutItems.removeAllViews()
    }

    override fun getAllBarItems(): MutableList<IBarItem> {
        // Children that are not IBarItem, such as other views, are left out.
        return binding.layoutItems.children.filter { it is IBarItem }.map { it as IBarItem }.toMutableList()
    }

    override fun refreshUi() {
        getAllBarItems().forEach {
            it.refreshUi()
        }
    }

    override fun getItem(id: IdBase): IBarItem? {
        // Items are matched by their id string, not by IdBase identity.
        val view = binding.layoutItems.children.find {
            (it is IBarItem) && (it.barData?.getId()?.id == id.id)
        }
        return view as? IBarItem
    }

    override fun release() {
        // Only BarItemView and nested BarGroupView children are released, and none of them are
        // removed from the layout.
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.release()
            } else if (it is BarGroupView) {
                it.release()
            }
        }
    }

    override fun setTransiteCallBack(callback: IBarGroup.ITransiteCallBack) {
        mTransiteCallBack = callback
    }

    override fun resetTransitLayer() {

    }


}
