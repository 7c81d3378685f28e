/*
 * Drives JPush broadcasts into the app's receiver and checks the screens they open against a local
 * NewsServer. Each test starts a fresh server, clears the task manager's "push" entry, and stops
 * the server afterwards. openNotification packs a title and a JSON extras string, delivers a
 * notification-opened broadcast, runs the main looper, and returns the Intent the receiver
 * started. The tests build that Intent's activity and press its controls. Back from these screens
 * starts MainActivity. The last test sends a custom message instead and follows the broadcast the
 * receiver forwards.
 */
package com.obsalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalor.activity.PushNewsPhotoDetailActivity;
import com.obsalor.activity.PushWebActivity;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.RealTabHost;
import com.syrotro.mobile.activity.MainActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.RecycleCommentNewsActivity3;
import com.syrotro.mobile.utils.ActivityTaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.NewsServer;
import cn.jpush.android.api.JPushInterface;

/** Pushes delivered through the JPush stand-in to the app's receiver while the app is not running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PushTest {
    // Robolectric's application, which receives the delivered broadcasts and records started
    // activities and sent broadcasts.
    private final Application app = RuntimeEnvironment.getApplication();
    // Serves the web pages, galleries, comments and share endpoints the push screens call;
    // getBaseUrl prefixes every URL the tests build.
    private NewsServer server;

    @Before
    public void start() {
        // A new server per test, so its stored comments and reports start the same each time.
        server = Backend.start(app);
        // Removes the "push" entry ActivityTaskManager keeps, so a screen recorded by an earlier
        // test is not present here.
        ActivityTaskManager.getInstance().removeActivity("push");
    }

    @After
    public void stop() {
        server.stop();
    }

    // Returns the Intent the receiver started, or null if it started none, so the later
    // buildActivity call would fail.
    private Intent openNotification(String title, String extras) {
        Bundle b = new Bundle();
        b.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        b.putString(JPushInterface.EXTRA_EXTRA, extras);
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, b);
        // The receiver's work runs on the main looper; without idling it, no activity would be
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webPushOpensThePageAndBackStartsTheMainScreen() {
        String url = server.getBaseUrl() + "web/story/100001.html";
        // The extras are a JSON object whose "url" key tells the receiver to open the web push
        // screen.
        Intent intent = openNotification("突发新闻", "{\"url\":\"" + url + "\"}");
        // setup runs create, start and resume, so the page reads the Intent's title and URL before
        // the assertions.
        PushWebActivity page = Robolectric.buildActivity(PushWebActivity.class, intent).setup().get();
        assertEquals("突发新闻", ((TextView) page.findViewById(R.id.titleName)).getText().toString());
        // The WebView must have loaded exactly the pushed URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webv)).getLastLoadedUrl());
        page.findViewById(R.id.back_web).performClick();
        assertTrue(page.isFinishing());
        // Leaving a push page finishes it and starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoPushShowsTheGalleryWithLikeCommentsShareAndBack() {
        // The "imgs" key points at a gallery index on the server and "id" names the article used
        // for likes and comments.
        String imgs = server.getBaseUrl() + "articles/101006/index.json";
        Intent intent = openNotification("图集", "{\"imgs\":\"" + imgs + "\",\"id\":\"101006\"}");
        final PushNewsPhotoDetailActivity page = Robolectric.buildActivity(PushNewsPhotoDetailActivity.class, intent).setup().get();
        final TextView count = page.findViewById(R.id.photo_count_tv);
        // "1/5" means the first of the gallery's five images is shown, which only happens after
        // the index has been fetched.
        assertTrue(Backend.await(() -> "1/5".equals(count.getText().toString())));
        assertTrue(((TextView) page.findViewById(R.id.photo_news_desc_tv)).getText().toString().startsWith("图1："));

        final ImageView like = page.findViewById(R.id.like_good);
        like.performClick();
        // The like button counts as applied once its drawable comes from R.mipmap.good_like.
        assertTrue(Backend.await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.good_like));
        page.findViewById(R.id.collect).performClick();
        // No one is logged in, so collecting opens the login screen instead.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.goto_comment).performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(RecycleCommentNewsActivity3.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the gallery's article id as the "id" extra.
        assertEquals("101006", comments.getStringExtra("id"));
        RecyclerView list = Robolectric.buildActivity(RecycleCommentNewsActivity3.class, comments).setup().get().findViewById(R.id.recyclerview);
        // held > 0 guards that the server has comments for story 101006, so the count check below
        // cannot pass on headers alone.
        int held = server.getComments("story", "101006").size();
        assertTrue(held > 0 && Backend.await(() -> list.getAdapter().getItemCount() > held + 2)); // the comments, headers, and the list's own two rows
        page.findViewById(R.id.share_news).performClick();
        // The share result toast is posted to the main looper, so the looper is run before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享成功"));

        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoPushWhoseGalleryIsMissingStillShares() {
        String imgs = server.getBaseUrl() + "articles/999999/index.json";
        Intent intent = openNotification("图集", "{\"imgs\":\"" + imgs + "\",\"id\":\"999999\"}");
        PushNewsPhotoDetailActivity page = Robolectric.buildActivity(PushNewsPhotoDetailActivity.class, intent).setup().get();
        // Lets the failing gallery fetch finish first, so sharing is tested after the error has
        // been handled.
        Backend.settle();
        page.findViewById(R.id.share_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享成功"));
    }

    @Test
    public void customMessageReachesTheMainScreensReceiver() {
        // MainActivity must be running so that its MessageReceiver is registered when the message
        // arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        Bundle b = new Bundle();
        b.putString(JPushInterface.EXTRA_MESSAGE, "今晚有直播");
        b.putString(JPushInterface.EXTRA_EXTRA, "{\"id\":\"1\"}");
        // A received custom message starts no screen; the receiver passes it on as an app
        // broadcast.
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, b);
        shadowOf(Looper.getMainLooper()).idle();
        // The last broadcast the app sent is the forwarded one.
        Intent forwarded = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(MainActivity.MESSAGE_RECEIVED_ACTION, forwarded.getAction());
        assertEquals("今晚有直播", forwarded.getStringExtra(MainActivity.KEY_MESSAGE));
        // The first receiver registered for the forwarded action is MainActivity's inner
        // MessageReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(forwarded).get(0) instanceof MainActivity.MessageReceiver);
    }
}
