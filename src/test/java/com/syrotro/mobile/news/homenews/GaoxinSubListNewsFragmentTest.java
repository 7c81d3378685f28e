/*
 * Checks the sub-subject page at index 3 of the news pager, using the setup inherited from
 * NewsTabHost. It verifies the page's two channel tabs, that channel 0 holds a GXListFragment, and
 * that the first focus banner opens the article detail with an id read from the server's own JSON.
 * The second test builds MainActivity through a kept controller and opens the news tab. It then
 * moves to page 2 so that page 3 is created beside it and sends its requests, and destroys the
 * activity before the answers are handled. That test passes if nothing throws.
 */
package com.syrotro.mobile.news.homenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.adapter.MainPagerAdapter;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.zwh.fragment.GXListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GaoxinSubListNewsFragmentTest extends NewsTabHost {

    @Test
    public void subSubjectPageShowsChannelTabsWithTheirLists() {
        openNewsTab();
        pager.setCurrentItem(3); // 高新, mode sub_list
        Fragment page = ((com.syrotro.mobile.adapter.MainPagerAdapter) pager.getAdapter()).getItem(3);
        // Polls until the page fragment has a view, because the tabs are read from it.
        Backend.await(() -> page.getView() != null);
        TabLayout tabs = (TabLayout) page.getView().findViewById(R.id.tabs);
        assertTrue(Backend.await(() -> tabs.getTabCount() == 2));
        assertEquals("科技", tabs.getTabAt(0).getText().toString());
        assertEquals("产业", tabs.getTabAt(1).getText().toString());
        ViewPager channels = (ViewPager) page.getView().findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the channel pager holds for position 0.
        assertTrue(channels.getAdapter().instantiateItem(channels, 0) instanceof GXListFragment);

        // The expected id comes from the same focus JSON the server serves, not from a fixed
        // value.
        String focusId = JSON.parseObject(server.getStaticJson("subject/gaoxin/focus.json"))
                .getJSONArray("focusPic").getJSONObject(0).getString("id");
        Intent fromBanner = tapBanner(page);
        assertEquals(TYNewsDetailActivity3.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals(focusId, fromBanner.getStringExtra("id"));
    }

    @Test
    public void leavingTheScreenWhileTheSubSubjectPageLoadsDoesNotCrash() {
        server = Backend.start(RuntimeEnvironment.getApplication());
        // MainActivity with the news tab, as Tabs.open starts it, but kept so the user can leave it
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        host = screen.get();
        ((FragmentTabHost) host.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(Tabs.NEWS).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        pager = (ViewPager) Tabs.find(screen.get(), TYNewsFragment.class).getView().findViewById(R.id.id_viewpager);
        Backend.await(() -> pager.getAdapter() != null);
        selectTab(1, 1);
        Fragment beside = ((MainPagerAdapter) pager.getAdapter()).getItem(2);
        // The test waits for rows on the page beside, then settles all pending work so that only
        // the page 3 requests are in flight when the screen goes away.
        Backend.await(() -> list(beside) != null && rows(beside) > 0);
        Backend.settle();

        // the next swipe makes the 高新 page beside it, and its banner and channel requests go out
        pager.setCurrentItem(2);
        // Page 3 has a view now, which shows the swipe to page 2 created it.
        assertNotNull(((MainPagerAdapter) pager.getAdapter()).getItem(3).getView());
        screen.pause().stop().destroy(); // the user leaves before their answers are handled
        Backend.settle(); // the answers come back to a page that is gone
    }
}
