// Stand-in for NewbieGuide (com.app.hubert.guide, not served by Maven Central): shows a guide's pages once per
// label, each as an overlay of its layout on the page's background colour over the activity's content;
// a tap on a page that is cancelable everywhere moves to the next page. Only the members this app calls.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label = "";

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
            if (sp.getBoolean(label, false) || pages.isEmpty()) return;
            sp.edit().putBoolean(label, true).apply();
            showPage((ViewGroup) activity.getWindow().getDecorView(), 0);
        }

        private void showPage(ViewGroup parent, int index) {
            if (index >= pages.size()) return;
            GuidePage page = pages.get(index);
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(page.getBackgroundColor());
            if (page.getLayoutRes() != 0) {
                LayoutInflater.from(activity).inflate(page.getLayoutRes(), overlay, true);
            }
            overlay.setOnClickListener(v -> {
                if (!page.isEverywhereCancelable()) return;
                parent.removeView(overlay);
                showPage(parent, index + 1);
            });
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
