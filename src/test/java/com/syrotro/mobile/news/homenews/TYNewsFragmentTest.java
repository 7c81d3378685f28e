/*
 * Checks the news tab's pager: the number of tabs, their titles and fragment classes by position,
 * the collect report sent when a tab is selected, and the search and scan buttons. Starting
 * activities are read one at a time from the host's Robolectric shadow, each read consuming one
 * intent. The server is started in openNewsTab and stopped by NewsTabHost's @After method.
 */
package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.adapter.MainPagerAdapter;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.fragment.GaoxinSubListNewsFragment;
import com.syrotro.mobile.news.homenews.fragment.TYHotNewsFragment;
import com.syrotro.mobile.news.homenews.fragment.TYPublicNewsFragment;
import com.syrotro.mobile.news.search.SearchNewActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYNewsFragmentTest extends NewsTabHost {

    @Test
    public void showsOneTabPerHomeSubjectReportsTabOpensAndOpensSearchAndScan() {
        openNewsTab();
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        // home index: tou_tiao, shi_zheng, min_sheng, gaoxin, zhibo, zwh, fc (baoliao is not a home tab)
        assertEquals(7, adapter.getCount());
        assertEquals("头条", adapter.getPageTitle(0));
        // Tabs 0, 1 and 3 each have their own fragment class.
        assertTrue(adapter.getItem(0) instanceof TYHotNewsFragment);
        assertTrue(adapter.getItem(1) instanceof TYPublicNewsFragment);
        assertTrue(adapter.getItem(3) instanceof GaoxinSubListNewsFragment);
        assertEquals("房产", adapter.getPageTitle(6));

        pager.setCurrentItem(2);
        // Selecting index 2 must send an open_subject collect report.
        assertTrue(Backend.await(() -> server.getCollectReports().stream().anyMatch(r -> "open_subject".equals(r.get("action")))));
        Map<String, String> report = server.getCollectReports().stream().filter(r -> "open_subject".equals(r.get("action"))).findFirst().get();
        // The first open_subject report must name min_sheng, the subject at index 2.
        assertEquals("min_sheng", report.get("data_id"));

        news.getView().findViewById(R.id.news_search).performClick();
        assertEquals(SearchNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // without the camera permission the scan button only asks for it
        news.getView().findViewById(R.id.scan_view).performClick();
        // Robolectric records a runtime permission request as a started intent with this action,
        // so no scan screen is started yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        // Granting the camera permission on the application shadow lets the next tap pass the
        // check and open the scanner.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        news.getView().findViewById(R.id.scan_view).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
