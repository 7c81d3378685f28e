// Stand-in for SuperMVP's request callback (yg.supermvp.util.RequestCallback), which is not served
// from a registry: an xUtils callback that has the body loaded as a String, hands it to
// onSuccess(Object) and an error to onFailure.
package yg.supermvp.util;

import org.xutils.common.Callback;

import java.lang.reflect.Type;

public abstract class RequestCallback implements Callback.TypedCallback<Object> {

    public abstract void onFailure(Throwable t);

    @Override
    public Type getLoadType() {
        return String.class;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onFailure(ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }
}
