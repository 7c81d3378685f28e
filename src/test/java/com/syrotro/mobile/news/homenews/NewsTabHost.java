package com.syrotro.mobile.news.homenews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.adapter.MainPagerAdapter;
import com.syrotro.mobile.news.R;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import backend.NewsServer;

/** The news tab, selected in MainActivity, against the backend stand-in. */
public abstract class NewsTabHost {
    /**
     * All four are set only by openNewsTab; each test must call it first, or stop() fails on a
     * null server.
     */
    NewsServer server;
    FragmentActivity host;
    TYNewsFragment news;
    ViewPager pager;

    void openNewsTab() {
        server = Backend.start(RuntimeEnvironment.getApplication());
        host = Tabs.open(Tabs.NEWS);
        news = Tabs.find((MainActivity) host, TYNewsFragment.class);
        pager = (ViewPager) news.getView().findViewById(R.id.id_viewpager);
        // The pager gets its adapter later, and pages cannot be looked up by index until it has
        // one.
        Backend.await(() -> pager.getAdapter() != null);
    }

    /** Selects the tab and returns its page once its list shows at least min rows. */
    Fragment selectTab(int index, int min) {
        pager.setCurrentItem(index);
        Fragment page = ((MainPagerAdapter) pager.getAdapter()).getItem(index);
        // The null check comes first because rows() reads the list without checking it.
        Backend.await(() -> list(page) != null && rows(page) >= min);
        return page;
    }

    static RecyclerView list(Fragment page) {
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    /** News rows shown (headers and footer left out). */
    static int rows(Fragment page) {
        RecyclerView rv = list(page);
        int n = 0;
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            int type = rv.getAdapter().getItemViewType(i);
            // Only types 0 to 99 count as news rows; negative types and 100 or more are left out.
            n += type >= 0 && type < 100 ? 1 : 0;
        }
        return n;
    }

    /** Taps the row showing the title, the way a user does, and returns the screen it opened. */
    Intent tapRow(Fragment page, String title) {
        RecyclerView rv = list(page);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Only laid-out children can be found and clicked, so each position is scrolled into
            // view and given a turn to lay out before the children are read.
            rv.scrollToPosition(i);
            Backend.await(() -> true);
            for (int c = 0; c < rv.getChildCount(); c++) {
                TextView t = (TextView) rv.getChildAt(c).findViewById(R.id.news_title);
                // getText returns a CharSequence, so contentEquals compares the text and not the
                // object.
                if (t != null && title.contentEquals(t.getText())) {
                    rv.getChildAt(c).performClick();
                    // The first matching row is tapped; if no row anywhere shows the title, an
                    // AssertionError follows.
                    return shadowOf(host).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the banner picture in view and returns the screen it opened. */
    Intent tapBanner(Fragment page) {
        ViewPager banner = (ViewPager) ((ViewGroup) page.getView().findViewById(R.id.bannerView)).getChildAt(0);
        Backend.await(() -> banner.getChildCount() > 0);
        for (int c = 0; c < banner.getChildCount(); c++) {
            // The child whose left edge equals the scroll offset is the picture in view; the
            // pager's other children are off-screen pages.
            if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                banner.getChildAt(c).performClick();
            }
        }
        // Null if no child matched and so nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Scrolls to the end of the list, where the list asks for its next page. */
    void scrollToEnd(Fragment page) {
        RecyclerView rv = list(page);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Backend.settle(); // the user scrolls on once the list has finished loading
        // Reporting the idle scroll state by hand takes the place of the user's scroll ending,
        // which is when the list asks for more.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @After
    public void stop() {
        // The server was started in openNewsTab.
        server.stop();
    }
}
