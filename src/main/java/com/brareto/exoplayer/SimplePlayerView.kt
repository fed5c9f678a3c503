/*
 * Wraps PlayerView so host lifecycle calls drive its player: resume plays, pause pauses, onDestroy
 * releases; every call does nothing while no player is set.
 */
package com.brareto.exoplayer

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.PlayerView

/**
 * 通过自定义View来实现生命周期的逻辑。
 */
class SimplePlayerView : PlayerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    fun play() {
        // Prepare loads the media set by setUrl or setFilePath before playback starts.
        player?.prepare()
        player?.play()
    }

    fun onDestroy() {
        player?.release()
    }

}
