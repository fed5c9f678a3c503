/*
 * Shows local audio files and tracks at most one row as selected, along with whether that row is
 * playing. Tapping a row starts or stops preview through the listener's onPlay and onPause. The
 * row's "use" button copies the file into the temp cache and reports the copy's path through
 * onMusicSelect. The owner calls setMusicPlaying to keep the rows in step with the real player.
 * Every state change redraws the whole list.
 */
package com.brareto.simple_music_selector.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.databinding.MusicSelectorLayoutVideoMusicItemBinding;
import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.simple_music_selector.util.FileManager;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.SizeUtils;

import java.io.File;

/**
 * 本地音乐列表。
 */
public class LocalMusicAdapter2 extends BaseQuickAdapter<LocalAudio, BaseDataBindingHolder<MusicSelectorLayoutVideoMusicItemBinding>> {
    /**
     * -1 means no row is selected; otherwise it holds the adapter position of the row with
     * playback controls.
     */
    private int selection = -1;
    /**
     * Affects only the selected row. When true, that row shows the "use" button, the pause icon
     * and the running animation.
     */
    private boolean isPlaying;
    /**
     * When null, row taps change no state and the "use" button does nothing.
     */
    private OnMusicSelectListener listener;

    public LocalMusicAdapter2(OnMusicSelectListener listener) {
        super(R.layout.music_selector_layout_video_music_item);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseDataBindingHolder<MusicSelectorLayoutVideoMusicItemBinding> helper, final LocalAudio item) {
        MusicSelectorLayoutVideoMusicItemBinding binding = helper.getDataBinding();

        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        // The last row gets a 92 dp bottom margin. Every other row is set back to 0 because
        // holders are reused and may carry the margin over.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            ((RecyclerView.LayoutParams) lp).bottomMargin = SizeUtils.dp2px(92);
        } else {
            ((RecyclerView.LayoutParams) lp).bottomMargin = 0;
        }
        binding.getRoot().setLayoutParams(lp);

        binding.ivHead.setImageResource(R.mipmap.music_selector_img_local_music);
        int padding = SizeUtils.dp2px(20);
        binding.ivHead.setPadding(padding, padding, padding, padding);
        binding.ivHead.setBackgroundColor(Color.parseColor("#aeaeae"));

        // Drops everything from the last dot onward, so "Rain.remix.mp3" becomes "Rain.remix". An
        // empty or null title becomes "".
        String title = item.title;
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.contains(".")) {
            title = title.substring(0, title.lastIndexOf("."));
        }

        // The fallback author is used when the author is null, empty, only spaces, or the literal
        // "<unknown>".
        String author = "匿名";
        if (!TextUtils.isEmpty(item.author) && !"".equals(item.author.trim()) && !"<unknown>".equals(item.author)) {
            author = item.author;
        }

        // Strips the "author - " prefix; for example, author "Amy" with title "Amy - Rain" shows
        // "Rain". replace removes every occurrence, not only a leading one.
        if (title.contains(author + " - ")) {
            title = title.replace(author + " - ", "");
        }

        binding.tvName.setText(title);
        binding.tvLocation.setText(author);
        // The cast requires the playing icon's drawable to be an AnimationDrawable.
        AnimationDrawable playDrawable = (AnimationDrawable) binding.ivMusicPlaying.getDrawable();

        // Only the selected row while playing shows the "use" button and runs the animation. Every
        // other case shows the idle play icon and stops the animation.
        if (selection == helper.getAdapterPosition()) {
            if (isPlaying) {
                binding.useTv.setVisibility(View.VISIBLE);
                binding.playStatusIv.setVisibility(View.GONE);
                binding.ivImagePause.setVisibility(View.VISIBLE);
                binding.ivMusicPlaying.setVisibility(View.VISIBLE);
                playDrawable.start();
            } else {
                binding.useTv.setVisibility(View.GONE);
                binding.playStatusIv.setVisibility(View.VISIBLE);
                binding.ivImagePause.setVisibility(View.GONE);
                binding.ivMusicPlaying.setVisibility(View.GONE);
                playDrawable.stop();
            }
        } else {
            binding.useTv.setVisibility(View.GONE);
            binding.playStatusIv.setVisibility(View.VISIBLE);
            binding.ivImagePause.setVisibility(View.GONE);
            binding.ivMusicPlaying.setVisibility(View.GONE);
            playDrawable.stop();
        }

        binding.getRoot().setOnClickListener(view -> {
            // Tapping the selected row sends onPause only if it was playing, then clears the
            // selection.
            if (selection == helper.getAdapterPosition()) {
                if (listener != null) {
                    if (isPlaying) {
                        listener.onPause(item);
                    }
                    selection = -1;
                    isPlaying = false;
                    notifyDataSetChanged();
                }
            } else {
                if (listener != null) {
                    // Switching rows sends onPlay for the new item only. No onPause is sent for
                    // the previously selected item.
                    selection = helper.getAdapterPosition();
                    isPlaying = true;
                    notifyDataSetChanged();

                    listener.onPlay(item);
                }
            }

        });

        binding.useTv.setOnClickListener(view -> {
            if (listener != null) {
                // The file is copied under its own name into the temp cache dir. The listener gets
                // the copy's path together with the original title, extension included.
                File source = new File(item.filePath);
                File target = new File(FileManager.getTempCacheDir(), FileUtils.getFileName(item.filePath));
                FileUtils.copy(source, target);

                listener.onMusicSelect(item.title, target.getAbsolutePath());
            }
        });
    }

    /**
     * Passing false clears the selection so every row shows idle. Passing true keeps the current
     * selection, if any.
     */
    public void setMusicPlaying(boolean playing) {
        isPlaying = playing;
        if (!playing) {
            selection = -1;
        }
        notifyDataSetChanged();
    }

    public interface OnMusicSelectListener {
        void onPlay(LocalAudio localAudio);

        void onPause(LocalAudio localAudio);

        void onMusicSelect(String title, String path);
    }
}
