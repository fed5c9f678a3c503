package com.brareto.ms_tl.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import com.brareto.ms_tl.bar.intef.IDrawContainer

/**
 * One bar inside a BarGroupView. release() frees the draw layers it holds.
 */
class BarItemView(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    fun release() {
        children.forEach {
            if (it is IDrawContainer) {
                it.release()
            }
        }
    }
}
