/*
 * Tests the second news page, tab 1: its first page, banner, paging through to the end, the screen
 * each list type opens, pulling back to the first page, and that stories removed with
 * server.delete are left out of both the paged files and the block file. Each test opens the tab
 * through NewsTabHost and reads the expected values from the same JSON files the server serves.
 * The server is stopped by NewsTabHost's @After method.
 */
package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mobile.activity.WebActivity;
import com.syrotro.mobile.news.homenews.activity.NewsPhotoDetailActivity;
import com.syrotro.mobile.activity.zhuanti.TYCoordinLayoutZhuanTiActivity;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYPublicNewsFragmentTest extends NewsTabHost {

    @Test
    public void subjectListShowsBannerPagesThroughToTheEndAndOpensTappedRow() {
        openNewsTab();
        Fragment page = selectTab(1, 10); // 时政: 25 stories, 10 a page
        // Exactly one page of 10 rows shows after the first load.
        assertEquals(10, rows(page));
        JSONObject focus = JSON.parseObject(server.getStaticJson("subject/shi_zheng/focus.json"))
                .getJSONArray("focusPic").getJSONObject(0);
        // tapBanner clicks the banner picture whose left edge matches the banner's scroll offset,
        // that is, the one in view.
        Intent fromBanner = tapBanner(page);
        assertEquals(TYNewsDetailActivity3.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals(focus.getString("id"), fromBanner.getStringExtra("id"));

        // With 25 stories at 10 a page, the list grows from 10 to 20 and then to 25.
        scrollToEnd(page);
        assertTrue(Backend.await(() -> rows(page) == 20));
        scrollToEnd(page);
        assertTrue(Backend.await(() -> rows(page) == 25));
        scrollToEnd(page);
        // A wait on false runs to its timeout, giving a late third load time to show before the
        // count is checked.
        Backend.await(() -> false);
        assertEquals(25, rows(page));

        JSONObject first = JSON.parseObject(server.getStaticJson("subject/shi_zheng/list/index.json"))
                .getJSONArray("page_data").getJSONObject(0);
        Intent detail = tapRow(page, first.getString("shortTitle"));
        assertEquals(TYNewsDetailActivity3.class.getName(), detail.getComponent().getClassName());
        // endJsonUrl carries the story's url as in the file, while jsonUrl puts the server's base
        // URL in front of it.
        assertEquals(first.getString("url"), detail.getStringExtra("endJsonUrl"));
        assertEquals(server.getBaseUrl() + first.getString("url"), detail.getStringExtra("jsonUrl"));
        assertEquals(first.getString("id"), detail.getStringExtra("id"));
        // Opening a story must send an open_story report naming it.
        assertTrue(Backend.await(() -> server.getCollectReports().stream()
                .anyMatch(r -> "open_story".equals(r.get("action")) && first.getString("id").equals(r.get("data_id")))));

        // other list types open their own screens: topic (5), picture set (7), web page (9)
        JSONArray items = JSON.parseObject(server.getStaticJson("subject/shi_zheng/list/index.json")).getJSONArray("page_data");
        // Entry 4 is a topic, whose jsonUrl is the url as in the file, without the base URL.
        Intent topic = tapRow(page, items.getJSONObject(4).getString("shortTitle"));
        assertEquals(TYCoordinLayoutZhuanTiActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(items.getJSONObject(4).getString("url"), topic.getStringExtra("jsonUrl"));
        Intent photos = tapRow(page, items.getJSONObject(5).getString("shortTitle"));
        assertEquals(NewsPhotoDetailActivity.class.getName(), photos.getComponent().getClassName());
        // Entry 5 is a picture set, passed in "imgs" with the base URL in front.
        assertEquals(server.getBaseUrl() + items.getJSONObject(5).getString("url"), photos.getStringExtra("imgs"));
        Intent web = tapRow(page, items.getJSONObject(8).getString("shortTitle"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Entry 8 is a web page, passed its url unchanged.
        assertEquals(items.getJSONObject(8).getString("url"), web.getStringExtra("url"));
        // an event (6) passes only the full jsonUrl, and its article shows
        JSONObject event = items.getJSONObject(7);
        assertEquals("6", event.getString("listType"));
        // The event's intent is used to build and set up the detail activity, which then loads the
        // article itself.
        TYNewsDetailActivity3 article = Robolectric.buildActivity(TYNewsDetailActivity3.class, tapRow(page, event.getString("shortTitle"))).setup().get();
        assertTrue(Backend.await(() -> event.getString("title").contentEquals(((TextView) article.findViewById(R.id.title)).getText())));

        list(page).scrollToPosition(0);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list(page)).refresh(); // pull down
        // Pulling down replaces the 25 rows with the first page of 10.
        assertTrue(Backend.await(() -> rows(page) == 10));
    }

    @Test
    public void storiesDeletedByTheEditorAreLeftOutOfPagesAndBlocks() {
        openNewsTab();
        Fragment page = selectTab(1, 10);
        JSONArray block = JSON.parseObject(server.getStaticJson("subject/shi_zheng/list/000000001.json")).getJSONArray("page_data");
        JSONArray newest = JSON.parseObject(server.getStaticJson("subject/shi_zheng/list/index.json")).getJSONArray("page_data");
        // del_list.json counts positions from the oldest story, so the block file's first entry is
        // position 1 and the newest page's first is position 25.
        server.delete("shi_zheng", block.getJSONObject(0).getString("id")); // position 1: only in the block file
        server.delete("shi_zheng", newest.getJSONObject(0).getString("id")); // only in the page files
        assertEquals("[25,1]", server.getStaticJson("subject/shi_zheng/del_list.json"));
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list(page)).refresh();
        // A wait on false runs to its timeout so the refresh ends before the next scroll.
        Backend.await(() -> false);
        scrollToEnd(page);
        assertTrue(Backend.await(() -> rows(page) == 20));
        scrollToEnd(page);
        assertTrue(Backend.await(() -> rows(page) == 23)); // 25 less the two deleted
        scrollToEnd(page);
        Backend.await(() -> false);
        // A third scroll must add nothing once the 23 rows are shown.
        assertEquals(23, rows(page));
    }
}
