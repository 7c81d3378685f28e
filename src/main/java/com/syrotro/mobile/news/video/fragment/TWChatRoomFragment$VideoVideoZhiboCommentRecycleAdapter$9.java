/*
 * Click handler that launches NewsPhotoViewActvity for one comment image, with staticUrl and
 * imgUrl joined as the PHOTO_URL extra.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

// 点击放大图片
class TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$9 implements View.OnClickListener {
    final TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final String staticUrl;
    final String imgUrl;

    TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$9(TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, String staticUrl, String imgUrl) {
        this.adapter = adapter;
        this.staticUrl = staticUrl;
        this.imgUrl = imgUrl;
    }

    public void onClick(View view) {

        Intent intent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
        // The two strings are joined as they are, with no separator, so "img/" plus "b.jpg" gives
        // "img/b.jpg", and a null part becomes "null".
        intent.putExtra("PHOTO_URL", staticUrl + imgUrl);
        this.adapter.context.startActivity(intent);
    }
}
