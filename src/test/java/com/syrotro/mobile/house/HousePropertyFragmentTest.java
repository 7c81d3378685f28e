/*
 * Opens the news tab's house subject and checks the paged list served by Backend.start's server.
 * It checks the first page's count, the banner and row taps, a second page loaded on scroll,
 * refresh returning to one page, and the two shortcut buttons. started drains every intent
 * recorded since its last call, so each group of assertions sees only its own clicks.
 */
package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.house.fragment.TYHousePropertyFragment;
import com.syrotro.mobile.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HousePropertyFragmentTest {
    static void lay(View v) {
        // Gives the views 480×2000 pixels so that rows and banner pages are laid out and can be
        // clicked.
        Tabs.lay(v, 480, 2000);
    }

    /** Every activity started since the last call, as "Class extra". */
    static Set<String> started(MainActivity act, String extra) {
        Set<String> out = new HashSet<>();
        // getNextStartedActivity removes each intent it returns; the loop ends at null, and the
        // set ignores order and duplicates.
        for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null; ) {
            // Keeps only the class name after the last dot. The extra shows as "null" when the
            // intent does not carry it.
            out.add(i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra(extra));
        }
        return out;
    }

    @Test
    public void homeShowsBannerButtonsAndPagedListThatOpenBuildingsAndWebRows() {
        NewsServer server = Backend.start(RuntimeEnvironment.getApplication());
        MainActivity act = Tabs.open(Tabs.NEWS);
        Tabs.subject(act, "房产");
        View house = Tabs.find(act, TYHousePropertyFragment.class).getView();
        XRecyclerView rv = house.findViewById(R.id.recyclerview);
        RecyclerView.Adapter a = rv.getAdapter();
        // refresh header, banner header, 10 buildings and an ad, footer
        assertTrue(Backend.await(() -> a.getItemCount() == 3 + 11));
        View newHouse = house.findViewById(R.id.new_house_btn), mapFind = house.findViewById(R.id.map_find_house_btn);
        assertEquals("新房 地图找房", ((TextView) newHouse).getText() + " " + ((TextView) mapFind).getText());
        lay(rv);
        // Child 0 of the banner is the pager, and each of its pages is clicked in turn.
        ViewGroup pager = (ViewGroup) ((ViewGroup) house.findViewById(R.id.bannerView)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // One banner page opens a building with no url extra, and another opens the ad's web page
        // on the server.
        assertEquals(Set.of("HouseDetailActivity null", "WebActivity " + server.getBaseUrl() + "web/house/ad.html"), started(act, "url"));
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is the first building after the two headers; position 5 opens a web page
        // without a buildId.
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(Set.of("HouseDetailActivity 1", "WebActivity null"), started(act, "buildId"));

        Backend.settle(); // the user scrolls on once the list has finished loading
        rv.scrollToPosition(a.getItemCount() - 1);
        lay(rv);
        // Reporting an idle scroll at the end loads the next page, which adds five items: 3 + 11
        // becomes 3 + 16.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> a.getItemCount() == 3 + 16));
        rv.refresh();
        // Refresh reloads only the first page, back to 3 + 11.
        assertTrue(Backend.await(() -> a.getItemCount() == 3 + 11));

        newHouse.performClick();
        mapFind.performClick();
        // The extra name "x" is never set, so both entries read "null" and only the two classes
        // are checked.
        assertEquals(Set.of("NewHouseSearchActivity null", "HouseMapSearchActivity null"), started(act, "x"));
        server.stop();
    }
}
