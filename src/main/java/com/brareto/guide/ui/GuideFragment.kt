/*
 * Shows one guide entry: its description text and, when it has a resource URL, a video played by
 * an ExoPlayer attached to the view. getInstance passes the entry as a Serializable argument, and
 * initView and initData read it back. initData creates the player, onPause pauses it and onDestroy
 * releases it through the view's player reference.
 */
package com.brareto.guide.ui

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.brareto.guide.bean.ResponseGuide
import com.brareto.guide.databinding.GuideFragGuideBinding

/**
 * 引导
 */
class GuideFragment : BaseFragment<GuideFragGuideBinding>() {

    companion object {
        private const val ARG_SER_GUIDE = "guide"

        /**
         * 获取引导布局
         * @param guide ResponseGuide
         */
        fun getInstance(guide: ResponseGuide): GuideFragment {
            val bundle = Bundle().also {
                it.putSerializable(ARG_SER_GUIDE, guide)
            }
            val fragment = GuideFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // Leaves the text unset when the arguments are missing or hold no guide.
        val guide = arguments?.getSerializable(ARG_SER_GUIDE) as ResponseGuide? ?: return
        binding.content.text = guide.desc
    }

    override fun initData() {
        super.initData()
        val guide = arguments?.getSerializable(ARG_SER_GUIDE) as ResponseGuide? ?: return

        if (null == context) {
            return
        }

        if (guide.resourceUrl != null) {
            // 1. Create a ExoPlayer
            val player = ExoPlayer.Builder(context!!).build()
            // 2. Prepare media item and pass it to the ExoPlayer
            val mediaItem = MediaItem.fromUri(guide.resourceUrl!!)
            player.addMediaItem(mediaItem)
            player.prepare()

            binding.videoView.player = player
            player.addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    super.onVideoSizeChanged(videoSize)
                    with(binding.videoView.layoutParams) {
                        // For a 1080x1920 video, the ratio is 1920/1080 ≈ 1.78, so a view 540px
                        // wide gets a height of 960px that matches the video's shape.
                        val aspectRatio = videoSize.height.toFloat() / videoSize.width
                        height = (binding.videoView.width * aspectRatio).toInt()
                        binding.videoView.layoutParams = this
                    }
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips release when no video was set up.
        binding.videoView.player?.release()
    }
}
