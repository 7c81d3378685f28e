// Stand-in for Flutter's message transport (io.flutter.plugin.common.BinaryMessenger), which is not
// served from a registry: the host keeps, per channel name, the handler that answers its calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's takes a BinaryMessageHandler, not a MethodCallHandler.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
