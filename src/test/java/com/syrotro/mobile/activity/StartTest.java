/*
 * Walks the app's start-up the way a device would, under Robolectric, with a NewsServer started
 * before and stopped after each test. The launch helper starts the splash, runs it until it
 * finishes and returns the intent it started. Each test then builds the next activity from that
 * intent and follows clicks and timers onward. Shared preferences carry state between launches in
 * the same test, so a second launch finds stored ads and leads to the ad page instead of the
 * guide.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.RealTabHost;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.activity.adver.AdvertisementDetailActivity;
import com.syrotro.mobile.activity.adver.NewAdvertisingActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.TYNewsFragment;
import com.syrotro.mobile.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.NewsServer;
import cn.bingoogolapple.bgabanner.BGABanner;

/** The launch as Android does it: splash, first-run guide, main screen, next start with the splash ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ad page shows its picture from a file, which only native graphics decode
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsServer server;

    @Before
    public void start() {
        server = Backend.start(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the launcher activity, answers its permission prompt, lets its fetches and its 2 s delay run, and gives the next screen's intent. */
    private Intent launch() throws InterruptedException {
        // Looks up the launcher activity through the package manager so the splash gets the same
        // intent a home screen would send; if none is declared, the intent is null.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent launcher = app.getPackageManager().queryIntentActivities(main, 0).isEmpty() ? null
                : main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Backend.allowAsked(splash);
        // Waits until the fetch has stored non-empty advertisement and videoface settings before
        // the delay is let run.
        Backend.await(() -> !"".equals(SPUtils.get(app, "advertisement", "")) && !"".equals(SPUtils.get(app, "videoface", "")));
        // the 2 s pass as on a device, in real time too: a next start's config fetch renews the ad files meanwhile
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // The splash's intent is returned without being started; callers build the activity from
        // it themselves.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenAndTheNextStartShowsTheAds() throws Exception {
        // a new user: only the config setting is stored, and the permissions are asked for
        SPUtils.remove(app, "subject_config");
        SPUtils.remove(app, "home_index_config");
        Intent next = launch();
        assertTrue(((String) SPUtils.get(app, "config", "")).contains(server.getBaseUrl()));
        assertTrue(((String) SPUtils.get(app, "advertisement", "")).contains("asset/flash/321/"));
        assertEquals(GuideActivity.class.getName(), name(next));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Running the looper lets the page change settle before the start button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_start).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), name(toMain));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ViewPager subjects = Tabs.find(main, TYNewsFragment.class).getView().findViewById(R.id.id_viewpager);
        // The news tab's pager fills asynchronously after the home config arrives; the server's
        // data gives seven pages.
        assertTrue(Backend.await(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 7));

        // The second launch keeps the first one's preferences, so the splash now leads to the ad
        // page.
        Intent ads = launch();
        assertEquals(NewAdvertisingActivity.class.getName(), name(ads));
        ActivityController<NewAdvertisingActivity> ad = Robolectric.buildActivity(NewAdvertisingActivity.class, ads).setup();
        NewAdvertisingActivity adPage = ad.get();
        BGABanner banner = adPage.findViewById(R.id.banner);
        assertEquals(1, banner.getItemCount());
        adPage.findViewById(R.id.jumpbutton_id).performClick();
        assertEquals(MainActivity.class.getName(), name(shadowOf(adPage).getNextStartedActivity()));
        // gone as on a device, which stops its timer: it would start MainActivity from its own thread in a later test
        ad.pause().stop().destroy();
    }

    @Test
    public void anAdsPictureShowsItsLinkOpensAndTheTimerGoesOnToTheMainScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // With the grants given and versionCode set, the launch skips the prompt and the guide and
        // goes straight to the ads.
        SPUtils.put(app, "versionCode", 1);
        Intent ads = launch(); // a later start: the ads are stored and the version has run
        NewAdvertisingActivity adPage = Robolectric.buildActivity(NewAdvertisingActivity.class, ads).setup().get();
        ImageView picture = ((BGABanner) adPage.findViewById(R.id.banner)).getItemImageView(0);
        assertTrue(picture.isShown());
        assertNotNull(picture.getDrawable());
        picture.performClick();
        Intent detail = shadowOf(adPage).getNextStartedActivity();
        assertEquals(AdvertisementDetailActivity.class.getName(), name(detail));
        // 2.7 s outlasts the ad's timer; opening the link must have stopped it, so no further
        // activity is started.
        Thread.sleep(2700); // the ad's time has passed: the main screen doesn't open behind the page
        assertNull(shadowOf(adPage).getNextStartedActivity());
        AdvertisementDetailActivity page = Robolectric.buildActivity(AdvertisementDetailActivity.class, detail).setup().get();
        assertEquals(server.getBaseUrl() + "web/ad/321.html", shadowOf((WebView) page.findViewById(R.id.webv)).getLastLoadedUrl());
        page.findViewById(R.id.back_web).performClick();
        assertEquals(MainActivity.class.getName(), name(shadowOf(page).getNextStartedActivity()));

        // Built without an intent and left alone: after 2.7 s its timer has finished it and
        // started the main screen.
        NewAdvertisingActivity timed = Robolectric.buildActivity(NewAdvertisingActivity.class).setup().get();
        Thread.sleep(2700);
        assertTrue(timed.isFinishing());
        assertEquals(MainActivity.class.getName(), name(shadowOf(timed).getNextStartedActivity()));
    }

    @Test
    public void aDeniedPermissionOffersRegrantOrExit() {
        // With a rationale to show, a denial leads to the regrant dialog instead of giving up.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Request code 2 with empty arrays, as when the prompt is cut off, still brings up the
        // regrant dialog.
        splash.onRequestPermissionsResult(2, new String[0], new int[0]); // the prompt was interrupted
        assertEquals("重新授权", ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A partial grant, storage denied and the second permission granted, shows the dialog
        // again; its negative button then ends the splash once the looper runs the click.
        splash.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("重新授权", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNotNull(asked);
    }
}
