/*
 * Tests the headline page, tab 0 of the news tab, through the NewsTabHost helpers: the express
 * ticker and a live item in the list. The ticker's text is matched against focus.json's express
 * entries by shortTitle, and the live item is the last entry in the list's index file whose
 * listType is "8". The server is stopped by NewsTabHost's @After method.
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
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.widget.AutoVerticalScrollTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TYHotNewsFragmentTest extends NewsTabHost {

    @Test
    public void headlinesTickExpressNewsAndOpenLiveItemsInThePlayer() {
        openNewsTab();
        // Waits until the headline list shows at least 10 news rows.
        Fragment page = selectTab(0, 10);
        JSONArray express = JSON.parseObject(server.getStaticJson("subject/tou_tiao/focus.json")).getJSONArray("express");
        AutoVerticalScrollTextView ticker = (AutoVerticalScrollTextView) page.getView().findViewById(R.id.verticalText);
        // the ticker shows the express stories in turn, moving on every 3 s; a tap opens the one shown
        assertTrue(Backend.await(() -> !shown(ticker).isEmpty()));
        String before = shown(ticker);
        // A second wait gives the ticker another full period to move on if the first wait times
        // out before it ticks.
        assertTrue(Backend.await(() -> moved(ticker, before)) || Backend.await(() -> moved(ticker, before)));
        String now = shown(ticker);
        ticker.performClick();
        Intent story = shadowOf(host).getNextStartedActivity();
        assertEquals(TYNewsDetailActivity3.class.getName(), story.getComponent().getClassName());
        JSONObject opened = null;
        // Keeps the last express entry whose shortTitle equals the shown text; if none matches,
        // opened stays null and the next line throws.
        for (Object o : express) {
            opened = now.equals(((JSONObject) o).getString("shortTitle")) ? (JSONObject) o : opened;
        }
        assertEquals(opened.getString("id"), story.getStringExtra("id"));

        JSONObject live = null;
        // A later entry with listType "8" replaces an earlier one, so the last live item in the
        // file is tapped.
        for (Object o : JSON.parseObject(server.getStaticJson("subject/tou_tiao/list/index.json")).getJSONArray("page_data")) {
            live = "8".equals(((JSONObject) o).getString("listType")) ? (JSONObject) o : live;
        }
        // The inherited tapRow scrolls position by position until a row's news_title matches.
        Intent player = tapRow(page, live.getString("shortTitle"));
        assertEquals(MDPlayerDetailsActivity.class.getName(), player.getComponent().getClassName());
        // The player gets a ZhiBoBean carrying the list entry's id and videoUrl, with videoType
        // "0".
        ZhiBoBean video = (ZhiBoBean) player.getSerializableExtra("video");
        assertEquals(live.getString("id"), video.id);
        assertEquals(live.getString("videoUrl"), video.videoUrl);
        assertEquals("0", video.videoType);
    }

    /**
     * An empty text is not counted as a move, so a blank frame during the change cannot pass.
     */
    static boolean moved(AutoVerticalScrollTextView ticker, String before) {
        return !shown(ticker).isEmpty() && !shown(ticker).equals(before);
    }

    /**
     * The ticker's current view is read as a TextView.
     */
    static String shown(AutoVerticalScrollTextView ticker) {
        return ((TextView) ticker.getCurrentView()).getText().toString();
    }
}
