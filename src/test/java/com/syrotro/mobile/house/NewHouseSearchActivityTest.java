/*
 * Tests NewHouseSearchActivity's list of new buildings against the local server. It covers paged
 * loading, a lost connection during load more, pull-to-refresh, filtering by the three spinners,
 * search by name, and opening a building. Item counts include the XRecyclerView's refresh header
 * and footer, so rows = count - 2. firstName reads row 1, the first building, after laying the
 * list out with HousePropertyFragmentTest.lay.
 */
package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.house.activity.NewHouseSearchActivity;
import com.syrotro.mobile.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewHouseSearchActivityTest {
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    static String firstName(XRecyclerView rv) {
        // Laid out first so the holder at position 1 exists; position 0 is the refresh header.
        HousePropertyFragmentTest.lay(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(1);
        return ((TextView) h.itemView.findViewById(R.id.building_name_tv)).getText().toString();
    }

    @Test
    public void searchFiltersByAreaPriceTypeAndNameWithRefreshAndLoadMore() {
        Context ctx = RuntimeEnvironment.getApplication();
        server = Backend.start(ctx);
        NewHouseSearchActivity act = Robolectric.buildActivity(NewHouseSearchActivity.class).setup().get();
        XRecyclerView rv = act.findViewById(R.id.house_search_rv);
        RecyclerView.Adapter a = rv.getAdapter();
        // refresh header + 10 rows + footer, then load more brings the other 5
        assertTrue(Backend.await(() -> a.getItemCount() == 12));
        Backend.settle(); // the user scrolls on once the list has finished loading
        // the connection drops as the user scrolls on: nothing is added, and the same page is asked for again later
        int port = server.getPort();
        server.stop();
        rv.scrollToPosition(a.getItemCount() - 1);
        HousePropertyFragmentTest.lay(rv);
        // An idle scroll state at the end of the list asks for the next page.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Backend.settle();
        // With the server down, the failed load adds nothing: still 12.
        assertEquals(12, a.getItemCount());
        server = NewsServer.start(port);
        rv.scrollToPosition(a.getItemCount() - 1);
        HousePropertyFragmentTest.lay(rv);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The same page is asked for again and succeeds: 10 + 5 rows + header + footer = 17.
        assertTrue(Backend.await(() -> a.getItemCount() == 17));
        rv.refresh();
        // Refresh goes back to the first page only: 12.
        assertTrue(Backend.await(() -> a.getItemCount() == 12));

        // 斗门区 (440403): buildings 2, 7, 12
        ((Spinner) act.findViewById(R.id.house_search_spinner1)).setSelection(2);
        // Three buildings + header + footer = 5.
        assertTrue(Backend.await(() -> a.getItemCount() == 5));
        assertEquals("滨江花园", firstName(rv));
        // and 2-3万: building 7 only (25200元/㎡, type 3)
        ((Spinner) act.findViewById(R.id.house_search_spinner2)).setSelection(3);
        // 3 = header + footer + one row.
        assertTrue(Backend.await(() -> a.getItemCount() == 3));
        assertEquals("南湖一号", firstName(rv));
        ((Spinner) act.findViewById(R.id.house_search_spinner3)).setSelection(2);
        // 2 = header and footer only: no building matches all three filters.
        assertTrue(Backend.await(() -> a.getItemCount() == 2));
        ((Spinner) act.findViewById(R.id.house_search_spinner1)).setSelection(0);
        ((Spinner) act.findViewById(R.id.house_search_spinner2)).setSelection(0);
        ((Spinner) act.findViewById(R.id.house_search_spinner3)).setSelection(0);
        // The three spinners above were reset to 0, so only the name filters this search.
        EditText name = act.findViewById(R.id.search_edt);
        name.setText("金沙");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 3 = one match, 金沙湾.
        assertTrue(Backend.await(() -> a.getItemCount() == 3 && "金沙湾".equals(firstName(rv))));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the row starts the detail screen with that building's id as extra "buildId".
        assertEquals("4", shadowOf(act).getNextStartedActivity().getStringExtra("buildId"));
    }
}
