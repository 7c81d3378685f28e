/*
 * Handles the xUtils reply to posting a comment. On success it parses the first BaiduResponse's
 * text as JSON and checks "code". If it reads success, the input is cleared, the popup closes, a
 * success toast shows and the list refreshes through setRefreshAfterComment. Any other code shows
 * a failure toast. Errors show a failure toast, and cancel and finish do nothing.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

class TWLiveRoomFragment$6 implements Callback.CommonCallback<List<BaiduResponse>> {
    TWLiveRoomFragment$6( TWLiveRoomFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public void onSuccess(List<BaiduResponse> result) {
        // A null first element ends the method with no toast and no change to the form.
        if(result.get(0) != null) {
            String response = result.get(0).toString();
            System.out.println("获取返回来的数据......" + response);
            // The element's text must be a JSON object with a "code" field, and only the exact
            // word success counts.
            if (JSON.parseObject(response.toString()).getString("code").equals("success")) {
                fragment.comment_edit.setText("");
                fragment.pop.dismiss();
                Toast.makeText(x.app(),
                        "发表评论成功", Toast.LENGTH_LONG)
                        .show();
                fragment.setRefreshAfterComment();
            } else {
                Toast.makeText(x.app(),
                        "发表评论失败", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(x.app(),
                "发表评论失败", Toast.LENGTH_LONG)
                .show();
        if (ex instanceof org.xutils.ex.HttpException) {
            org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
        } else {
            Toast.makeText(x.app(),
                    "发表评论失败", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

     final TWLiveRoomFragment fragment;
}
