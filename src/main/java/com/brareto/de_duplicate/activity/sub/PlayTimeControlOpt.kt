/*
 * Binds a play/pause button and two time labels to an IEngine, keeping the button's selected state
 * in step with play and pause calls. setEngine stores the engine and installs a progress listener.
 * That listener writes the current and total time into the labels and forwards the current
 * position to the progress callback. setEngine then posts a delayed auto-play. An activity
 * lifecycle observer pauses a playing engine on pause, reinstalls the listener on resume, and on
 * destroy drops the pending auto-play and releases the engine; full-screen state is only stored
 * here and reported to the registered callback.
 */
package com.brareto.de_duplicate.activity.sub

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.brareto.architecture.extens.onClick
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBinding
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IPlayStatus
import com.brareto.utils_standard.util.TimeFormatUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayTimeControlOpt(
    val binding: DupLayoutSubPlayTimeBinding,
    val activity: BaseActivity<*>
) {

    private var mProgreeListener: ((Long) -> Unit)? = null

    private var mFullListener: ((Boolean) -> Unit)? = null

    private var mEngine: IEngine? = null

    private var mIsFullScreen = false

    /**
     * Kept as one instance so the same Runnable posted in setEngine can be removed again on
     * destroy.
     */
    private val mAutoPlay = Runnable { clickPlay() }

    init {
        // The tap toggles on the engine's own isPlaying state rather than on the button's selected
        // flag; without an engine the tap does nothing.
        binding.ivPlay.onClick {
            mEngine?.apply {
                if (isPlaying()) {
                    clickPause()
                } else {
                    // 开始播放
                    clickPlay()
                }
            }
        }
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        if (mEngine?.isPlaying() == true) {
                            clickPause()
                        }
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        // Runs on every resume; with no engine yet this is a no-op, and setEngine
                        // installs the listener later.
                        setPlayStatusListener()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Removing the pending auto-play first keeps clickPlay from running
                        // against an engine that was just released.
                        binding.root.removeCallbacks(mAutoPlay)
                        mEngine?.release()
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
                binding.tvTime.text = TimeFormatUtils.formatMMSS(curMills)
                binding.tvTotalTime.text = "/${TimeFormatUtils.formatMMSS(totalMills)}"
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
                // Only the button is reset when playback ends; the time labels keep their last
                // progress values.
                binding.ivPlay.isSelected = false
            }
        })
    }

    fun setEngine(engine: IEngine?) {
        mEngine = engine
        setPlayStatusListener()
        // Playback starts on its own about 200 ms after the engine is set.
        // 直接开始播放
        binding.root.postDelayed(mAutoPlay, 200)
    }

    fun refreshTotalTime() {
        mEngine?.apply {
            binding.tvTotalTime.text = "/${TimeFormatUtils.formatMMSS(getDurationMills())}"
        }
    }

    fun manualSeekTo(mills: Long) {
        val binding = this@PlayTimeControlOpt.binding
        // Pauses before seeking and writes the target time at once, so the label shows the seek
        // position without waiting for a progress callback.
        clickPause()
        binding.tvTime.text = TimeFormatUtils.formatMMSS(mills)
        mEngine?.seekToMills(mills)
    }

    fun setVisiable(isVisible: Boolean) {
        binding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setFullScreenListener(callback: (Boolean) -> Unit) {
        mFullListener = callback
    }

    fun setProgressListener(callback: (Long) -> Unit) {
        mProgreeListener = callback
    }

    fun isNowFullScreen() = mIsFullScreen

    fun setFullScreen(isFullScreen: Boolean) {
        mIsFullScreen = isFullScreen
        mFullListener?.invoke(isFullScreen)
    }

    fun clickPlay() {
        mEngine?.apply {
            play()
            binding.ivPlay.isSelected = true
        }
    }

    fun setPlayStatus(isPlaying: Boolean) {
        binding.ivPlay.isSelected = isPlaying
    }

    fun clickPause() {
        mEngine?.apply {
            pause()
            binding.ivPlay.isSelected = false
        }
    }
}
