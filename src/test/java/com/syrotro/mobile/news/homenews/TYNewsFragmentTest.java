package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.search.SearchNewActivity;
import com.syrotro.mobile.news.homenews.fragment.TYHotNewsFragment;
import com.syrotro.mobile.adapter.MainPagerAdapter;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class TYNewsFragmentTest {
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newsTabShowsOneTabPerHomeSubject() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        server = Backend.start(host);
        TYNewsFragment news = new TYNewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        final ViewPager pager = (ViewPager) news.getView().findViewById(R.id.id_viewpager);
        Backend.await(() -> pager.getAdapter() != null);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(7, adapter.getCount());
        assertEquals("头条", adapter.getPageTitle(0));
        assertTrue(adapter.getItem(0) instanceof TYHotNewsFragment);
        pager.setCurrentItem(1);
        assertTrue(Backend.await(() -> !server.getCollectReports().isEmpty()));
        Map<String, String> report = server.getCollectReports().get(0);
        assertEquals("open_subject", report.get("action"));
        assertEquals("shi_zheng", report.get("data_id"));
        news.getView().findViewById(R.id.news_search).performClick();
        assertEquals(SearchNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        news.getView().findViewById(R.id.scan_view).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
