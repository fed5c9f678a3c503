/*
 * Linear layout that reports its new child count to every registered listener after each add or
 * remove made through the overridden calls. Listeners run synchronously, in registration order,
 * right after the parent has changed its children.
 */
package com.brareto.de_duplicate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ObservalLinearLayout @JvmOverloads constructor(context: Context,attributeSet: AttributeSet?=null,styleAttr:Int=0):LinearLayout(context,attributeSet,styleAttr){
    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    private val mListenerList = mutableListOf<IChangeListner>()
    public fun addChangeListner(listener: IChangeListner){
        mListenerList.add(listener)
    }
    interface IChangeListner{
        fun onChildCountChanged(count:Int)
    }

    override fun addView(child: View?) {
        // Index -1 appends at the end; notification follows the add, so childCount already
        // includes the new view.
        super.addView(child, -1)
        for (listner in mListenerList){
            listner.onChildCountChanged(childCount)
        }
    }

    override fun addView(child: View?, index: Int) {
        super.addView(child, index)
        for (listner in mListenerList){
            listner.onChildCountChanged(childCount)
        }
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        for (listner in mListenerList){
            listner.onChildCountChanged(childCount)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        for (listner in mListenerList){
            listner.onChildCountChanged(childCount)
        }
    }
}
