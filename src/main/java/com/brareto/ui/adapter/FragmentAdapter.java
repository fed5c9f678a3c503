/*
 * Backs a ViewPager with a list of (title, fragment) pairs: the count is the list size, and a
 * position's fragment and title come from the same pair.
 */
package com.brareto.ui.adapter;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from (title, fragment) pairs; the title is the tab's text.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Pair<String, ? extends Fragment>> pages;

    public FragmentAdapter(@NonNull FragmentManager fm, List<? extends Pair<String, ? extends Fragment>> pages) {
        // Only the current page's fragment reaches resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws.
        return pages.get(position).second;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }
}
