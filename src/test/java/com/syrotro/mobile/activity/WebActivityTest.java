/*
 * Tests WebActivity, which loads a page in a BridgeWebView, adds device and user parameters to
 * URLs of the configured host, shows a title and answers JavaScript bridge calls. open() seeds the
 * basic config, starts the screen through openWebWindowByContent and builds it from the recorded
 * Intent. callHandler calls the native bridge object by reflection, as page script would, then
 * idles the main looper so the handler's effects can be read. tearDown resets the token and login
 * flag one test sets on BaseApp.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.AppConfigUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Set again by every call to open(), so a test can reopen with another URL.
     */
    WebActivity act;
    BridgeWebView web;

    @After
    public void tearDown() {
        BaseApp.setToken("");
        BaseApp.setLogin(false);
    }

    private void open(String url, String title) {
        Application app = RuntimeEnvironment.getApplication();
        new AppConfigUtil(app).setBasicConfig(app); // as the splash seeds it: the config names 127.0.0.1
        WebActivity.openWebWindowByContent(app, url, title, "");
        // The screen is started from the application context, so its Intent is read from the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        act = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        web = act.findViewById(R.id.webv);
    }

    /** What the page does: WebViewJavascriptBridge.callHandler(name, data, callback). */
    private void callHandler(String name, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The bridge object is found by its registered name and its call method by reflection;
        // "cb1" is the callback id passed back to the page.
        bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, name, data, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestPageGetsDeviceParamsTitleAndIsSentToLogin() throws Exception {
        open("http://127.0.0.1:1/web/loan.html?type=1", "");
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The URL already has a query, so the parameters follow with "&"; a URL without one gets
        // "?device_id=".
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:1/web/loan.html?type=1&device_id="));
        // Signed out, user_id is empty.
        assertTrue(loaded, loaded.contains("&user_id=&") && loaded.contains("&device_system_version=Android"));

        web.getWebChromeClient().onReceivedTitle(web, "房贷计算器");
        // The title view is compared with the WebView's own title, not with the string passed to
        // onReceivedTitle.
        assertEquals(String.valueOf(web.getTitle()), ((TextView) act.findViewById(R.id.titleName)).getText().toString());

        callHandler("getUIDByApp", "");
        // Signed out, a request for the user id shows a toast and starts the login screen instead
        // of answering.
        assertEquals("请先登录APP", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        callHandler("getLoanInfo", "{\"total\":\"100\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The loan data is returned unchanged as the result extra "loanInfo" with RESULT_OK.
        assertEquals("{\"total\":\"100\"}", shadowOf(act).getResultIntent().getStringExtra("loanInfo"));
    }

    @Test
    public void loggedInUserIdGoesToUrlAndPage() throws Exception {
        // id 7 and userId 8 differ so the test can tell them apart: the URL takes userId (8), the
        // bridge answer takes id (7).
        SPUtils.put(RuntimeEnvironment.getApplication(), "TB_login", "{\"token\":\"t1\",\"userinfo\":{\"id\":7,\"userId\":8}}");
        BaseApp.setToken("t1");
        BaseApp.setLogin(true);
        open("http://127.0.0.1:1/web/page.html", "活动");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?device_id="));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&user_id=8&"));
        assertEquals("活动", ((TextView) act.findViewById(R.id.titleName)).getText().toString());

        callHandler("getUIDByApp", "");
        // The quotes are escaped because the answer's JSON sits inside a string in the evaluated
        // script.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("\\\"uId\\\":\\\"7\\\""));
        // a page of another host gets neither the device's ids nor the user's
        open("http://news.example.org/page.html", "");
        // A URL of a host other than the configured one is loaded exactly as given.
        assertEquals("http://news.example.org/page.html", shadowOf(web).getLastLoadedUrl());
    }
}
