/*
 * Drives the video tab's four detail screens under Robolectric: plain video, live stream with host
 * feed and chat, replay, and image-text room. Each test opens a screen with a bean taken from the
 * static list page, looks up the room fragments in the fragment manager, and waits through
 * Backend.await until the list row counts or the server's stored comments reach expected values.
 * Helpers handle the repeated user steps: opening the comment popup and sending, laying out a list
 * so its holders exist, scrolling to the end, and picking a photo. The server is created before
 * each test and stopped after it; some tests stop it partway to check how screens behave with no
 * network.
 */
package com.syrotro.mobile.news.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrotro.mediaPlayer.mdplayer.MDPlayer;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.model.ZhiBoBean;
import com.syrotro.mobile.news.video.activity.ImageTextPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.MDPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.ReviewPlayerDetailsActivity;
import com.syrotro.mobile.news.video.activity.VideoMDPlayerDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import backend.NewsServer;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The video tab's list and the four video screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomsTest {

    /**
     * Replaced in every setUp, so comments and host posts from one test do not carry over into the
     * next.
     */
    private NewsServer server;

    @Before
    public void setUp() {
        server = Backend.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first bean on the static list page whose videoType matches. Throws
     * AssertionError when none does, so a changed fixture fails with the missing type named. The
     * tests open "0" in MDPlayerDetailsActivity, "1" in ReviewPlayerDetailsActivity, "2" in
     * VideoMDPlayerDetailsActivity and "3" in ImageTextPlayerDetailsActivity.
     */
    private ZhiBoBean item(String videoType) {
        JSONObject page = JSON.parseObject(server.getStaticJson("subject/zhibo/list/index.json"));
        for (ZhiBoBean b : JSON.parseArray(page.getString("page_data"), ZhiBoBean.class)) {
            if (videoType.equals(b.videoType)) {
                return b;
            }
        }
        throw new AssertionError("no item of type " + videoType);
    }

    private <A extends FragmentActivity> A open(Class<A> cls, ZhiBoBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("video", bean);
        // setup() runs the activity through create, start and resume. The controller is then
        // dropped, so tests that need pause or resume build their own controller.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
    }

    /** How many different posts a room list holds: a page loaded twice shows up here. */
    private static int distinctIds(java.util.List<com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean> list) {
        // A post that arrives twice counts once here, so comparing this with the list size exposes
        // a page that was appended twice.
        HashSet<String> ids = new HashSet<>();
        for (com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean b : list) {
            ids.add(b.id);
        }
        return ids.size();
    }

    /** Rows of a room list: the XRecyclerView's header and footer rows left out. */
    private static int rows(Fragment f) {
        // For example, eight comments give an item count of 10, so rows returns 8.
        return list(f).getAdapter().getItemCount() - 2;
    }

    @Test
    public void plainVideoPlaysInThePlayerAndPausesWithTheScreen() {
        ZhiBoBean bean = item("2");
        ActivityController<VideoMDPlayerDetailsActivity> c = Robolectric.buildActivity(VideoMDPlayerDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoMDPlayerDetailsActivity.class).putExtra("video", bean)).setup();
        VideoMDPlayerDetailsActivity a = c.get();
        MDPlayer player = (MDPlayer) a.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(bean.title, ((android.widget.TextView) a.findViewById(R.id.player_title)).getText().toString());
        // The player may still be loading or may already be playing right after setup, so either
        // status passes.
        assertTrue(player.getVideoStatus() == MDPlayer.STATUS_LOADING || player.getVideoStatus() == MDPlayer.STATUS_PLAYING);
        // Pausing through the controller runs onPause, which must move the player to STATUS_PAUSE.
        c.pause();
        assertEquals(MDPlayer.STATUS_PAUSE, player.getVideoStatus());
        a.findViewById(R.id.player_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageTextRoomShowsTheHostFeedAndPostsAnEmojiToTheChatOnceLoggedIn() throws Exception {
        ZhiBoBean bean = item("3");
        final ImageTextPlayerDetailsActivity a = open(ImageTextPlayerDetailsActivity.class, bean);
        final TWLiveRoomFragment live = tab(a, TWLiveRoomFragment.class);
        final TWChatRoomFragment chat = tab(a, TWChatRoomFragment.class);
        // Six host posts and eight chat comments are the counts in the room's fixture data.
        assertTrue(Backend.await(() -> rows(live) == 6));
        assertTrue(Backend.await(() -> rows(chat) == 8));

        // a guest is sent to the login screen
        chat.getView().findViewById(R.id.news_comment).performClick();
        PopupWindow pop = chat.pop;
        ((EditText) pop.getContentView().findViewById(R.id.comment_edit)).setText("加油");
        pop.getContentView().findViewById(R.id.comment_dialog_submit).performClick();
        assertEquals("com.syrotro.mobile.activity.UserLoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(8, server.getComments("zhibo", bean.id).size());

        Backend.login(RuntimeEnvironment.getApplication(), server, "w6");
        // empty text is refused
        ((EditText) pop.getContentView().findViewById(R.id.comment_edit)).setText("");
        // An empty submit must add nothing. The next check waiting for exactly 9 would fail if
        // this one had also been posted.
        pop.getContentView().findViewById(R.id.comment_dialog_submit).performClick();
        // an emoji from the face panel (its in-app broadcast) goes out as a face comment
        com.syrotro.mobile.utils.SPUtils.put(a, "pop_from", "2");
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("com.tb.twchat.sendGif").putExtra("name", "face01.png"));
        assertTrue(Backend.await(() -> server.getComments("zhibo", bean.id).size() == 9));
        // Index 8 is the ninth stored comment, the one sent from the face panel.
        assertEquals("[face_value:face01.png]", server.getComments("zhibo", bean.id).get(8).getString("content"));
        assertTrue(Backend.await(() -> rows(chat) == 9));

        // a reply given up: the next comment from the comment button is not a reply
        laidOut(chat).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).performClick();
        pop.getContentView().findViewById(R.id.comment_dialog_cancle).performClick();
        send(chat, pop, "新话题");
        assertTrue(Backend.await(() -> posted(bean.id, "新话题") != null));
        // A comment with no reply target is stored without relJson.
        assertNull(posted(bean.id, "新话题").get("relJson"));

        // 21 comments make two older pages; back in the room offline, the older page never read says there is no network
        OkHttpClient client = new OkHttpClient();
        // Eleven posts sent directly over HTTP bring the room to 21 comments, counting the face
        // comment and "新话题", without going through the screen.
        for (int n = 1; n <= 11; n++) {
            client.newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/user/save_video_comment").post(new FormBody.Builder()
                    .add("token", BaseApp.getToken()).add("video_id", bean.id).add("content", "评论" + n).build()).build()).execute().close();
        }
        // A second activity instance is opened, so its chat fragment loads the room from the
        // start.
        TWChatRoomFragment again = tab(open(ImageTextPlayerDetailsActivity.class, bean), TWChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(again) == 11));
        // The server is stopped only after the first page has loaded, so the older-page request
        // made by scrolling is the one that fails.
        server.stop();
        scrollToEnd(again);
        assertTrue(toast(again.getString(R.string.no_net)));
    }

    @Test
    public void roomsShowAPostWhoseFaceHasNoClosingBracket() throws Exception {
        ZhiBoBean replay = item("1");
        // The host post is added before the screen opens, so the first load includes it: 6 fixture
        // posts plus 1 gives 7 rows.
        server.postAsHost(replay.id, "看[face_value:笑");
        ReviewLiveRoomFragment replayLive = tab(open(ReviewPlayerDetailsActivity.class, replay), ReviewLiveRoomFragment.class);
        assertTrue(Backend.await(() -> rows(replayLive) == 7));
        // shows matches text contained in a row, so finding "笑" means the post was drawn even
        // though its face tag never closes.
        assertTrue(shows(replayLive, "笑"));

        ZhiBoBean bean = item("3");
        server.postAsHost(bean.id, "看[face_value:笑");
        ImageTextPlayerDetailsActivity a = open(ImageTextPlayerDetailsActivity.class, bean);
        TWLiveRoomFragment live = tab(a, TWLiveRoomFragment.class);
        TWChatRoomFragment chat = tab(a, TWChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(live) == 7 && rows(chat) == 8));
        assertTrue(shows(live, "笑"));
        Backend.login(RuntimeEnvironment.getApplication(), server, "w6");
        // The same unclosed face text is also sent as a chat comment and must be drawn in the chat
        // list.
        send(chat, chat.pop, "看[face_value:笑");
        assertTrue(Backend.await(() -> rows(chat) == 9));
        assertTrue(shows(chat, "笑"));
    }

    @Test
    public void liveRoomRepliesToAChatComment() {
        ZhiBoBean bean = item("0");
        MDPlayerDetailsActivity a = open(MDPlayerDetailsActivity.class, bean);
        final TYLiveLiveRoomFragment live = tab(a, TYLiveLiveRoomFragment.class);
        final TYLiveChatRoomFragment chat = tab(a, TYLiveChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(live) == 6 && rows(chat) == 8));
        List<JSONObject> before = server.getComments("zhibo", bean.id);
        // The last of the eight stored comments is taken as the reply target. The list shows the
        // newest first, so it sits at adapter position 1, just after the header.
        String target = before.get(7).getString("id");

        RecyclerView rv = list(chat);
        // A tall layout binds every row, so findViewHolderForAdapterPosition can return the row to
        // tap.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        // the newest comment is the first row: tapping it opens the popup aimed at it
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).performClick();
        PopupWindow pop = chat.pop;
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.comment_edit)).setText("同意楼上");
        pop.getContentView().findViewById(R.id.comment_dialog_submit).performClick();
        assertTrue(Backend.await(() -> server.getComments("zhibo", bean.id).size() == 9));
        JSONObject posted = server.getComments("zhibo", bean.id).get(8);
        assertEquals("同意楼上", posted.getString("content"));
        assertNotNull(posted.getJSONObject("relJson"));
        // The reply is stored with relJson pointing at the tapped comment's id.
        assertEquals(target, posted.getJSONObject("relJson").getString("id"));

        // The comment button reuses the same popup instance, and cancel must hide it again.
        chat.getView().findViewById(R.id.news_comment).performClick();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.comment_dialog_cancle).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void replayRoomShowsTheRecordingTheHostFeedAndTheChat() {
        ZhiBoBean bean = item("1");
        ReviewPlayerDetailsActivity a = open(ReviewPlayerDetailsActivity.class, bean);
        final ReviewLiveRoomFragment live = tab(a, ReviewLiveRoomFragment.class);
        final ReviewChatRoomFragment chat = tab(a, ReviewChatRoomFragment.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_view).getVisibility());
        assertTrue(Backend.await(() -> rows(live) == 6 && rows(chat) == 8));
    }

    @Test
    public void replayRoomOpenedOfflineOffersATapToRetry() {
        ZhiBoBean bean = item("1");
        // The server is stopped before the screen opens, so the very first load fails.
        server.stop();
        ReviewLiveRoomFragment live = tab(open(ReviewPlayerDetailsActivity.class, bean), ReviewLiveRoomFragment.class);
        assertTrue(toast(live.getString(R.string.no_net)));
        // After the failed load, both the loading view and the refresh view stay visible for the
        // user to tap and retry.
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.refresh).getVisibility());
    }

    /** The user scrolls to the end of a room list. */
    private static void scrollToEnd(Fragment f) {
        RecyclerView rv = list(f);
        // Pending work finishes first, so the scroll happens on a list that has finished its
        // current load.
        Backend.settle(); // the user scrolls on once the list has finished loading
        rv.measure(0, 0);
        // A layout 100000 pixels tall binds the last row. onScrollStateChanged is then called
        // directly, since no real scroll takes place, so the list's idle-scroll handling sees the
        // end of the list.
        rv.layout(0, 0, 1080, 100000);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The room list laid out on the screen, every row bound. */
    private static RecyclerView laidOut(Fragment f) {
        RecyclerView rv = list(f);
        rv.measure(0, 0);
        // A height of 20000 pixels is enough for every row in these tests, so each one gets a
        // bound holder.
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The laid-out room list shows this text. */
    private static boolean shows(Fragment f, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        laidOut(f).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Opens the comment popup, types and sends. */
    private static void send(Fragment f, PopupWindow pop, String text) {
        // Each fragment creates its own popup, which is passed in and only shown by the comment
        // button, so the fields are filled after the click.
        f.getView().findViewById(R.id.news_comment).performClick();
        ((EditText) pop.getContentView().findViewById(R.id.comment_edit)).setText(text);
        pop.getContentView().findViewById(R.id.comment_dialog_submit).performClick();
    }

    /** The room screen's tab in view (the user taps it) and one photo picked in the PhotoPicker stand-in. */
    private static void pickPhoto(FragmentActivity a, int tab, Runnable tapAdd) throws Exception {
        ((ViewPager) a.findViewById(R.id.player_pager)).setCurrentItem(tab);
        File png = new File(a.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 PNG in the cache directory gives the picker a real file to return.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The test photo list must be set before tapAdd runs, because the picker activity reads it
        // when it is built.
        PhotoPicker.setTestPhotos(Collections.singletonList(png.getPath()));
        tapAdd.run();
        // The picker intent is read from the launch made for a result, then used both to build the
        // picker and to deliver the result back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(0)).setChecked(true);
        root.getChildAt(0).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The room's chat comment with this text, once the backend has it. */
    private JSONObject posted(String id, String content) {
        // Returns null until the backend holds the comment, so it is safe to use inside await and
        // assertNotNull style checks.
        return server.getComments("zhibo", id).stream().filter(c -> content.equals(c.getString("content"))).findFirst().orElse(null);
    }

    private static boolean toast(String text) {
        // Waits until the most recent toast has exactly this text. Earlier toasts with other text
        // are ignored.
        return Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveStreamFollowsTheScreenAndBackLeavesFullScreenFirst() {
        ActivityController<MDPlayerDetailsActivity> c = Robolectric.buildActivity(MDPlayerDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MDPlayerDetailsActivity.class).putExtra("video", item("0"))).setup();
        MDPlayerDetailsActivity a = c.get();
        MDPlayer player = (MDPlayer) a.findViewById(R.id.player_view);
        // Pause and resume go through the controller, and the player must follow them: paused,
        // then playing again.
        c.pause();
        assertEquals(MDPlayer.STATUS_PAUSE, player.getVideoStatus());
        c.resume();
        assertEquals(MDPlayer.STATUS_PLAYING, player.getVideoStatus());
        ArrayList<View> full = new ArrayList<>();
        // The full-screen control is found by its visible text. The first view that matches is
        // clicked.
        player.findViewsWithText(full, "全屏", View.FIND_VIEWS_WITH_TEXT);
        full.get(0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // The first back press only returns the screen to portrait and must not finish the
        // activity. The second press finishes it.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void liveHostFeedPagesLoadsOlderPagesAndRefreshesWithTheNewestOnTop() {
        ZhiBoBean bean = item("0");
        for (int i = 1; i <= 17; i++) {
            // 17 host posts added to the fixture's 6 make 23 posts.
            server.postAsHost(bean.id, "快讯" + i); // 23 posts: the index holds 3, two pages of 10 before them
        }
        MDPlayerDetailsActivity a = open(MDPlayerDetailsActivity.class, bean);
        TYLiveLiveRoomFragment live = tab(a, TYLiveLiveRoomFragment.class);
        // The first load shows 13 rows, newest first, so the last post added, "快讯17", is at index
        // 0.
        assertTrue(Backend.await(() -> rows(live) == 13));
        assertEquals("快讯17", live.allList.get(0).content);
        scrollToEnd(live);
        // Scrolling to the end must load the remaining 10 posts, each exactly once, as distinctIds
        // checks.
        assertTrue(Backend.await(() -> rows(live) == 23));
        assertEquals(23, distinctIds(live.allList));
        server.postAsHost(bean.id, "快讯18");
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list(live)).refresh();
        assertTrue(Backend.await(() -> "快讯18".equals(live.allList.get(0).content)));
    }

    @Test
    public void liveChatPostsTextAndAPhotoRefusesEmptyTextAndAStaleLoginAndShares() throws Exception {
        ZhiBoBean bean = item("0");
        MDPlayerDetailsActivity a = open(MDPlayerDetailsActivity.class, bean);
        TYLiveChatRoomFragment chat = tab(a, TYLiveChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(chat) == 8));
        // A comment made only of spaces is refused. The count of 9 after the next send shows that
        // only one comment was stored.
        send(chat, chat.pop, "  ");
        send(chat, chat.pop, "现场很热闹");
        assertTrue(toast("发表评论成功"));
        assertTrue(Backend.await(() -> rows(chat) == 9));
        assertEquals("现场很热闹", server.getComments("zhibo", bean.id).get(8).getString("content"));

        // A bad token with the login flag still set makes the server refuse the post. The failure
        // toast must show and the stored count stay at 9.
        BaseApp.setToken("stale");
        BaseApp.setLogin(true);
        send(chat, chat.pop, "还在吗");
        assertTrue(toast("发表评论失败"));
        assertEquals(9, server.getComments("zhibo", bean.id).size());

        Backend.login(RuntimeEnvironment.getApplication(), server, "w6");
        // The chat is tab 1 of the pager. After a fresh login, the photo alone is sent with empty
        // text and is stored with exactly one attachment.
        pickPhoto(a, 1, () -> chat.chosePic(0));
        send(chat, chat.pop, "");
        assertTrue(Backend.await(() -> rows(chat) == 10));
        assertEquals(1, server.getComments("zhibo", bean.id).get(9).getJSONArray("attachList").size());
        send(chat, chat.pop, "照片之后"); // the posted photo doesn't go out again
        assertTrue(Backend.await(() -> posted(bean.id, "照片之后") != null));
        assertEquals(0, posted(bean.id, "照片之后").getJSONArray("attachList").size());

        chat.getView().findViewById(R.id.share_news).performClick();
        // Sharing from the chat fragment must show the success toast.
        assertTrue(toast("WEIXIN 分享成功啦"));
    }

    @Test
    public void liveHostRoomSendsAPostedPhotoOnlyOnce() throws Exception {
        ZhiBoBean bean = item("0");
        MDPlayerDetailsActivity a = open(MDPlayerDetailsActivity.class, bean);
        TYLiveLiveRoomFragment live = tab(a, TYLiveLiveRoomFragment.class);
        assertTrue(Backend.await(() -> rows(live) == 6));
        Backend.login(RuntimeEnvironment.getApplication(), server, "w6");
        // The host room is tab 0. The photo goes out with the text "带图", and the comment after it
        // must carry no attachment.
        pickPhoto(a, 0, () -> live.chosePic(0));
        send(live, live.pop, "带图");
        assertTrue(Backend.await(() -> posted(bean.id, "带图") != null));
        assertEquals(1, posted(bean.id, "带图").getJSONArray("attachList").size());
        assertTrue(toast("发表评论成功"));
        send(live, live.pop, "照片之后"); // the posted photo doesn't go out again
        assertTrue(Backend.await(() -> posted(bean.id, "照片之后") != null));
        assertEquals(0, posted(bean.id, "照片之后").getJSONArray("attachList").size());
    }

    @Test
    public void replayPlaysTheRecordingAndTakesAChatComment() {
        ZhiBoBean bean = item("1");
        ReviewPlayerDetailsActivity a = open(ReviewPlayerDetailsActivity.class, bean);
        MDPlayer player = (MDPlayer) a.findViewById(R.id.player_view);
        // The replay player is checked right after setup, so loading and playing are both
        // accepted.
        assertTrue(player.getVideoStatus() == MDPlayer.STATUS_LOADING || player.getVideoStatus() == MDPlayer.STATUS_PLAYING);
        ReviewChatRoomFragment chat = tab(a, ReviewChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(chat) == 8));
        send(chat, chat.pop, "回看也精彩");
        assertTrue(Backend.await(() -> rows(chat) == 9));
        assertEquals("回看也精彩", server.getComments("zhibo", bean.id).get(8).getString("content"));
    }

    @Test
    public void imageTextRoomLoadsOlderHostPostsPostsAPhotoAndShares() throws Exception {
        ZhiBoBean bean = item("3");
        for (int i = 1; i <= 17; i++) {
            server.postAsHost(bean.id, "图文" + i);
        }
        ImageTextPlayerDetailsActivity a = open(ImageTextPlayerDetailsActivity.class, bean);
        TWLiveRoomFragment live = tab(a, TWLiveRoomFragment.class);
        TWChatRoomFragment chat = tab(a, TWChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(live) == 13 && rows(chat) == 8));
        assertEquals("图文17", live.allList.get(0).content);
        scrollToEnd(live);
        assertTrue(Backend.await(() -> rows(live) == 23));
        assertEquals(23, distinctIds(live.allList));

        Backend.login(RuntimeEnvironment.getApplication(), server, "w6");
        pickPhoto(a, 1, () -> chat.chosePic(0));
        send(chat, chat.pop, "");
        assertTrue(Backend.await(() -> rows(chat) == 9));
        assertEquals(1, server.getComments("zhibo", bean.id).get(8).getJSONArray("attachList").size());
        // The popup closing marks the server's answer, so the next send starts from a closed
        // popup.
        assertTrue(Backend.await(() -> !chat.pop.isShowing())); // the box closes once the post is answered
        send(chat, chat.pop, "照片之后"); // the posted photo doesn't go out again
        assertTrue(Backend.await(() -> posted(bean.id, "照片之后") != null));
        assertEquals(0, posted(bean.id, "照片之后").getJSONArray("attachList").size());
        assertTrue(Backend.await(() -> !chat.pop.isShowing())); // its answer's toast comes before the share
        // the room's share listener stays silent on success (it only speaks for WEIXIN_FAVORITE)
        ShadowToast.reset();
        live.getView().findViewById(R.id.share_news).performClick();
        // The condition never holds, so this waits out the full timeout and lets any late toast
        // arrive. Its result is ignored.
        Backend.await(() -> false);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
