package com.syrotro.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.news.R;

import org.robolectric.Robolectric;

/** Test support: MainActivity as the program starts it (Backend.start first), a tab tapped in its tab bar. */
public class Tabs {
    public static final int NEWS = 0, PAPER = 1, BAOLIAO = 2, SERVICES = 3, MINE = 4;

    public static MainActivity open(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // the tab shows; answers come later
        return main;
    }

    /** The fragment of this class MainActivity holds (a tab, or a page a tab added to the activity). */
    public static <T extends Fragment> T find(MainActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        return null;
    }

    /** Taps the news tab's subject tab with this title, once the news tab shows its subjects. */
    public static void subject(MainActivity main, String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        Backend.await(() -> strip.getChildCount() > 0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
