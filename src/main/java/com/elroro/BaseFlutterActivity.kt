/*
 * An empty FlutterActivity subclass that adds no behaviour of its own.
 */
package com.elroro

import io.flutter.embedding.android.FlutterActivity

class BaseFlutterActivity : FlutterActivity() {

}
