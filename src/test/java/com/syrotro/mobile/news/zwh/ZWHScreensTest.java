/*
 * Robolectric tests of the account screens: the main pager's page 5 (titled 政务号), the
 * my-subscriptions list, the per-account page, and the browser by class with search by name. They
 * run against a NewsServer started per test. The first test tries subscribing and opening my
 * subscriptions while logged out, expects both to start UserLoginActivity, then logs in through
 * ZWHAccountTest.login and repeats them. fetchIndexes requests the account index and the class
 * list and waits for both answers. The later tests call it before opening screens that read that
 * data. tearDown clears BaseApp's token and login flag, which are set through static methods.
 */
package com.syrotro.mobile.news.zwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.adapter.MainPagerAdapter;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.zwh.activity.MyZWHBookActivity;
import com.syrotro.mobile.news.zwh.activity.SearchMoreZWHActivity;
import com.syrotro.mobile.news.zwh.activity.TYCoordinLayoutZWHNewDetailActivity;
import com.syrotro.mobile.news.zwh.commonUtil.ZWHSubscribeUtil;
import com.syrotro.mobile.common.Commrequest;
import com.syrotro.mobile.entrys.BaseJsonBean;
import com.syrotro.mobile.https.ResponseListener;
import com.syrotro.mobile.httpModel.ZWHAddCancelSubscriptionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ZWHScreensTest {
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
        // Robolectric does not reset static state between tests, so a login from one test would
        // otherwise carry into the next.
        BaseApp.setToken("");
        BaseApp.setLogin(false);
    }

    /** The first TextView under root showing text, or null. */
    static TextView find(View root, String text) {
        // Depth-first and pre-order: a node is tested before its children, and children are tested
        // in index order. For a view that is not a ViewGroup, the loop condition is false at once.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static String next(Activity a) {
        // getNextStartedActivity returns null when nothing was started. A missing navigation
        // therefore surfaces here as a NullPointerException, not as a failed assertion.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountsTabShowsBannerAccountsWithNewsAndRecommendedSubscribe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.id_viewpager);
        // The pager's adapter arrives asynchronously; the test needs all 7 pages before indexing
        // page 5.
        assertTrue(Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7));
        assertEquals("政务号", pager.getAdapter().getPageTitle(5));
        pager.setCurrentItem(5);
        TYZWHZWHNewsFragment page = (TYZWHZWHNewsFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the page loads 2 s after refresh
        RecyclerView rv = page.getView().findViewById(R.id.recyclerview);
        assertTrue(Backend.await(() -> find(rv, "市公安局") != null));
        // The name view sits two levels below the account's row, so climbing twice reaches the row
        // that holds zwh_container and zwh_more.
        View first = (View) find(rv, "市公安局").getParent().getParent();
        ViewGroup firstNews = first.findViewById(R.id.zwh_container);
        assertTrue(Backend.await(() -> firstNews.getChildCount() > 0));
        assertEquals(3, ((ViewGroup) firstNews.getChildAt(0)).getChildCount()); // its latest "count" news
        first.findViewById(R.id.zwh_more).performClick();
        // The more button must pass the first account's code to the activity it starts.
        assertEquals("zwh_gaj", shadowOf(main).getNextStartedActivity().getStringExtra("code"));
        // The banner's scrolling pager is the first child of bannerView.
        ViewPager banner = (ViewPager) ((ViewGroup) page.getView().findViewById(R.id.bannerView)).getChildAt(0);
        assertTrue(Backend.await(() -> banner.getChildCount() > 0));
        // Looked up once and clicked again after login, so the same views are checked both logged
        // out and logged in.
        View mySubs = page.getView().findViewById(R.id.my_subscriptions);
        View more = page.getView().findViewById(R.id.subscribe_more);
        // recommended accounts: subscribing needs a login
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling to the last item lets the recommended rows be bound before they are searched
        // for.
        assertTrue(Backend.await(() -> find(rv, "+ 订阅") != null));
        TextView sub = find(rv, "+ 订阅");
        sub.performClick();
        // Logged out, both subscribing and my subscriptions must lead to the login screen.
        assertEquals(UserLoginActivity.class.getName(), next(main));
        mySubs.performClick();
        assertEquals(UserLoginActivity.class.getName(), next(main));

        ZWHAccountTest.login(app);
        sub.performClick();
        // The same button, clicked after login, must switch to the subscribed label.
        assertTrue(Backend.await(() -> "已订阅".contentEquals(sub.getText())));
        mySubs.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ListView mine = Robolectric.buildActivity(MyZWHBookActivity.class, open).setup().get().findViewById(R.id.xListView);
        // Exactly one account, the one just subscribed, must be listed.
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("市公安局", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.zwh_name)).getText().toString());
        more.performClick();
        assertEquals(SearchMoreZWHActivity.class.getName(), next(main));

        // the second account lists an event (list type 6), which opens its article
        rv.scrollToPosition(3); // after the list's header, the banner and the first account
        assertTrue(Backend.await(() -> find(rv, "市教育局") != null));
        ViewGroup secondNews = ((View) find(rv, "市教育局").getParent().getParent()).findViewById(R.id.zwh_container);
        // The second account's block must hold 8 news views. The eighth, at index 7, is the event
        // clicked next.
        assertTrue(Backend.await(() -> secondNews.getChildCount() > 0 && ((ViewGroup) secondNews.getChildAt(0)).getChildCount() == 8));
        ((ViewGroup) secondNews.getChildAt(0)).getChildAt(7).performClick();
        TYNewsDetailActivity3 article = Robolectric.buildActivity(TYNewsDetailActivity3.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The expected title is read from entry 7 of the server's list for that account, the same
        // index as the clicked view.
        String event = JSON.parseObject(server.getStaticJson("subject/zwh_jyj/new.json")).getJSONArray("list").getJSONObject(7).getString("title");
        assertTrue(Backend.await(() -> event.contentEquals(((TextView) article.findViewById(R.id.title)).getText())));
    }

    /** What the news tab fetches at start (TYNewsFragment.checkIsUpdateData): account index and classes. */
    void fetchIndexes() {
        // A one-element array lets the anonymous listener raise a count that the test's lambda can
        // read.
        final int[] got = new int[1];
        Commrequest.getZWHIndex(app, "zwhIndex", counter(got));
        Commrequest.getMoreZWWHMenu(app, "zwhSearchTypeList", counter(got));
        // Only successful answers raise the count, so a failed request keeps it below 2 and the
        // wait fails.
        assertTrue(Backend.await(() -> got[0] == 2));
    }

    /**
     * onFailure does nothing, so the counter counts successes only.
     */
    static ResponseListener counter(final int[] got) {
        return new ResponseListener() {
            @Override
            public void onResponse(BaseJsonBean bean, int code) {
                got[0]++;
            }

            @Override
            public void onFailure(BaseJsonBean bean, String msg) {
            }
        };
    }

    @Test
    public void mySubscriptionsListsTheSyncedAccountsAndDropsAnUnsubscribedOne() {
        fetchIndexes();
        ZWHAccountTest.login(app);
        ZWHAddCancelSubscriptionModel m = new ZWHAddCancelSubscriptionModel();
        m.token = BaseApp.getToken();
        m.subject_code = "zwh_wjw";
        m.status = "1";
        final int[] done = new int[1];
        // Subscribes through the request layer, not the UI, so the app's local state does not know
        // about it yet.
        Commrequest.addSubscription(app, m, counter(done)); // subscribed on another device
        assertTrue(Backend.await(() -> done[0] == 1));
        ZWHSubscribeUtil.getSubscribeListState(app); // synced at login
        // The local status must turn true only after the sync call.
        assertTrue(Backend.await(() -> ZWHSubscribeUtil.ZWHSubscribestatus(app, "zwh_wjw")));
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<MyZWHBookActivity> c = Robolectric.buildActivity(MyZWHBookActivity.class, new Intent()).setup();
        ListView list = c.get().findViewById(R.id.xListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("市卫健委", ((TextView) row.findViewById(R.id.zwh_name)).getText().toString());
        row.performClick();
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("zwh_wjw", open.getStringExtra("code"));
        TYCoordinLayoutZWHNewDetailActivity page = Robolectric.buildActivity(TYCoordinLayoutZWHNewDetailActivity.class, open).setup().get();
        TextView sub = page.findViewById(R.id.zwh_subscription);
        // Opened on an account already subscribed, the page must show the unsubscribe label; a
        // click switches it back to subscribe.
        assertTrue(Backend.await(() -> "取消订阅".contentEquals(sub.getText())));
        sub.performClick();
        assertTrue(Backend.await(() -> "+ 订阅".contentEquals(sub.getText())));
        c.pause().resume(); // back on my subscriptions
        // After resume the list must drop the account unsubscribed on the other screen.
        assertEquals(0, list.getAdapter().getCount());
        c.get().findViewById(R.id.add_more_zwh).performClick();
        assertEquals(SearchMoreZWHActivity.class.getName(), next(c.get()));
    }

    @Test
    public void browseByClassSubscribeAndSearchByName() {
        fetchIndexes();
        ZWHAccountTest.login(app);
        SearchMoreZWHActivity act = Robolectric.buildActivity(SearchMoreZWHActivity.class, new Intent()).setup().get();
        Backend.await(() -> true);
        ListView menu = act.findViewById(R.id.listview);
        ListView accounts = act.findViewById(R.id.xListView);
        // The menu must hold two classes.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(2, accounts.getAdapter().getCount()); // the first class is shown
        // Selects the second class. Its accounts then replace the first class's in the same list,
        // and row 1 is checked.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        View row = accounts.getAdapter().getView(1, null, accounts);
        assertEquals("市交通运输局", ((TextView) row.findViewById(R.id.zwh_name)).getText().toString());
        TextView sub = row.findViewById(R.id.subscribe_bt);
        sub.performClick();
        assertTrue(Backend.await(() -> "已订阅".contentEquals(sub.getText())));
        // Besides the label, the local subscription status for the account must also turn true.
        assertTrue(ZWHSubscribeUtil.ZWHSubscribestatus(app, "zwh_jtj"));

        EditText edt = act.findViewById(R.id.search_edt);
        // Fires the keyboard's search action with the box still empty, which must only show the
        // empty-search toast.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容 不能为空", ShadowToast.getTextOfLatestToast());
        edt.setText("教育");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> true);
        // Looked up again by the same id, since results are shown in the account list view.
        ListView result = act.findViewById(R.id.xListView);
        assertEquals(1, result.getAdapter().getCount());
        assertEquals("市教育局", ((TextView) result.getAdapter().getView(0, null, result).findViewById(R.id.zwh_name)).getText().toString());
    }
}
