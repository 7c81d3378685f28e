/*
 * Covers the user's own tips list. setUp starts the tip backend, signs in as "mine", hosts
 * BaoliaoMineFragment in a bare FragmentActivity, posts one tip straight to the save endpoint and
 * sends the refresh broadcast so the list loads it. The tests then answer the editor's thread,
 * comment on the tip's detail, try actions on an unreviewed copy, and sign out from settings. All
 * fields are set in setUp, and the list row that has tv_content is the tip posted there.
 */
package com.syrotro.mobile.news.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.entrys.BaoliaoBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.activity.EditorAnswerActivity;
import com.syrotro.mobile.news.baoliao.activity.MineBaoliaoRecycleCommentDetailActivity;
import com.syrotro.mobile.news.baoliao.fragment.BaoliaoMineFragment;
import com.syrotro.mobile.news.mine.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MyBaoliaoTest {
    NewsServer server;
    Application app;
    /**
     * Hosts the fragment; the tests read the intents it starts through its shadow.
     */
    FragmentActivity host;
    /**
     * The fragment's list, searched through BaoliaoSupport.rowWith and row.
     */
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BaoliaoSupport.start(app);
        // The token signs the app in and is also sent with the direct post below.
        String token = Backend.login(app, server, "mine");
        host = Robolectric.setupActivity(FragmentActivity.class);
        BaoliaoMineFragment mine = new BaoliaoMineFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        list = (RecyclerView) mine.getView().findViewById(R.id.recyclerview);
        // a tip sent from another device of the same user, then the refresh broadcast
        new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url(server.getBaseUrl() + "mobile/api/bl/save_bl")
                .post(new FormBody.Builder().add("token", token).add("content", "小区停电了").add("anonymous", "0").build()).build()).execute();
        // The await below relies on this broadcast to bring the new tip into the list.
        app.sendBroadcast(new Intent("com.tb.baoliao.refresh"));
        assertTrue(BaoliaoSupport.await(() -> BaoliaoSupport.rowWith(list, R.id.tv_content) != null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editorThreadShowsAndReloadsAfterMyAnswer() {
        View row = BaoliaoSupport.rowWith(list, R.id.tv_content);
        assertEquals("小区停电了", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // scan_recall on the row starts the editor thread, and its intent is replayed into a built
        // activity.
        row.findViewById(R.id.scan_recall).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        EditorAnswerActivity act = Robolectric.buildActivity(EditorAnswerActivity.class, open).setup().get();
        final TextView editor = (TextView) act.findViewById(R.id.editor_content);
        assertTrue(BaoliaoSupport.await(() -> editor.getText().toString().contains("小编已收到")));

        act.findViewById(R.id.recall).performClick();
        // The comment dialog is the latest one shown after the recall tap.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_edit)).setText("晚上八点开始停的");
        d.findViewById(R.id.comment_dialog_submit).performClick();
        final RecyclerView thread = (RecyclerView) act.findViewById(R.id.mRecyclerView);
        // The thread must reload and show the answer just submitted in one of its content rows.
        assertTrue(BaoliaoSupport.await(() -> {
            View v = BaoliaoSupport.rowWith(thread, R.id.content);
            return v != null && "晚上八点开始停的".equals(((TextView) v.findViewById(R.id.content)).getText().toString());
        }));
    }

    @Test
    public void myTipDetailCommentsWhenReviewedAndWaitsOtherwise() {
        BaoliaoSupport.rowWith(list, R.id.tv_content).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // The bean arrives serialized in the extra. The test keeps it to look up comments by
        // sourceId and to resend it with a changed status.
        BaoliaoBean bean = (BaoliaoBean) open.getSerializableExtra("mineBaoliao");
        MineBaoliaoRecycleCommentDetailActivity act = Robolectric.buildActivity(MineBaoliaoRecycleCommentDetailActivity.class, open).setup().get();
        act.findViewById(R.id.news_comment).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_edit)).setText("补充一下，已恢复供电");
        d.findViewById(R.id.comment_dialog_submit).performClick();
        // Exactly one comment must be stored for the tip's sourceId.
        assertTrue(BaoliaoSupport.await(() -> server.getComments("bl", bean.sourceId).size() == 1));

        // With shStatus 0, the second detail activity refuses like and share with the toasts
        // checked below.
        bean.shStatus = 0;
        MineBaoliaoRecycleCommentDetailActivity pending = Robolectric.buildActivity(MineBaoliaoRecycleCommentDetailActivity.class,
                new Intent(app, MineBaoliaoRecycleCommentDetailActivity.class).putExtra("mineBaoliao", bean)).setup().get();
        pending.findViewById(R.id.like_good).performClick();
        assertEquals("未审核成功无法进行操作", ShadowToast.getTextOfLatestToast());
        pending.findViewById(R.id.share).performClick();
        assertEquals("未审核成功无法进行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutEndsTheRefreshAndOffersRetry() {
        // Sign-out happens in a separate settings activity, yet the effect is checked on the
        // fragment hosted in host.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.logout).performClick();
        // After sign-out, the loading and refresh views show and the first row collapses to zero
        // height. All three are awaited together because the change is asynchronous.
        assertTrue(BaoliaoSupport.await(() -> host.findViewById(R.id.loading).getVisibility() == View.VISIBLE
                && host.findViewById(R.id.refresh).getVisibility() == View.VISIBLE
                && BaoliaoSupport.row(list, 0).getHeight() == 0));
    }
}
