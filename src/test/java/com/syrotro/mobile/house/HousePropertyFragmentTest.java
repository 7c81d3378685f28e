package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.house.activity.HouseDetailActivity;
import com.syrotro.mobile.house.activity.NewHouseSearchActivity;
import com.syrotro.mobile.house.fragment.TYHousePropertyFragment;
import com.syrotro.mobile.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HousePropertyFragmentTest {
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeListsBuildingsPagesAndOpensThem() {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        server = Backend.start(act);
        TYHousePropertyFragment f = new TYHousePropertyFragment();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final XRecyclerView rv = act.findViewById(R.id.recyclerview);
        final RecyclerView.Adapter a = rv.getAdapter();
        // refresh header + banner header + rows + footer
        assertTrue(Backend.await(() -> a.getItemCount() == 3 + 10));
        assertEquals("新房", ((TextView) act.findViewById(R.id.new_house_btn)).getText().toString());
        android.view.View banner = act.findViewById(R.id.bannerView);

        rv.scrollToPosition(a.getItemCount() - 1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(Backend.await(() -> a.getItemCount() == 3 + 15));
        rv.refresh();
        assertTrue(Backend.await(() -> a.getItemCount() == 3 + 10));

        rv.scrollToPosition(2);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("buildId"));
        act.findViewById(R.id.new_house_btn).performClick();
        assertEquals(NewHouseSearchActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
