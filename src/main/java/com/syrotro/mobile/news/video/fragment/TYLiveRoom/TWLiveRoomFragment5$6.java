/*
 * xUtils callback for posting a comment. On success only the first result is read: its toString is
 * parsed as JSON. A "code" of "success" clears the input, closes the popup, shows a toast and
 * calls setRefreshAfterComment; any other code shows a failure toast.
 */
package com.syrotro.mobile.news.video.fragment.TYLiveRoom;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

    class TWLiveRoomFragment5$6 implements Callback.CommonCallback<List<BaiduResponse>> {
        final TWLiveRoomFragment5 fragment;

        TWLiveRoomFragment5$6(TWLiveRoomFragment5 fragment) {
            this.fragment = fragment;
        }

        public void onSuccess(List<BaiduResponse> bean) {
            // An empty result list makes get(0) throw IndexOutOfBoundsException.
            BaiduResponse response = bean.get(0);
            if(response != null) {
                String res = response.toString();
                System.out.println("获取返回来的数据......" + res);
                JSONObject json = JSON.parseObject(res.toString());
                String code = json.getString("code");
                // If the reply has no "code" field, getString returns null and this equals call
                // throws.
                if(code.equals("success")) {
                    fragment.comment_edit.setText("");
                    fragment.pop.dismiss();
                    // The toast uses the application context from x.app() rather than the
                    // fragment's activity.
                    Toast.makeText(x.app(), "发表评论成功", Toast.LENGTH_LONG).show();
                    fragment.setRefreshAfterComment();
                } else {
                    Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
                }
            }

        }

        public void onError(Throwable throwable, boolean b) {
            // The failure toast means "comment failed". For non-org.xutils.ex.HttpException errors it is shown
            // twice.
            Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
            if(throwable instanceof org.xutils.ex.HttpException) {
                org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException)throwable;
                ex.getCode();
                ex.getMessage();
                ex.getResult();
            } else {
                Toast.makeText(x.app(), "发表评论失败", Toast.LENGTH_LONG).show();
            }

        }

        public void onCancelled(Callback.CancelledException cex) {
        }

        public void onFinished() {
        }
    }
