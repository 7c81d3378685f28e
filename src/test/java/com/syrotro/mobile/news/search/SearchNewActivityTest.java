/*
 * Exercises the search screen: hot words loaded on open, a query sent through the editor's search
 * action, further pages loaded by scrolling to the footer, the query highlighted in titles,
 * opening a result, and the history kept through SPUtils under
 * SearchHistoryHelp.SP_SEARCH_HISTORY_KEY. Each test gets its own backend and a freshly set-up
 * activity. search types the text, fires IME_ACTION_SEARCH and idles the main looper. Results
 * arrive asynchronously, so checks on them poll through Backend.await. The results list is looked
 * up by id and may be absent, which is why those checks also test for null.
 */
package com.syrotro.mobile.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNewActivityTest {
    NewsServer server;
    /**
     * Replaced in the middle of the first test. ViewGroupCount reads act on every call, so a
     * counter made after the swap sees the new screen.
     */
    SearchNewActivity act;

    @Before
    public void setUp() {
        server = Backend.start(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(SearchNewActivity.class, new Intent()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void search(String text) {
        EditText edt = act.findViewById(R.id.search_edt);
        edt.setText(text);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void hotWordsThenSearchLoadMoreOpenAndHistory() {
        final ViewGroupCount hot = new ViewGroupCount(R.id.hot_labels);
        // Eight hot-word labels are expected; while the group is absent, count() returns -1 and
        // the poll keeps waiting.
        assertTrue(Backend.await(() -> hot.count() == 8));

        search("城市更新");
        assertTrue(Backend.await(() -> act.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) act.findViewById(R.id.recyclerview)).getAdapter().getItemCount() >= 12));
        final RecyclerView rv = act.findViewById(R.id.recyclerview);
        // The count must be read only after loading has settled, or first could still grow by
        // itself and the load-more check would pass without scrolling.
        Backend.settle(); // the user scrolls on once the list has finished loading
        int first = rv.getAdapter().getItemCount();
        // scroll to the end: the footer asks for the next page (?scroll=sid)
        layout(rv);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > first));

        layout(rv);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        CharSequence shown = ((TextView) row.itemView.findViewById(R.id.news_title)).getText();
        String title = shown.toString();
        assertTrue(title, title.contains("城市更新"));
        // the searched word is highlighted
        ForegroundColorSpan[] marks = ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class);
        // The first ForegroundColorSpan must start where the query first appears; for example, a
        // title that begins with 城市更新 needs a span starting at 0.
        assertEquals(title.indexOf("城市更新"), ((Spanned) shown).getSpanStart(marks[0]));
        row.itemView.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // A result opens either a story, whose id starts with "1", or a web page given by "url";
        // the assertion message names the class that was started.
        assertTrue(next.getComponent().getClassName(), next.getStringExtra("id").startsWith("1")
                || next.getStringExtra("url") != null);

        search("医保");
        // The history is a JSON array with the newest entry first: 医保 was searched after 城市更新.
        assertEquals("[\"医保\",\"城市更新\"]", SPUtils.get(act, SearchHistoryHelp.SP_SEARCH_HISTORY_KEY, ""));
        // opening search again shows the history newest first; it can be cleared
        act = Robolectric.buildActivity(SearchNewActivity.class, new Intent()).setup().get();
        ViewGroupCount history = new ViewGroupCount(R.id.history_labels);
        assertEquals(2, history.count());
        assertEquals("医保", ((TextView) history.group().getChildAt(0)).getText().toString());
        act.findViewById(R.id.clear_history).performClick();
        // The counter looks the group up again, so it sees the group empty after clear.
        assertEquals(0, history.count());
        assertEquals(View.GONE, act.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void loadMoreEndsWhenTheNextPageCannotBeHad() {
        search("城市更新");
        assertTrue(Backend.await(() -> act.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) act.findViewById(R.id.recyclerview)).getAdapter().getItemCount() >= 12));
        final RecyclerView rv = act.findViewById(R.id.recyclerview);
        Backend.settle();
        // the connection is lost, then the user scrolls to the end: the footer spins while the next page is asked for
        server.stop();
        layout(rv);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The last adapter position is the footer; its first child is the loading indicator.
        final View footer = ((ViewGroup) rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // the request fails: loading ends instead of spinning on
        assertTrue(Backend.await(() -> footer.getVisibility() == View.GONE));
    }

    @Test
    public void emptySearchIsRefused() {
        search("");
        assertEquals("搜索内容 不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, act.findViewById(R.id.recyclerview));
    }

    /**
     * Gives the view a fixed 480 x 8000 px frame with EXACTLY specs; measure has to come before
     * layout.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 8000);
    }

    /**
     * count() returns -1 when the view is missing, which a caller can tell apart from an empty
     * group (0).
     */
    class ViewGroupCount {
        final int id;
        ViewGroupCount(int id) { this.id = id; }
        android.view.ViewGroup group() { return act.findViewById(id); }
        int count() { return group() == null ? -1 : group().getChildCount(); }
    }
}
