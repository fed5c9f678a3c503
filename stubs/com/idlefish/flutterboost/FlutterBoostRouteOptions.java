// Stand-in for com.idlefish.flutterboost.FlutterBoostRouteOptions (FlutterBoost, not served by any
// registry): a route pushed between the native and the Flutter side: page name, arguments, the
// request code its result comes back with, and the id of the Flutter container.
package com.idlefish.flutterboost;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;
    private final String uniqueId;

    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, int requestCode, String uniqueId) {
        this.pageName = pageName;
        this.arguments = arguments == null ? new HashMap<String, Object>() : arguments;
        this.requestCode = requestCode;
        this.uniqueId = uniqueId;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public int requestCode() {
        return requestCode;
    }

    public String uniqueId() {
        return uniqueId;
    }
}
