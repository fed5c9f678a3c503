/*
 * Shows a bottom sheet that picks audio from a library screen, the local files screen or a video's
 * extracted soundtrack. It previews the audio with MusicPlayer between trim points the user drags,
 * sets the volume, and returns range, volume, name and path to a listener. Builder packs settings
 * into the argument Bundle, and bindView reads them back, configures the views, wires events and
 * starts playback. Each pick comes back through onActivityResult or the extraction callback, which
 * either resets the profile and replays or, in direct-back mode, confirms at once. Confirm and
 * delete clear the listener, so onDestroy reports onSelectNothing only when the sheet closes any
 * other way.
 */
package com.brareto.simple_music_selector.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.brareto.simple_music_cut.OnMusicCutAndFormatListener;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.databinding.MusicSelectorDialogMusicWithCutBinding;
import com.brareto.simple_music_selector.ui.activity.SelectLocalMusicActivity;
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity;
import com.brareto.simple_music_selector.util.MediaUtils;
import com.brareto.simple_music_selector.util.MusicPlayer;
import com.brareto.simple_music_selector.util.TimeUtils;
import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.dialog.BindingBottomSheetDialog;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;
import com.brareto.ui.widget.indicatorseekbar.OnSeekChangeListener;
import com.brareto.ui.widget.indicatorseekbar.SeekParams;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.List;

/**
 * 选择并剪辑音乐的弹窗
 * 提供音量调节，及三种方式（本地、视频提取、音频库）选择音频
 * 并且均提供对应的对外获取数据方的接口
 * <p>
 * 使用时请搭配{@link Builder}
 */
public class SelectAudioWithCutDialog extends BindingBottomSheetDialog<MusicSelectorDialogMusicWithCutBinding> {

    /**
     * Request codes that tell the three picker results apart in onActivityResult.
     */
    public static final int REQ_SELECT_FROM_LIBRARY = 0x01;
    public static final int REQ_SELECT_FROM_LOCAL = 0x02;
    public static final int REQ_VIDEO_EXTRACT = 0x03;

    /**
     * The limits are in milliseconds: 1000 * 300 = 300,000 ms is five minutes at most, and 3 *
     * 1000 = 3,000 ms is the shortest cut.
     */
    public static final long DEFAULT_MAX_TRIM = 1000 * 300;
    public static final long DEFAULT_MIN_TRIM = 3 * 1000;


    /**
     * Bundle keys written by Builder.build and read by initData, initView, bindView and
     * onActivityResult.
     */
    public static final String ARG_STR_AUDIO_PATH = "audioPath";
    public static final String ARG_STR_AUDIO_NAME = "audioNAME";
    public static final String ARG_FLOAT_VOLUME = "volume";
    public static final String ARG_LONG_TRIM_START_MS = "trimStart";
    public static final String ARG_LONG_TRIM_END_MS = "trimEnd";
    public static final String ARG_LONG_MIN_TRIM_MS = "minTrim";
    public static final String ARG_LONG_MAX_TRIM_MS = "maxTrim";
    public static final String ARG_SHOW_DELETE_BTN = "deleteBtn";
    public static final String ARG_JUST_CUT = "justCut";
    public static final String ARG_BOOL_DIRECT_BACK = "directBack";
    public static final String ARG_BOOL_TO_LIBRARY = "toLibrary";
    public static final String ARG_BOOL_SHOW_VOLUME = "showVolume";
    /**
     * -1 means unset: onCreateView then applies MusicSelectorDefaultTheme and the video picker
     * uses Matisse_Dracula. These three fields come through the constructor, not the Bundle, so an
     * instance built with the no-argument constructor keeps the defaults.
     */
    private int themeId = -1;
    private int matisseThemeId = -1;
    private boolean hasWeb = true;
    private boolean justCut = false;
    private boolean showDeleteBtn = false;

    /**
     * Set directly by Builder.build. It is nulled after confirm or delete so that onDestroy does
     * not also send onSelectNothing.
     */
    private OnMusicSelectListener listener;
    private OnMusicSelectListener2 listener2;
    private LoadingDialogHolder loadingDialog;
    /**
     * Trim values are in milliseconds. A trimEnd of 0 means "to the end" and playMusic replaces it
     * with the file duration.
     */
    private long trimStart;
    private long trimEnd;
    private long trimMin;
    private long trimMax;
    private float volume;
    private String selectedMusic;
    private String musicName;
    /**
     * Only a library pick fills this. It goes to listener2 on confirm.
     */
    private String musicLrc;

