// Stand-in for io.flutter.embedding.android.FlutterFragment (Flutter engine, not served by any
// registry): the fragment that hosts a Flutter page. No Flutter view renders here; the host
// activity's forwarded callbacks have nothing to drive.
package io.flutter.embedding.android;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {

    public void onPostResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onUserLeaveHint() {
    }
}
