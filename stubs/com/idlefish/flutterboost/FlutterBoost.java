// Stand-in for com.idlefish.flutterboost.FlutterBoost (FlutterBoost, not served by any registry).
// setup() starts the shared engine (cached as ENGINE_ID), keeps the app's delegate, follows the
// current activity and reports onStart with the engine. There is no Dart code here, so a test or
// driver plays the Flutter side's navigator:
//   pushNativeRoute(options) is a Flutter page opening a native page: it reaches
//   FlutterBoostDelegate.pushNativeRoute;
//   open(options) opens a Flutter page: it reaches FlutterBoostDelegate.pushFlutterRoute.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";

    private static final FlutterBoost instance = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity currentActivity;
    private Application application;

    public static FlutterBoost instance() {
        return instance;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        FlutterEngine engine = new FlutterEngine(application);
        FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        delegate.pushNativeRoute(options);
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
