// Stand-in for Flutter's method channel (io.flutter.plugin.common.MethodChannel), which is not served
// from a registry: it hands the handler that answers the Dart side's calls to the host's messenger
// under the channel's name.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Only success; Flutter's also has error and notImplemented.
     */
    public interface Result {
        void success(Object result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
