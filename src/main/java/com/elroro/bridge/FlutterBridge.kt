/*
 * Describes a named channel that registers handlers on a Flutter engine and calls into Flutter.
 */
package com.elroro.bridge

import io.flutter.embedding.engine.FlutterEngine

interface FlutterBridge {

    val channel: String

    fun registerFromFlutter(engine: FlutterEngine)

    suspend fun callFlutter(methodName: String, args: String? = null): String

}
