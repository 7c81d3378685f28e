/*
 * Send-button handler that reads the comment box. If the text is non-empty and a network is
 * available, it submits the text with type 1. Otherwise it shows an empty-content or poor-network
 * toast and submits nothing.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class ReviewChatRoomFragment$2 implements View.OnClickListener {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$2(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String volme = this.fragment.comment_edit.getText().toString();
        // Text made only of whitespace counts as non-empty and is sent.
        if (volme != null && !volme.equals("")) {
            if (NetWorkUtil.isNetworkAvailable(this.fragment.getActivity())) {
                this.fragment.submitLiveVideoComment(volme, 1);
            } else {
                ToastUtils.showShort(this.fragment.getActivity(), "网络不给力");
            }
        } else {
            ToastUtils.showShort(this.fragment.getActivity(), "发表内容不能为空");
        }

    }
}
