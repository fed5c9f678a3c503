/*
 * Shows a row of step titles above a progress bar and marks progress up to a chosen step.
 * setTitles builds the row. setProgressIndex then recolors the titles and sets the bar's fill to
 * the chosen child's right edge.
 */
package com.brareto.crosscutting.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.view.forEachIndexed
import com.brareto.crosscutting.databinding.CrosscuttingViewTitleProgressBinding

class TitleProgressBar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    // Inflated on first use, and the context must be an Activity or the cast throws.
    private val binding by lazy {
        CrosscuttingViewTitleProgressBinding.inflate(
            (context as Activity).layoutInflater,
            this, true
        )
    }

    fun setTitles(titles: List<String>) {
        binding.titleLayout.removeAllViews()
        titles.forEachIndexed { index, text ->
            val title = TextView(context)
            title.setTextColor(Color.parseColor("#999999"))
            title.textSize = 11F
            title.text = text
            binding.titleLayout.addView(title)
            // Weighted Spaces between titles spread them across the row, so title k sits at child
            // position 2k.
            if (index != titles.lastIndex) {
                val space = Space(context)
                space.layoutParams = LinearLayout.LayoutParams(0, 0).apply { weight = 1f }
                binding.titleLayout.addView(space)
            }
        }
    }

    fun setProgressIndex(index: Int) {
        // Posted so that child positions are read after pending layout of the row.
        binding.titleLayout.post {
            // index counts every child, Spaces included, and a negative index leaves all titles
            // grey.
            binding.titleLayout.forEachIndexed { titleIndex, view ->
                (view as? TextView)?.setTextColor(
                    if (index >= titleIndex) Color.WHITE else
                        Color.parseColor("#999999")
                )
            }
            if (index < 0) {
                binding.progress.progressLength = 0F
                return@post
            }
            // An index past the last child keeps the previous fill.
            val pointView = binding.titleLayout.getChildAt(index) ?: return@post
            binding.progress.progressLength = pointView.right.toFloat()
        }
    }


}
