/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout, not served by any registry): a horizontal
 * strip of tabs with custom views, one of them selected, telling its listeners of changes.
 * Only the members the app calls, and of the library's XML attributes (res/values/xtablayout.xml)
 * xTabTextColor, xTabSelectedTextColor, xTabIndicatorColor, xTabIndicatorHeight and xTabMode:
 * titles take the colours, the selected tab is underlined, MODE_FIXED tabs share the width.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout parent;
        /** The tab's place in the strip (the library's TabView), holding its view centred. */
        private LinearLayout view;
        private View customView;
        private Object tag;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
        }

        public Tab setCustomView(View view) {
            // A tab already in the strip shows the new view in place of the old one.
            if (this.view != null && view != null) {
                this.view.removeAllViews();
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                this.view.addView(view);
                view.setSelected(parent.selected == this);
            }
            customView = view;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private ViewPager viewPager;
    private int tabMode;
    private final ColorStateList textColors;
    private final Paint indicator = new Paint();
    private final int indicatorHeight;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // As the library: no colours unless given (indicator transparent), 2 dp indicator, fixed mode.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTabLayout);
        ColorStateList colors = a.getColorStateList(R.styleable.XTabLayout_xTabTextColor);
        if (a.hasValue(R.styleable.XTabLayout_xTabSelectedTextColor)) {
            int normal = colors != null ? colors.getDefaultColor() : new TextView(context).getCurrentTextColor();
            colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{a.getColor(R.styleable.XTabLayout_xTabSelectedTextColor, 0), normal});
        }
        textColors = colors;
        indicator.setColor(a.getColor(R.styleable.XTabLayout_xTabIndicatorColor, 0));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.XTabLayout_xTabIndicatorHeight, dp(2));
        tabMode = a.getInt(R.styleable.XTabLayout_xTabMode, MODE_FIXED);
        a.recycle();
        setFillViewport(tabMode == MODE_FIXED);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Fixed tabs share the strip's width equally; scrollable ones keep their own, 72 dp at least. */
    private void place(Tab tab) {
        tab.view.setMinimumWidth(tabMode == MODE_FIXED ? 0 : dp(72));
        tab.view.setLayoutParams(tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view = new LinearLayout(getContext());
        tab.view.setOrientation(LinearLayout.VERTICAL);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setOnClickListener(v -> tab.select());
        strip.addView(tab.view);
        place(tab);
        tab.setCustomView(tab.customView);
        if (selected == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
            if (tab.view != null) tab.view.removeAllViews();
            tab.view = null;
        }
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) {
            place(tab);
        }
    }

    /** One tab per page, titled by the page title; tab and page follow each other. */
    public void setupWithViewPager(ViewPager pager) {
        removeAllTabs();
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each page's title becomes a TextView set as the tab's custom view, so getCustomView
            // returns it here, while the library gives such tabs plain text and no custom view.
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(dp(12), 0, dp(12), 0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (textColors != null) title.setTextColor(textColors);
            addTab(newTab().setCustomView(title));
        }
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
        // Only page selection is followed here, so the underline jumps once a page is chosen
        // instead of sliding along with the swipe as in the library.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (viewPager == pager && tab != null) {
                    selectTab(tab);
                }
            }
        });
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
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Selecting does not scroll the strip to bring the chosen tab into view, which the library
        // does in scrollable mode.
        for (Tab t : tabs) {
            if (t.view != null) t.view.setSelected(t == tab);
        }
        invalidate();
        if (old != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(old);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The selected tab is underlined across its width, at the strip's foot.
        if (selected != null && selected.view != null && indicator.getColor() != 0) {
            View v = selected.view;
            canvas.drawRect(strip.getLeft() + v.getLeft(), getHeight() - indicatorHeight,
                    strip.getLeft() + v.getRight(), getHeight(), indicator);
        }
    }
}
