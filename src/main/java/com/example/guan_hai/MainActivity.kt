/*
 * Hosts the Flutter app as an Android activity, adding nothing to FlutterActivity's behavior.
 */
package com.example.guan_hai

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()
