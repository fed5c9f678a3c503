/*
 * Lists audio files for the user to pick, plays a preview through one MediaPlayer, and returns the
 * chosen name and path as the activity result. Each search edit reloads the whole list. It takes
 * files under the app's external "music" and "userMusic" folders plus the content resolver's
 * matches, and keeps only files that still exist. After each player change made through the
 * adapter callbacks, the activity sets the adapter's playing flag and refreshes it. The player is
 * paused in the lifecycle onPause and released in onDestroy.
 */
package com.brareto.simple_music_selector.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.adapter.LocalMusicAdapter2;
import com.brareto.simple_music_selector.databinding.MusicSelectorActLocalMusicBinding;
import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.simple_music_selector.model.MusicInfo;
import com.brareto.simple_music_selector.util.LocalMusicLoader;
import com.brareto.utils_standard.adapter.TextWatcherAdapter;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//选择本地音乐的页面
public class SelectLocalMusicActivity extends AppCompatActivity implements LocalMusicAdapter2.OnMusicSelectListener {


    public static final String RES_STR_NAME = "name";
    public static final String RES_STR_MUSIC_PATH = "musicPath";

    private MusicSelectorActLocalMusicBinding binding;
    private LocalMusicAdapter2 localMusicListAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.music_selector_act_local_music);
        initViews();
    }


    private void initViews() {
        binding.close.setOnClickListener(v -> finish());
        // Clearing the text fires onTextChanged, which reloads the full list and disables this
        // button.
        binding.cancelSearch.setOnClickListener(v -> binding.searchContent.setText(null));

        binding.rv.setHasFixedSize(true);
        binding.searchContent.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
                binding.cancelSearch.setEnabled(s.length() > 0);
            }
        });

        localMusicListAdapter = new LocalMusicAdapter2(this);
        binding.rv.setAdapter(localMusicListAdapter);
        // The first load uses a null query. The adapter must already exist, because filterData
        // writes into it.
        filterData(null);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Completion stops the player, which is why onPlay calls reset before the next
            // setDataSource.
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.stop();
                localMusicListAdapter.setMusicPlaying(false);
                localMusicListAdapter.notifyDataSetChanged();
            });
            // Playback is started from the prepared callback, not directly in onPlay.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void filterData(String query) {
        // Neither folder listing takes the query, so those files appear whatever is typed.
        List<MusicInfo> musicInfoFromAssets = LocalMusicLoader.loadDirMusic(new File(getExternalFilesDir(null), "music"));
        LocalMusicLoader loader = new LocalMusicLoader(getContentResolver(), query);
        List<MusicInfo> musicList = LocalMusicLoader.loadDirMusic(new File(getExternalFilesDir(null), "userMusic"));
        musicList.addAll(loader.getMusicList());
        // The final order is the "music" folder, then the "userMusic" folder, then the content
        // resolver results.
        musicList.addAll(0, musicInfoFromAssets);
        if (musicList.isEmpty()) {
            findViewById(R.id.no_music).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_music).setVisibility(View.GONE);
        }
        List<LocalAudio> localAudioList = new ArrayList<>();
        for (MusicInfo musicInfo : musicList) {
            // Paths that no longer exist are dropped. The title is the file name with its
            // extension, so /x/song.mp3 gives song.mp3.
            if (FileUtils.isFileExists(musicInfo.getFilePath())) {
                LocalAudio audio = new LocalAudio();
                audio.filePath = musicInfo.getFilePath();
                audio.title = new File(musicInfo.getFilePath()).getName();
                audio.author = musicInfo.getArtist();
                localAudioList.add(audio);
            }
        }
        localMusicListAdapter.setList(localAudioList);
    }

    @Override
    public void onPlay(LocalAudio musicInfo) {
        if (!TextUtils.isEmpty(musicInfo.filePath)) {
            try {
                // reset brings the player back to idle, the state setDataSource needs.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musicInfo.filePath);
                mediaPlayer.prepare();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                localMusicListAdapter.setMusicPlaying(false);
                localMusicListAdapter.notifyDataSetChanged();
                return;
            }

        }
        localMusicListAdapter.setMusicPlaying(true);
        localMusicListAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter callback, separate from the lifecycle onPause with no arguments below.
     */
    @Override
    public void onPause(LocalAudio musicInfo) {
        localMusicListAdapter.setMusicPlaying(false);
        mediaPlayer.pause();
        localMusicListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onMusicSelect(String name, String musicPath) {
        Intent intent = new Intent();
        intent.putExtra(RES_STR_NAME, name);
        intent.putExtra(RES_STR_MUSIC_PATH, musicPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check is needed because onDestroy sets the field to null.
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mediaPlayer) {
            try {
                // stop can throw in some player states, so stop and release share one try.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
