/*
 * Tests MainActivity against the server from Backend.start. The first test checks the five tab
 * titles and the red colour of the selected tab, the register and startup reports sent at launch,
 * and the toast after one back press. The second checks that stored logins are renewed silently,
 * first with a phone account and then with a third-party binding. The third checks that the update
 * dialog follows the stored config's version and force value. App and test share state through
 * SPUtils preferences and BaseApp's token, and each test stops its own server.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsalor.DeviceUtil;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.RealTabHost;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.update.TaskService;
import com.syrotro.mobile.update.UpdateDialog;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainActivityTest {

    @Test
    public void fiveTabsTheAppRegisterAndStartupReportAndBackOnceWarns() {
        Application app = RuntimeEnvironment.getApplication();
        final NewsServer server = Backend.start(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        String[] titles = {"新闻", "数字报", "爆料", "服务", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tv_tab)).getText().toString());
        }
        int red = main.getResources().getColor(R.color.app_red_color);
        // The tab opened at start, index 0, has a red title; after setCurrentTab(4), the last
        // tab's title is red instead.
        assertEquals(red, ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab)).getCurrentTextColor());
        tabs.setCurrentTab(4);
        assertEquals(red, ((TextView) tabs.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab)).getCurrentTextColor());

        // The reports are sent in the background, so the test waits for at least two before
        // scanning them.
        assertTrue(Backend.await(() -> server.getCollectReports().size() >= 2));
        String device = DeviceUtil.getDeviceId(app);
        boolean registered = false, started = false;
        for (Map<String, String> r : server.getCollectReports()) {
            // The two reports name the device by different fields: device_code for registration
            // and device_id for startup. Both must match DeviceUtil's id.
            registered |= "collect/register".equals(r.get("_endpoint")) && device.equals(r.get("device_code"));
            started |= "startup".equals(r.get("action")) && device.equals(r.get("device_id"));
        }
        assertTrue(registered && started);
        // A single back press must warn with a toast rather than leave.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    @Test
    public void theStoredLoginsLogInAgainSilently() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsServer server = Backend.start(app);
        OkHttpClient client = new OkHttpClient();
        // The account is created through the server's HTTP API: request a code, then register with
        // the code the server issued, which getSmsCode returns.
        client.newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/guest/send_valification_code")
                .post(new FormBody.Builder().add("mobile", "13800000009").build()).build()).execute().close();
        client.newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/guest/register")
                .post(new FormBody.Builder().add("code", "13800000009").add("password", "secret123")
                        .add("valification_code", server.getSmsCode("13800000009")).build()).build()).execute().close();
        // as UserLoginActivity stores them: the last answer (an old token), the account, and which kind
        SPUtils.put(app, "TB_login", "{\"token\":\"old\",\"userinfo\":{\"userId\":1}}");
        SPUtils.put(app, "TB_common_login", "{\"account\":\"13800000009\",\"psw\":\"secret123\"}");
        SPUtils.put(app, "TB_login_type", "common");
        // Clearing the token means the wait below can only succeed once a login run at startup
        // sets a new one.
        BaseApp.setToken("");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Backend.await(() -> !BaseApp.getToken().isEmpty()));
        assertNotEquals("old", BaseApp.getToken());
        // The new answer replaces the stored TB_login, and user_id is taken from the server's own
        // record for the account.
        assertEquals(BaseApp.getToken(), JSON.parseObject((String) SPUtils.get(app, "TB_login", "")).getString("token"));
        assertEquals(server.getUser("13800000009").getString("userId"), SPUtils.get(app, "user_id", ""));

        // For a third-party login, the nick stored here becomes the user's name in the server's
        // answer.
        SPUtils.put(app, "TB_third_login", "{\"bindType\":\"qq\",\"bindValue\":\"qq-openid-7\",\"nick\":\"小七\",\"img\":\"\"}");
        SPUtils.put(app, "TB_login_type", "third");
        BaseApp.setToken("");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Backend.await(() -> !BaseApp.getToken().isEmpty()));
        JSONObject user = JSON.parseObject((String) SPUtils.get(app, "TB_login", "")).getJSONObject("userinfo");
        assertEquals("小七", user.getString("name"));
        assertEquals(user.getString("userId"), SPUtils.get(app, "user_id", ""));
        server.stop();
    }

    /** Starts the main screen with the config naming version 2.0, forced from FORCE on, and gives its update dialog. */
    private UpdateDialog offer(Application app, String force) {
        JSONObject config = JSON.parseObject((String) SPUtils.get(app, "config", ""));
        // Overwrites only the Android update entry of the config already stored; fluentPut returns
        // the object so that put can chain on it.
        config.getJSONObject("app_update").getJSONObject("android").fluentPut("versionCode", "2.0").put("force", force);
        SPUtils.put(app, "config", config.toJSONString());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is the one this launch showed, since the activity is built just
        // before.
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedForcedOrNotAndAcceptingStartsTheDownload() {
        Application app = RuntimeEnvironment.getApplication();
        NewsServer server = Backend.start(app);
        // With force "0.1", the dialog still offers a cancel button.
        UpdateDialog dialog = offer(app, "0.1");
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        TextView later = dialog.findViewById(R.id.update_left_btn);
        assertEquals("取消", later.getText().toString());
        later.performClick();
        // Cancelling closes the dialog and starts no download service.
        assertTrue(!dialog.isShowing() && shadowOf(app).getNextStartedService() == null);

        dialog = offer(app, "2.0");
        // With force "2.0", the left button is gone, leaving only the accept button.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_left_btn).getVisibility());
        dialog.findViewById(R.id.update_right_btn).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(TaskService.class.getName(), download.getComponent().getClassName());
        // The download URL comes from the config and points at the server's download path.
        assertEquals(server.getBaseUrl() + "download/news.apk", download.getStringExtra("download_url"));
        server.stop();
    }
}
