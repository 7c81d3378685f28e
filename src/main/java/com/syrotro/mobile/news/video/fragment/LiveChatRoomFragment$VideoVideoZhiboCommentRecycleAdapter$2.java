/*
 * Opens NewsPhotoViewActvity from the adapter's context when the bound image is tapped, handing
 * over staticUrl and imgUrl joined as the PHOTO_URL extra.
 */
package com.syrotro.mobile.news.video.fragment;

import android.content.Intent;
import android.view.View;

import com.syrotro.mobile.activity.NewsPhotoViewActvity;

class LiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$2 implements View.OnClickListener {
    final LiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter;
    final String staticUrl;
    final String imgUrl;

    LiveChatRoomFragment$VideoVideoZhiboCommentRecycleAdapter$2(LiveChatRoomFragment.VideoVideoZhiboCommentRecycleAdapter adapter, String staticUrl, String imgUrl) {
        this.adapter = adapter;
        this.staticUrl = staticUrl;
        this.imgUrl = imgUrl;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, NewsPhotoViewActvity.class);
        // The two parts are appended directly, e.g. "img/" plus "b.png" becomes "img/b.png"; no
        // separator is added between them.
        intent.putExtra("PHOTO_URL", this.staticUrl + this.imgUrl);
        this.adapter.context.startActivity(intent);
    }
}
