/*
 * Checks the paper and services tabs of MainActivity, opened with Tabs.open and found with
 * Tabs.find. With no active network, the paper's WebView loads nothing and the no-network layout
 * shows. Once the network is back, a tap on the retry frame loads web/szb.html from the server's
 * base URL. The tab keeps whatever page the WebView opened last when the user leaves and comes
 * back. On the services tab, a grid cached in SPUtils under "services" shows first; the server's
 * grid then replaces it, and tapping a service starts NewWebActivity with the service's link and
 * name.
 */
package com.syrotro.mobile.news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.NewWebActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceTabsTest {
    NewsServer server;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paperLoadsTheConfiguredPageRetriesWhenOfflineAndShares() {
        // The real network info is kept so it can be put back later in the test.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is the offline state the fragment sees when it is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        View v = Tabs.find(Tabs.open(Tabs.PAPER), TYPaperFragment.class).getView();
        WebView web = (WebView) v.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, v.findViewById(R.id.detail_nonet_layout).getVisibility());
        // A null last URL means the WebView never started a load.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        v.findViewById(R.id.load_framelayout_detail).performClick();
        // The retry loads the page and hides the retry frame.
        assertEquals(server.getBaseUrl() + "web/szb.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, v.findViewById(R.id.load_framelayout_detail).getVisibility());

        v.findViewById(R.id.share).performClick();
        assertTrue(Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享成功")));
    }

    @Test
    public void paperKeepsTheOpenedPageWhenTheUserComesBackToTheTab() {
        MainActivity main = Tabs.open(Tabs.PAPER);
        WebView web = (WebView) Tabs.find(main, TYPaperFragment.class).getView().findViewById(R.id.webView);
        assertEquals(server.getBaseUrl() + "web/szb.html", shadowOf(web).getLastLoadedUrl());
        // the user follows a link on the paper's page, looks at the news tab and comes back
        web.loadUrl(server.getBaseUrl() + "web/service/gjj.html");
        TabWidget tabs = ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        tabs.getChildTabViewAt(Tabs.NEWS).performClick();
        // Running pending transactions makes each tab switch take effect now, before the next tap.
        main.getSupportFragmentManager().executePendingTransactions();
        tabs.getChildTabViewAt(Tabs.PAPER).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Had coming back reloaded the configured page, the last URL would be szb.html again.
        assertEquals(server.getBaseUrl() + "web/service/gjj.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void servicesShowCachedGridThenServerGridAndOpenAService() {
        // The cache holds an object whose "object" string is itself a JSON array of groups, each
        // with a key and a list of services; this value gives two adapter items.
        SPUtils.put(app, "services", "{\"object\":\"[{\\\"key\\\":\\\"旧分组\\\",\\\"list\\\":[{\\\"name\\\":\\\"旧服务\\\",\\\"icon\\\":\\\"a.png\\\",\\\"link\\\":\\\"x\\\"}]},{\\\"key\\\":\\\"空\\\",\\\"list\\\":[]}]\"}");
        View v = Tabs.find(Tabs.open(Tabs.SERVICES), TYServiceFragment.class).getView();
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());

        // 政务服务 has 5 services (rows of 4 and 1), 生活服务 4, 便民工具 2: 3 headers + 4 rows
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == 7));
        // A 1080 x 4000 px frame binds every row. Child 0 is the 政务服务 header, and children 1 and 2
        // are its two rows.
        Tabs.lay(rv, 1080, 4000);
        assertEquals("政务服务", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_serve_title)).getText().toString());
        // The second row of 政务服务 holds only its fifth service, so the second slot is INVISIBLE,
        // keeping its space without showing.
        assertEquals(View.INVISIBLE, rv.getChildAt(2).findViewById(R.id.ll_two).getVisibility());
        View row = rv.getChildAt(1);
        // The second slot of the first row is 公积金.
        assertEquals("公积金", ((TextView) row.findViewById(R.id.tv_two)).getText().toString());
        row.findViewById(R.id.iv_two).performClick();
        // The service screen is started from the application context, so the intent is read from
        // the application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "web/service/gjj.html", open.getStringExtra("url"));
        assertEquals("公积金", open.getStringExtra("titleName"));
    }
}
