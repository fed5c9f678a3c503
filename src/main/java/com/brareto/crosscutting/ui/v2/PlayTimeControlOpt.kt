/*
 * Binds a play/pause ImageView and a time TextView to an IEngine that arrives later through
 * setEngine. The play view's selected state mirrors play or pause. The text is always written as
 * formatMMSS(current) + "/" + formatMMSS(total), from progress callbacks, manual seeks and
 * refreshTotalTime. A lifecycle observer pauses on ON_PAUSE, releases the engine on ON_DESTROY and
 * registers the status listener again on ON_RESUME.
 */
package com.brareto.crosscutting.ui.v2

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.brareto.architecture.extens.onClick
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.IPlayStatus
import com.brareto.crosscutting.ui.BaseActivity
import com.brareto.utils_standard.util.TimeFormatUtils

class PlayTimeControlOpt(
    val activity: BaseActivity<*>,
    val tvTime: TextView,
    val ivPlay: ImageView
) {

    /**
     * Null until setEngine. Every use goes through a safe call, so clicks and lifecycle events
     * before binding do nothing.
     */
    private var mEngine: IEngine? = null

    /**
     * Optional callback that gets the current position in milliseconds on each progress tick,
     * before the time text is updated.
     */
    private var mProgreeListener: ((Long) -> Unit)? = null

    init {

        ivPlay.onClick {
            mEngine?.apply {
                if (isPlaying) {
                    clickPause()
                } else {
                    clickPlay()
                }
            }
        }

        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        mEngine?.also {
                            if (it.isPlaying) {
                                // Goes through clickPause so the play view is deselected as well
                                // as the engine paused.
                                clickPause()
                            }
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        mEngine?.release()
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        // Registers the listener again on the bound engine on every resume. With
                        // no engine bound this does nothing.
                        setPlayStatusListener()
                    }

                    else -> {

                    }
                }
            }

        })

    }


    private fun setPlayStatusListener() {
        mEngine?.setPlayStatusListener(object : IPlayStatus {
            override fun onProgress(totalMills: Long, curMills: Long) {
                super.onProgress(totalMills, curMills)
                mProgreeListener?.invoke(curMills)
                tvTime.text =
                    TimeFormatUtils.formatMMSS(curMills) + "/" + TimeFormatUtils.formatMMSS(
                        totalMills
                    )
            }

            override fun onSeekComplete(positions: Float) {
                super.onSeekComplete(positions)
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
                // Reaching the end only deselects the play view; the time text keeps its last
                // value.
                ivPlay.isSelected = false
            }
        })
    }

    /**
     * 绑定引擎
     */
    fun setEngine(iEngine: IEngine?) {
        mEngine = iEngine
        setPlayStatusListener()
    }

    fun refreshTotalTime() {
        mEngine?.let {
            tvTime.text =
                TimeFormatUtils.formatMMSS(it.curTimeMills) + "/" + TimeFormatUtils.formatMMSS(it.durationMills)
        }
    }

    fun manualSeekTo(mills: Long) {
        // The label is written from the requested position right away instead of waiting for a
        // progress callback. With no engine the total shows as formatMMSS(0).
        clickPause()
        tvTime.text =
            TimeFormatUtils.formatMMSS(mills) + "/" + TimeFormatUtils.formatMMSS(
                mEngine?.durationMills ?: 0
            )
        mEngine?.seekToMills(mills)
    }

    fun setProgressListener(callback: (Long) -> Unit) {
        mProgreeListener = callback
    }

    fun clickPlay() {
        mEngine?.apply {
            play()
            ivPlay.isSelected = true
        }
    }

    fun setPlayStatus(isPlaying: Boolean) {
        ivPlay.isSelected = isPlaying
    }

    fun clickPause() {
        mEngine?.apply {
            pause()
            ivPlay.isSelected = false
        }
    }
}
