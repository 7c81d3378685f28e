/*
 * Handles two JPush broadcasts. When a notification is opened, it reads the JSON extras and starts
 * either the photo gallery (when imgs is not blank) or the web page for url with the notification
 * title. When a custom message arrives, it rebroadcasts the message and extras under
 * MainActivity's action and keys. Other actions are ignored.
 */
package com.obsalor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsalor.activity.PushNewsPhotoDetailActivity;
import com.obsalor.activity.PushWebActivity;
import com.syrotro.mobile.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush 推送：点开的通知按附加字段打开图集（imgs、id）或网页（url），自定义消息转给 MainActivity
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JSONObject extras = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            // PushUtil.isEmpty treats a whitespace-only imgs as absent, so "  " falls through to
            // the url branch.
            if (!PushUtil.isEmpty(extras.getString("imgs"))) {
                Intent i = new Intent(context, PushNewsPhotoDetailActivity.class);
                i.putExtra("imgs", extras.getString("imgs"));
                i.putExtra("id", extras.getString("id"));
                // Needed because the activity is started from a receiver's context, which has no
                // activity task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                PushWebActivity.openUrl(context, extras.getString("url"), bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msg = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msg.putExtra(MainActivity.KEY_MESSAGE, bundle.getString(JPushInterface.EXTRA_MESSAGE));
            msg.putExtra(MainActivity.KEY_EXTRAS, bundle.getString(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msg);
        }
    }
}
