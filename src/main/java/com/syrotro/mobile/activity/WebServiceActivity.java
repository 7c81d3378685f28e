/*
 * Opens NewWebActivity with a URL and a title passed as the "url" and "titleName" extras; the
 * class itself holds no state.
 */
package com.syrotro.mobile.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 服务网页（服务 tab、政务号按钮）：与 NewWebActivity 是同一个网页页面，这里按标题打开它
 */
public class WebServiceActivity {

    public static void openWebWindowByContent(Context context, String url, String title) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", title);
        // NEW_TASK lets this start from a Context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
