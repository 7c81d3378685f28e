/*
 * Click handler that opens NewsPhotoViewActvity for one comment image, passing its full address as
 * the PHOTO_URL extra.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

// 点击放大图片
class TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12 implements View.OnClickListener {
    final TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final String staticUrl;
    final String imgUrl;

    TWChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$12(TWChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, String staticUrl, String imgUrl) {
        this.adapter = adapter;
        this.staticUrl = staticUrl;
        this.imgUrl = imgUrl;
    }

    public void onClick(View view) {

        Intent intent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
        // The address is plain concatenation with no separator added, so "prefix/" plus "pic.jpg"
        // gives "prefix/pic.jpg", and a null part becomes the text "null".
        intent.putExtra("PHOTO_URL", staticUrl + imgUrl);
        this.adapter.context.startActivity(intent);
    }
}
