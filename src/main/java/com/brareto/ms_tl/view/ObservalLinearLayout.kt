/*
 * Reports the new child count to every registered listener after a child is added through one of
 * the two addView overrides or removed through removeView or removeAllViews.
 */
package com.brareto.ms_tl.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ObservalLinearLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0
) : LinearLayout(context, attributeSet, styleAttr) {
    /**
     * Listeners are called in registration order, and adding the same listener twice notifies it
     * twice.
     */
    private val mListenerList = ArrayList<IChangeListner>()

    fun addChangeListner(listener: IChangeListner) {
        mListenerList.add(listener)
    }

    /**
     * Calls the two-argument super method directly, because ViewGroup's one-argument addView goes
     * through the overridden indexed version and would notify twice.
     */
    override fun addView(child: View) {
        super.addView(child, -1)
        mListenerList.forEach { it.onChildCountChanged(childCount) }
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        mListenerList.forEach { it.onChildCountChanged(childCount) }
    }

    override fun removeView(view: View) {
        super.removeView(view)
        mListenerList.forEach { it.onChildCountChanged(childCount) }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        mListenerList.forEach { it.onChildCountChanged(childCount) }
    }

    interface IChangeListner {
        fun onChildCountChanged(count: Int)
    }

}
