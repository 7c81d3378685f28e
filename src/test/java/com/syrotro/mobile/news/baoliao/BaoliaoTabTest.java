/*
 * Drives the tip tab of MainActivity under Robolectric against a running NewsServer whose subject
 * list BaoliaoSupport has stored first. Each test starts the server, opens the tab, waits on the
 * list's adapter, then acts as a user would: pulling the list down, tapping rows and buttons, and
 * reading the activity Robolectric recorded as started next. The helpers pull, tips, loadMore and
 * text all work on a tab's RecyclerView, where position 0 is a header, so tips are read from
 * position 1 on. Each test stops its own server as its last step, so a failed assertion leaves
 * that server running.
 */
package com.syrotro.mobile.news.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.PublishBaoliaoActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.fragment.newVersion.TYBaoliaoHotestFragment;
import com.syrotro.mobile.news.baoliao.fragment.newVersion.TYBaoliaoLatestFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.baoliao.activity.BaoliaoRecycleCommentDetailActivity2;
import com.syrotro.mobile.news.baoliao.imageBrowser.ImageBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class BaoliaoTabTest {
    /**
     * Set by each test before tap is called; tap starts its click from this activity and reads the
     * started activity from its shadow.
     */
    MainActivity act;

    /**
     * Returns the class name of the next started activity, and getNextStartedActivity also removes
     * that intent from Robolectric's queue, so each tap must start exactly one screen; if the
     * click starts none, the null intent makes this throw a NullPointerException.
     */
    String tap(int id) {
        act.findViewById(id).performClick();
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabShowsLatestTipsSwitchesToHotAndAsksLoginForMineAndPublish() throws Exception {
        // The server and the stored subjects are set up before the tab opens, so the tab's first
        // load goes to this server.
        NewsServer server = BaoliaoSupport.start(RuntimeEnvironment.getApplication());
        act = Tabs.open(Tabs.BAOLIAO);
        TYBaoliaoLatestFragment latest = Tabs.find(act, TYBaoliaoLatestFragment.class);
        RecyclerView list = (RecyclerView) latest.getView().findViewById(R.id.recyclerview);
        // A count above 2 means rows beyond the header have arrived; BaoliaoSupport.await also
        // advances the main looper's clock so delayed work posted by the screen runs.
        assertTrue(BaoliaoSupport.await(() -> list.getAdapter().getItemCount() > 2));
        String newest = server.getStaticJson("subject/baoliao/list/index.json");
        // Position 1 is the first tip after the header; its text only has to appear somewhere in
        // the newest page file, which ties the first page to that file.
        TextView first = (TextView) BaoliaoSupport.row(list, 1).findViewById(R.id.tv_content);
        assertTrue(newest.contains(first.getText().toString()));

        // another user's tip after the load shows first once the list is pulled down at its top and let go
        String token = Backend.signIn(server, "neighbour").getString("token");
        // The tip is saved straight over HTTP as a second user, so the open list only learns of it
        // by reloading; the response is closed without checking its status.
        new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/bl/save_bl")
                .post(new FormBody.Builder().add("token", token).add("content", "楼下新开了一家书店").build()).build()).execute().close();
        // 800 px is a drag from a quarter of the list's height, long enough here to pass the
        // list's pull-to-refresh threshold.
        pull(act, list, 800);
        assertTrue(BaoliaoSupport.await(() -> {
            Backend.settle(); // the list is refilled on OkHttp's thread
            return "楼下新开了一家书店".equals(text(BaoliaoSupport.row(list, 1), R.id.tv_content));
        }));

        // Idling the main looper lets the fragment switch finish before the hidden states are
        // read.
        act.findViewById(R.id.hot_baoliao).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(latest.isHidden());
        assertFalse(Tabs.find(act, TYBaoliaoHotestFragment.class).isHidden());

        // Signed out, both "my tips" and the publish button open the login screen; each tap
        // consumes the intent it started.
        assertEquals(UserLoginActivity.class.getName(), tap(R.id.my_baoliao));
        assertEquals(UserLoginActivity.class.getName(), tap(R.id.report_img));
        Backend.login(act, server, "tab");
        // After Backend.login the same publish button opens the publish screen instead.
        assertEquals(PublishBaoliaoActivity.class.getName(), tap(R.id.report_img));
        server.stop();
    }

    /** A finger drags the list, as laid out in its window, px down from a quarter of its height and lets go. */
    static void pull(MainActivity act, View list, int px) {
        // A layout pass and an idle give the list a size and a place in the window before
        // coordinates are read.
        list.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // For a list 1000 px tall whose top is at window y 200, the finger lands at y 450,
        // horizontally centred.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 4f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = act.getWindow().getDecorView();
        // Events go to the decor view so they travel through the whole window hierarchy as a real
        // touch would, reaching any parent that handles the pull.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 10 ms apart, each px/20 further down: with px 800 that is 40 px a step,
        // reaching y + 800 at 200 ms.
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + px * i / 20f, 0));
        }
        // The finger lifts at the end point 10 ms after the last move.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 210, MotionEvent.ACTION_UP, x, y + px, 0));
    }

    /**
     * Items with a view type of 100 or more are taken as header or footer rows and not counted.
     */
    static int tips(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            n += list.getAdapter().getItemViewType(i) < 100 ? 1 : 0;
        }
        return n;
    }

    static void loadMore(RecyclerView list) {
        Backend.settle(); // the list grows on OkHttp's thread before the load ends on the main one
        // row lays the list out 20000 px tall, so every row is laid out and the end of the list is
        // in view before the idle state is reported.
        BaoliaoSupport.row(list, 1); // all rows in view: the end of the list shows
        // Reports the scroll state a finished fling would leave, as the list would see it after a
        // user reached its end.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Throws a NullPointerException if the row has no view with this id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void latestPagesToTheEndWithoutDeletedTipsAndRowsLikeShareShowPhotosAndOpen() throws Exception {
        NewsServer server = BaoliaoSupport.start(RuntimeEnvironment.getApplication());
        JSONArray newest = JSON.parseObject(server.getStaticJson("subject/baoliao/list/index.json")).getJSONArray("page_data");
        // The tip taken here is the first entry of the block file, which the comment marks as only
        // in that file.
        JSONObject oldest = JSON.parseObject(server.getStaticJson("subject/baoliao/list/000000001.json"))
                .getJSONArray("page_data").getJSONObject(0); // only in the block file
        // Deletes two tips before the tab opens: the block file's first entry and the second entry
        // of the newest page.
        server.delete("baoliao", oldest.getString("id"));
        server.delete("baoliao", newest.getJSONObject(1).getString("id"));
        // Signing in before the tab opens makes the like below count for this user.
        Backend.login(RuntimeEnvironment.getApplication(), server, "fan");
        act = Tabs.open(Tabs.BAOLIAO);
        RecyclerView list = (RecyclerView) Tabs.find(act, TYBaoliaoLatestFragment.class).getView().findViewById(R.id.recyclerview);
        // The first page still shows 10 tips with the second newest deleted.
        assertTrue(BaoliaoSupport.await(() -> tips(list) == 10));

        JSONObject tip = newest.getJSONObject(0); // one photo, no like yet
        // This tip's statistics file, read back to see the like count the server recorded.
        String stats = "articles/tj/bl/" + tip.getString("id") + "/index.json";
        View row = BaoliaoSupport.row(list, 1);
        int comments = server.getComments("bl", tip.getString("id")).size();
        // The comment label is empty for no comments and the number otherwise, so 3 comments shows
        // "3".
        assertTrue(BaoliaoSupport.await(() -> text(row, R.id.tv_comment_bottom).equals(comments == 0 ? "" : comments + "")));
        BaoliaoSupport.row(list, 1).findViewById(R.id.ll_like_bottom).performClick();
        // Both the server's goodCount and the row's label must read "1", as the tip had no like
        // before.
        assertTrue(BaoliaoSupport.await(() -> "1".equals(JSON.parseObject(server.getStaticJson(stats)).getString("goodCount"))
                && "1".equals(text(BaoliaoSupport.row(list, 1), R.id.tv_like_bottom))));
        list.getAdapter().notifyDataSetChanged(); // drawn again: the like state comes from get_bl_good_info
        // The icon is checked by the resource it was created from, since the drawable itself
        // cannot be compared.
        assertTrue(BaoliaoSupport.await(() -> shadowOf(((android.widget.ImageView) BaoliaoSupport.row(list, 1)
                .findViewById(R.id.iv_like_bottom)).getDrawable()).getCreatedFromResId() == R.mipmap.good_like));

        BaoliaoSupport.row(list, 1).findViewById(R.id.ll_share_bottom).performClick();
        // The share button must send a collect report with action "share" naming this tip.
        assertTrue(BaoliaoSupport.await(() -> server.getCollectReports().stream()
                .anyMatch(r -> "share".equals(r.get("action")) && tip.getString("id").equals(r.get("data_id")))));

        // The first row holding a photo grid; tapping its second picture must open the browser at
        // index 1 with all the row's image URLs.
        View photos = BaoliaoSupport.rowWith(list, R.id.ngl_images);
        ((ViewGroup) photos.findViewById(R.id.ngl_images)).getChildAt(1).performClick();
        Intent browse = shadowOf(act).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", 0));
        assertTrue(browse.getStringArrayListExtra("images").size() > 1);

        // Tapping the row itself opens the detail screen, with the tip passed as a serializable
        // DiscloseBean.
        BaoliaoSupport.row(list, 1).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(BaoliaoRecycleCommentDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(tip.getString("id"), ((DiscloseBean) detail.getSerializableExtra("disclose")).getId());

        loadMore(list);
        // The second page brings the list to 20 tips.
        assertTrue(BaoliaoSupport.await(() -> tips(list) == 20));
        // the last page filled, so the next load is the block file of the oldest 16, where del_list's positions drop out
        int total = JSON.parseObject(server.getStaticJson("subject/baoliao/list/page_info.json")).getIntValue("total_count");
        loadMore(list);
        // The list ends at the total less the two deleted tips: with a total_count of 36 it would
        // stop at 34.
        assertTrue(BaoliaoSupport.await(() -> tips(list) == total - 2));
        // Every row is clicked in turn, and each click's started intent is consumed so the next
        // check reads its own row.
        for (int i = 1; i <= total - 2; i++) {
            BaoliaoSupport.row(list, i).performClick();
            assertNotEquals(oldest.getString("id"), ((DiscloseBean) shadowOf(act).getNextStartedActivity().getSerializableExtra("disclose")).getId());
        }

        act.findViewById(R.id.hot_baoliao).performClick();
        RecyclerView hot = (RecyclerView) Tabs.find(act, TYBaoliaoHotestFragment.class).getView().findViewById(R.id.recyclerview);
        // The hot tab keeps its own fragment and list, which loads 10 tips of its own.
        assertTrue(BaoliaoSupport.await(() -> tips(hot) == 10));
        String top = JSON.parseObject(server.getStaticJson("subject/baoliao/hot.json")).getJSONArray("page_data").getJSONObject(0).getString("content");
        // The hot list's first row must match the first entry of hot.json.
        assertEquals(top, text(BaoliaoSupport.row(hot, 1), R.id.tv_content));
        server.stop();
    }
}
