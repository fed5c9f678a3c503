/*
 * Scrolls short text items, each with the app's launcher icon, across the view from right to left
 * at random heights. start() begins sameTimeMaxShow separate loops. In each loop, a random delay
 * passes, a random string is taken from contentPool, and a recycled or newly inflated item binding
 * slides across at constant speed for showDurationSeconds. When an animation ends while running is
 * true, the binding goes back to danmakuPool and that loop schedules its next item. stop(), also
 * called on detach, only clears the flag, so each loop ends after its current item.
 */
package com.brareto.vip.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.brareto.utils_standard.util.Utils
import com.brareto.vip.R
import com.brareto.vip.databinding.VipItemDanmakuBinding
import kotlin.random.Random

class DanmakuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val danmakuPool = mutableListOf<VipItemDanmakuBinding>()
    private val contentPool = mutableListOf<String>()
    private var running = false
    /**
     * Number of loops start() begins; each loop has at most one item on screen at a time.
     */
    private var sameTimeMaxShow = 2
    private var showDurationSeconds = 7
    fun start() {
        running = true
        // Nothing checks running here, so a second start() call adds more loops alongside any
        // still running.
        for (i in 0 until sameTimeMaxShow) {
            delayNextDanmaku()
        }
    }

    private fun delayNextDanmaku() {
        // The delay falls in [0, 5000) ms, so loops started together do not move in step.
        val delay = Random.nextLong(5000L)
        postDelayed({ launchNextDanmaku() }, delay)
    }

    private fun launchNextDanmaku() {
        // With no content, the loop ends here and is not rescheduled; strings added later show
        // only after another start().
        if (contentPool.isEmpty()) {
            return
        }
        // Picks uniformly, so the same string can appear again in a row.
        val index = Random.nextInt(contentPool.size)
        val content = contentPool[index]
        val danmaku = takeDanmaku()
        danmaku.avatar.setImageResource(
            resources.getIdentifier("ic_launcher", "mipmap", Utils.getApp().packageName)
        )
        danmaku.content.text = content
        // Measure and lay out now, at full view width and at most 1000 px tall, so the height used
        // by the offset and the width used by the animator are known before the next layout pass.
        danmaku.root.measure(
            MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1000,MeasureSpec.AT_MOST),
        )
        danmaku.root.layout(0,0,danmaku.root.measuredWidth,danmaku.root.measuredHeight)
        // The offset is taken from [0, height - item height), so the whole item lands inside the
        // view; a view no taller than the item puts it at 0.
        danmaku.root.translationY = Random.nextInt((height - danmaku.root.height).coerceAtLeast(1)).toFloat()
        // Runs from x = width, just past the right edge, to minus the item width, fully past the
        // left edge; for width 1080 and item 300, that is 1380 px in 7 s.
        val animator = ObjectAnimator.ofFloat(
            danmaku.root,
            "translationX", width.toFloat(), -danmaku.root.width.toFloat()
        )
        animator.interpolator = LinearInterpolator()
        animator.duration = (showDurationSeconds * 1000).toLong()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // When stopped, the binding is neither pooled nor followed by a new item, so this loop
            // ends.
            override fun onAnimationEnd(animation: Animator) {
                if (running) {
                    danmakuPool.add(danmaku)
                    delayNextDanmaku()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }

    private fun takeDanmaku(): VipItemDanmakuBinding {
        // Reuses the oldest returned binding first; otherwise inflates one attached as a child, so
        // the number of children grows only to the most items on screen at once.
        return danmakuPool.removeFirstOrNull()
            ?: DataBindingUtil.inflate<VipItemDanmakuBinding>(
                LayoutInflater.from(context),
                R.layout.vip_item_danmaku,
                this,
                true
            )
    }

    fun stop() {
        running = false
    }

    /**
     * Appends without removing duplicates, so a string added twice is picked twice as often.
     */
    fun addContent(contentList: List<String>) {
        this.contentPool.addAll(contentList)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
