// Stand-in for JsBridge's answer callback (com.github.lzyzsd.jsbridge.CallBackFunction), which is
// not served from a registry.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
