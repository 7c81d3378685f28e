/*
 * Send click: submits the comment box text with type 1 when it is not empty and a network is
 * present; otherwise shows a toast for the empty text or the missing network.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.NetWorkUtil;
import com.syrotro.mobile.utils.ToastUtils;

class TWLiveRoomFragment$3 implements View.OnClickListener {
    TWLiveRoomFragment$3( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onClick(View v) {
        String content = fragment.comment_edit.getText().toString();
        if (content == null || content.equals("")) {
            ToastUtils.showShort(fragment.getActivity(), "发表内容不能为空");
        } else {
            if(NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
                // Type 1 is the only type whose token error TWLiveRoomFragment$7 passes back to
                // the handler.
                fragment.submitLiveVideoComment(content, 1);
            } else {
                ToastUtils.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.no_net));
            }
        }
    }

     final TWLiveRoomFragment fragment;
}
