// Stand-in for Flutter's host activity (io.flutter.embedding.android.FlutterActivity), which is not
// served from a registry; there is no Flutter engine here, so it is a plain Activity.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
