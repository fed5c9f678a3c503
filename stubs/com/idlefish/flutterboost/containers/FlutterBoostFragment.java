// Stand-in for com.idlefish.flutterboost.containers.FlutterBoostFragment (FlutterBoost, not served
// by any registry): a Flutter page in a fragment. The Dart pages are not here, so the page is a
// plain view that shows its route and its arguments; finishContainer(result) is the page closing
// (a test or driver plays it), which hands result back to whoever opened the host activity.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterFragment;

public class FlutterBoostFragment extends FlutterFragment {
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String ACTIVITY_RESULT_KEY = "ActivityResult";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        TextView page = new TextView(inflater.getContext());
        page.setText(describe(args == null ? null : args.getString(EXTRA_URL),
                args == null ? null : (Map<?, ?>) args.getSerializable(EXTRA_URL_PARAM)));
        return page;
    }

    /** Closes the page: its host activity finishes, with RESULT_OK and result under "ActivityResult" when given. */
    public void finishContainer(Map<String, Object> result) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (result != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ACTIVITY_RESULT_KEY, new HashMap<>(result)));
        }
        activity.finish();
    }

    /** The route on the first line, then one "key: value" line per argument. */
    static String describe(String url, Map<?, ?> params) {
        StringBuilder text = new StringBuilder(String.valueOf(url));
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                text.append('\n').append(entry.getKey()).append(": ").append(entry.getValue());
            }
        }
        return text.toString();
    }

    public static class CachedEngineFragmentBuilder {
        private String url;
        private HashMap<String, Object> params;

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        public FlutterBoostFragment build() {
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_URL, url);
            args.putSerializable(EXTRA_URL_PARAM, (Serializable) params);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
