/*
 * Robolectric tests that drive the news detail screen and its comment list against a NewsServer
 * started before each test and stopped after it. They check that the detail's comment dialog
 * rejects blank text and a one-character post with toasts, and that a valid post reaches the
 * server and shows the pending-review toast. They also check that the list opened from the detail
 * puts the hot section before the newest section, and that liking and replying from a list row
 * update the row and the stored comments. The helper post fills whichever dialog was shown last,
 * so a tap that opens the comment box must come before it.
 */
package com.syrotro.mobile.news.homenews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.NewsServer;

/** Comments: the detail's box, the comment list reached from the detail, refresh after posting, like, reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Reuses the story id of NewsDetailTest, so both tests open the same story.
     */
    static final String ID = NewsDetailTest.ID;
    Application app;
    NewsServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Started in setUp and stopped in tearDown, so each test gets its own server.
        server = Backend.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into the comment box that the last tap opened and submits it. */
    static void post(String text) {
        // getLatestDialog returns the most recently shown dialog, whatever opened it. The
        // isShowing check fails early when that dialog is already dismissed. The detail test posts
        // three times after one tap, which only passes because a rejected text leaves the dialog
        // open.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.comment_edit)).setText(text);
        d.findViewById(R.id.comment_dialog_submit).performClick();
    }

    static View rowWith(RecyclerView rv, String content) {
        // A RecyclerView only creates child views for rows that fit its laid-out height. Forcing
        // an exact 1080 by 30000 pixel layout makes rows far down the list exist as children
        // before the search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.publish_content);
            // getText may return a Spanned, hence contentEquals. Children without a
            // publish_content view, such as headers, give null and are skipped, and null is
            // returned when no row matches.
            if (t != null && content.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches the activity's model list rather than its views, so it needs no layout pass.
     */
    static boolean listed(RecycleCommentNewsActivity3 c, String content) {
        for (RecycleCommentNewsBean b : c.allList) {
            if (content.equals(b.content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailBoxChecksTextThenPostsAndListShowsHotAndNew() throws Exception {
        Backend.login(app, server, "reader");
        TYNewsDetailActivity3 a = NewsDetailTest.open(app, ID);
        a.findViewById(R.id.news_comment).performClick();
        post("  ");
        assertEquals(app.getString(R.string.comm_no_input), ShadowToast.getTextOfLatestToast());
        post("好");
        assertEquals(app.getString(R.string.news_detail_comment_num_limit), ShadowToast.getTextOfLatestToast());
        post("支持家乡建设！");
        assertTrue(Backend.await(() -> {
            List<JSONObject> stored = server.getComments("story", ID); // read once: the post may land between two reads
            return "支持家乡建设！".equals(stored.get(stored.size() - 1).getString("content"));
        }));
        assertTrue(Backend.await(() -> "评论成功，待审核".equals(ShadowToast.getTextOfLatestToast())));

        // The list opened from the detail's comment button: header, hot comments, header, newest first.
        assertTrue(Backend.await(() -> a.goto_comment.isClickable()));
        a.findViewById(R.id.goto_comment).performClick();
        // getNextStartedActivity pops the Intent the click started. Building the list from that
        // Intent gives it exactly the extras the detail sent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ID, i.getStringExtra("sourceId"));
        final RecycleCommentNewsActivity3 c = Robolectric.buildActivity(RecycleCommentNewsActivity3.class, i).setup().get();
        // More than 3 entries is the minimum for header, one hot comment, header and one new
        // comment.
        assertTrue(Backend.await(() -> c.allList.size() > 3));
        assertEquals("1", c.allList.get(0).type);
        // Keeps the last index whose type is "2" and stays -1 when there is none. The check below,
        // newHeader > 1, also needs at least one hot row between the two headers.
        int newHeader = -1;
        for (int k = 0; k < c.allList.size(); k++) {
            if ("2".equals(c.allList.get(k).type)) {
                newHeader = k;
            }
        }
        assertTrue(newHeader > 1);
        // The row right after the second header must be the comment just posted, so the new
        // section is newest first.
        assertEquals("支持家乡建设！", c.allList.get(newHeader + 1).content);
        // Every stored comment must appear once after the rows up to and including the second
        // header. For example, 5 stored comments with the header at index 3 (header, two hot,
        // header) give 5 + 3 + 1 = 9 entries.
        assertEquals(server.getComments("story", ID).size() + newHeader + 1, c.allList.size());
    }

    @Test
    public void listRefreshesAfterPostingThenLikeAndReply() throws Exception {
        Backend.login(app, server, "reader");
        // Opens the list directly, without the detail, setting both id and sourceId to the story
        // id.
        Intent i = new Intent(app, RecycleCommentNewsActivity3.class);
        i.putExtra("id", ID);
        i.putExtra("sourceId", ID);
        final RecycleCommentNewsActivity3 c = Robolectric.buildActivity(RecycleCommentNewsActivity3.class, i).setup().get();
        assertTrue(Backend.await(() -> c.allList.size() > 3));

        c.findViewById(R.id.news_comment).performClick();
        post("第一条新评论");
        assertTrue(Backend.await(() -> "评论成功，待审核".equals(ShadowToast.getTextOfLatestToast())));
        // Runs main-looper tasks scheduled within the next 3 seconds, so a delayed refresh queued
        // after the post can run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(Backend.await(() -> listed(c, "第一条新评论")));

        final RecyclerView rv = c.findViewById(R.id.recyclerview);
        final View row = rowWith(rv, "第一条新评论");
        assertNotNull(row);
        row.findViewById(R.id.good_img).performClick();
        // A comment posted moments ago should read 1 after this single like.
        assertTrue(Backend.await(() -> "1".contentEquals(((TextView) row.findViewById(R.id.good_count)).getText())));

        // Tapping a row's text opens the reply box. The check below wants the last stored comment
        // to quote the liked comment in relJson.
        row.findViewById(R.id.publish_content).performClick();
        post("回复一下");
        assertTrue(Backend.await(() -> {
            List<JSONObject> all = server.getComments("story", ID);
            JSONObject last = all.get(all.size() - 1);
            return "回复一下".equals(last.getString("content")) && last.getJSONObject("relJson") != null
                    && "第一条新评论".equals(last.getJSONObject("relJson").getString("content"));
        }));
    }
}
