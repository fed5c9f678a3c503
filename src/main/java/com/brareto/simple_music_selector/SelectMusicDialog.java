/*
 * A bottom dialog that first asks for storage-read permission and only then builds its content:
 * three pages (online, local, sound effect) in a view pager switched by a radio group. Every page
 * gets a wrapper listener that passes the chosen title and path to the caller and then closes the
 * dialog. A separate button opens a single-video picker. The picked path comes back through
 * onActivityResult, its audio is extracted, and the dialog then moves to the local page and hands
 * the new audio file to that page. The loading dialog exists only after init, so the extraction
 * path depends on permission having been granted first.
 */
package com.brareto.simple_music_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.brareto.simple_music_selector.databinding.MusicSelectorMusicLayoutBinding;
import com.brareto.simple_music_selector.ui.fragment.LocalMusicListFragment;
import com.brareto.simple_music_selector.ui.fragment.OnlineMusicSelectFragment;
import com.brareto.simple_music_selector.ui.fragment.SoundEffectFragment;
import com.brareto.simple_music_selector.util.MediaUtils;
import com.brareto.ui.adapter.FragmentAdapter;
import com.brareto.ui.dialog.BindingBottomDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐的弹窗。
 */
public class SelectMusicDialog extends BindingBottomDialog<MusicSelectorMusicLayoutBinding> {

    /**
     * These values serve both as view-pager page indices and as child indices into the radio
     * group. They must therefore match the order of the fragments added in init and the order of
     * the buttons in the layout.
     */
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_SOUND_EFFECT = 2;

    /**
     * Argument key for the tab to open at start. The key text differs from the constant's name, so
     * callers must go through this constant.
     */
    public static final String ARG_INT_TYPE = "position";

    /**
     * Request code given to the video picker and matched again in onActivityResult to recognise
     * its result.
     */
    public static final int REQ_VIDEO = 0x01;

    /**
     * Created in init, which runs only after permission is granted; the extraction callbacks use
     * it.
     */
    private LoadingDialogHolder loadingDialog;

    public static SelectMusicDialog getInstance(OnMusicSelectListener listener) {
        return getInstance(TYPE_ONLINE, listener);
    }

    /**
     * The height argument is 60% of the screen, so a 2000 px screen gives 1200. The listener is
     * kept in a plain field, not in the bundle.
     */
    public static SelectMusicDialog getInstance(int position, OnMusicSelectListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INT_TYPE, position);
        bundle.putInt("height", (int) (ScreenUtils.getScreenHeight() * 0.6f));
        SelectMusicDialog dialog = new SelectMusicDialog();
        dialog.listener = listener;
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_selector_music_layout;
    }

    @Override
    protected void bindView() {
        // Runs init only when the permission is granted. A refusal shows a toast and closes the
        // dialog; an error closes it without a message.
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    init();
                } else {
                    ToastUtils.showLong("请给与权限以读取本地音乐列表");
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void init() {
        // Returns early if the dialog is no longer attached, so no views or listeners are set up.
        if (getContext() == null) {
            return;
        }

        loadingDialog = new LoadingDialogHolder(getContext(), this);

        binding.close.setOnClickListener(view -> dismiss());

        // The pages call this wrapper, not the caller's listener. A pick therefore always closes
        // the dialog, even when the caller passed null.
        OnMusicSelectListener listener = (title, url) -> {
            if (this.listener != null) {
                this.listener.onMusicSelect(title, url);
            }
            dismiss();
        };

        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(Pair.create("热门", OnlineMusicSelectFragment.getInstance(listener)));
        fragments.add(Pair.create("本地", LocalMusicListFragment.getInstance(listener)));
        fragments.add(Pair.create("音效", SoundEffectFragment.getInstance(listener)));

        // A limit equal to the page count keeps all three pages alive while the user swipes
        // between them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        binding.radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.onlineMusic) {
                binding.viewPager.setCurrentItem(TYPE_ONLINE);
            } else if (checkedId == R.id.localMusic) {
                binding.viewPager.setCurrentItem(TYPE_LOCAL);
            } else if (checkedId == R.id.soundEffect) {
                binding.viewPager.setCurrentItem(TYPE_SOUND_EFFECT);
            }
        });

        binding.videoExtract.setOnClickListener(view -> videoExtract());

        // With no arguments no button is checked here, so no page switch is requested.
        if (getArguments() == null) {
            return;
        }
        // getInt returns 0 when the key is absent, which selects the online tab. Checking a button
        // fires the listener above; for example, 1 checks the second button and moves the pager to
        // page 1.
        int selection = getArguments().getInt(ARG_INT_TYPE);
        RadioButton button = (RadioButton) binding.radioGroup.getChildAt(selection);
        button.setChecked(true);
    }

    /**
     * 提取视频中的音频
     */
    private void videoExtract() {
        // The button is disabled for one second so a quick double tap cannot launch the picker
        // twice.
        binding.videoExtract.setEnabled(false);

        // Exactly one video can be picked (min and max are both 1), and only video types are
        // shown.
        Matisse.from(SelectMusicDialog.this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.85f)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .forResult(REQ_VIDEO);

        binding.videoExtract.postDelayed(() -> binding.videoExtract.setEnabled(true), 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the picker's own request, and only when the user confirmed and data came
        // back.
        if (requestCode == REQ_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            List<String> result = Matisse.obtainPathResult(data);
            if (result == null || result.isEmpty()) {
                return;
            }

            // Only the first path is used, which matches the single-item limit set on the picker.
            startVideoExtract(result.get(0));
        }
    }

    private void startVideoExtract(String path) {
        if (getContext() == null) {
            return;
        }
        loadingDialog.showProgressDialog(false);

        MediaUtils.videoExtract(getContext(), path, new MediaUtils.OnVideoExtractAudioListener() {
            @Override
            public void onSuccess(String videoPath, String audioPath) {
                extractAudioFromVideoSuccess(audioPath);
            }

            @Override
            public void onFailed() {
                // A failed extraction only hides the progress dialog; no message is shown.
                loadingDialog.dismissProgressDialog();
            }
        });
    }

    private void extractAudioFromVideoSuccess(String audioPath) {
        loadingDialog.dismissProgressDialog();

        // Checking the local button fires the checked-change listener, which switches the pager to
        // page 1.
        binding.radioGroup.check(R.id.localMusic);

        // The new file is added 100 ms later, after the tab switch above has been requested.
        binding.viewPager.postDelayed(() -> {
            FragmentAdapter adapter = (FragmentAdapter) binding.viewPager.getAdapter();
            if (adapter == null) {
                return;
            }
            // The cast relies on page 1 of the adapter being the LocalMusicListFragment added
            // second in init.
            LocalMusicListFragment fragment = (LocalMusicListFragment) adapter.getItem(TYPE_LOCAL);
            fragment.addNewMusic(audioPath);
        }, 100);
    }

    /**
     * Set only through getInstance. It is cleared in onDestroy so the destroyed dialog no longer
     * holds the caller's listener.
     */
    private OnMusicSelectListener listener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface OnMusicSelectListener {
        void onMusicSelect(String title, String filePath);
    }

    public interface OnMusicSelectListener2 {
        void onMusicSelect(String lrc);
    }
}
