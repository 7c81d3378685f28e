package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.b.b.a_2;
import org.b.g_2;

class TWLiveRoomFragment$6 implements a_2.e<List<BaiduResponse>> {
    TWLiveRoomFragment$6( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public void onSuccess(List<BaiduResponse> result) {
        // Only the first response is read; an empty list would throw here.
        if(result.get(0) != null) {
            String response = result.get(0).toString();
            System.out.println("获取返回来的数据......" + response);
            // Any code other than "success" counts as failure. A response without a code throws a
            // NullPointerException.
            if (JSON.parseObject(response.toString()).getString("code").equals("success")) {
                fragment.comment_edit.setText("");
                fragment.pop.dismiss();
                Toast.makeText(g_2.b(),
                        "发表评论成功", Toast.LENGTH_LONG)
                        .show();
                // The list is refreshed only after the input is cleared and the popup is closed.
                fragment.setRefreshAfterComment();
            } else {
                Toast.makeText(g_2.b(),
                        "发表评论失败", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(g_2.b(),
                "发表评论失败", Toast.LENGTH_LONG)
                .show();
        // The HTTP details are read but not used. The error toast is shown once for an HTTP error
        // and twice for any other error.
        if (ex instanceof org.b.e.d) {
            org.b.e.d httpEx = (org.b.e.d) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
        } else {
            Toast.makeText(g_2.b(),
                    "发表评论失败", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onCancelled(a_2.d cex) {

    }

    @Override
    public void onFinished() {

    }

     final TWLiveRoomFragment fragment;
}
