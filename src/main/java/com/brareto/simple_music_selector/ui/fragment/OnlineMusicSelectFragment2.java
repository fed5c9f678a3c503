/*
 * Extends the online song list with a second listener that receives a downloaded song's lrc text,
 * after which the parent's own download handling runs.
 */
package com.brareto.simple_music_selector.ui.fragment;

import com.brareto.simple_music_selector.SelectMusicDialog;
import com.brareto.simple_music_selector.model.ResponseMusic;

/**
 * The online list of SelectMusicActivity: a chosen song's lyrics go to the second listener before
 * the song itself.
 */
public class OnlineMusicSelectFragment2 extends OnlineMusicSelectFragment {
    private SelectMusicDialog.OnMusicSelectListener2 lrcListener;

    /**
     * The first listener goes through the parent's setListener.
     */
    public static OnlineMusicSelectFragment2 getInstance(SelectMusicDialog.OnMusicSelectListener listener,
                                                         SelectMusicDialog.OnMusicSelectListener2 lrcListener) {
        OnlineMusicSelectFragment2 fragment = new OnlineMusicSelectFragment2();
        fragment.setListener(listener);
        fragment.lrcListener = lrcListener;
        return fragment;
    }

    @Override
    protected void onMusicDownloaded(ResponseMusic item, String path) {
        // Skipped when either the second listener or the item's lrc is null, but super still runs,
        // so the song is delivered either way.
        if (lrcListener != null && item.lrc != null) lrcListener.onMusicSelect(item.lrc);
        super.onMusicDownloaded(item, path);
    }
}
