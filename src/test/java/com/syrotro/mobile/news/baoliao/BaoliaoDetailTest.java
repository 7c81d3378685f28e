/*
 * Opens the detail screen for the first tip in the server's baoliao list as a logged-in reader. It
 * likes the tip, tries an empty comment, posts a comment and replies to it, then checks what the
 * server holds and what the list shows. Each step sends a request that is answered in the
 * background, so every check polls with BaoliaoSupport.await.
 */
package com.syrotro.mobile.news.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.news.DiscloseBean;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.activity.BaoliaoRecycleCommentDetailActivity2;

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

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class BaoliaoDetailTest {
    NewsServer server;
    Application app;
    JSONObject tip;
    BaoliaoRecycleCommentDetailActivity2 act;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BaoliaoSupport.start(app);
        Backend.login(app, server, "reader");
        // The tip is the first entry of the list JSON the server serves. It is converted to a
        // DiscloseBean through JSON so the screen gets it in the form it expects.
        tip = JSON.parseObject(server.getStaticJson("subject/baoliao/list/index.json")).getJSONArray("page_data").getJSONObject(0);
        Intent intent = new Intent(app, BaoliaoRecycleCommentDetailActivity2.class)
                .putExtra("disclose", JSON.parseObject(tip.toJSONString(), DiscloseBean.class));
        act = Robolectric.buildActivity(BaoliaoRecycleCommentDetailActivity2.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into the comment dialog the screen opened and sends it. */
    static void send(String text) {
        // The latest dialog is the comment dialog opened by the click just before this call.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_edit)).setText(text);
        d.findViewById(R.id.comment_dialog_submit).performClick();
    }

    @Test
    public void likesTheTipCommentsAndRepliesAndShowsBoth() {
        final List<JSONObject> comments = server.getComments("bl", tip.getString("id"));
        act.findViewById(R.id.like_good).performClick();
        // The like raises goodCount in the served list by one. The trailing comma keeps, for
        // example, a count of 6 from also matching 60.
        assertTrue(BaoliaoSupport.await(() -> server.getStaticJson("subject/baoliao/list/index.json")
                .contains("\"goodCount\":" + (tip.getIntValue("goodCount") + 1) + ",")));

        act.findViewById(R.id.news_comment).performClick();
        // Empty text is refused with the comm_no_input toast, and no comment is stored.
        send("");
        assertEquals(act.getString(R.string.comm_no_input), ShadowToast.getTextOfLatestToast());
        send("路口确实很堵");
        assertTrue(BaoliaoSupport.await(() -> server.getComments("bl", tip.getString("id")).size() == 1));

        final RecyclerView list = (RecyclerView) act.findViewById(R.id.recyclerview);
        // The comment row appears only after the list reloads, so the test waits for a row that
        // has publish_content.
        assertTrue(BaoliaoSupport.await(() -> BaoliaoSupport.rowWith(list, R.id.publish_content) != null));
        View row = BaoliaoSupport.rowWith(list, R.id.publish_content);
        assertEquals("路口确实很堵", ((TextView) row.findViewById(R.id.publish_content)).getText().toString());
        // Tapping a comment's text opens a reply dialog, so the next send is a reply to that
        // comment.
        row.findViewById(R.id.publish_content).performClick();
        send("谢谢提醒");
        assertTrue(BaoliaoSupport.await(() -> server.getComments("bl", tip.getString("id")).size() == 2));
        // The reply, stored second, carries the replied-to comment's content in relJson.
        assertEquals("路口确实很堵", server.getComments("bl", tip.getString("id")).get(1).getJSONObject("relJson").getString("content"));
        assertTrue(BaoliaoSupport.await(() -> {
            // Scans rows from position 1. A reply row shows the quoted comment in
            // re_publish_content and its own text in publish_content, and rows not yet bound count
            // as null.
            for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
                View v = BaoliaoSupport.row(list, i);
                TextView re = v == null ? null : (TextView) v.findViewById(R.id.re_publish_content);
                if (re != null && "路口确实很堵".equals(re.getText().toString())) {
                    return "谢谢提醒".equals(((TextView) v.findViewById(R.id.publish_content)).getText().toString());
                }
            }
            return false;
        }));
    }
}
