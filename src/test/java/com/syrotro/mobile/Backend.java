package com.syrotro.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.configModle.ConfigBean;
import com.syrotro.mobile.utils.SPUtils;

import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test support: the backend stand-in, reached through the app's own config preferences. */
public class Backend {

    /** Starts the backend on a free port, signed out, and points the app's config, subject and home indexes at it. */
    public static NewsServer start(Context ctx) {
        // Answers to an earlier test's last calls are handled under its own session first.
        settle();
        // A new app process starts signed out; the static login state would outlive an earlier test.
        BaseApp.setToken(null);
        BaseApp.setLogin(false);
        // Port 0 starts the server on a free port.
        NewsServer server = NewsServer.start(0);
        String config = stored(server, "config/index.json");
        SPUtils.put(ctx, "config", config);
        SPUtils.put(ctx, "subject_config", stored(server, "subject/index.json"));
        SPUtils.put(ctx, "home_index_config", stored(server, "asset/home/index.json"));
        // Sets the bean directly, so code reading BaseApp's config sees this server without a
        // getConfig fetch. It is parsed from the same string stored under "config".
        BaseApp.getInstance().setConfigBean(JSON.parseObject(config, ConfigBean.class));
        return server;
    }

    /** The server's JSON as the app keeps it: with the "timestemp" it sends back as If-Modified-Since. */
    static String stored(NewsServer server, String path) {
        JSONObject json = JSON.parseObject(server.getStaticJson(path));
        json.put("timestemp", "Mon, 01 Jan 2024 00:00:00 GMT");
        return json.toJSONString();
    }

    /** Answers the permission prompt the screen has put up, if any, as a user allowing all it asks; gives them, or null. */
    public static String[] allowAsked(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // null when the screen has asked for nothing.
        if (asked == null) {
            return null;
        }
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Granted in the application before the result is delivered, so permission checks made
        // from onRequestPermissionsResult see them held.
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return asked.requestedPermissions;
    }

    public interface Cond {
        boolean ok();
    }

    /**
     * Signs a user in at the backend (third-party sign-in) and keeps the session as the login screen does,
     * once the screen's own requests are answered: some handlers read the login state when the answer comes.
     */
    public static String login(Context ctx, NewsServer server, String nick) throws Exception {
        settle();
        JSONObject data = signIn(server, nick);
        SPUtils.put(ctx, "TB_login", data.toJSONString());
        // data is null when the answer has no "data", and this line then throws.
        SPUtils.put(ctx, "user_id", data.getJSONObject("userinfo").getString("userId"));
        BaseApp.setLogin(true);
        BaseApp.setToken(data.getString("token"));
        return data.getString("token");
    }

    /** Signs a user in at the backend only (third-party sign-in): the answer's data, with its token. */
    public static JSONObject signIn(NewsServer server, String nick) throws Exception {
        // A 5 s read timeout keeps a stalled backend from hanging the test.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        String body = client.newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/guest/third_login")
                .post(new FormBody.Builder().add("bindType", "qqId").add("bindValue", nick).add("nick", nick).build()).build())
                .execute().body().string();
        return JSON.parseObject(body).getJSONObject("data");
    }

    /** Runs the main looper until no call is on the wire, then once more for the answers those calls posted. */
    public static void settle() {
        // If calls are still on the wire after 10 s, this carries on anyway.
        await(Backend::networkIdle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No call is on the wire: OkHttp names the thread that runs a call after its URL. */
    private static boolean networkIdle() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper until the condition holds (answers come back from OkHttp's threads), at most 10 s. */
    public static boolean await(Cond c) {
        // Idling before each check lets callbacks that OkHttp threads posted to the main thread
        // run first. The condition is only true once they have.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.ok()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
