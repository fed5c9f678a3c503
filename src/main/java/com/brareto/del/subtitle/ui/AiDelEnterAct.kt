/*
 * Entry screen for the removal feature: it shows the title from the moduleName extra, a preview
 * image and a looping preview video, and links to history. A mode button passes a callback to
 * freeFun.init; inside it a trimmed video is picked, AIDelSubtitleMainAct is started with that
 * video, the title, the free-mode flag and the mode, and its result is awaited. On RESULT_OK
 * freeFun is initialised again and the history screen opens. mPlayer is lateinit and built in
 * initView, which has to run before onResume reads it; onPause, onResume and onDestroy then pause,
 * resume and release it.
 */
package com.brareto.del.subtitle.ui

import android.app.Activity
import android.view.Gravity
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.bumptech.glide.Glide
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.del.subtitle.bean.AiConfig
import com.brareto.del.subtitle.databinding.VmActivityEnterBinding
import com.brareto.del.subtitle.util.ResourceSelectorProvider
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.pay.verify_checker.FreeFuncCombine
import com.brareto.ui.dialog.CommonMessageDialog

import kotlinx.coroutines.launch

class AiDelEnterAct : BaseActivity<VmActivityEnterBinding>() {
    private lateinit var mPlayer: ExoPlayer
    private val VIDEO_URL = "https://media-cdn.example/FeatureVideo/%E6%97%A0%E7%97%95%E5%8E%BB%E5%AD%97%E5%B9%95.mp4"
    private val PREVIEW_IMG_URL =
        "https://images-cdn.example/TopBanner/%E6%97%A0%E7%97%95%E5%8E%BB%E5%AD%97%E5%B9%95.png"
    /**
     * Created on first use; the same instance backs the tip view, each mode click and the re-init
     * after a successful result.
     */
    internal val freeFun by lazy {
        FreeFuncCombine(this)
    }
    private val mViewModel: DelWaterMarkViewModel by viewModels()

    override fun initView() {
        binding.back.onClickNoAnim { finish() }
        // The title set here is read back later in toMake and forwarded to the next screen.
        binding.title.text = intent.getStringExtra("moduleName")
        Glide.with(this).load(PREVIEW_IMG_URL).into(binding.ivCover)

        mPlayer = ExoPlayer.Builder(this)
            .build()
        mPlayer.setMediaItem(MediaItem.fromUri(VIDEO_URL))
        mPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // loop the preview video
                if (state == Player.STATE_ENDED) {
                    mPlayer.seekTo(0)
                    mPlayer.play()
                }
            }
        })
        binding.videoView.setPlayer(mPlayer)
        // prepare is needed before play, otherwise the player stays idle and nothing loads.
        mPlayer.prepare()
        mPlayer.play()

        binding.tvHistory.onClickNoAnim { toActivity(AiSubtitleHistoryActivity::class.java) }
        // First init uses an empty callback, before freeFun.view is added to layoutTip.
        freeFun.init(AiConfig.AI_DEL_SUBTITLE) {

        }
        binding.layoutTip.addView(freeFun.view)
        // The mode string is forwarded unchanged as the last argument of getStartBundle.
        binding.tvModeText.onClickNoAnim {
            toMake("text")
        }
        binding.tvModeWatermark.onClickNoAnim {
            toMake("other")
        }
        // Confirm-only dialog with left-aligned text describing the two modes.
        binding.tvDesc.onClickNoAnim {
            CommonMessageDialog.Builder(this)
                .setHideCancel(true)
                .setContent("去字幕：无痕去除视频内无动画字幕\n去水印：无痕去除视频内水印")
                .setContentGravity(Gravity.LEFT)
                .build().show()
        }
    }

    private fun toMake(mode: String) {
        freeFun.init(AiConfig.AI_DEL_SUBTITLE) {
            // Keeps a reference to the activity for the navigation calls inside the coroutine.
            val activity = this
            // Launched in the ViewModel's scope, which is cancelled when that ViewModel is
            // cleared.
            mViewModel.viewModelScope.launch {
                // A null picker result ends the coroutine with no navigation.
                val result = ResourceSelectorProvider.selectTrimVideo(freeFun.item) ?: return@launch
                val startBundle = AIDelSubtitleMainAct.getStartBundle(
                    result.path,
                    binding.title.text.toString(),
                    result.isUseFreeMode,
                    mode
                )
                val toActivityWaitResult = activity.toActivityWaitResult(
                    toActionClazz = AIDelSubtitleMainAct::class.java,
                    bundle = startBundle
                )
                // A null result and any code other than RESULT_OK both skip the re-init and the
                // history screen.
                if (toActivityWaitResult?.resultCode == Activity.RESULT_OK) {
                    freeFun.init(AiConfig.AI_DEL_SUBTITLE) {

                    }
                    activity.toActivity(AiSubtitleHistoryActivity::class.java)
                }
            }

        }
    }

    override fun initData() {
        // do nothing
    }

    override fun onResume() {
        super.onResume()
        // Guard avoids calling play on a player that is already playing.
        if (!mPlayer.isPlaying)
            mPlayer.play()
    }

    override fun onPause() {
        super.onPause()
        mPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; mPlayer must not be used after this.
        mPlayer.release()
    }

}
