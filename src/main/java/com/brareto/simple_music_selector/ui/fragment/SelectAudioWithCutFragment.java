/*
 * Lets the user choose one audio track from an online list, a local list, or audio extracted from
 * a picked video. The user trims it to a start/end window in milliseconds, sets a 0–1 volume, and
 * previews the result through MusicPlayer. Starting values come from a serialized SelectMusicInfo
 * in the arguments, which bindView loads before wiring the controls and starting playback. Every
 * newly chosen track goes through resetProfile, which resets volume and window and reports them.
 * Releasing the trim slider or the volume bar also reports the current volume, trimStart, trimEnd,
 * name and path to the listener.
 */
package com.brareto.simple_music_selector.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brareto.simple_music_selector.databinding.MusicSelectorFragMusicWithCutBinding;
import com.brareto.simple_music_selector.model.SelectMusicInfo;
import com.brareto.simple_music_selector.ui.activity.SelectLocalMusicActivity;
import com.brareto.simple_music_selector.ui.activity.SelectMusicActivity;
import com.brareto.simple_music_selector.ui.dialog.SelectAudioWithCutDialog;
import com.brareto.simple_music_selector.util.MediaUtils;
import com.brareto.simple_music_selector.util.MusicPlayer;
import com.brareto.simple_music_selector.util.TimeUtils;
import com.brareto.simple_music_selector.widget.CutMusicView;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;
import com.brareto.ui.widget.indicatorseekbar.OnSeekChangeListener;
import com.brareto.ui.widget.indicatorseekbar.SeekParams;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.List;

public class SelectAudioWithCutFragment extends Fragment {

    /**
     * Bundle key under which getInstance stores the Serializable SelectMusicInfo that initData
     * reads back.
     */
    public static final String ARG_SELECT_MUSIC_INFO = "selectMusicInfo";

    //当前音量 范围 0~1
    private float volume;
    //开始播放时间ms
    private long trimStart;
    //结束播放时间ms
    private long trimEnd;
    //当前选中音乐
    private String selectedMusic;
    //当前选中音乐名称
    private String musicName;
    //当前音乐最小裁剪限制
    private long trimMin = 3000;
    //当前音乐最大裁剪限制
    private long trimMax = 300000;

    /**
     * Assigned in onCreateView; every handler below reads views through it.
     */
    private MusicSelectorFragMusicWithCutBinding binding;

    private SelectAudioWithCutDialog.OnMusicSelectListener listener;

    private final MusicPlayer musicPlayer = new MusicPlayer();

    private LoadingDialogHolder loadingDialog;

