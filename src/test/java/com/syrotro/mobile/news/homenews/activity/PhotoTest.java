/*
 * Drives the photo-story gallery and the single-photo viewer through Robolectric, against a
 * backend that setUp starts and tearDown stops for every test. Gallery intents carry the story id
 * and the URL of its index.json, built from UrlUtil.getStaticUrl. Anything that loads
 * asynchronously is checked through Backend.await, which polls a condition. tap plays real down/up
 * touch sequences and advances the main looper, so the screens' gesture handling sees single taps
 * and double taps as a user would make them. The gallery test covers paging, hiding and showing
 * the toolbar, the login gate, like and collect, share and comments; the viewer test covers zoom
 * and close.
 */
package com.syrotro.mobile.news.homenews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.NewsServer;
import uk.co.senab.photoview.PhotoView;

/** The photo gallery as a list type 7 row opens it, and the single photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /** 头条 story 6: a photo story with five photos. */
    static final String ID = "101006";
    /**
     * Both are set again before each test, and server is stopped after each test by tearDown.
     */
    Application app;
    NewsServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends `times` down/up pairs at the view's centre. Within a pair the up comes 20 ms after the
     * down, and 100 ms of looper time passes between pairs, so tap(v, 2) arrives as a double tap.
     * The closing one-second idle lets a pending single-tap confirmation and any animation finish
     * before the caller asserts. The view must be laid out first; with width 0 every touch lands
     * at (0, 0).
     */
    static void tap(View v, int times) {
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        for (int i = 0; i < times; i++) {
            long t = SystemClock.uptimeMillis();
            // Both events share downTime t, so the pair forms a single gesture.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * Fails with ClassCastException if the view is not a TextView, or with NullPointerException if
     * the id is missing from the layout.
     */
    static String text(NewsPhotoDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryLoadsSwipesTogglesTextAndActs() throws Exception {
        Intent i = new Intent(app, NewsPhotoDetailActivity.class);
        i.putExtra("imgs", UrlUtil.getStaticUrl(app) + "articles/" + ID + "/index.json");
        i.putExtra("id", ID);
        final NewsPhotoDetailActivity a = Robolectric.buildActivity(NewsPhotoDetailActivity.class, i).setup().get();
        // The count label reads "current/total", so "1/5" appears only once index.json has
        // delivered all five photos.
        assertTrue(Backend.await(() -> "1/5".equals(text(a, R.id.photo_count_tv))));
        assertTrue(text(a, R.id.photo_news_desc_tv).startsWith("图1："));

        ViewPager pager = a.findViewById(R.id.photo_viewpager);
        // Item 4 is the fifth photo because pages are numbered from zero; the label and the
        // caption are then asserted without any wait.
        pager.setCurrentItem(4);
        assertEquals("5/5", text(a, R.id.photo_count_tv));
        assertTrue(text(a, R.id.photo_news_desc_tv).startsWith("图5："));

        // A tap on the photo slides the toolbar and the text panel away; a second tap brings them back.
        View toolbar = a.findViewById(R.id.toolbar);
        // Idling first lets the pager finish laying out its pages before the loop looks them up by
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        View photo = null;
        // ViewPager keeps neighbouring pages as children too, so the page on screen is the one
        // whose left edge equals the pager's scroll offset; if several match, the last one wins.
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(k);
            }
        }
        assertTrue(photo instanceof PhotoView && photo.getWidth() > 0);
        tap(photo, 1);
        // A translation of minus the height means the toolbar sits fully above the screen; the 0.5
        // px tolerance covers float end values.
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.5f);
        // Without this check, a toolbar of height 0 would pass the previous assertion trivially.
        assertTrue(toolbar.getHeight() > 0);
        tap(photo, 1);
        assertEquals(0f, toolbar.getTranslationY(), 0.5f);

        // While logged out, collect opens the login screen instead of calling the backend.
        a.findViewById(R.id.collect).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Backend.login(app, server, "reader");
        a.findViewById(R.id.collect).performClick();
        assertTrue(Backend.await(() -> a.isCollect));
        a.findViewById(R.id.like_good).performClick();
        assertTrue(Backend.await(() -> shadowOf(((ImageView) a.findViewById(R.id.like_good)).getDrawable()).getCreatedFromResId() == R.mipmap.good_like));
        // Both flags are read back from the server's record for the story, not only from the
        // screen.
        assertEquals("1", NewsDetailTest.statusOf(server, ID, "goodStatus"));
        assertEquals("1", NewsDetailTest.statusOf(server, ID, "collectionStatus"));

        a.findViewById(R.id.share_news).performClick();
        assertTrue(Backend.await(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast())));

        // The comment button shows a dialog; it is dismissed before goto_comment is tapped so the
        // two actions don't overlap.
        a.findViewById(R.id.news_comment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.goto_comment).performClick();
        Intent c = shadowOf(a).getNextStartedActivity();
        // The comments screen gets the story id as both "id" and "sourceId".
        assertEquals(RecycleCommentNewsActivity3.class.getName(), c.getComponent().getClassName());
        assertEquals(ID, c.getStringExtra("id"));
        assertEquals(ID, c.getStringExtra("sourceId"));
    }

    @Test
    public void shareWorksForAGalleryThatDoesNotLoad() {
        // Uses an id the test expects not to load, showing that share must work even when the
        // gallery is empty.
        Intent i = new Intent(app, NewsPhotoDetailActivity.class);
        i.putExtra("imgs", UrlUtil.getStaticUrl(app) + "articles/999999/index.json");
        i.putExtra("id", "999999");
        NewsPhotoDetailActivity a = Robolectric.buildActivity(NewsPhotoDetailActivity.class, i).setup().get();
        a.findViewById(R.id.share_news).performClick();
        assertTrue(Backend.await(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void singleViewerShowsZoomsAndClosesOnTap() {
        Intent i = new Intent(app, NewsPhotoViewActvity.class);
        // The viewer gets the URL of the first photo of story ID.
        i.putExtra("PHOTO_URL", UrlUtil.getStaticUrl(app) + "asset/img/" + ID + "_1.jpg");
        NewsPhotoViewActvity a = Robolectric.buildActivity(NewsPhotoViewActvity.class, i).setup().get();
        final PhotoView photo = a.findViewById(R.id.photo_view);
        // The picture comes from the backend in place of the loading image.
        assertTrue(Backend.await(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.ic_loading));
        // Index MSCALE_X of the matrix values is the horizontal scale. A double tap must double it
        // exactly; for example, a fitted 0.5 must become 1.0 within 0.01.
        float[] fitted = new float[9];
        photo.getImageMatrix().getValues(fitted);
        tap(photo, 2);
        float[] zoomed = new float[9];
        photo.getImageMatrix().getValues(zoomed);
        assertEquals(2 * fitted[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.01f);
        // One more single tap closes the viewer; tap's one-second idle gives the single-tap
        // confirmation time to fire.
        tap(photo, 1);
        assertTrue(a.isFinishing());
    }
}
