package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.obsalor.DeviceUtil;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.RealTabHost;
import com.syrotro.mobile.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainActivityTest {

    @Test
    public void fiveTabsTheAppRegisterAndStartupReportAndBackOnceWarns() {
        Application app = RuntimeEnvironment.getApplication();
        final NewsServer server = Backend.start(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        String[] titles = {"新闻", "数字报", "爆料", "服务", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tv_tab)).getText().toString());
        }
        int red = main.getResources().getColor(R.color.app_red_color);
        assertEquals(red, ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab)).getCurrentTextColor());
        tabs.setCurrentTab(4);
        assertEquals(red, ((TextView) tabs.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tv_tab)).getCurrentTextColor());

        assertTrue(Backend.await(() -> server.getCollectReports().size() >= 2));
        String device = DeviceUtil.getDeviceId(app);
        boolean registered = false, started = false;
        for (Map<String, String> r : server.getCollectReports()) {
            registered |= "collect/register".equals(r.get("_endpoint")) && device.equals(r.get("device_code"));
            started |= "startup".equals(r.get("action")) && device.equals(r.get("device_id"));
        }
        assertTrue(registered && started);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
