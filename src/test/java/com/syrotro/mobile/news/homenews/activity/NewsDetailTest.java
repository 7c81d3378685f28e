/*
 * Drives the article detail activity against a local backend, starting it with the extras a list
 * row gives: a full json URL, the relative path and the id. open builds the activity and waits
 * until the title is filled, which shows the article JSON has arrived. text reads a TextView, and
 * statusOf queries the backend's story status endpoint with the current token. Reading settings
 * are changed through their own setup activities and take effect on the next detail opened, and
 * each test gets a fresh server from setUp.
 */
package com.syrotro.mobile.news.homenews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.activity.NewsPhotoViewActvity;
import com.syrotro.mobile.activity.ReadingTypeActivity;
import com.syrotro.mobile.activity.SetTextSizeActivity;
import com.syrotro.mobile.activity.UserLoginActivity;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.NewsServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The article detail as a list row opens it: body, credits, hot comments, image tap, like, favourite, vote, share. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    /** 头条 story 2: has a vote and seeded comments. */
    static final String ID = "101002";
    /**
     * Set in setUp before each test.
     */
    Application app;
    /**
     * Started fresh in setUp and stopped in tearDown.
     */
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

    /** Started with the extras TYPublicNewsFragment gives a list type 1-4 row. */
    static TYNewsDetailActivity3 open(Application app, String id) {
        // The relative path is appended to the static base URL for jsonUrl and also passed alone
        // as endJsonUrl.
        String url = "articles/" + id + "/index.json";
        Intent i = new Intent(app, TYNewsDetailActivity3.class);
        i.putExtra("jsonUrl", UrlUtil.getStaticUrl(app) + url);
        i.putExtra("endJsonUrl", url);
        i.putExtra("id", id);
        final TYNewsDetailActivity3 a = Robolectric.buildActivity(TYNewsDetailActivity3.class, i).setup().get();
        // A non-empty title marks the load as done. Callers then assert on the other fields
        // without waiting.
        assertTrue(Backend.await(() -> text(a, R.id.title).length() > 0));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsBodyCreditsHotCommentsAndImageTap() {
        TYNewsDetailActivity3 a = open(app, ID);
        assertEquals("头条｜生态公园建设进展顺利（2）", text(a, R.id.title));
        assertTrue(text(a, R.id.source_time).startsWith("来源：融媒体中心 "));
        assertEquals("文字：本报记者 李明", text(a, R.id.report));
        assertEquals("责任编辑：张编辑", text(a, R.id.editorInCharge));
        // The body goes into the WebView as a whole HTML document, read back from the shadow's
        // last loadDataWithBaseURL call.
        String html = shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<!DOCTYPE html>") && html.contains("生态公园建设进展顺利是近期市民关注的话题")
                && html.endsWith("</body></html>"));

        // The comment entry becomes visible only after the comments load, so the test polls for
        // it.
        assertTrue(Backend.await(() -> a.findViewById(R.id.rv_go_comment_view).getVisibility() == View.VISIBLE));
        // At least one seeded comment carries relJson, and the activity's hotList must not be
        // empty.
        assertEquals(server.getComments("story", ID).stream().filter(c -> c.containsKey("relJson")).count() > 0, true);
        assertTrue(a.hotList.size() > 0);

        // A tap on an image in the body calls the page's bridge, which opens the single photo viewer.
        TYNewsDetailActivity3.JsCallJavaObj js = (TYNewsDetailActivity3.JsCallJavaObj)
                shadowOf((WebView) a.findViewById(R.id.web)).getJavascriptInterface("jsCallJavaObj");
        js.showBigImg("http://127.0.0.1/asset/img/1.jpg");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsPhotoViewActvity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/asset/img/1.jpg", started.getStringExtra("PHOTO_URL"));
    }

    @Test
    public void readingSettingsSizeTheBodyAndKeepItsImagesAway() {
        WebSettings plain = ((WebView) open(app, ID).findViewById(R.id.web)).getSettings();
        // Default settings: text zoom 100 and network images allowed.
        assertEquals(100, plain.getTextZoom());
        assertFalse(plain.getBlockNetworkImage());

        // Choosing big size and text-only mode on their own screens changes the next detail
        // opened: zoom 117 and blocked images.
        Robolectric.setupActivity(SetTextSizeActivity.class).findViewById(R.id.big_size).performClick();
        Robolectric.setupActivity(ReadingTypeActivity.class).findViewById(R.id.txt).performClick();
        WebSettings textOnly = ((WebView) open(app, ID).findViewById(R.id.web)).getSettings();
        assertEquals(117, textOnly.getTextZoom());
        assertTrue(textOnly.getBlockNetworkImage());

        // Wi-Fi-only images, on the mobile network the test host reports
        Robolectric.setupActivity(ReadingTypeActivity.class).findViewById(R.id.wifi).performClick();
        assertTrue(((WebView) open(app, ID).findViewById(R.id.web)).getSettings().getBlockNetworkImage());
    }

    @Test
    public void articleAudioPlaysAndPausesAndVideoIsSetUp() {
        String audio = UrlUtil.getStaticUrl(app) + "media/101003.mp3";
        // Registers a 60000 ms length for the audio URL so the shadow player has media info for
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TYNewsDetailActivity3 a = open(app, "101003");
        assertEquals(View.VISIBLE, a.findViewById(R.id.audio_player_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_screen).getVisibility());
        // The first video data source is a map from a quality label to the mp4 URL.
        assertEquals(UrlUtil.getStaticUrl(app) + "media/101003.mp4", ((Map<?, ?>) a.mJzVideoPlayerStandard.dataSourceObjects[0]).get("高清"));

        ImageView play = a.findViewById(R.id.btnPlayUrl);
        play.performClick();
        // One second of main-looper time lets the player prepare and start before the icon is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(R.mipmap.ic_play_bar_btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The second tap pauses (only a playing player pauses), the third resumes.
        play.performClick();
        assertEquals(R.mipmap.ic_play_bar_btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.mipmap.ic_play_bar_btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        SeekBar bar = a.findViewById(R.id.skbProgress);
        // Thirty seconds of simulated time must move the seek bar forward.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertTrue(bar.getProgress() > 0);
    }

    @Test
    public void likeAndFavouriteNeedLoginThenReachTheBackend() throws Exception {
        TYNewsDetailActivity3 a = open(app, ID);
        // The vote status is loaded after the article, so the test waits for it before tapping.
        assertTrue(Backend.await(() -> text(a, R.id.vote_status).length() > 0));
        // While signed out, both like and favourite start the login screen instead of reaching the
        // backend.
        a.findViewById(R.id.like_good).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.collect).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // This sign-in also supplies the token that statusOf sends.
        Backend.login(app, server, "reader");
        a.findViewById(R.id.like_good).performClick();
        // The like icon switches to good_like only after the backend answers.
        assertTrue(Backend.await(() -> shadowOf(((android.widget.ImageView) a.findViewById(R.id.like_good)).getDrawable())
                .getCreatedFromResId() == R.mipmap.good_like));
        a.findViewById(R.id.collect).performClick();
        assertTrue(Backend.await(() -> a.isCollect));
        // The server-side status confirms both actions with 1. After the second favourite tap,
        // collectionStatus reads 0.
        assertEquals("1", statusOf(server, ID, "collectionStatus"));
        assertEquals("1", statusOf(server, ID, "goodStatus"));
        a.findViewById(R.id.collect).performClick();
        assertTrue(Backend.await(() -> !a.isCollect));
        assertEquals("0", statusOf(server, ID, "collectionStatus"));
        assertEquals(R.mipmap.favorite_regular, shadowOf(((android.widget.ImageView) a.findViewById(R.id.collect)).getDrawable()).getCreatedFromResId());

        // Opened again while signed in, the story status shows it as liked.
        TYNewsDetailActivity3 b = open(app, ID);
        // A second instance opened while signed in reads the liked status and makes like
        // unclickable.
        assertTrue(Backend.await(() -> !b.findViewById(R.id.like_good).isClickable()));

        // A story that is not there: share and favourite do nothing.
        Intent i = new Intent(app, TYNewsDetailActivity3.class);
        // The backend has no article for this id, so the page shows refresh instead of content.
        i.putExtra("jsonUrl", UrlUtil.getStaticUrl(app) + "articles/999999/index.json");
        i.putExtra("endJsonUrl", "articles/999999/index.json");
        i.putExtra("id", "999999");
        TYNewsDetailActivity3 c = Robolectric.buildActivity(TYNewsDetailActivity3.class, i).setup().get();
        assertTrue(Backend.await(() -> c.findViewById(R.id.refresh).getVisibility() == View.VISIBLE));
        c.findViewById(R.id.share_news).performClick();
        c.findViewById(R.id.collect).performClick();
        // Neither share nor favourite starts anything here, not even login.
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    /**
     * A blocking GET with the app's current token. It returns the named member of the response's
     * data object as a string.
     */
    static String statusOf(NewsServer server, String id, String key) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl()
                + "mobile/api/story/get_status?token=" + BaseApp.getToken() + "&story_id=" + id).build()).execute().body().string();
        return JSON.parseObject(body).getJSONObject("data").getString(key);
    }

    @Test
    public void voteRefusesNothingChosenThenSavesAndShowsResult() throws Exception {
        Backend.login(app, server, "reader");
        TYNewsDetailActivity3 a = open(app, ID);
        final TextView submit = a.findViewById(R.id.submit_vote);
        // The submit label appears once the vote has loaded.
        assertTrue(Backend.await(() -> "提交投票".contentEquals(submit.getText())));
        assertEquals("投票进行中", text(a, R.id.vote_status));
        ListView items = a.findViewById(R.id.vote_listview);
        assertEquals(4, items.getAdapter().getCount());

        submit.performClick();
        // Awaiting a condition that is never true waits out the whole timeout. This gives any
        // request from the empty submit time to arrive before the count is read.
        Backend.await(() -> false);
        // Option 1's count is still 0, because nothing was chosen.
        assertEquals("0", JSON.parseObject(server.getStaticJson("articles/" + ID + "/index.json"))
                .getJSONObject("vote").getJSONArray("items").getJSONObject(1).getString("value"));

        // The list is measured and laid out so getChildAt(1) returns a row for the item click.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, 4000);
        // Chooses option 1 before the second submit.
        items.performItemClick(items.getChildAt(1), 1, 1);
        submit.performClick();
        assertTrue(Backend.await(() -> "已参与过投票".contentEquals(submit.getText())));
        // Option 1's server count is now 1.
        assertEquals("1", JSON.parseObject(server.getStaticJson("articles/" + ID + "/index.json"))
                .getJSONObject("vote").getJSONArray("items").getJSONObject(1).getString("value"));
        // With the only vote on option 1, the result shows it at 100%: 1 vote of 1.
        assertTrue(Backend.await(() -> a.isShowResult && "100%".equals(a.voteList.get(1).percent + "%")));
    }

    @Test
    public void shareOpensTheBoardAndReportsUsage() {
        TYNewsDetailActivity3 a = open(app, ID);
        a.findViewById(R.id.share_news).performClick();
        // Share completes here without user input and ends with the WEIXIN success toast.
        assertTrue(Backend.await(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Backend.await(() -> {
            for (Map<String, String> r : server.getCollectReports()) {
                // The matching report must carry the share action, this story's id and share_type
                // 0.
                if ("share".equals(r.get("action")) && ID.equals(r.get("data_id")) && "0".equals(r.get("share_type"))) {
                    return true;
                }
            }
            return false;
        }));
    }
}
