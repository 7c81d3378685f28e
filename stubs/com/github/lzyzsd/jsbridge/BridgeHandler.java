// Stand-in for JsBridge's native handler (com.github.lzyzsd.jsbridge.BridgeHandler), which is not
// served from a registry: a named action the page can call, answering through the callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
