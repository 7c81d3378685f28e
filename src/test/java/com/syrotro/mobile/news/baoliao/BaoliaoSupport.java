package com.syrotro.mobile.news.baoliao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.subjectDB.SQLiteSubjectBean;
import com.syrotro.mobile.news.subjectDB.SubjectBeanManager;

import java.time.Duration;

import backend.NewsServer;

/** Test support for the tip screens: the backend with its subjects stored as MainActivity stores them, and a signed-in user. */
public class BaoliaoSupport {

    /**
     * Old rows are deleted first, so a repeated start never stores the subjects twice.
     */
    public static NewsServer start(Context ctx) {
        NewsServer server = Backend.start(ctx);
        SubjectBeanManager manager = SubjectBeanManager.getInstance(ctx);
        manager.deleteAll();
        manager.insert(JSON.parseArray(JSON.parseObject(server.getStaticJson("subject/index.json")).getString("list"), SQLiteSubjectBean.class));
        return server;
    }

    /** Like Backend.await, but lets the main looper's clock run on too (the screens post delayed work). */
    public static boolean await(Backend.Cond c) {
        // A 30 s wall-clock limit. Each round moves the main looper's clock on 100 ms, so posted
        // delays run without real waiting.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (c.ok()) {
                return true;
            }
            try {
                // The pause gives background threads, such as network replies, time to run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /** The first row (after the header) holding a view with this id, or null. */
    public static View rowWith(RecyclerView rv, int id) {
        // Starts at 1, so the header at position 0 is never returned.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (v != null && v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    /** The row view showing the item at adapter position pos (the stand-in's header row is position 0). */
    public static View row(RecyclerView rv, int pos) {
        // A 20000 px tall layout puts every row in view. A position that was not laid out has no
        // view holder and yields null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }
}
