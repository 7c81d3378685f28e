/*
 * Drives the account detail screen against a local backend: each test seeds the kept account index
 * in SPUtils under "zwhIndex", builds the activity for one account code and waits for the loaded
 * name before checking anything. The first test follows one user from a tap while signed out,
 * through a sign-in made with the same request the login screen sends, to subscribing, a resync
 * from the server after the kept list is cleared, and unsubscribing. The second checks that an
 * account missing from the kept index still opens.
 */
package com.syrotro.mobile.news.zwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.activity.TYCoordinLayoutZhuanTiActivityTest;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.httpModel.ThirdLoginModel;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.zwh.activity.TYCoordinLayoutZWHNewDetailActivity;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ZWHAccountTest {
    /**
     * Each test assigns this; tearDown calls stop on it, so a test that never starts a server
     * would make tearDown throw a NullPointerException.
     */
    NewsServer server;

    @After
    public void tearDown() {
        server.stop();
        // BaseApp holds the token and login flag statically, so without this reset a sign-in from
        // one test would carry into the next.
        BaseApp.setToken("");
        BaseApp.setLogin(false);
    }

    /** The sign-in the login screen makes (third-party answer), keeping the token as it does. */
    static void login(Application app) {
        // A one-slot array lets the anonymous listener hand back the token, since a captured local
        // must be effectively final; null means no answer has come yet.
        final String[] token = new String[1];
        ThirdLoginModel m = new ThirdLoginModel();
        m.bindType = "qqId";
        m.bindValue = "qq-1";
        m.nick = "读者";
        m.img = "";
        Commrequest.thirdLogin(app, m, new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int code) {
                // bean.object carries the answer as a JSON string, and only its token field is
                // kept.
                token[0] = JSON.parseObject(bean.object).getString("token");
            }

            @Override
            public void onFailure(BaseJsonBean bean, String msg) {
            }
        });
        assertTrue(Backend.await(() -> token[0] != null));
        // The login flag is set only once a token exists, so later requests carry it.
        BaseApp.setLogin(true);
        BaseApp.setToken(token[0]);
    }

    @Test
    public void accountPageSubscribeAndSyncAtLogin() {
        Application app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
        TYCoordinLayoutZhuanTiActivityTest.subjects(server);
        JSONObject index = new JSONObject();
        // The index is wrapped under "object", the same shape a server answer has when it is kept.
        index.put("object", server.getStaticJson("zwh/index.json"));
        SPUtils.put(app, "zwhIndex", index.toJSONString());
        final TYCoordinLayoutZWHNewDetailActivity act = Robolectric.buildActivity(TYCoordinLayoutZWHNewDetailActivity.class,
                new Intent().putExtra("code", "zwh_gaj")).setup().get();
        assertTrue(Backend.await(() -> "市公安局".equals(((TextView) act.findViewById(R.id.zwh_name)).getText().toString())));
        assertEquals(2, ((TabLayout) act.findViewById(R.id.tabs)).getTabCount());
        TextView sub = act.findViewById(R.id.zwh_subscription);
        assertEquals("+ 订阅", sub.getText().toString());
        // the label reads on its pill
        assertNotEquals(((GradientDrawable) sub.getBackground()).getColor().getDefaultColor(), sub.getCurrentTextColor());

        sub.performClick();
        // While signed out, a tap opens the login screen rather than subscribing.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        login(app);
        sub.performClick();
        assertTrue(Backend.await(() -> "取消订阅".equals(sub.getText().toString())));
        assertTrue(ZWHSubscribeUtil.ZWHSubscribestatus(app, "zwh_gaj"));

        // a new login on this device: the list comes from the server, not from what was kept
        ZWHSubscribeUtil.clearUserZWHList(app);
        // The fetch answers asynchronously, so the status is polled, not read at once.
        ZWHSubscribeUtil.getSubscribeListState(app);
        assertTrue(Backend.await(() -> ZWHSubscribeUtil.ZWHSubscribestatus(app, "zwh_gaj")));

        sub.performClick();
        assertTrue(Backend.await(() -> "+ 订阅".equals(sub.getText().toString())));
        ZWHSubscribeUtil.getSubscribeListState(app);
        // The default "x" tells a missing key apart from a kept empty list "[]".
        assertTrue(Backend.await(() -> "[]".equals(SPUtils.get(app, "userZWHList", "x"))));
    }

    @Test
    public void accountPageOpensForAnAccountTheKeptIndexDoesNotListYet() {
        Application app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
        TYCoordinLayoutZhuanTiActivityTest.subjects(server);
        // the index kept on the device was fetched before 市交通运输局 was added
        JSONObject kept = JSON.parseObject(server.getStaticJson("zwh/index.json"));
        // Dropping the fourth entry removes the account opened below from the kept index.
        kept.getJSONArray("list").remove(3);
        JSONObject index = new JSONObject();
        index.put("object", kept.toJSONString());
        SPUtils.put(app, "zwhIndex", index.toJSONString());
        final TYCoordinLayoutZWHNewDetailActivity act = Robolectric.buildActivity(TYCoordinLayoutZWHNewDetailActivity.class,
                new Intent().putExtra("code", "zwh_jtj")).setup().get();
        // The name must still appear even though the kept index has no entry for this code.
        assertTrue(Backend.await(() -> "市交通运输局".equals(((TextView) act.findViewById(R.id.zwh_name)).getText().toString())));
    }
}
