/*
 * Drives the whole app end to end under Robolectric with native graphics, printing what the user
 * would see and saving screenshots. run() starts a NewsServer on port 8080 and calls launch, which
 * follows each screen the launcher activity starts until MainActivity appears. It then visits
 * every tab and launches again, this time stopping at NewAdvertisingActivity, taps its first
 * banner picture and opens the detail page that click asks for. Time passes only through
 * run(long), which advances the main looper's clock and sleeps real time together, so both posted
 * UI work and network fetches can complete. launch, run() and shoot share the directory dir and
 * the counter shot, and each file name starts with the next value of shot so the screenshots sort
 * in the order they were taken.
 */
package com.syrotro.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotro.mobile.activity.GuideActivity;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.adver.AdvertisementDetailActivity;
import com.syrotro.mobile.activity.adver.NewAdvertisingActivity;
import com.syrotro.mobile.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.NewsServer;
import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The README's start command (not a test: the suite skips it): the backend stand-in on the port that
 * assets/config.json names, the app as a new user starts it from the launcher (allowing what the splash asks),
 * the splash running on to the main screen; prints what each tab shows, then starts it again to the splash ads
 * and taps the picture; writes a screenshot of each screen to BUILDDIR/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The application Robolectric creates for this test; launch reads its package name and package
     * manager from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the system property buildDir, or "target" when it is unset; run() creates the
     * directory before the first screenshot is written.
     */
    private final File dir = new File(System.getProperty("buildDir", "target"), "screenshots");

    /**
     * Pre-incremented at every screenshot, so the first file is named "1-..." and numbering
     * continues across both launches.
     */
    private int shot = 0;

    @Test
    public void run() throws Exception {
        NewsServer server = NewsServer.start(8080);
        dir.mkdirs();
        // launch returns only once the current screen is a MainActivity, after any splash and
        // guide screens in between.
        Activity screen = launch(MainActivity.class);
        FragmentTabHost tabs = screen.findViewById(android.R.id.tabhost);
        // Each tab is selected and then given 4000 ms to load before its texts are read, so the
        // output reflects fetched content.
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.setCurrentTab(i);
            run(4000);
            String title = ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tv_tab)).getText().toString();
            // Only the tab content area is read, so the tab bar's own titles are not repeated in
            // the output.
            System.out.println("\n[tab " + (i + 1) + " " + title + "] " + texts(screen.findViewById(android.R.id.tabcontent)));
            shoot(screen, ++shot + "-tab" + (i + 1));
        }

        // the next start shows the splash ads fetched at the first; the user taps the picture
        System.out.println("\n[second start]");
        // The target class changes the loop's stop condition, so the launch ends at the ad screen
        // instead of running on to MainActivity.
        Activity ads = launch(NewAdvertisingActivity.class);
        shoot(ads, ++shot + "-" + ads.getClass().getSimpleName());
        ((BGABanner) ads.findViewById(R.id.banner)).getItemImageView(0).performClick();
        // Robolectric records the intent the click asked for but does not start it, so the detail
        // activity is built by hand from that intent.
        Intent intent = shadowOf(ads).getNextStartedActivity();
        System.out.println("[start] " + ads.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
        Activity page = Robolectric.buildActivity(AdvertisementDetailActivity.class, intent).setup().get();
        run(300);
        shoot(page, ++shot + "-" + page.getClass().getSimpleName());
        System.out.println("[ad] " + texts(page.getWindow().getDecorView()));
        System.out.println("[screenshots] " + dir.getAbsolutePath());
        server.stop();
    }

    /** Starts the app from the launcher as Android does, the user allowing what the splash asks, up to the screen UNTIL. */
    private Activity launch(Class<? extends Activity> until) throws Exception {
        // Restricting the launcher intent to this package lets queryIntentActivities find this
        // app's launcher activity; get(0) takes the first match, as Android does when there is
        // one.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Intent intent = launcher.setClassName(app, name);
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Prints a line only when allowAsked returns the names it granted, and nothing when it
        // returns null.
        String[] allowed = Backend.allowAsked(screen);
        if (allowed != null) {
            System.out.println("[prompt] " + String.join(", ", allowed) + ": allowed");
        }
        // Each pass shows the current screen, waits for it to finish and builds the activity it
        // started, because Robolectric does not follow startActivity on its own. The loop ends
        // when the built screen is an instance of until.
        while (!until.isInstance(screen)) {
            run(300);
            shoot(screen, ++shot + "-" + screen.getClass().getSimpleName());
            // On the guide, the pager jumps to its last page and its start button is tapped, as a
            // user would do to leave it.
            if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.guide_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                run(300);
                shoot(screen, ++shot + "-" + screen.getClass().getSimpleName() + "-last");
                System.out.println("[guide] " + texts(screen.getWindow().getDecorView()));
                screen.findViewById(R.id.guide_start).performClick();
            }
            // Waits at most 100 × 50 ms = 5 s for the screen to finish, and stops early once
            // isFinishing is true.
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                run(50);
            }
            intent = shadowOf(screen).getNextStartedActivity();
            System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        run(300);
        return screen;
    }

    /** Lets MS pass as on a device: the main looper's clock and real time (the app's fetches) together. */
    private static void run(long ms) throws InterruptedException {
        // Runs in 50 ms steps, so a duration that is not a multiple of 50 rounds up: 120 takes 3
        // steps, which is 150 ms.
        for (long t = 0; t < ms; t += 50) {
            // idleFor moves the looper clock and runs every task due by then; the real sleep lets
            // background threads such as HTTP calls make progress in the same span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void shoot(Activity screen, String name) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. With w360dp-h640dp at xhdpi (2×), that is
        // 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts shown, in reading order, one each. */
    private static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    private static void collect(View v, List<String> out) {
        // Checked before the visibility test: a shown WebView is reported by the last URL it
        // loaded, since its page content is not drawn here.
        if (v instanceof android.webkit.WebView && v.isShown()) {
            out.add("(web page " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + ")");
        }
        // Any view that is not VISIBLE or has no on-screen area is skipped together with all of
        // its children.
        if (v.getVisibility() != View.VISIBLE || !v.getLocalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim().replace('\n', ' ');
            // A text already collected is not added again, so a label shown twice appears once.
            if (!t.isEmpty() && !out.contains(t)) {
                out.add(t);
            }
        }
        // The walk is depth-first in child order, which gives top-to-bottom reading order for
        // ordinary layouts.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
