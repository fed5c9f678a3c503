// Stand-in for XTabLayout (com.androidkun:XTabLayout), which no registry serves: a horizontal row of
// tabs that follows a ViewPager, with the members the project calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout parent;
        private final LinearLayout view;
        private final TextView text;
        private int position;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new LinearLayout(parent.getContext());
            text = new TextView(parent.getContext());
            view.addView(text);
            view.setOnClickListener(v -> parent.selectTab(this));
        }

        public int getPosition() {
            return position;
        }

        public Tab setText(@Nullable CharSequence s) {
            text.setText(s);
            return this;
        }

        public Tab setCustomView(@Nullable View custom) {
            view.removeAllViews();
            view.addView(custom != null ? custom : text);
            return this;
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private Tab selected;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setupWithViewPager(@Nullable ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(this);
            tab.position = i;
            tab.setText(adapter.getPageTitle(i));
            tabs.add(tab);
            strip.addView(tab.view);
        }
        if (!tabs.isEmpty()) {
            selected = tabs.get(pager.getCurrentItem());
            selected.view.setSelected(true);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager && position < tabs.size()) {
                    selectTab(tabs.get(position));
                }
            }
        });
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(old);
        }
        tab.view.setSelected(true);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
    }
}
