package com.syrotro.mobile.news.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The video tab's list and the four video screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomsTest {

    private NewsServer server;

    @Before
    public void setUp() {
        server = Backend.start(RuntimeEnvironment.getApplication());
        BaseApp.setLogin(false);
        BaseApp.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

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

    /** Rows of a room list: the XRecyclerView's header and footer rows left out. */
    private static int rows(Fragment f) {
        return list(f).getAdapter().getItemCount() - 2;
    }

    private void login() throws Exception {
        String body = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url(server.getBaseUrl() + "mobile/api/guest/third_login")
                .post(new FormBody.Builder().add("bindType", "qq").add("bindValue", "w6").build()).build())
                .execute().body().string();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"token\":\"(\\w+)\"").matcher(body);
        assertTrue(body, m.find());
        BaseApp.setToken(m.group(1));
        BaseApp.setLogin(true);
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
        assertTrue(player.getVideoStatus() == MDPlayer.STATUS_LOADING || player.getVideoStatus() == MDPlayer.STATUS_PLAYING);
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
        assertTrue(Backend.await(() -> rows(live) == 6));
        assertTrue(Backend.await(() -> rows(chat) == 8));

        // a guest is sent to the login screen
        chat.getView().findViewById(R.id.news_comment).performClick();
        PopupWindow pop = chat.pop;
        ((EditText) pop.getContentView().findViewById(R.id.comment_edit)).setText("加油");
        pop.getContentView().findViewById(R.id.comment_dialog_submit).performClick();
        assertEquals("com.syrotro.mobile.activity.UserLoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(8, server.getComments("zhibo", bean.id).size());

        login();
        // empty text is refused
        ((EditText) pop.getContentView().findViewById(R.id.comment_edit)).setText("");
        pop.getContentView().findViewById(R.id.comment_dialog_submit).performClick();
        // an emoji from the face panel goes out as a face comment
        com.syrotro.mobile.utils.SPUtils.put(a, "pop_from", "2");
        a.sendBroadcast(new Intent("com.tb.twchat.sendGif").putExtra("name", "face01.png"));
        assertTrue(Backend.await(() -> server.getComments("zhibo", bean.id).size() == 9));
        assertEquals("[face_value:face01.png]", server.getComments("zhibo", bean.id).get(8).getString("content"));
        assertTrue(Backend.await(() -> rows(chat) == 9));
    }

    @Test
    public void liveRoomRepliesToAChatComment() {
        ZhiBoBean bean = item("0");
        MDPlayerDetailsActivity a = open(MDPlayerDetailsActivity.class, bean);
        final TYLiveLiveRoomFragment live = tab(a, TYLiveLiveRoomFragment.class);
        final TYLiveChatRoomFragment chat = tab(a, TYLiveChatRoomFragment.class);
        assertTrue(Backend.await(() -> rows(live) == 6 && rows(chat) == 8));
        List<JSONObject> before = server.getComments("zhibo", bean.id);
        String target = before.get(7).getString("id");

        RecyclerView rv = list(chat);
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
        assertEquals(target, posted.getJSONObject("relJson").getString("id"));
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
}
