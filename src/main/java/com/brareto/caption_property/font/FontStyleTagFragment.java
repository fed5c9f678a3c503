/*
 * Hosts the caption style editor as six tabbed pages in a ViewPager, each a child fragment built
 * from one shared listener object. The listener is typed as Object and cast to each page's
 * interface in initView, so the object passed in must implement all six or a cast throws
 * ClassCastException. An optional checkbox, shown when getInstance gets showEffectAll true, is
 * read back through effectAll. Selecting a tab hides the soft keyboard if it is open.
 */
package com.brareto.caption_property.font;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.brareto.caption_property.bean.LazyFragment;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextFontStyleTagBinding;
import com.brareto.caption_property.font.changelistener.CaptionBgColorChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionColorChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionFontAlignChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionFontSpacingChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionShadowChangedListener;
import com.brareto.caption_property.font.changelistener.CaptionStrokeChangedListener;
import com.brareto.ui.adapter.FragmentAdapter;
import com.brareto.utils_standard.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class FontStyleTagFragment extends LazyFragment implements EffectChecker {
    private CaptionPropertyFragTextFontStyleTagBinding binding;
    private Object listener;
    private List<Pair<String, Fragment>> tags = new ArrayList<>();

    /**
     * The showEffectAll flag goes into the arguments Bundle, but the listener is kept only in a
     * field.
     */
    public static FontStyleTagFragment getInstance(boolean showEffectAll, Object listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showEffectAll", showEffectAll);
        FontStyleTagFragment fragment = new FontStyleTagFragment();
        fragment.listener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyInit() {
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CaptionPropertyFragTextFontStyleTagBinding.inflate(inflater);
        return binding.getRoot();
    }

    private void initView() {
        if (listener == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Missing arguments and a missing flag both mean hidden.
        binding.llEffectAll.effectAllLayout.setVisibility(bundle != null && bundle.getBoolean("showEffectAll", false) ? View.VISIBLE : View.GONE);
        // The page order set here (colour, stroke, background, shadow, spacing, alignment) is the
        // order getTags returns.
        tags.add(Pair.create("颜色", FontColorFragment.getInstance((CaptionColorChangedListener) listener)));
        tags.add(Pair.create("描边", FontStrokeFragment.getInstance((CaptionStrokeChangedListener) listener)));
        tags.add(Pair.create("背景", FontBgColorFragment.getInstance((CaptionBgColorChangedListener) listener)));
        tags.add(Pair.create("投影", FontShadowFragment.getInstance((CaptionShadowChangedListener) listener)));
        tags.add(Pair.create("字间距", FontSpacingFragment.getInstance((CaptionFontSpacingChangedListener) listener)));
        tags.add(Pair.create("对齐", FontAlignFragment.getInstance((CaptionFontAlignChangedListener) listener)));
        // A limit equal to the page count keeps all six pages alive, so their lazily built views
        // and state survive tab switches.
        binding.vpTags.setOffscreenPageLimit(tags.size());
        // The child fragment manager ties the pages' lifecycle to this fragment.
        binding.vpTags.setAdapter(new FragmentAdapter(getChildFragmentManager(), tags));
        binding.tlTitles.setupWithViewPager(binding.vpTags);
        binding.tlTitles.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The keyboard is only hidden when it is showing.
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public boolean effectAll() {
        return binding.llEffectAll.effectAll.isChecked();
    }

    /**
     * Returns the live list, which stays empty until initView runs.
     */
    public List<Pair<String, Fragment>> getTags() {
        return tags;
    }
}
