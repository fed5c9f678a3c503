package com.brareto.ui.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * OnPageChangeListener with empty bodies, so a caller overrides only what it needs.
 */
public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
