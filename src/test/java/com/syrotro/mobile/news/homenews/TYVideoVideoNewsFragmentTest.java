/*
 * Tests the news tab's video list at tab 4: paging through its 12 items, pulling back to the first
 * page, and the player screen each video type opens. The file-local tapRow finds a row by adapter
 * position, with the header at position 0, and checks its zhibo_title before clicking, unlike the
 * inherited tapRow that matches news_title. The expected screens and ZhiBoBean fields come from
 * the subject's index file. The server is stopped by NewsTabHost's @After method.
 */
package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.fragment.TYVideoVideoNewsFragment;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.ReviewPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.VideoMDPlayerDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news tab's video/live list ("zhibo" subject), selected in the news tab as the program shows it. */
@RunWith(RobolectricTestRunner.class)
public class TYVideoVideoNewsFragmentTest extends NewsTabHost {

    @Test
    public void videoListPagesRefreshesAndOpensTheScreenOfEachVideoType() {
        openNewsTab();
        // Waits for the first page of 10 rows after selecting index 4.
        Fragment page = selectTab(4, 10); // 视频: 12 items, 10 a page
        assertTrue(page instanceof TYVideoVideoNewsFragment);
        assertEquals(10, rows(page));
        scrollToEnd(page);
        assertTrue(Backend.await(() -> rows(page) == 12));
        scrollToEnd(page);
        // A wait on false runs to its timeout, so a third load would have time to add rows before
        // the count stays at 12.
        Backend.await(() -> false);
        assertEquals(12, rows(page));

        // items 1..4 carry video types "0".."3"
        JSONArray items = JSON.parseObject(server.getStaticJson("subject/zhibo/list/index.json")).getJSONArray("page_data");
        // The screens are in videoType order, so videoType "2" is expected to open
        // VideoMDPlayerDetailsActivity.
        Class<?>[] screens = {MDPlayerDetailsActivity.class, ReviewPlayerDetailsActivity.class,
                VideoMDPlayerDetailsActivity.class, ImageTextPlayerDetailsActivity.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(i), items.getJSONObject(i).getString("videoType"));
            // Entry i sits at list position i + 1 because the header takes position 0.
            Intent opened = tapRow(page, i + 1, items.getJSONObject(i).getString("shortTitle"));
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            ZhiBoBean video = (ZhiBoBean) opened.getSerializableExtra("video");
            assertEquals(items.getJSONObject(i).getString("id"), video.id);
            // The player gets a ZhiBoBean carrying the entry's id and sourceId.
            assertEquals(items.getJSONObject(i).getString("sourceId"), video.sourceId);
        }
        String first = items.getJSONObject(0).getString("id");
        // Opening the first video must send an open_story report naming it.
        assertTrue(Backend.await(() -> server.getCollectReports().stream()
                .anyMatch(r -> "open_story".equals(r.get("action")) && first.equals(r.get("data_id")))));

        list(page).scrollToPosition(0);
        ((XRecyclerView) list(page)).refresh(); // pull down: back to the first page
        // Pulling down brings the list back to 10 rows.
        assertTrue(Backend.await(() -> rows(page) == 10));
    }

    /** Taps the row at the list position (the list's header is position 0), showing the title, and returns the screen it opened. */
    private Intent tapRow(Fragment page, int position, String title) {
        RecyclerView rv = list(page);
        rv.scrollToPosition(position);
        // The always-true wait is there only for one round of the waiting loop, letting the scroll
        // lay the row out.
        Backend.await(() -> true);
        // If the row is still not laid out this holder is null and the next line throws.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(position);
        // The title check makes sure the right row is clicked before the click.
        assertEquals(title, ((TextView) row.itemView.findViewById(R.id.zhibo_title)).getText().toString());
        row.itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }
}
