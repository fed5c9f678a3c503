/*
 * Shows a vertical list of audio tracks gathered from two app-specific folders and the device
 * media library, previews a track when the adapter hands back a file path, and passes the chosen
 * title and path to a selection listener. The RecyclerView is built in onCreateView and the
 * adapter is attached in onViewCreated. lazyInit then fills the list and depends on that adapter
 * already existing. addNewMusic puts one more track at the top once the view exists, and pausing
 * the fragment releases the preview player.
 */
package com.brareto.simple_music_selector.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.simple_music_selector.SelectMusicDialog;
import com.brareto.simple_music_selector.adapter.LocalMusicAdapter;
import com.brareto.simple_music_selector.model.MusicInfo;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.util.LocalMusicLoader;
import com.brareto.simple_music_selector.util.MusicPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalMusicListFragment extends LazyFragment {
    private RecyclerView list;
    private LocalMusicAdapter adapter;
    private SelectMusicDialog.OnMusicSelectListener listener;
    private final MusicPlayer musicPlayer = new MusicPlayer();

    /**
     * The listener is kept only in the field and is not put in an arguments Bundle.
     */
    public static LocalMusicListFragment getInstance(SelectMusicDialog.OnMusicSelectListener listener) {
        LocalMusicListFragment fragment = new LocalMusicListFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an attached context no view is created.
        if (getContext() == null) return null;
        list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter calls dealMusic with a path, so each new preview stops whatever is playing
        // before starting the new file.
        adapter = new LocalMusicAdapter(this::dealMusic);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            ResponseMusic item = adapter.getItem(position);
            // A child-view click reports the item's title and local path, and it does nothing when
            // no listener was given.
            if (listener != null) listener.onMusicSelect(item.title, item.localFilePath);
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void lazyInit() {
        Context context = getContext();
        if (context == null) return;

        File dir = new File(context.getExternalFilesDir(null), "music");
        List<MusicInfo> dirList = LocalMusicLoader.loadDirMusic(dir);
        File userMusicDir = new File(context.getExternalFilesDir(null), "userMusic");
        List<MusicInfo> userMusicList = LocalMusicLoader.loadDirMusic(userMusicDir);
        LocalMusicLoader loader = new LocalMusicLoader(getContext().getContentResolver());
        List<MusicInfo> localMusic = loader.getMusicList();
        // Each addAll(0, ...) inserts at the front, so the final order is the "music" folder, then
        // "userMusic", then media-library tracks.
        localMusic.addAll(0, userMusicList);
        localMusic.addAll(0, dirList);
        List<ResponseMusic> list = new ArrayList<>();
        for (MusicInfo musicInfo : localMusic) {
            ResponseMusic music = new ResponseMusic();
            music.title = musicInfo.getTitle();
            music.artistName = musicInfo.getArtist();
            music.localFilePath = musicInfo.getFilePath();
            list.add(music);
        }
        // This requires onViewCreated to have already created the adapter.
        adapter.setList(list);
    }

    public void addNewMusic(String musicPath) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ResponseMusic music = new ResponseMusic();
        music.localFilePath = musicPath;
        music.artistName = "匿名";
        music.title = "视频提取" + simpleDateFormat.format(System.currentTimeMillis());
        // The record is built first, but if this is called before the view exists the track is
        // dropped rather than queued.
        if (adapter == null || list == null) return;
        adapter.setAnimationEnable(true);
        adapter.addData(0, music);
        list.scrollToPosition(0);
    }

    private void dealMusic(String path) {
        musicPlayer.stop();
        musicPlayer.play(path);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player on every pause so no preview keeps sounding in the background.
        musicPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener so the destroyed fragment no longer refers to the caller.
        listener = null;
    }
}
