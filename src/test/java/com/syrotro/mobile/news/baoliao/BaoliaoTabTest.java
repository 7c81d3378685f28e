package com.syrotro.mobile.news.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.PublishBaoliaoActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.fragment.newVersion.TYBaoliaoHotestFragment;
import com.syrotro.mobile.news.baoliao.fragment.newVersion.TYBaoliaoLatestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class BaoliaoTabTest {
    MainActivity act;

    String tap(int id) {
        act.findViewById(id).performClick();
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabShowsLatestTipsSwitchesToHotAndAsksLoginForMineAndPublish() throws Exception {
        NewsServer server = BaoliaoSupport.start(RuntimeEnvironment.getApplication());
        act = Tabs.open(Tabs.BAOLIAO);
        TYBaoliaoLatestFragment latest = Tabs.find(act, TYBaoliaoLatestFragment.class);
        RecyclerView list = (RecyclerView) latest.getView().findViewById(R.id.recyclerview);
        assertTrue(BaoliaoSupport.await(() -> list.getAdapter().getItemCount() > 2));
        String newest = server.getStaticJson("subject/baoliao/list/index.json");
        TextView first = (TextView) BaoliaoSupport.row(list, 1).findViewById(R.id.tv_content);
        assertTrue(newest.contains(first.getText().toString()));

        act.findViewById(R.id.hot_baoliao).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(latest.isHidden());
        assertFalse(Tabs.find(act, TYBaoliaoHotestFragment.class).isHidden());

        assertEquals(UserLoginActivity.class.getName(), tap(R.id.my_baoliao));
        assertEquals(UserLoginActivity.class.getName(), tap(R.id.report_img));
        BaoliaoSupport.login(act, server, "tab");
        assertEquals(PublishBaoliaoActivity.class.getName(), tap(R.id.report_img));
        server.stop();
    }
}
