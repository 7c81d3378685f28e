// Stand-in for the Umeng share SDK's share callback (com.umeng.socialize.UMShareListener), which is
// not served from a registry. onStart has a no-op default because some callers (written against the
// SDK version without it) implement only the three result methods.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
