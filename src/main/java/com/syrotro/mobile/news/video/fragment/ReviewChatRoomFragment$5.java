/*
 * xUtils callback for posting a comment, which reads only the first element of the result list.
 * That element's toString is parsed as JSON. A code field equal to "success" clears the comment
 * box, dismisses pop, shows a success toast and calls setRefreshAfterComment; any other code shows
 * a failure toast.
 */
package com.syrotro.mobile.news.video.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

class ReviewChatRoomFragment$5 implements Callback.CommonCallback<List<BaiduResponse>> {
    final ReviewChatRoomFragment fragment;

    ReviewChatRoomFragment$5(ReviewChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(List<BaiduResponse> result) {
        // A null first element ends the call with no toast and no change.
        if (result.get(0) != null) {
            String json = result.get(0).toString();
            System.out.println("获取返回来的数据......" + json);
            JSONObject jsonObject = JSON.parseObject(json.toString());
            if (jsonObject.getString("code").equals("success")) {
                this.fragment.comment_edit.setText("");
                this.fragment.pop.dismiss();
                Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
                this.fragment.setRefreshAfterComment();
            } else {
                Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    public void onError(Throwable ex, boolean isOnCallback) {
        // Every error shows the failure toast, whatever its type.
        Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
        if (ex instanceof HttpException) {
            HttpException resultException = (HttpException) ex;
            resultException.getCode();
            resultException.getMessage();
            resultException.getResult();
        } else {
            Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Cancellation leaves the comment box and the popup as they are.
     */
    public void onCancelled(Callback.CancelledException cex) {
    }

    public void onFinished() {
    }
}
