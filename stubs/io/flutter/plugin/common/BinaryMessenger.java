// Stand-in for Flutter's message transport (io.flutter.plugin.common.BinaryMessenger), which is not
// served from a registry; the stand-in channels need nothing from it.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
