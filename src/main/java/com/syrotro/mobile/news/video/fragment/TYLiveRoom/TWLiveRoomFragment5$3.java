/*
 * Submit click for the comment box: empty text shows a toast saying the content cannot be empty;
 * any other text, including whitespace only, is passed to fragment.submit.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.view.View;

import com.syrotro.mobile.utils.ToastUtils;

    class TWLiveRoomFragment5$3 implements View.OnClickListener {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$3(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            String submitStr = fragment.comment_edit.getText().toString();
            if(submitStr != null && !submitStr.equals("")) {
                fragment.submit(submitStr);
            } else {
                ToastUtils.showShort(fragment.getActivity(), "发表内容不能为空");
            }

        }
    }
