/*
 * Shows the guide whose id arrives in the intent as a vertical list of video items, with a
 * directory panel that slides in from the right. Both lists are filled from the same server
 * response, so a tap in the directory scrolls the content to the same position. A scroll listener
 * plays only the child with the tallest visible area and saves its position in curIndex. The
 * directory reads curIndex when it opens. onPause pauses the attached players and onDestroy
 * releases them.
 */
package com.brareto.guide.ui

import android.graphics.Rect
import android.util.Pair
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.extens.onClick
import com.brareto.guide.R
import com.brareto.guide.bean.GuideListBean
import com.brareto.guide.databinding.GuideActivityFirstGuideBinding
import com.brareto.guide.net.GuideInterface
import com.brareto.network.Http
import com.brareto.network.template.result.MainListSubscriber

class GuideActivity : BaseActivity<GuideActivityFirstGuideBinding>() {

    companion object {
        const val ARG_STR_ID = "id"
    }

    /**
     * A missing extra becomes an empty string, which initView treats as blank and answers by
     * finishing.
     */
    private val guideId by lazy { intent.getStringExtra(ARG_STR_ID).orEmpty() }
    private var curIndex = 0

    private lateinit var guideDirAdapter: GuideDirAdapter
    private lateinit var guideAdapter: FirstGuideAdapter

    override fun initView() {
        if (guideId.isBlank()) {
            finish()
            return
        }
        binding.ivClose.onClick { finish() }
        binding.rvContent.layoutManager = LinearLayoutManager(this)
        guideAdapter = FirstGuideAdapter()
        binding.rvContent.adapter = guideAdapter
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with dx and dy of 0 when a layout changes the
                // visible range, so the first visible video can start without any user scroll.
                autoPlayVideo(recyclerView)
            }

            private fun autoPlayVideo(view: RecyclerView) {
                val layoutManager = view.layoutManager as LinearLayoutManager? ?: return
                var result: Pair<Rect, View>? = null
                // getChildAt returns null past the last attached child, and continue skips those
                // indices.
                for (i in 0..layoutManager.childCount) {
                    val item = layoutManager.getChildAt(i) ?: continue
                    val rect = Rect()
                    item.getLocalVisibleRect(rect)
                    // The rect holds only the part of the item that is on screen. If item A shows
                    // 300px and item B shows 700px, B wins. On a tie the earlier child stays
                    // chosen, because the comparison is strict.
                    if (result == null || result.first.height() < rect.height()) {
                        result = Pair.create(rect, item)
                    }
                }
                for (i in 0..layoutManager.childCount) {
                    val item = layoutManager.getChildAt(i) ?: continue
                    val videoView = item.findViewById<PlayerView>(R.id.video_player)
                    val curPlayView = result?.second
                    if (result == null || curPlayView != item) {
                        // Every other child is rewound to the start and paused, so it plays from
                        // the beginning when it wins later.
                        videoView.player?.seekTo(0)
                        videoView.player?.pause()
                    } else {
                        // Only a paused player is started, so curIndex changes only when playback
                        // switches to another item.
                        if (videoView.player?.isPlaying == false) {
                            curIndex = item.tag as Int
                            videoView.player?.play()
                        }
                    }
                }
            }
        })
        binding.tvDir.onClick {
            if (binding.llDirs.visibility == View.GONE) {
                showOrHideDirs(true)
            } else {
                showOrHideDirs(false)
            }
        }
        binding.llDirs.onClick {
            if (binding.llDirs.visibility == View.VISIBLE) {
                showOrHideDirs(false)
            }
        }
        guideDirAdapter = GuideDirAdapter()
        // Directory positions match content positions because both adapters get the same list in
        // initData.
        guideDirAdapter.setOnItemClickListener { _, _, position ->
            binding.rvContent.smoothScrollToPosition(position)
            showOrHideDirs(false)
        }
        binding.rvDirs.layoutManager = LinearLayoutManager(this)
        binding.rvDirs.adapter = guideDirAdapter
        binding.btnCreate.visibility = View.VISIBLE
        binding.btnCreate.onClick {
            // Returns RESULT_OK to the caller, the only result the BaseActivity launcher wrapper
            // passes on.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun initData() {
        // The same response list goes to both adapters.
        Http.create(GuideInterface::class.java, lifecycle)
            .getDeepGuideList(guideId)
            .subscribe(object : MainListSubscriber<GuideListBean>() {
                override fun onResult(responseGuides: MutableList<GuideListBean>) {
                    guideDirAdapter.setList(responseGuides)
                    guideAdapter.setList(responseGuides)
                }
            })
    }

    private fun showOrHideDirs(visible: Boolean) {
        if (visible) {
            binding.llDirs.visibility = View.VISIBLE
            // Passes the position of the item now playing to the directory adapter before the
            // panel appears.
            guideDirAdapter.curIndex = curIndex
        }
        // With RELATIVE_TO_PARENT, 1f moves the panel one full parent width to the right. Showing
        // slides it from 1 to 0, and hiding slides it from 0 to 1.
        val fromX = if (visible) 1f else 0f
        val toX = if (visible) 0f else 1f
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            fromX,
            Animation.RELATIVE_TO_PARENT,
            toX,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        animation.duration = 300L
        val interpolator = AnimationUtils.loadInterpolator(
            this,
            android.R.anim.accelerate_decelerate_interpolator
        )
        animation.interpolator = interpolator
        binding.llDirs.startAnimation(animation)
        if (!visible) {
            binding.llDirs.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        val layoutManager = binding.rvContent.layoutManager ?: return
        // Pauses the attached players without releasing them, so their adapter bindings stay
        // intact.
        for (i in 0..<layoutManager.childCount) {
            val item = layoutManager.getChildAt(i) ?: continue
            val videoView = item.findViewById<View>(R.id.video_player)
            if (videoView is PlayerView) {
                videoView.player?.pause()
            }
        }
    }

    /**
     * Detaching the adapter recycles attached and cached items, whose players the adapter
     * releases; players still attached to children are released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.rvContent.adapter = null
        val layoutManager = binding.rvContent.layoutManager ?: return
        for (i in 0..<layoutManager.childCount) {
            val item = layoutManager.getChildAt(i) ?: continue
            val videoView = item.findViewById<View>(R.id.video_player)
            if (videoView is PlayerView) {
                videoView.player?.release()
            }
        }
    }
}
