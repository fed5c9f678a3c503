// Stand-in for io.flutter.embedding.android.FlutterActivityLaunchConfigs (Flutter engine, not
// served by any registry): launch options of a Flutter activity.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        transparent
    }
}
