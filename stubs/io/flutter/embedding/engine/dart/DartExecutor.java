// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter engine, not served by any
// registry): the Dart side of an engine; here it only carries the engine's BinaryMessenger.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
