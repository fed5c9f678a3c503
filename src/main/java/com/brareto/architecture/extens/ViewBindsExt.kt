package com.brareto.architecture.extens

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brareto.architecture.R

/*
 * Binding adapters that the generated bindings call.
 */

fun bindVisibilityByShowOrGone(view: View, show: Boolean?) {
    view.visibility = if (show == true) View.VISIBLE else View.GONE
}

fun bindVisibilityByShowOrInvisible(view: View, show: Boolean?) {
    view.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
}

/**
 * Animates the view's scale to [scale] (1 = normal size).
 */
fun scaleAnim(view: View, scale: Float) {
    view.animate().cancel()
    view.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
}

/**
 * Animates the text color from the current one to the color resource [colorRes]; a running
 * animation of the same view is cancelled first.
 */
fun textColorAnim(view: TextView, @ColorRes colorRes: Int) {
    if (colorRes == 0) return
    val target = ContextCompat.getColor(view.context, colorRes)
    (view.getTag(R.id.base_textColorAnimKey) as? ValueAnimator)?.cancel()
    val from = view.currentTextColor
    if (from == target) return
    val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, target).setDuration(200)
    animator.addUpdateListener { view.setTextColor(it.animatedValue as Int) }
    view.setTag(R.id.base_textColorAnimKey, animator)
    animator.start()
}

/**
 * Sets the width:height ratio ("16:9") of a view inside a ConstraintLayout.
 */
fun bindConstraintDimensionRatio(view: View, ratio: String?) {
    val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
    params.dimensionRatio = ratio
    view.layoutParams = params
}
