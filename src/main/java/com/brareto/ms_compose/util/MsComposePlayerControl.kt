/*
 * Wires a play-control bar (play button, seek bar, time labels, full-screen button) to an
 * IMeiSheCompose engine. setEngine stores the engine, registers an IPlayStatus listener that
 * pushes progress and end-of-play back into the views, then auto-starts playback. The user's taps
 * and seeks go the other way, into the engine through clickPlay, clickPause and seekToMills. The
 * activity lifecycle drives the rest: the listener is registered again on resume, playback pauses
 * on pause and the engine is released on destroy. Every engine call is skipped while no engine is
 * set.
 */
package com.brareto.ms_compose.util

import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.ms_compose.intef.IMeiSheCompose
import com.brareto.ms_compose.intef.base.IPlayStatus
import com.brareto.ms_tl.R
import com.brareto.ms_tl.databinding.MsComposeLayoutPlayControlBinding
import com.brareto.utils_standard.util.TimeFormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *@description 预览播放控制条
 */
class MsComposePlayerControl(val activity: AppCompatActivity, inBinding: MsComposeLayoutPlayControlBinding? = null) {
    /**
     * Uses the caller's binding when given; otherwise inflates a detached view (no parent), which
     * the caller must add to a layout through getRootView.
     */
    private var binding: MsComposeLayoutPlayControlBinding = inBinding ?: DataBindingUtil.inflate(
        activity.layoutInflater, R.layout.ms_compose_layout_play_control, null, false
    )
    private var mEngine:IMeiSheCompose? = null
    private var mFullListener: ((isFull:Boolean)->Unit)? = null
    private var mIsFullScreen = false
    init {
        binding.apply {
            ivPlay.onClick {
                mEngine?.apply {
                    // Toggles on the engine's own playing state, not on the icon's selected flag.
                    if (isPlaying()){
                        clickPause()
                    }else{
                        clickPlay()
                    }
                }
            }
            playProgress.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser){
                        val durationMills = mEngine?.getDurationMills() ?: 0L
                        // Maps seek-bar position to time, multiplying before dividing so Long math
                        // keeps precision; e.g. progress 50, max 100, duration 10000 ms gives 5000
                        // ms.
                        val seekPlayMills = progress * durationMills / seekBar.max
                        mEngine?.seekToMills(seekPlayMills)
                        tvTime.text = TimeFormatUtils.formatMMSS(seekPlayMills)
                        tvTotalTime.text = TimeFormatUtils.formatMMSS(durationMills)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Pauses as soon as a drag starts, and the empty stop handler leaves it
                    // paused, so playback resumes only when the play button is tapped.
                    clickPause()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
            ivFull.onClickNoAnim{
                // Only flips the stored flag and notifies the listener; the layout change itself
                // is up to that callback.
                setFullScreen(!mIsFullScreen)
            }
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Registers the status listener again on each resume, so the views are driven
                    // by the current engine after returning to the screen.
                    setPlayStatusListener()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    //屏幕暂停时 视频也暂停
                    if (mEngine?.isPlaying() == true) {
                        clickPause()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    //销毁播放引擎
                    mEngine?.release()
                }
                else -> {}
            }
        })
    }

    fun getRootView() = binding.root

    fun isNowFullScreen():Boolean = mIsFullScreen

    private fun setPlayStatusListener(){
        mEngine?.setPlayStatusListener(object : IPlayStatus{
            override fun onProgress(totalMills: Long, curMills: Long) {
                super.onProgress(totalMills, curMills)
                // Converts the playback fraction to seek-bar units; e.g. 2500 of 10000 ms with max
                // 100 gives 25.
                binding.playProgress.progress = (curMills * 1f / totalMills * binding.playProgress.max).toInt()
                binding.tvTime.text = TimeFormatUtils.formatMMSS(curMills)
                binding.tvTotalTime.text = TimeFormatUtils.formatMMSS(totalMills)
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
                // Clears the selected state so the button shows as not playing once playback
                // finishes.
                binding.ivPlay.isSelected = false
            }
        })
    }

    /**
     * 绑定播放引擎
     */
    fun setEngine(engine:IMeiSheCompose){
        this.mEngine = engine
        setPlayStatusListener()
        // Starts playback automatically 100 ms after binding, on the main thread, unless the
        // activity has already been destroyed by then.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                clickPlay()
            }
        }
    }

    /**
     * 设置可见
     */
    fun setVisiable(isVisible:Boolean){
        binding.root.isVisible = isVisible
    }

    /**
     * 等待全屏回调
     */
    fun setFullScreenListener(callback:(isFull:Boolean)->Unit){
        this.mFullListener = callback
        // Registering a full-screen callback shows the full-screen button and hides the total-time
        // label.
        binding.ivFull.isVisible = true
        binding.tvTotalTime.isVisible = false
    }

    fun setFullScreen(isFullScreen:Boolean){
        mIsFullScreen = isFullScreen
        mFullListener?.invoke(isFullScreen)
    }

    /**
     * 播放
     */
    fun clickPlay(){
        mEngine?.let{
            it.play()
            // The button's selected state mirrors playing; clickPause clears it.
            binding.ivPlay.isSelected = true
        }
    }

    /**
     * 暂停
     */
    fun clickPause(){
        mEngine?.let{
            it.pause()
            binding.ivPlay.isSelected = false
        }
    }
}
