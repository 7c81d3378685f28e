package com.syrotro.mobile.news.homenews.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.activity.WebActivity;

class TYNewsDetailActivity3$14 implements TYNewsDetailActivity3.JsCallJavaObj {
    final TYNewsDetailActivity3 this$0;

    TYNewsDetailActivity3$14(TYNewsDetailActivity3 activity) {
        this.this$0 = activity;
    }

    @Override
    @JavascriptInterface
    public void showBigImg(String imageUrl) {
        Intent intent = new Intent(this.this$0.mActivity, NewsPhotoViewActvity.class);
        intent.putExtra("PHOTO_URL", imageUrl);
        this.this$0.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void showLink(String link) {
        // Opens the link in WebActivity with empty strings for the remaining two arguments.
        WebActivity.openWebWindowByContent(this.this$0.mActivity, link, "", "");
    }

    @Override
    @JavascriptInterface
    public void showHtml(String html) {
        // Only logs the page HTML and changes nothing.
        Log.d("HTML", html);
        System.out.print(html);
    }
}
