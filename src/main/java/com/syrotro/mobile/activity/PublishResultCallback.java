/*
 * Receives the reply to the publish POST from xUtils and sets the activity's state afterwards. The
 * loading overlay is hidden on success, error and cancel. The save button comes back on after an
 * error, or after a success whose first item is present.
 */
package com.syrotro.mobile.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.utils.SPUtils;
import com.syrotro.mobile.xutilsmodel.BaiduResponse;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

class PublishResultCallback implements Callback.CommonCallback<List<BaiduResponse>> {

        final PublishBaoliaoActivity activity;

        PublishResultCallback(PublishBaoliaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<BaiduResponse> result) {
            activity.loading.setVisibility(View.GONE);
            // Only the first list item is read: its toString() is parsed as JSON, and a "code" of
            // "success" means the post was accepted.
            if (result.get(0) != null) {
                JSONObject jsonObject = JSON.parseObject(result.get(0).toString().toString());
                activity.profile_save.setEnabled(true);
                if (jsonObject.getString("code").equals("success")) {
                    // x.app() is the application context, so the toast stays up after finish().
                    // Removing the draft key stops the next visit from restoring text that was
                    // already sent.
                    Toast.makeText(x.app(), "发布成功,等待审核", Toast.LENGTH_LONG).show();
                    SPUtils.remove(activity, "baoliao_content");
                    activity.sendMineBaoliaoRefresh();
                    activity.finish();
                } else {
                    Toast.makeText(x.app(), "发布失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean flag) {
            activity.loading.setVisibility(View.GONE);
            activity.profile_save.setEnabled(true);
            if (ex instanceof org.xutils.ex.HttpException) {
                org.xutils.ex.HttpException e = (org.xutils.ex.HttpException) ex;
                e.getCode();
                e.getMessage();
                e.getResult();
            }

        }

        @Override
        public void onCancelled(Callback.CancelledException ex) {
            activity.loading.setVisibility(View.GONE);
        }

        @Override
        public void onFinished() {

        }
    }
