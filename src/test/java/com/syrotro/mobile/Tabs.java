package com.syrotro.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.news.R;

import org.robolectric.Robolectric;

/** Test support: MainActivity as the program starts it (Backend.start first) with a tab tapped in its tab bar. */
public class Tabs {
    public static final int NEWS = 0, PAPER = 1, BAOLIAO = 2, SERVICES = 3, MINE = 4;

    /** The tab shows at once; the backend's answers come in as the test runs the main looper. */
    public static MainActivity open(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** A fragment MainActivity holds: a tab, or a page a tab put into the activity. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> c) {
        return c.cast(main.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().orElse(null));
    }

    /** Taps the news tab's subject tab with this title. */
    public static void subject(MainActivity main, String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.contentEquals(((TextView) strip.getChildAt(i)).getText())) {
                strip.getChildAt(i).performClick();
            }
        }
    }
}
