/*
 * Reuses the online song list for sound effects, with a horizontally scrolling row of radio
 * buttons, one per tag fetched in lazyInit, above the parent's list. Checking a tag fetches that
 * tag's effects and replaces the list with them. Each effect becomes a ResponseMusic item, so the
 * parent's preview and pick flow handles it as a song. Once the tags arrive the first one is
 * checked, which loads its effects without a tap.
 */
package com.brareto.simple_music_selector.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.network.Http;
import com.brareto.simple_music_selector.SelectMusicDialog;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;
import com.brareto.simple_music_selector.net.mc.MusicSelectorInterface2;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 音效: the sound effect tags above the effects of the checked tag; an effect is previewed and
 * used like an online song.
 */
public class SoundEffectFragment extends OnlineMusicSelectFragment {
    /**
     * Both the tag request and each effect request ask only for page 1 at this size, and no
     * further pages are requested.
     */
    private static final int PAGE_SIZE = 50;

    private RadioGroup tags;

    public static SoundEffectFragment getInstance(SelectMusicDialog.OnMusicSelectListener listener) {
        SoundEffectFragment fragment = new SoundEffectFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
        tags = new RadioGroup(inflater.getContext());
        tags.setOrientation(RadioGroup.HORIZONTAL);
        scroll.addView(tags);
        root.addView(scroll);
        // The parent's view gets height 0 with weight 1, so it fills whatever height the tag row
        // leaves.
        root.addView(super.onCreateView(inflater, container, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void lazyInit() {
        Http.create(MusicSelectorInterface2.class, getLifecycle())
                .getSoundTag(1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-200 code or missing data shows the server's msg and adds no tags.
                    if (result.code != 200 || result.data == null) {
                        ToastUtils.showShort(result.msg);
                        return;
                    }
                    for (ResponseSoundTag tag : result.data) {
                        RadioButton button = new RadioButton(tags.getContext());
                        // Gives each button a distinct id, which RadioGroup uses to know which
                        // child is checked.
                        button.setId(View.generateViewId());
                        button.setText(tag.name);
                        // Only the button that becomes checked loads, and the one the group
                        // unchecks does nothing.
                        button.setOnCheckedChangeListener((v, checked) -> {
                            if (checked) loadSounds(tag.id);
                        });
                        tags.addView(button);
                    }
                    // Checking the first tag fires its listener, so its effects load at once.
                    if (tags.getChildCount() > 0) ((RadioButton) tags.getChildAt(0)).setChecked(true);
                }, e -> ToastUtils.showShort("音效加载失败"));
    }

    /**
     * This result's code is not checked, and a null data gives an empty list that clears the
     * previous tag's effects.
     */
    private void loadSounds(String tagId) {
        Http.create(MusicSelectorInterface2.class, getLifecycle())
                .getSoundEfffectList(1, PAGE_SIZE, tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<ResponseMusic> sounds = new ArrayList<>();
                    if (result.data != null) {
                        for (ResponseSound sound : result.data) {
                            // Only title and url are copied, and other ResponseMusic fields keep
                            // their defaults.
                            ResponseMusic music = new ResponseMusic();
                            music.title = sound.name;
                            music.url = sound.url;
                            sounds.add(music);
                        }
                    }
                    adapter.setList(sounds);
                }, e -> ToastUtils.showShort("音效加载失败"));
    }
}