    /**
     * One player serves every source. It is released in onDestroy and when a file's duration reads
     * as -1.
     */
    private final MusicPlayer musicPlayer = new MusicPlayer();

    public SelectAudioWithCutDialog() {
    }

    public SelectAudioWithCutDialog(int themeId, int matisseThemeId, boolean hasWeb) {
        this.themeId = themeId;
        this.matisseThemeId = matisseThemeId;
        this.hasWeb = hasWeb;
    }

    /**
     * Runs after each new pick. Volume goes back to 1 and start to 0, and the end becomes the
     * shorter of duration and trimMax. With the default 300,000 ms cap, a 420,000 ms file ends at
     * 300,000 and a 120,000 ms file ends at 120,000.
     */
    private void resetProfile() {
        volume = 1.0F;
        trimStart = 0;
        long duration = MusicPlayer.getDurationMs(selectedMusic);
        trimEnd = duration < trimMax ? MusicPlayer.getDurationMs(selectedMusic) : trimMax;
        playMusic();
    }

    /**
     * The cut panel is hidden first and shown again only when a positive duration is read. With no
     * path the duration stays 0, so nothing plays and the panel stays hidden.
     */
    private void playMusic() {
        binding.cutWithVolumeLayout.setVisibility(View.GONE);
        long duration = 0;
        if (!TextUtils.isEmpty(selectedMusic)) {
            duration = MusicPlayer.getDurationMs(selectedMusic);
            if (trimEnd == 0) {
                trimEnd = duration;
            }
            // -1 means the audio file could not be read
            if (duration == -1) {
                musicPlayer.release();
                ToastUtils.showLong("音频文件异常");
                return;
            }
        }
        // Volume 0..1 maps to the seek bar's 0..100 scale, so 0.8 shows as 80.
        if (duration > 0) {
            binding.cutWithVolumeLayout.setVisibility(View.VISIBLE);
            musicPlayer.play(selectedMusic, trimStart, trimEnd);
            musicPlayer.setVolume(volume);
            binding.sbMusicVolume.setProgress(volume * 100);
            binding.startTime.setText(TimeUtils.convertMillsToTime(trimStart));
            binding.endTime.setText(TimeUtils.convertMillsToTime(trimEnd));
            binding.totalTime.setText(TimeUtils.convertMillsToTime(duration));
            binding.playOrPause.setSelected(true);
            long finalDuration = duration;
            // The posted task runs after the current layout pass, and the cut view takes fractions
            // of the duration. For a 120,000 ms file, min 3,000 gives 0.025 and max 300,000 gives
            // 2.5.
            binding.cutLayout.post(() -> {
                binding.cutLayout.setMinMax(trimMin * 1.0F / finalDuration, trimMax * 1.0F / finalDuration);
                binding.cutLayout.setStartOffsetAndEndOffset(trimStart * 1.0F / finalDuration, trimEnd * 1.0F / finalDuration);
                binding.cutLayout.setDurationMs(finalDuration);
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.music_selector_dialog_music_with_cut;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The style is applied to the context theme before super inflates the layout, so the
        // layout resolves its attributes against it.
        Resources.Theme theme = getContext().getTheme();
        theme.applyStyle(themeId == -1 ? R.style.MusicSelectorDefaultTheme : themeId, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * With no arguments the sheet dismisses itself, and onDestroy then reports onSelectNothing.
     * initData must run before initView, which reads volume, justCut, showDeleteBtn and
     * selectedMusic. Events are bound before playback starts. With toLibrary set, a simulated
     * click opens the library screen at once.
     */
    protected void bindView() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }
        if (getContext() == null) {
            return;
        }
        loadingDialog = new LoadingDialogHolder(getContext(), this);
        initData(arguments);
        initView();
        bindViewEvent();
        playMusic();

        if (getArguments() != null && getArguments().getBoolean(ARG_BOOL_TO_LIBRARY, false)) {
            binding.webMusic.callOnClick();
        }
    }

    /**
     * These defaults match Builder's, so a missing key acts like an unset builder field.
     */
    private void initData(Bundle bundle) {
        selectedMusic = bundle.getString(ARG_STR_AUDIO_PATH);
        musicName = bundle.getString(ARG_STR_AUDIO_NAME);
        volume = bundle.getFloat(ARG_FLOAT_VOLUME, 1.0F);
        trimStart = bundle.getLong(ARG_LONG_TRIM_START_MS, 0);
        trimEnd = bundle.getLong(ARG_LONG_TRIM_END_MS, 0);
        trimMin = bundle.getLong(ARG_LONG_MIN_TRIM_MS, DEFAULT_MIN_TRIM);
        trimMax = bundle.getLong(ARG_LONG_MAX_TRIM_MS, DEFAULT_MAX_TRIM);
        showDeleteBtn = bundle.getBoolean(ARG_SHOW_DELETE_BTN, false);
        justCut = bundle.getBoolean(ARG_JUST_CUT, false);
    }

    /**
     * The delete button appears only when the listener also implements
     * OnMusicCutAndFormatListener, the flag is on and a path was given. The volume row hides only
     * when showVolume is explicitly false.
     */
    private void initView() {
        binding.sbMusicVolume.setProgress(volume * 100);
        binding.webMusic.setVisibility(hasWeb ? View.VISIBLE : View.GONE);
        binding.llAudioMenu.setVisibility(justCut ? View.GONE : View.VISIBLE);
        binding.delete.setVisibility(listener instanceof OnMusicCutAndFormatListener && showDeleteBtn && !TextUtils.isEmpty(selectedMusic) ? View.VISIBLE : View.GONE);
        if (getArguments() != null && !getArguments().getBoolean(ARG_BOOL_SHOW_VOLUME, true)) {
            binding.musicVolAdjustLayout.setVisibility(View.GONE);
        }
    }

    private void bindViewEvent() {
        binding.cutLayout.setOnScrollBorderListener(new CutMusicView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float startOffset, float endOffset) {
                long duration = MusicPlayer.getDurationMs(selectedMusic);
                trimStart = (long) (duration * startOffset);
                trimEnd = (long) (duration * endOffset);
                binding.startTime.setText(TimeUtils.convertMillsToTime(trimStart));
                binding.endTime.setText(TimeUtils.convertMillsToTime(trimEnd));
                binding.totalTime.setText(TimeUtils.convertMillsToTime((long) (duration * (endOffset - startOffset))));
            }

            @Override
            public void onTouchDownOrUp(boolean down, boolean seekTo) {
                // On touch-down the parent is told not to intercept, so dragging a handle does not
                // scroll or drag the sheet.
                if (down) {
                    binding.cutLayout.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    long duration = MusicPlayer.getDurationMs(selectedMusic);
                    trimStart = (long) (duration * binding.cutLayout.getStartOffset());
                    trimEnd = (long) (duration * binding.cutLayout.getEndOffset());
                    // The player takes positions in seconds, so 30,000 ms is passed as 30.0.
                    musicPlayer.setStartPosition(trimStart / 1000f);
                    musicPlayer.setEndPosition(trimEnd / 1000f);
                    musicPlayer.play();
                    // The max clamps the seek to the start on short selections. Start 30,000 and
                    // end 90,000 seek to 87,000 ms, while start 10,000 and end 12,000 seek to
                    // 10,000, not 9,000.
                    if (seekTo) {
                        // Three seconds before the end; seekTo takes microseconds.
                        musicPlayer.seekTo((int) (1000f * Math.max(trimStart, trimEnd - 3000)));
                    }
                    binding.playOrPause.setSelected(true);
                }
            }
        });
        binding.sbMusicVolume.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress 50 gives volume 0.5. The field keeps it, so confirm returns it.
                volume = seekParams.progress / 100f;
                musicPlayer.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        binding.playOrPause.setOnClickListener(v -> {
            // The selected state mirrors playback. playMusic and drag touch-up also set it to
            // true.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                musicPlayer.play();
            } else {
                musicPlayer.pause();
            }
        });
        // Library and local picks return through onActivityResult with the matching request code.
        binding.webMusic.setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), SelectMusicActivity.class), REQ_SELECT_FROM_LIBRARY);
        });
        binding.localMusic.setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), SelectLocalMusicActivity.class), REQ_SELECT_FROM_LOCAL);
        });
        binding.musicFromVideo.setOnClickListener(v -> toVideoExtract());
        // onMusicDelete is sent only to listeners that implement OnMusicCutAndFormatListener.
        // Clearing the listener before dismiss stops onDestroy from also sending onSelectNothing.
        binding.delete.setOnClickListener(v -> {
            if (listener == null) return;
            if (listener instanceof OnMusicCutAndFormatListener) {
                ((OnMusicCutAndFormatListener) listener).onMusicDelete();
            }
            listener = null;
            dismiss();
        });
        // With no listener the tap does nothing and the sheet stays open. listener2 gets the
        // lyrics first, which are null unless the audio came from the library. The direct-back
        // paths reuse this handler through performClick.
        binding.confirm.setOnClickListener(v -> {
            if (listener == null) return;
            if (!TextUtils.isEmpty(selectedMusic)) {
                if (listener2 != null) {
                    listener2.onMusicSelected(musicLrc);
                }
                listener.onMusicSelected(trimStart, trimEnd, volume, musicName, selectedMusic);
            } else {
                listener.onSelectNothing();
            }
            listener = null;
            dismiss();
        });
    }

    /**
     * The button stays disabled for 1000 ms, so a quick second tap cannot open a second picker.
     * The picker allows exactly one video.
     */
    private void toVideoExtract() {
        binding.musicFromVideo.setEnabled(false);
        Matisse.from(SelectAudioWithCutDialog.this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.85f)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .theme(matisseThemeId == -1 ? com.zhihu.matisse.R.style.Matisse_Dracula : matisseThemeId)
                .forResult(REQ_VIDEO_EXTRACT);
        binding.musicFromVideo.postDelayed(() -> binding.musicFromVideo.setEnabled(true), 1000);
    }

    /**
     * Each successful pick stores the name and path. It then confirms at once when
     * ARG_BOOL_DIRECT_BACK is set, and otherwise resets trim and volume and replays. A cancelled
     * local or video pick leaves the sheet as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SELECT_FROM_LOCAL:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    musicName = data.getStringExtra(SelectLocalMusicActivity.RES_STR_NAME);
                    selectedMusic = data.getStringExtra(SelectLocalMusicActivity.RES_STR_MUSIC_PATH);
                    if (getArguments() == null || !getArguments().getBoolean(ARG_BOOL_DIRECT_BACK, false)) {
                        resetProfile();
                    } else {
                        binding.confirm.performClick();
                    }
                }
                break;
            case REQ_SELECT_FROM_LIBRARY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    musicName = data.getStringExtra(SelectMusicActivity.RES_STR_NAME);
                    selectedMusic = data.getStringExtra(SelectMusicActivity.RES_STR_FILE_PATH);
                    musicLrc = data.getStringExtra(SelectMusicActivity.RES_STR_LRC);
                    if (getArguments() == null || !getArguments().getBoolean(ARG_BOOL_DIRECT_BACK, false)) {
                        resetProfile();
                    } else {
                        binding.confirm.performClick();
                    }
                } else {
                    // When the sheet opened straight into the library, a cancelled pick closes it,
                    // and onDestroy then reports onSelectNothing.
                    if (getArguments() != null && getArguments().getBoolean(ARG_BOOL_TO_LIBRARY, false)) {
                        dismiss();
                    }
                }
                break;
            case REQ_VIDEO_EXTRACT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first returned path is used.
                    List<String> list = Matisse.obtainPathResult(data);
                    if (list != null && !list.isEmpty()) {
                        startVideoExtract(list.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a context. It creates a music folder under the external cache directory
     * and shows the progress dialog. Success and failure both dismiss that dialog.
     */
    private void startVideoExtract(String videoPath) {
        if (getContext() == null) return;
        File saveFile = new File(getContext().getExternalCacheDir(), "music");
        FileUtils.createOrExistsDir(saveFile);
        loadingDialog.showProgressDialog(false);
        MediaUtils.videoExtract(getContext(), videoPath, new MediaUtils.OnVideoExtractAudioListener() {
            @Override
            public void onSuccess(String videoPath, String audioPath) {
                extractAudioFromVideoSuccess(audioPath);
            }

            @Override
            public void onFailed() {
                loadingDialog.dismissProgressDialog();
                ToastUtils.showLong("音频提取失败");
            }
        });
    }

    private void extractAudioFromVideoSuccess(String audioPath) {
        loadingDialog.dismissProgressDialog();
        // A fixed name is used for extracted audio, followed by the same direct-back or reset
        // choice as the picker results.
        musicName = "video";
        selectedMusic = audioPath;
        if (getArguments() == null || !getArguments().getBoolean(ARG_BOOL_DIRECT_BACK, false)) {
            resetProfile();
        } else {
            binding.confirm.performClick();
        }
    }

    /**
     * Playback pauses whenever the sheet is paused and resumes in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        musicPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        musicPlayer.play();
    }

    /**
     * Skipping when state is saved avoids committing the fragment transaction after
     * onSaveInstanceState, which would throw. The fragment is added under the tag "audio".
     */
    public void show(FragmentManager manager) {
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, "audio");
    }

    /**
     * A listener that is still set here means neither confirm nor delete ran, for example after a
     * back press, a swipe or a dismiss for missing arguments, so it gets onSelectNothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        musicPlayer.release();
        if (listener != null) {
            listener.onSelectNothing();
        }
        listener = null;
    }

    public interface OnMusicSelectListener {
        /**
         * Trim times are in milliseconds. With the seek bar mapping, volume is progress divided by
         * 100.
         */
        void onMusicSelected(long trimStart, long trimEnd, float volume, String name, String audioPath);

        void onSelectNothing();
    }

    /**
     * Gets the lyrics string from a library pick on confirm, just before the main listener is
     * called.
     */
    public interface OnMusicSelectListener2 {
        void onMusicSelected(String lrc);
    }

    /**
     * Trim, volume, path, name and flags go into the Bundle. Theme ids and hasWeb go through the
     * constructor, and the two listeners are set straight on the fields. A trimEnd left at 0 plays
     * to the full duration, which is not capped by trimMax.
     */
    public static class Builder {
        private int themeId = -1;
        private boolean deleteBtn = false;
        private int matisseThemeId = -1;
        private boolean hasWeb = true;
        private boolean justCut = false;
        private boolean directBack = false;
        private boolean toLibrary;
        private long trimStart;
        private long trimEnd;
        private long trimMin = SelectAudioWithCutDialog.DEFAULT_MIN_TRIM;
        private long trimMax = SelectAudioWithCutDialog.DEFAULT_MAX_TRIM;
        private float volume = 1.0F;
        private String audioPath;
        private String audioName;
        private boolean showVolume = true;

        private OnMusicSelectListener listener;
        private OnMusicSelectListener2 listener2;

        public Builder setToLibrary(boolean toLibrary) {
            this.toLibrary = toLibrary;
            return this;
        }

        public Builder showVolume(boolean showVolume) {
            this.showVolume = showVolume;
            return this;
        }

        public Builder setTrimStart(long trimStart) {
            this.trimStart = trimStart;
            return this;
        }

        public Builder setTrimEnd(long trimEnd) {
            this.trimEnd = trimEnd;
            return this;
        }

        public Builder setTrimMin(long trimMin) {
            this.trimMin = trimMin;
            return this;
        }

        public Builder setTrimMax(long trimMax) {
            this.trimMax = trimMax;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public Builder setAudioName(String audioName) {
            this.audioName = audioName;
            return this;
        }

        public Builder setSelectListener(OnMusicSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectListener2(OnMusicSelectListener2 listener2) {
            this.listener2 = listener2;
            return this;
        }

        public Builder setTheme(int resId) {
            this.themeId = resId;
            return this;
        }

        public Builder showDeleteBtn(boolean show) {
            this.deleteBtn = show;
            return this;
        }

        public Builder setMatisseTheme(int resId) {
            this.matisseThemeId = resId;
            return this;
        }

        public Builder setHasWeb(boolean hasWeb) {
            this.hasWeb = hasWeb;
            return this;
        }

        /**
         * Hides the audio source menu, so only trimming and volume can be changed.
         */
        public Builder justCut() {
            justCut = true;
            return this;
        }

        /**
         * When on, a completed pick confirms at once instead of showing the cut panel.
         */
        public Builder setDirectBack(boolean back) {
            directBack = back;
            return this;
        }

        public SelectAudioWithCutDialog build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_BOOL_TO_LIBRARY, toLibrary);
            bundle.putLong(ARG_LONG_TRIM_START_MS, trimStart);
            bundle.putLong(ARG_LONG_TRIM_END_MS, trimEnd);
            bundle.putLong(ARG_LONG_MIN_TRIM_MS, trimMin);
            bundle.putLong(ARG_LONG_MAX_TRIM_MS, trimMax);
            bundle.putFloat(ARG_FLOAT_VOLUME, volume);
            bundle.putString(ARG_STR_AUDIO_PATH, audioPath);
            bundle.putString(ARG_STR_AUDIO_NAME, audioName);
            bundle.putBoolean(ARG_SHOW_DELETE_BTN, deleteBtn);
            bundle.putBoolean(ARG_JUST_CUT, justCut);
            bundle.putBoolean(ARG_BOOL_DIRECT_BACK, directBack);
            bundle.putBoolean(ARG_BOOL_SHOW_VOLUME, showVolume);
            SelectAudioWithCutDialog dialog = new SelectAudioWithCutDialog(themeId, matisseThemeId, hasWeb);
            dialog.setArguments(bundle);
            dialog.listener = listener;
            dialog.listener2 = listener2;
            return dialog;
        }
    }
}
