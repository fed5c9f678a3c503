/*
 * Binds a full-screen playback control layout to an IEngine. The play button toggles play and
 * pause, the seek bar seeks to a share of the engine's duration, and the engine's progress
 * callbacks move the bar and time label. Full-screen state is only stored and handed to a
 * listener. A lifecycle observer re-registers the progress listener on resume, pauses on pause,
 * and on destroy cancels the pending auto-play and releases the engine. Playback controls do
 * nothing until setEngine supplies an engine.
 */
package com.brareto.de_duplicate.activity.sub

import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayFullBinding
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IPlayStatus
import com.brareto.utils_standard.util.TimeFormatUtils

class PlayFullControlOpt(
    val binding: DupLayoutSubPlayFullBinding,
    val activity: BaseActivity<*>
){
    private var mEngine : IEngine? =null
    private var mFullListener : ((Boolean) -> Unit)?=null
    private var mIsFullScreen : Boolean=false
    /**
     * One shared Runnable instance, so the copy posted in setEngine can be removed on destroy.
     */
    private val mAutoPlay = Runnable { clickPlay() }

    init {
        binding.ivPlay.onClick {
            mEngine?.let {
                if(it.isPlaying()){
                    clickPause()
                }else{
                    clickPlay()
                }
            }
        }
        binding.playProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if(fromUser){
                    // Multiplies before dividing to keep Long precision: a duration of 60,000 ms
                    // with progress 25 of max 100 gives 15,000 ms. With no engine the target is 0.
                    val finalMills = (mEngine?.getDurationMills() ?:0L) * progress / seekBar.max
                    mEngine?.seekToMills(finalMills)
                    binding.tvTime.text = TimeFormatUtils.formatMMSS(finalMills)
                }
            }

            // Dragging pauses playback, and nothing resumes it when the drag ends, because
            // onStopTrackingTouch is empty.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                clickPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        binding.ivFull.onClickNoAnim {
            setFullScreen(!mIsFullScreen)
        }

        activity.lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event){
                    Lifecycle.Event.ON_RESUME -> {
                        // The listener is set again on every resume as well as in setEngine.
                        setPlayStatusListener()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        if(mEngine?.isPlaying() == true){
                            clickPause()
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Cancels any still-pending auto-play first, so clickPlay cannot run after
                        // the engine is released.
                        binding.root.removeCallbacks(mAutoPlay)
                        mEngine?.release()
                    }
                    else -> {}
                }
            }
        })
    }

    private fun setPlayStatusListener(){
        mEngine?.setPlayStatusListener(object : IPlayStatus{
            override fun onSeekComplete(percent: Float) {
                super.onSeekComplete(percent)
            }

            override fun onProgress(totalMills: Long, curMills: Long) {
                super.onProgress(totalMills, curMills)
                // Maps elapsed time onto the bar's scale: 15,000 of 60,000 ms with max 100 gives
                // progress 25.
                binding.playProgress.progress=(curMills * 1.0f / totalMills * binding.playProgress.max).toInt()
                binding.tvTime.text=TimeFormatUtils.formatMMSS(curMills)
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
                // Puts the play button back to its not-playing look when playback ends.
                binding.ivPlay.isSelected=false
            }
        })
    }

    fun setEngine(engine: IEngine?){
        mEngine=engine
        setPlayStatusListener()
        // Playback starts automatically 100 ms after the engine is set, unless the activity is
        // destroyed first.
        binding.root.postDelayed(mAutoPlay, 100)
    }

    fun setVisiable(isVisible: Boolean){
        binding.root.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    fun setFullScreenListener(callback:(Boolean)->Unit){
        this.mFullListener=callback
    }

    fun isNowFullScreen(): Boolean{
        return mIsFullScreen
    }

    /**
     * Changes no views itself; the registered listener, if there is one, must apply the layout
     * change.
     */
    fun setFullScreen(isFullScreen: Boolean){
        this.mIsFullScreen=isFullScreen
        mFullListener?.invoke(isFullScreen)
    }

    /**
     * Play and pause both do nothing without an engine; ivPlay's selected state shows whether
     * playback was last requested.
     */
    fun clickPlay() {
        mEngine?.let {
            it.play()
            binding.ivPlay.isSelected=true
        }
    }

    fun clickPause() {
        mEngine?.let {
            it.pause()
            binding.ivPlay.isSelected=false
        }
    }
}
