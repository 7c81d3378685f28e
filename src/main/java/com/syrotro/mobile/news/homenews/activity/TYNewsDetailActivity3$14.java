/*
 * Bridge object for the article page's JavaScript. An image tap opens the photo viewer with the
 * image URL in the PHOTO_URL extra, and a link opens in the in-app web window. showHtml only logs
 * the markup it receives.
 */
package com.syrotro.mobile.news.homenews.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.utils.Log;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.activity.WebActivity;

class TYNewsDetailActivity3$14 implements TYNewsDetailActivity3.JsCallJavaObj {
    final TYNewsDetailActivity3 activity;

    TYNewsDetailActivity3$14(TYNewsDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void showBigImg(String imageUrl) {
        Intent intent = new Intent(this.activity.mActivity, NewsPhotoViewActvity.class);
        intent.putExtra("PHOTO_URL", imageUrl);
        this.activity.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void showLink(String link) {
        WebActivity.openWebWindowByContent(this.activity.mActivity, link, "", "");
    }

    @Override
    @JavascriptInterface
    public void showHtml(String html) {
        Log.d("HTML", html);
        System.out.print(html);
    }
}
