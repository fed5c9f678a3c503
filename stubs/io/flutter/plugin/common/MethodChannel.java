// Stand-in for io.flutter.plugin.common.MethodChannel (Flutter engine, not served by any registry).
// A channel by name on a BinaryMessenger. The handler set here receives the calls the Flutter side
// makes on this channel (BinaryMessenger.callFromFlutter); invokeMethod sends a call to the Flutter
// side, which is recorded on the messenger and, as there is no Dart handler here, answered with
// notImplemented.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.sendToFlutter(name, new MethodCall(method, arguments), callback);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
