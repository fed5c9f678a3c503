// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter engine, not served by any registry).
// The link between the native side and the Flutter side of one engine. There is no Dart code here,
// so a test or driver plays the Flutter side:
//   callFromFlutter(channel, method, arguments, result) delivers a call to the handler the app set
//   on that channel and hands its reply (success / error / notImplemented) to result, as a Dart
//   `invokeMethod` would get it;
//   sentToFlutter(channel) lists the calls the native side made with MethodChannel.invokeMethod.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void sendToFlutter(String channel, MethodCall call, MethodChannel.Result callback) {
        synchronized (sent) {
            List<MethodCall> calls = sent.get(channel);
            if (calls == null) {
                calls = new ArrayList<>();
                sent.put(channel, calls);
            }
            calls.add(call);
        }
        // No Dart handler answers here; Flutter replies to a call nobody handles with notImplemented.
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /** The calls the native side sent to the Flutter side on channel, oldest first. */
    public List<MethodCall> sentToFlutter(String channel) {
        synchronized (sent) {
            List<MethodCall> calls = sent.get(channel);
            return calls == null ? new ArrayList<MethodCall>() : new ArrayList<>(calls);
        }
    }

    /** A call from the Flutter side: reaches the app's handler on channel; its reply goes to result. */
    public void callFromFlutter(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // Flutter answers a handler that throws with an error reply named "error".
            result.error("error", e.getMessage(), null);
        }
    }
}
