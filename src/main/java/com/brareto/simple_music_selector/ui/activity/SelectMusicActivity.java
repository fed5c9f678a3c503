/*
 * Hosts three music sources in a tabbed ViewPager (hot online, video extraction, local files) and
 * returns the chosen track as the activity result. Each fragment gets this activity as its
 * selection listener. The lyrics callback only stores the text in a shared result Intent. The
 * later name-and-path callback adds its extras to that same Intent, sets RESULT_OK and finishes,
 * so lyrics reach the caller only if they arrive first.
 */
package com.brareto.simple_music_selector.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.SelectMusicDialog;
import com.brareto.simple_music_selector.databinding.MusicSelectorActSelectMusicBinding;
import com.brareto.simple_music_selector.ui.fragment.LocalMusicListFragment;
import com.brareto.simple_music_selector.ui.fragment.OnlineMusicSelectFragment2;
import com.brareto.simple_music_selector.ui.fragment.VideoExtractAudioFragment;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.MusicPageStats;
import com.brareto.ui.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicActivity extends AppCompatActivity implements SelectMusicDialog.OnMusicSelectListener, SelectMusicDialog.OnMusicSelectListener2 {
    /**
     * Extra keys of the result Intent.
     */
    public static final String RES_STR_NAME = "name";
    public static final String RES_STR_FILE_PATH = "filePath";
    public static final String RES_STR_LRC = "lrc";

    private MusicSelectorActSelectMusicBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.music_selector_act_select_music);
        initView();
    }

    private void initView() {
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(Pair.<String, Fragment>create("热门", OnlineMusicSelectFragment2.getInstance(this, this)));
        fragments.add(Pair.<String, Fragment>create("视频提取", VideoExtractAudioFragment.getInstance(this)));
        fragments.add(Pair.<String, Fragment>create("本地", LocalMusicListFragment.getInstance(this)));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Positions follow the order in which the fragments were added above: 0 is hot, 1
                // is video extraction, 2 is local. Each selection logs the matching stats event.
                switch (tab.getPosition()) {
                    case 0:
                        Stats.create(MusicPageStats.class).clickTagRecommend();
                        break;
                    case 1:
                        Stats.create(MusicPageStats.class).clickTagVideo();
                        break;
                    case 2:
                        Stats.create(MusicPageStats.class).clickTagLocal();
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        binding.close.setOnClickListener(v -> finish());
    }

    /**
     * Shared by both callbacks and created by whichever runs first. It is kept between calls so
     * that stored lyrics are not lost.
     */
    Intent intent;

    @Override
    public void onMusicSelect(String name, String filePath) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(RES_STR_NAME, name);
        intent.putExtra(RES_STR_FILE_PATH, filePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sets no result and does not finish. The lyrics are returned only when onMusicSelect(name,
     * filePath) runs afterwards.
     */
    @Override
    public void onMusicSelect(String lrc) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(RES_STR_LRC, lrc);
    }
}
