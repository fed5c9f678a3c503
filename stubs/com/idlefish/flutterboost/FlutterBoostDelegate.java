// Stand-in for com.idlefish.flutterboost.FlutterBoostDelegate (FlutterBoost, not served by any
// registry): the app's answer to a page push from the Flutter side, to a native page or to a new
// Flutter page.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
