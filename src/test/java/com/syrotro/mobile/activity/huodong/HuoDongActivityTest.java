/*
 * Opens HuoDongActivity with the Intent an event row of a list would build, extras jsonUrl and id,
 * and checks its rendering against the local server's static JSON. The test takes the first item
 * with listType "6" from a news list, reads that item's detail JSON, and compares title, source,
 * author and paragraph views. It then opens a picture full screen, follows the comment button to
 * CommentNewsActivity and checks that the newest comment appears. Finally it closes the article
 * with the back button.
 */
package com.syrotro.mobile.activity.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.CommentPathUtil;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.homenews.activity.CommentNewsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.NewsServer;

/** The event article, started as a list's "活动" row (list type 6) would start it: extra jsonUrl = static URL + url, id. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongActivityTest {
    NewsServer server;

    @After
    public void stop() {
        // Runs after the test, so the server is stopped even when an assertion fails.
        server.stop();
    }

    @Test
    public void drawsTextAndImagesShowsAnImageFullScreenAndOpensComments() {
        Application app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
        JSONObject item = null;
        for (Object o : JSON.parseObject(server.getStaticJson("subject/shi_zheng/list/index.json")).getJSONArray("page_data")) {
            // Keeps the first item with listType "6"; if none exists, item stays null and reading
            // its url fails the test.
            item = item == null && "6".equals(((JSONObject) o).getString("listType")) ? (JSONObject) o : item;
        }
        JSONObject detail = JSON.parseObject(server.getStaticJson(item.getString("url")));
        Intent intent = new Intent(app, HuoDongActivity.class)
                .putExtra("jsonUrl", UrlUtil.getStaticUrl(app) + item.getString("url")).putExtra("id", item.getString("id"));
        HuoDongActivity act = Robolectric.buildActivity(HuoDongActivity.class, intent).setup().get();
        LinearLayout container = act.findViewById(R.id.container);
        // The paragraphs are added asynchronously, so the count is awaited before any view is
        // checked.
        assertTrue(Backend.await(() -> container.getChildCount() > 0));

        assertEquals(detail.getString("title"), ((TextView) act.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) act.findViewById(R.id.source_time)).getText().toString().startsWith("来源：融媒体中心"));
        assertEquals("作者：" + detail.getString("author"), ((TextView) act.findViewById(R.id.author)).getText().toString());
        // the story's four paragraphs, the third holding one picture: text, text, picture, text
        assertEquals(4, container.getChildCount());
        assertEquals(detail.getString("description"), ((TextView) container.getChildAt(0)).getText().toString());
        // The picture paragraph is the third child, index 2.
        View picture = container.getChildAt(2);
        assertTrue(picture instanceof ImageView);
        assertTrue(container.getChildAt(3) instanceof TextView);
        assertEquals(View.VISIBLE, act.findViewById(R.id.container).getVisibility());
        // Once the story is drawn, the loading view is hidden and the container shown.
        assertEquals(View.GONE, act.findViewById(R.id.loading).getVisibility());

        picture.performClick();
        // The click opens a dialog, fetched as the latest one shown.
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertTrue(full.findViewById(R.id.iv_dialog_pic) instanceof ImageView);
        // Dismissed so it does not stay showing while the test continues.
        full.dismiss();

        act.findViewById(R.id.goto_comment).performClick();
        Intent comments = shadowOf(act).getNextStartedActivity();
        assertEquals(CommentNewsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen gets the same story id the article was started with.
        assertEquals(item.getString("id"), comments.getStringExtra("id"));
        // the comments screen lists the story's newest comments
        CommentNewsActivity list = Robolectric.buildActivity(CommentNewsActivity.class, comments).setup().get();
        // The comment file path is built from CommentPathUtil.getPath(id), then the id, then
        // new/index.json.
        JSONArray newest = JSON.parseObject(server.getStaticJson("comment/story/" + CommentPathUtil.getPath(item.getString("id"))
                + "/" + item.getString("id") + "/new/index.json")).getJSONArray("page_data");
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertTrue(newest.size() > 0);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == newest.size() + 3)); // two header rows and the footer
        // A tall measure and layout let the list create holders down to position 2, the first
        // comment after the two header rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        assertEquals(newest.getJSONObject(0).getString("content"),
                ((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.publish_content)).getText().toString());

        act.findViewById(R.id.back_detailnews).performClick();
        // Back finishes the article screen.
        assertTrue(act.isFinishing());
    }
}
