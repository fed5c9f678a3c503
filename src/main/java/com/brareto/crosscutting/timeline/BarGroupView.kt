/*
 * Hosts one row of timeline bar items, a mask drawing container and a layer of transition buttons
 * placed between items that are neighbours in time. It watches the selection id in the
 * activity-shared DupTimeLineViewModel. When the selected item is in this row, that item is raised
 * to the top and the buttons are hidden. Otherwise the buttons are rebuilt through MeasureTime,
 * but only after setTransiteCallBack has supplied a callback.
 */
package com.brareto.crosscutting.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.R
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.databinding.CrosscuttingBarItemGroupBinding
import com.brareto.crosscutting.timeline.intef.IBarGroup
import com.brareto.crosscutting.timeline.intef.IBarItem
import com.brareto.crosscutting.timeline.intef.IDrawContainer
import com.brareto.utils_standard.util.SizeUtils

/**
 * 一行轨道分组容器，布局含图片、文字、音乐、画中画
 */
class BarGroupView constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), IBarGroup {


    private val binding = CrosscuttingBarItemGroupBinding.inflate(LayoutInflater.from(context))

    /**
     * The context must be an AppCompatActivity, and every view in that activity gets the same view
     * model, so all rows share the selection and the measurement.
     */
    private val mViewModel: DupTimeLineViewModel by (context as AppCompatActivity).viewModels()

    private var mTransiteCallBack: IBarGroup.ITransiteCallBack? = null

    init {
        addView(binding.root)
        mViewModel.curSelId.observe(context as AppCompatActivity) {
            changeSelectChildOrder(it)
        }
    }

    private fun changeSelectChildOrder(id: IdInfo) {
        if (NULL_ID == id) {
            //无选中 显示所有转场按钮
            showTransiteImgs(true)

        } else {
            //有选中
            val selView = binding.layoutItems.children.firstOrNull { child ->
                child is IBarItem && id == child.getBarData()?.getId()
            }
            // FrameLayout draws its children in order, so removing and re-adding the view moves it
            // last and draws it above any siblings it overlaps.
            if (selView != null) { //移动到最后面 显示在最前面
                showTransiteImgs(false)
                binding.layoutItems.removeView(selView)
                binding.layoutItems.addView(selView)

            } else { //不是本布局 显示转场按钮
                showTransiteImgs(true)
            }
        }
    }

    fun refreshTransiteView() {
        changeSelectChildOrder(mViewModel.getCurSelIdValue())
    }

    /**
     * 显示转场按钮
     */
    private fun showTransiteImgs(isShow: Boolean) {
        // With no callback the method returns before clearing, so the layer keeps whatever it
        // already held.
        if (null == mTransiteCallBack) return //没有设置不显示

        binding.layoutTransition.removeAllViews()
        if (!isShow) return

        //找到所有有效item
        val validItems = binding.layoutItems.children.filter {
            // Items without data are skipped, and sorting by in-point makes list neighbours into
            // time neighbours, whatever the child order is.
            it is IBarItem && it.getBarData() != null
        }.map { it as IBarItem }.sortedBy { it.getBarData()!!.getTimeAxis().getInPointMills() }.toMutableList()

        // For n items, n-1 buttons are placed, one at the out-point of each item except the last.
        if (validItems.size <= 1) return //只有一个track没有转场效果


        //找到起始位置和长度
        val defaultTransiteWidth = SizeUtils.dp2px(20F)
        (0 until validItems.size - 1).forEach {
            val childItem = validItems[it]
            // Example: a 1080 px screen gives 540 px for 6000 ms, so an out-point of 6000 ms, a 60
            // px button and a 540 px start margin give 540 - 30 + 540 = 1050, which centres the
            // button on the cut.
            val leftPx = mViewModel.measureTime.timeMillsToWidth(childItem.getBarData()!!.getTimeAxis().getOutPointMills()) -
                    defaultTransiteWidth / 2 + mViewModel.measureTime.getStartMarginLeft()

            val image = ImageView(context)
            image.setImageResource(R.drawable.crosscutting_bar_trans)
            // addView
            val params = LayoutParams(defaultTransiteWidth, defaultTransiteWidth)
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = leftPx
            //click listener
            image.onClickNoAnim {
                // The callback field is read when the click happens, and the callback receives the
                // earlier item of the pair.
                mTransiteCallBack?.onClick(childItem)
            }
            binding.layoutTransition.addView(image, params)
        }
    }

    override fun getDrawMaskContainer(): IDrawContainer {
        return binding.barMaskView
    }

    override fun addItem(item: IBarItem) {
        binding.layoutItems.addView(item.getItemMainView())
    }

    override fun removeItem(item: IBarItem) {
        binding.layoutItems.removeView(item.getItemMainView())
        item.release()
    }

    override fun getAllBarItems(): MutableList<IBarItem> {
        return binding.layoutItems.children.filter {
            it is IBarItem
        }.map {
            it as IBarItem
        }.toMutableList()
    }

    override fun getItem(id: IdInfo): IBarItem? {
        return binding.layoutItems.children.firstOrNull {
            // Matching here uses only the id field, while the selection check uses equality on the
            // whole IdInfo.
            it is IBarItem && it.getBarData()?.getId()?.id == id.id
        } as IBarItem?
    }

    override fun release() {
        // Views are collected first and removed after the loop, so the child list is not changed
        // while it is being walked; nested groups are released but stay attached.
        val needRemovedViews = mutableListOf<View>()
        binding.layoutItems.children.toList().forEach {
            if(it is BarItemView){
                it.release()
                needRemovedViews.add(it)
            }else if(it is BarGroupView){
                it.release()
            }
        }
        needRemovedViews.forEach {
            binding.layoutItems.removeView(it)
        }
    }

    override fun resetTransitLayer() {
    }

    override fun setTransiteCallBack(callback: IBarGroup.ITransiteCallBack?) {
        this.mTransiteCallBack = callback
    }
}
