package com.syrotro.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.news.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Test support: MainActivity as the program starts it (Backend.start first), a tab tapped. */
public class Tabs {
    /**
     * Indexes into the tab widget, left to right. open() clicks the child view at this position.
     */
    public static final int NEWS = 0, PAPER = 1, BAOLIAO = 2, SERVICES = 3, MINE = 4;

    /** The tab shows at once; answers come as the test runs the main looper. */
    public static MainActivity open(int tab) {
        // setup() runs the whole create-start-resume cycle, so the tab host and its widget exist
        // before the click on the next line.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
        // Commits the tab's fragment now, so find() sees it as soon as open() returns.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** A tab, or a page a tab put into the activity. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> c) {
        // Returns the first added fragment of that class, or null when none is added.
        return c.cast(main.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().orElse(null));
    }

    /** Taps the news tab's subject tab with this title. */
    public static void subject(MainActivity main, String title) {
        ArrayList<View> tab = new ArrayList<>();
        main.findViewById(R.id.tabs).findViewsWithText(tab, title, View.FIND_VIEWS_WITH_TEXT);
        // The first view under R.id.tabs showing the title is clicked. If no view shows it, get(0)
        // throws.
        tab.get(0).performClick();
    }

    /** Lays the view out w x h px, as on a screen. */
    public static void lay(View v, int w, int h) {
        // EXACTLY specs force the size, so a RecyclerView binds only the rows that fit in h.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }
}
