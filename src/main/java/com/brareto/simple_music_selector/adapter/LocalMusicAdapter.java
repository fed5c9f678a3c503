/*
 * Lists ResponseMusic rows with one int selection shared by the click handler and convert: a tap
 * stores the row position, redraws every row, and passes the item's localFilePath, or its url when
 * that is empty, to OnPlayListener. convert then shows the use button and playing icon only on the
 * selected row and the play icon on all the others.
 */
package com.brareto.simple_music_selector.adapter;

import android.text.TextUtils;
import android.view.View;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.databinding.MusicSelectorLayoutVideoMusicItemBinding;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

/**
 * A music list: tapping a row previews it and shows its "use" button, a child click on which the
 * page takes as the choice.
 */
public class LocalMusicAdapter extends BaseQuickAdapter<ResponseMusic, BaseDataBindingHolder<MusicSelectorLayoutVideoMusicItemBinding>> {

    private final OnPlayListener playListener;
    /**
     * -1 matches no position, so until the first tap no row shows its use button.
     */
    private int selection = -1;

    public LocalMusicAdapter(OnPlayListener playListener) {
        super(R.layout.music_selector_layout_video_music_item);
        this.playListener = playListener;
        addChildClickViewIds(R.id.use_tv);
        setOnItemClickListener((adapter, view, position) -> {
            selection = position;
            // Redraws every row, not just the tapped one, so the previously selected row also
            // hides its use button.
            notifyDataSetChanged();
            ResponseMusic item = getItem(position);
            playListener.onPlay(TextUtils.isEmpty(item.localFilePath) ? item.url : item.localFilePath);
        });
    }

    @Override
    protected void convert(BaseDataBindingHolder<MusicSelectorLayoutVideoMusicItemBinding> helper, ResponseMusic item) {
        MusicSelectorLayoutVideoMusicItemBinding binding = helper.getDataBinding();
        if (binding == null) {
            return;
        }
        binding.tvName.setText(item.title);
        // An empty or null artist name shows "匿名".
        binding.tvLocation.setText(TextUtils.isEmpty(item.artistName) ? "匿名" : item.artistName);
        boolean selected = selection == helper.getAdapterPosition();
        binding.useTv.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.ivMusicPlaying.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.playStatusIv.setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    public interface OnPlayListener {
        void onPlay(String path);
    }
}
