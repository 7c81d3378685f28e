/*
 * Drives the topic page activity against a local news backend under Robolectric. The subject rows
 * are seeded into SQLite first. The activity is then started with a relative json URL and a topic
 * id, and the test waits for the header and tabs, which load asynchronously, before tapping
 * anything. visibleList finds the RecyclerView on the pager's current page once its adapter holds
 * more than two items, and reported scans the server's collected usage reports for one action.
 * Every test must assign the shared server field, because tearDown stops it after each one.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class TYCoordinLayoutZhuanTiActivityTest {
    /**
     * Assigned at the start of each test and stopped in tearDown, so no test may leave it unset.
     */
    NewsServer server;

    @After
    public void tearDown() {
        // offlineShareDoesNothing has already stopped the server by this point, so for that test
        // this is a second stop.
        server.stop();
    }

    /** The subject rows MainActivity puts into SQLite from the subject index at start. */
    public static void subjects(NewsServer server) {
        // The table is cleared before inserting, so it holds exactly the rows from the index and
        // nothing left from earlier.
        SubjectBeanManager m = SubjectBeanManager.getInstance(RuntimeEnvironment.getApplication());
        m.deleteAll();
        // getString turns the list array back into JSON text, and parseArray maps that text onto
        // SQLiteSubjectBean rows.
        m.insert(JSON.parseArray(JSON.parseObject(server.getStaticJson("subject/index.json")).getString("list"),
                SQLiteSubjectBean.class));
    }

    /**
     * Returns null until a child whose index equals the pager's current item holds a RecyclerView
     * with more than two adapter items, so callers poll it through Backend.await. Pages the pager
     * keeps alive beside the current one are skipped by the index check.
     */
    static RecyclerView visibleList(android.app.Activity act) {
        ViewPager pager = act.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.recyclerview);
            if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 2 && i == pager.getCurrentItem()) {
                return rv;
            }
        }
        return null;
    }

    @Test
    public void topicHeaderTabsListsShareAndReports() {
        // The server must be running before the activity is built, so that its first loads have
        // somewhere to go.
        server = Backend.start(RuntimeEnvironment.getApplication());
        // Rows are seeded before the activity exists, to match what the app has stored by the time
        // a topic is opened.
        subjects(server);
        // as a list row of type 5 opens it: relative jsonUrl and the topic id
        Intent intent = new Intent().putExtra("jsonUrl", "zt/zt1/index.json").putExtra("id", "zt1");
        final TYCoordinLayoutZhuanTiActivity act = Robolectric.buildActivity(TYCoordinLayoutZhuanTiActivity.class, intent).setup().get();
        // Tabs arrive from an asynchronous load, so await polls until both are present before the
        // header is read.
        assertTrue(Backend.await(() -> ((TabLayout) act.findViewById(R.id.tabs)).getTabCount() == 2));
        assertEquals("聚焦城市更新", ((TextView) act.findViewById(R.id.zwh_name)).getText().toString());
        assertEquals("最新动态", ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        final ViewPager pager = act.findViewById(R.id.viewpager);

        ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Backend.await(() -> visibleList(act) != null));
        RecyclerView rv = visibleList(act);
        // The list is given a fixed 480 by 4000 size and laid out so the adapter binds view
        // holders. Without this, findViewHolderForAdapterPosition would find no holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // A tap on the row at position 1 must start an activity whose id extra begins with "1".
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertTrue(next.getStringExtra("id").startsWith("1"));

        // Share is tapped first and back second. Back finishes the activity, and both actions are
        // reported to the server asynchronously, which is why the last check awaits them.
        act.findViewById(R.id.navi_share).performClick();
        act.findViewById(R.id.navi_back).performClick();
        assertTrue(act.isFinishing());
        assertTrue(Backend.await(() -> reported(server, "close_special") && reported(server, "share")));
    }

    @Test
    public void offlineShareDoesNothing() {
        server = Backend.start(RuntimeEnvironment.getApplication());
        subjects(server);
        // Stopping the server right after seeding keeps the subject rows in SQLite but makes every
        // network load fail.
        server.stop();
        Intent intent = new Intent().putExtra("jsonUrl", "zt/zt1/index.json").putExtra("id", "zt1");
        TYCoordinLayoutZhuanTiActivity act = Robolectric.buildActivity(TYCoordinLayoutZhuanTiActivity.class, intent).setup().get();
        // settle lets the failed loads finish before the tap. The share click then runs on a page
        // with no data, and the test passes if it neither throws nor finishes the activity.
        Backend.settle();
        act.findViewById(R.id.navi_share).performClick();
        assertFalse(act.isFinishing());
    }

    /**
     * Linear scan over every collected report. It returns true at the first report whose action
     * matches and false when the list is empty.
     */
    static boolean reported(NewsServer server, String action) {
        for (Map<String, String> m : server.getCollectReports()) {
            if (action.equals(m.get("action"))) {
                return true;
            }
        }
        return false;
    }
}
