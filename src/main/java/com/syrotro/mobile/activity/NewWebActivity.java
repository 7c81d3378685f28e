/*
 * Starts this WebActivity subclass with the article url and id as extras; the new-task flag lets
 * any Context start it, not only an Activity.
 */
package com.syrotro.mobile.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 新闻报料文章网页（网页里 openNewsRecorderByApp 打开），页面同 WebActivity
 */
public class NewWebActivity extends WebActivity {

    public static void openWebWindowByContent(Context context, String articleUrl, String articleId) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("url", articleUrl);
        intent.putExtra("articleId", articleId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
