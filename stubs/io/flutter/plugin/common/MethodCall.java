// Stand-in for io.flutter.plugin.common.MethodCall (Flutter engine, not served by any registry):
// one call on a method channel, a method name and its arguments as they came over the channel.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
