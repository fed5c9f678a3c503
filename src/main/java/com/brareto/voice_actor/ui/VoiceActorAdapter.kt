/*
 * Shows voice roles as list rows with name, avatar, a favourite toggle, a preview play or pause
 * button and a use button. One MediaPlayer plays all previews. playingId and selectedId mark the
 * single playing row and the single selected row, and setting either redraws the whole list.
 * Child-view taps go to handleItemClick, which either toggles the favourite over the network,
 * downloads and plays a preview, or selects the role. An observer on the host lifecycle pauses
 * playback on pause and releases the player on destroy.
 */
package com.brareto.voice_actor.ui

import android.graphics.Color
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.network.Http
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.voice_actor.R
import com.brareto.voice_actor.bean.VoiceRole
import com.brareto.voice_actor.net.TextSpeechInterface
import com.brareto.voice_actor.utils.DownloadUtils

class VoiceActorAdapter(
    private val lifecycle: Lifecycle,
    private val favorChangeCallback: (String,Boolean) -> Unit
) :
    BaseQuickAdapter<VoiceRole, BaseViewHolder>(R.layout.voice_actor_tem_voice_actor, null) {
    /**
     * Called with the role when its use button is tapped, after selectedId is updated.
     */
    var selectCallback: ((VoiceRole) -> Unit)? = null
    /**
     * Only the row whose id matches is drawn as in use; ids are compared in convert.
     */
    private var selectedId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var playingId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Shared by every row, so starting one preview replaces another through reset().
     */
    private val mp = MediaPlayer()
    /**
     * On pause, playback stops and playingId is cleared so no row keeps a pause icon; on destroy
     * the player is released, and later download callbacks check for DESTROYED before touching it.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (mp.isPlaying) mp.pause()
            playingId = null
            notifyDataSetChanged()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            mp.release()
        }
    }

    init {
        mp.setOnCompletionListener {
            playingId = null
            notifyDataSetChanged()
        }
        lifecycle.addObserver(lifecycleObserver)
        // Only taps on these three child views reach the listener below.
        addChildClickViewIds(R.id.favor, R.id.playOrPause, R.id.use)
        setOnItemChildClickListener { _, view, position ->
            handleItemClick(view.id, getItem(position), position)
        }
    }

    private fun handleItemClick(viewId: Int, item: VoiceRole, position: Int) {
        when (viewId) {
            R.id.favor -> {
                doFavor(item, position)
            }

            R.id.playOrPause -> {
                doPlayOrPause(item)
            }

            R.id.use -> {
                selectedId = item.id
                selectCallback?.invoke(item)
            }
        }
    }

    /**
     * Which request goes out depends on the current is_favorite; the row is redrawn at the
     * position captured when it was tapped.
     */
    private fun doFavor(item: VoiceRole, position: Int) {
        if (item.is_favorite) {
            Http.create(TextSpeechInterface::class.java, lifecycle)
                .removeFav(NumberUtils.safeParse(item.id, 0), 1)
                .subscribe(object : MainDataSubscriber<String>() {
                    override fun onResult(result: String?) {
                        item.is_favorite = false
                        notifyItemChanged(position)
                        favorChangeCallback.invoke(item.id,false)
                    }

                    override fun canBodyEmpty(): Boolean = true
                })
        } else {
            Http.create(TextSpeechInterface::class.java, lifecycle)
                .addFav(NumberUtils.safeParse(item.id, 0), 1, 100)
                .subscribe(object : MainDataSubscriber<String>() {
                    override fun onResult(result: String?) {
                        item.is_favorite = true
                        notifyItemChanged(position)
                        favorChangeCallback.invoke(item.id,true)
                    }

                    override fun canBodyEmpty(): Boolean = true
                })
        }
        // Toggled only when the request succeeds, together with favorChangeCallback.
    }

    /**
     * Tapping a row other than the playing one marks it playing at once, so its icon switches to
     * pause before the download finishes; tapping the playing row pauses and clears playingId.
     */
    private fun doPlayOrPause(item: VoiceRole) {
        if (playingId != item.id) {
            playingId = item.id
            val voicePath = item.voice_url
            DownloadUtils.downloadPreviewAudio(context, voicePath, { uriPath ->
                if (lifecycle.currentState == Lifecycle.State.DESTROYED || playingId != item.id) {
                    return@downloadPreviewAudio
                }
                mp.reset()
                mp.setDataSource(uriPath)
                // Prepared synchronously, then started only while the host is resumed, so no audio
                // begins while it is in the background.
                mp.prepare()
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    mp.start()
                }
            }) {
                ToastUtils.showLong("资源异常，播放失败")
                playingId = null
                notifyDataSetChanged()
            }
        } else {
            if (mp.isPlaying) mp.pause()
            playingId = null
        }
        notifyDataSetChanged()
    }

    /**
     * Each row is drawn from the item plus playingId and selectedId, so a change to either id
     * rebinds every visible row.
     */
    override fun convert(holder: BaseViewHolder, item: VoiceRole) {
        holder.setText(R.id.name, item.name)
        val ivAvatar = holder.getView<ImageView>(R.id.avatar)
        Glide.with(ivAvatar)
            .load(item.icon_url)
            .into(ivAvatar)
        holder.setImageResource(
            R.id.favor, if (item.is_favorite) {
                R.mipmap.voice_actor_favor_red
            } else {
                R.mipmap.voice_actor_favor_white
            }
        )
        holder.setImageResource(
            R.id.playOrPause, if (playingId == item.id) {
                R.mipmap.voice_actor_circle_pause
            } else {
                R.mipmap.voice_actor_circle_play
            }
        )
        val tvUse = holder.getView<TextView>(R.id.use)
        // The selected row gets a grey outline and grey "in use" text; every other row gets the
        // primary-coloured outlined "use" button.
        if (selectedId == item.id) {
            tvUse.setBackgroundResource(R.drawable.voice_actor_shape_round_999999)
            tvUse.setTextColor(Color.parseColor("#999999"))
            tvUse.text = "使用中"
        } else {
            tvUse.setBackgroundResource(R.drawable.voice_actor_shape_bg_stroke_primary)
            tvUse.setTextColor(Color.parseColor("#F50D86"))
            tvUse.text = "使用"
        }
    }
}
