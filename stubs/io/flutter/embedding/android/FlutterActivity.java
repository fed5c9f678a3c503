// Stand-in for io.flutter.embedding.android.FlutterActivity (Flutter engine, not served by any
// registry): an activity that hosts a Flutter page; a plain Activity here.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
