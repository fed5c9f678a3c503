// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter engine, not served by any
// registry). No Dart VM runs; the engine carries its DartExecutor, whose messenger joins the
// method channels to the Flutter side (see BinaryMessenger).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