    /**
     * The music info travels in the arguments Bundle, while the listener is kept only in the
     * field.
     */
    public static SelectAudioWithCutFragment getInstance(SelectMusicInfo selectMusicInfo,
                                                         SelectAudioWithCutDialog.OnMusicSelectListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SELECT_MUSIC_INFO, selectMusicInfo);
        SelectAudioWithCutFragment fragment = new SelectAudioWithCutFragment();
        fragment.listener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MusicSelectorFragMusicWithCutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }

    /**
     * Used after a new track is picked. Volume goes back to full and the window to
     * 0..min(duration, trimMax): a 120000 ms file with trimMax 300000 gets trimEnd 120000, and a
     * 600000 ms file gets 300000. The listener is told before playMusic checks the file.
     */
    private void resetProfile() {
        volume = 1;
        trimStart = 0;
        //重置最大裁剪为文件时长
        trimEnd = MusicPlayer.getDurationMs(selectedMusic) < trimMax ? MusicPlayer.getDurationMs(selectedMusic) : trimMax;
        if (null != listener && !TextUtils.isEmpty(selectedMusic))
            listener.onMusicSelected(trimStart, trimEnd, volume, musicName, selectedMusic);
        binding.musicName.setText(musicName);
        playMusic();
    }

    //重置选择器数据，进行音乐播放
    private void playMusic() {
        binding.cutWithVolumeLayout.setVisibility(View.GONE);
        // Stays 0 when no track is set, so the cut/volume panel remains hidden and nothing plays.
        long selectedMusicDuration = 0;
        if (!TextUtils.isEmpty(selectedMusic)) {
            selectedMusicDuration = MusicPlayer.getDurationMs(selectedMusic);
            //如果未配置最大时长，则将其设置为当前音频时长
            if (trimEnd == 0) trimEnd = selectedMusicDuration;
            // A duration of -1 marks an unreadable file, so the player is released and the panel
            // stays hidden.
            if (selectedMusicDuration == -1) {
                musicPlayer.release();
                ToastUtils.showLong("音频文件异常");
                return;
            }
        }
        //如果当前音频时长大于0，则进行对应头、尾的裁剪配置
        if (selectedMusicDuration > 0) {
            binding.cutWithVolumeLayout.setVisibility(View.VISIBLE);
            // Starts playback limited to the current trimStart..trimEnd window.
            musicPlayer.play(selectedMusic, trimStart, trimEnd);
            //重置音乐播放音量
            musicPlayer.setVolume(volume);
            //重置音量拖动条位置，范围乘以100后的值
            binding.sbMusicVolume.setProgress(volume * 100);
            //拖动滑块绑定时长
            binding.startTime.setText(TimeUtils.convertMillsToTime(trimStart));
            binding.endTime.setText(TimeUtils.convertMillsToTime(trimEnd));
            binding.playOrPause.setSelected(true);
            long finalSelectedMusicDuration = selectedMusicDuration;
            // Posted to the view's queue, then the limits and handles are set as fractions of the
            // duration. With trimMin 3000, trimMax 300000 and a 120000 ms file, the limits are
            // 0.025 and 2.5, and a window of 0..120000 puts the handles at 0 and 1.
            binding.cutLayout.post(() -> {
                //滑动条范围
                binding.cutLayout.setMinMax((trimMin * 1.0f) / finalSelectedMusicDuration,
                        (trimMax * 1.0f) / finalSelectedMusicDuration);
                //重置滑块位置
                binding.cutLayout.setStartOffsetAndEndOffset(
                        (trimStart * 1.0f) / finalSelectedMusicDuration,
                        (trimEnd * 1.0f) / finalSelectedMusicDuration);
            });
        }
    }

    /**
     * Needs both arguments and a context; initData must run before initView and playMusic because
     * both read the fields it fills.
     */
    protected void bindView() {
        Bundle arguments = getArguments();
        if (null == arguments) return;
        if (null == getContext()) return;
        loadingDialog = new LoadingDialogHolder(getContext(), this);
        initData(arguments);
        initView();
        bindViewEvent();
        playMusic();
    }

    private void initData(Bundle arguments) {
        // Overwrites every field from the arguments, including the default trimMin 3000 and
        // trimMax 300000.
        SelectMusicInfo selectMusicInfo = (SelectMusicInfo) arguments.getSerializable(ARG_SELECT_MUSIC_INFO);
        //当前音量 范围 0~1
        volume = selectMusicInfo.volume;
        //开始播放时间ms
        trimStart = selectMusicInfo.trimStart;
        //结束播放时间ms
        trimEnd = selectMusicInfo.trimEnd;
        //当前选中音乐
        selectedMusic = selectMusicInfo.audioPath;
        //当前选中音乐名称
        musicName = selectMusicInfo.audioName;
        //当前音乐最大裁剪限制
        trimMax = selectMusicInfo.trimMax;
        //当前音乐最小裁剪限制
        trimMin = selectMusicInfo.trimMin;
    }

    private void initView() {
        // Same 0–1 to 0–100 scaling as in playMusic.
        binding.sbMusicVolume.setProgress(volume * 100);
    }

    private void bindViewEvent() {

        //裁剪滑动
        binding.cutLayout.setOnScrollBorderListener(new CutMusicView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float startOffset, float endOffset) {
                // While dragging, only the labels follow the handles; the player and listener are
                // updated on release. For example, offset 0.25 of a 200000 ms file gives trimStart
                // 50000.
                long selectedMusicDuration = MusicPlayer.getDurationMs(selectedMusic);
                trimStart = (long) (startOffset * selectedMusicDuration);
                trimEnd = (long) (endOffset * selectedMusicDuration);
                //拖动滑块绑定时长
                binding.startTime.setText(TimeUtils.convertMillsToTime(trimStart));
                binding.endTime.setText(TimeUtils.convertMillsToTime(trimEnd));
            }

            @Override
            public void onTouchDownOrUp(boolean touchDown, boolean seekToEnd) {
                // On touch down the parent is stopped from taking the drag gesture.
                if (touchDown)
                    //按下滑块时阻止父布局的滑动事件
                    binding.cutLayout.getParent().requestDisallowInterceptTouchEvent(true);
                else {
                    // On release the window is read back from the view, handed to the player in
                    // seconds (ms / 1000f), and playback resumes.
                    long selectedMusicDuration = MusicPlayer.getDurationMs(selectedMusic);
                    trimStart = (long) (binding.cutLayout.getStartOffset() * selectedMusicDuration);
                    trimEnd = (long) (binding.cutLayout.getEndOffset() * selectedMusicDuration);
                    musicPlayer.setStartPosition(trimStart / 1000f);
                    musicPlayer.setEndPosition(trimEnd / 1000f);
                    musicPlayer.play();
                    //手松开时，如果滑块在终点，则从终点前开始播放预览
                    if (seekToEnd) {
                        // Previews the last 3 s of the window: trimStart 10000 and trimEnd 60000
                        // give 57000 ms. A window shorter than 3 s starts at trimStart instead.
                        float startTime = Math.max(trimStart, trimEnd - 3000);
                        // startTime is in ms; seekTo takes microseconds.
                        musicPlayer.seekTo((int) (startTime * 1000));
                    }
                    // Reports the new window only once the handle is let go.
                    if (null != listener) {
                        listener.onMusicSelected(trimStart, trimEnd, volume, musicName, selectedMusic);
                    }
                    binding.playOrPause.setSelected(true);
                }
            }
        });

        //音量调节滑动条
        binding.sbMusicVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress 0–100 becomes volume 0–1 and is applied live, but the listener is told
                // only when tracking stops.
                volume = seekParams.progress / 100f;
                musicPlayer.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (null != listener)
                    listener.onMusicSelected(trimStart, trimEnd, volume, musicName, selectedMusic);
                // A volume of exactly 0 gets a distinct thumb color, and the volume icon is shown
                // selected as muted.
                if (volume == 0) {
                    binding.sbMusicVolume.thumbColor(Color.parseColor("#F50D86"));
                } else {
                    binding.sbMusicVolume.thumbColor(Color.parseColor("#FFFFFF"));
                }
                binding.volumeLogo.setSelected(volume == 0);
            }
        });

        //播放/暂停
        binding.playOrPause.setOnClickListener(v -> {
            // The button's selected state stands for "playing"; it is flipped first and then acted
            // on.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                musicPlayer.play();
            } else {
                musicPlayer.pause();
            }
        });

        //在线音乐
        binding.webMusic.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), SelectMusicActivity.class), 1));

        //本地音乐
        binding.localMusic.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), SelectLocalMusicActivity.class), 2));

        //视频提取
        binding.musicFromVideo.setOnClickListener(v -> toVideoExtract());
    }

    /**
     * 视频提取
     */
    private void toVideoExtract() {
        // The button is disabled for 1000 ms so repeated taps can't open the picker twice, and it
        // is re-enabled whatever the picker returns.
        binding.musicFromVideo.setEnabled(false);
        // Opens a single-video picker whose result arrives with request code 3.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.85f)
                .originalEnable(false)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(3);
        binding.musicFromVideo.postDelayed(() -> {
            binding.musicFromVideo.setEnabled(true);
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the online list, 2 the local list, and 3 the video picker. A
        // cancelled result or missing data is ignored; codes 1 and 2 replace the track and call
        // resetProfile.
        switch (requestCode) {
            case 1: {
                // 网络音乐选择
                if (resultCode != Activity.RESULT_OK || data == null) return;
                musicName = data.getStringExtra(SelectMusicActivity.RES_STR_NAME);
                selectedMusic = data.getStringExtra(SelectMusicActivity.RES_STR_FILE_PATH);
                resetProfile();
                break;
            }
            case 2: {
                // 本地音乐选择
                if (resultCode != Activity.RESULT_OK || data == null) return;
                musicName = data.getStringExtra(SelectLocalMusicActivity.RES_STR_NAME);
                selectedMusic = data.getStringExtra(SelectLocalMusicActivity.RES_STR_MUSIC_PATH);
                resetProfile();
                break;
            }
            case 3: {
                if (resultCode != Activity.RESULT_OK || data == null) return;
                // Only the first path is used, since the picker allows one selection.
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths == null || paths.isEmpty()) return;
                String path = paths.get(0);
                startVideoExtract(path);
                break;
            }
        }
    }

    /**
     * 开始进行视频的音乐提取
     *
     * @param videoPath 原视频路径
     */
    private void startVideoExtract(String videoPath) {
        if (getContext() == null) return;
        // Makes sure a "music" folder exists in the external cache before extraction starts.
        File dir = new File(getContext().getExternalCacheDir(), "music");
        FileUtils.createOrExistsDir(dir);
        // The progress dialog stays up until either the success or the failure callback dismisses
        // it.
        loadingDialog.showProgressDialog(false);
        MediaUtils.videoExtract(getContext(), videoPath, new MediaUtils.OnVideoExtractAudioListener() {
            @Override
            public void onSuccess(String videoPath, String audioPath) {
                extractAudioFromVideoSuccess(audioPath);
            }

            @Override
            public void onFailed() {
                // On failure the current track and window stay as they were.
                loadingDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * 视频音乐提取成功，对音乐进入播放
     *
     * @param musicPath 提取出来的音乐文件路径
     */
    private void extractAudioFromVideoSuccess(String musicPath) {
        loadingDialog.dismissProgressDialog();
        // Extracted audio always gets the fixed name "video" before resetProfile resets and
        // reports it.
        musicName = "video";
        selectedMusic = musicPath;
        resetProfile();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses here, so onResume can continue the same track.
        musicPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes preview whenever the fragment returns to the foreground.
        musicPlayer.play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player, then sends onSelectNothing to the listener before dropping it, even if
        // tracks were reported earlier.
        musicPlayer.release();
        if (null != listener) listener.onSelectNothing();
        listener = null;
    }
}
