// Stand-in for the Umeng share SDK's image media (com.umeng.socialize.media.UMImage), which is not
// served from a registry: it keeps the image's URL or resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
