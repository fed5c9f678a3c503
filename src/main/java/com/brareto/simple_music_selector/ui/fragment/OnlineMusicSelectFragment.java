/*
 * Shows the first page of hot music as a RecyclerView built in code, loaded when lazyInit runs.
 * The request is made on the io scheduler and its result is delivered on the main thread. The
 * adapter's row callback previews a path through the single MusicPlayer. A child click downloads
 * that item's url into the app's external "onlineMusic" folder, and onMusicDownloaded then stops
 * the preview and gives the title and local path to the listener. The player is released on every
 * pause, and the listener is dropped on destroy.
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
import com.brareto.middle.transmit.Downloader;
import com.brareto.middle.transmit.SimpleDownloadCallback;
import com.brareto.network.Http;
import com.brareto.network.optional.transmit.DownloadRequest;
import com.brareto.simple_music_selector.SelectMusicDialog;
import com.brareto.simple_music_selector.adapter.LocalMusicAdapter;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.net.mc.MusicSelectorInterface2;
import com.brareto.simple_music_selector.util.MusicPlayer;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 热门音乐: the online list; a row previews the song, its "use" button downloads it and hands the
 * local file to the listener.
 */
public class OnlineMusicSelectFragment extends LazyFragment {
    /**
     * Only page 1 is requested, so the list shows at most 50 songs.
     */
    private static final int PAGE_SIZE = 50;

    protected RecyclerView list;
    protected LocalMusicAdapter adapter;
    private SelectMusicDialog.OnMusicSelectListener listener;
    private final MusicPlayer musicPlayer = new MusicPlayer();

    /**
     * The listener lives only on this instance, not in the arguments Bundle, so a fragment the
     * system recreates has none until setListener is called.
     */
    public static OnlineMusicSelectFragment getInstance(SelectMusicDialog.OnMusicSelectListener listener) {
        OnlineMusicSelectFragment fragment = new OnlineMusicSelectFragment();
        fragment.listener = listener;
        return fragment;
    }

    void setListener(SelectMusicDialog.OnMusicSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops the current preview first so only one song plays at a time.
        adapter = new LocalMusicAdapter(path -> {
            musicPlayer.stop();
            musicPlayer.play(path);
        });
        // Any child click in a row downloads that row's item.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> download(adapter.getItem(position)));
        list.setAdapter(adapter);
    }

    @Override
    protected void lazyInit() {
        Http.create(MusicSelectorInterface2.class, getLifecycle())
                .getHotMusicList(1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The list is replaced only on code 200 with non-null data; an empty list
                    // still clears the rows. Any other result shows the server's msg, and a failed
                    // request shows a fixed toast saying the music list failed to load.
                    if (result.code == 200 && result.data != null) {
                        adapter.setList(result.data);
                    } else {
                        ToastUtils.showShort(result.msg);
                    }
                }, e -> ToastUtils.showShort("音乐列表加载失败"));
    }

    private void download(ResponseMusic item) {
        Context context = getContext();
        // A detached fragment has no context, so nothing is downloaded.
        if (context == null) return;
        File dir = new File(context.getExternalFilesDir(null), "onlineMusic");
        new Downloader.Builder(DownloadRequest.downloadToDir(item.url, dir.getAbsolutePath()))
                .useStandardTemplate()
                .setDownloadCallback(new SimpleDownloadCallback() {
                    @Override
                    public void onSuccess(List<DownloadRequest> localFiles) {
                        // One request was built, so its file is the first entry; the callback
                        // keeps the item it was started for.
                        onMusicDownloaded(item, localFiles.get(0).getDownloadFile().getAbsolutePath());
                    }
                })
                .build().startDownload(context);
    }

    /**
     * Subclasses may override this; it stops the preview before passing on the local path.
     */
    protected void onMusicDownloaded(ResponseMusic item, String path) {
        musicPlayer.stop();
        if (listener != null) listener.onMusicSelect(item.title, path);
    }

    @Override
    public void onPause() {
        super.onPause();
        musicPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later download callbacks then reach the null check in onMusicDownloaded and notify no
        // one.
        listener = null;
    }
}
