/*
 * Binds guide items to a layout holding a title, a preview image loaded with Glide and a video
 * player. Each bind creates and prepares its own ExoPlayer without starting it, and onViewRecycled
 * releases it.
 */
package com.brareto.guide.ui

import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.guide.R
import com.brareto.guide.bean.GuideListBean

class FirstGuideAdapter : BaseQuickAdapter<GuideListBean, BaseViewHolder>(R.layout.guide_item_guide) {

    override fun convert(holder: BaseViewHolder, item: GuideListBean) {
        holder.setText(R.id.tv_title, item.title)
        Glide.with(context).load(item.pre_img).into(holder.getView<ImageView>(R.id.iv_icon))
        playVideo(holder.getView(R.id.video_player), item.resource_url)
        // GuideActivity's scroll listener reads this tag as the item's position and stores it in
        // curIndex.
        holder.itemView.tag = holder.absoluteAdapterPosition
        // With 5 items, only position 4 shows empty_view, and the other positions hide it.
        holder.setGone(R.id.empty_view, holder.absoluteAdapterPosition != data.size -1)
    }

    private fun playVideo(videoView: PlayerView, url: String) {
        // A new player on every bind; the one from a previous bind is released in onViewRecycled.
        val player = ExoPlayer.Builder(context).build()
        player.addMediaItem(MediaItem.fromUri(url))
        player.prepare()
        videoView.player = player
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val player = holder.getView<PlayerView>(R.id.video_player).player
        player?.release()
    }
}
