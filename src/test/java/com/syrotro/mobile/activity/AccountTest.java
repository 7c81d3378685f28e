/*
 * Drives the account screens end to end under Robolectric against a local NewsServer that each
 * test starts afresh. The flows covered are registration with SMS codes, logout and login,
 * password reset and change, rebinding the phone, QQ login with avatar and nickname, favourites
 * paging and cancelling, settings and sharing. setUp opens the main activity on its mine tab. Each
 * test clicks views, follows every started Intent with next(), and checks results in toasts,
 * SPUtils preferences, the mine tab's name label and the server's own records. Asynchronous
 * expectations go through Backend.await, whose result is asserted true, and tearDown settles
 * pending work before stopping the server.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.Tabs;
import com.syrotro.mobile.application.BaseApp;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.homenews.activity.TYNewsDetailActivity3;
import com.syrotro.mobile.news.mine.TYMineFragment;
import com.syrotro.mobile.news.video.adapter.CollectListRecycleAdapter;
import com.syrotro.mobile.news.mine.activity.SettingsActivity;
import com.syrotro.mobile.utils.SPUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Number used by most tests; the default display name asserted after registration, "用户5678",
     * ends with its last four digits.
     */
    static final String PHONE = "13912345678";
    /**
     * The per-test local backend; tests read SMS codes, user records and reports from it instead
     * of from the device.
     */
    NewsServer server;
    Application app;
    /**
     * Main activity opened on the mine tab; profile, settings, favourites and share screens are
     * started from it, so next(host, ...) picks them up.
     */
    MainActivity host;
    /**
     * Root view of the mine fragment; its name label shows whether, and as whom, the app is signed
     * in.
     */
    View mine;

    @Before
    public void setUp() {
        // The server starts before the tab opens, so the first requests of the main activity reach
        // this test's server.
        app = RuntimeEnvironment.getApplication();
        server = Backend.start(app);
        host = Tabs.open(Tabs.MINE);
        mine = Tabs.find(host, TYMineFragment.class).getView();
    }

    @After
    public void tearDown() {
        // a sign-in's last answers (the subscription list) are handled in this test, not in the next one's start
        Backend.settle();
        // Stopped only after settle(), so requests still in flight are answered by this server
        // rather than failing against a stopped one.
        server.stop();
    }

    /** Starts the screen the given activity started last, with the same Intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the Intent it returns, so each call consumes one started
        // screen; if nothing was started, i is null and the next line fails the test.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Building from the recorded Intent hands the new screen the same extras; setup() runs it
        // through create, start and resume.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    String mineName() {
        // Reads "登录/注册" while signed out and the user's name once signed in.
        return ((TextView) mine.findViewById(R.id.me_login)).getText().toString();
    }

    /** Registers PHONE with the given password through the register screens, from the login screen. */
    void register(final UserLoginActivity login, String psw) {
        register(login, PHONE, psw);
    }

    /** Registers the given number with the given password through the register screens, from the login screen. */
    void register(final UserLoginActivity login, String phone, String psw) {
        // Flow: login screen, then register screen (number and SMS code), then set-password
        // screen; each step waits for the previous screen to finish before following its Intent.
        login.findViewById(R.id.to_register).performClick();
        UserRegisterActivity reg = next(login, UserRegisterActivity.class);
        type(reg, R.id.phone_edt, phone);
        reg.findViewById(R.id.get_code_btn).performClick();
        // The code is read from the server's record for this number, so the wait ends once the
        // server has issued one.
        assertTrue(Backend.await(() -> server.getSmsCode(phone) != null));
        type(reg, R.id.code_edt, server.getSmsCode(phone));
        reg.findViewById(R.id.register_next).performClick();
        // The register screen finishes only after the server accepts the code; until then no
        // set-password Intent exists for next() to take.
        assertTrue(Backend.await(reg::isFinishing));
        UserSetPswActivity set = next(reg, UserSetPswActivity.class);
        type(set, R.id.new_psw, psw);
        // A confirmation that differs by one character is refused with a toast read without
        // waiting, so this check runs before any request.
        type(set, R.id.check_new_psw, psw + "x");
        set.findViewById(R.id.register_over_bt).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.check_new_psw, psw);
        set.findViewById(R.id.register_over_bt).performClick();
        // The set-password screen finishes once registration completes; callers then check that
        // the login screen closed too.
        assertTrue(Backend.await(set::isFinishing));
    }

    @Test
    public void registerLogOutAndLogInAgain() {
        assertEquals("登录/注册", mineName());
        mine.findViewById(R.id.me_login).performClick();
        UserLoginActivity login = next(host, UserLoginActivity.class);
        register(login, "secret123");
        assertTrue(login.isFinishing());
        // A phone-and-password sign-in is recorded as login type "common"; the QQ test expects
        // "third".
        assertEquals("common", SPUtils.get(app, "TB_login_type", ""));
        assertEquals("用户5678", mineName());

        // a second registration of the same number is refused before any code is sent
        UserRegisterActivity again = Robolectric.setupActivity(UserRegisterActivity.class);
        type(again, R.id.phone_edt, PHONE);
        again.findViewById(R.id.get_code_btn).performClick();
        assertTrue(Backend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));

        // log out from the settings screen
        mine.findViewById(R.id.settings).performClick();
        SettingsActivity settings = next(host, SettingsActivity.class);
        settings.findViewById(R.id.logout).performClick();
        // Logout clears the name label asynchronously, so it is awaited rather than read at once.
        assertTrue(Backend.await(() -> "登录/注册".equals(mineName())));
        // "" is also the default passed to get, so these pass whether the entries are removed or
        // emptied.
        assertEquals("", SPUtils.get(app, "TB_login", ""));
        assertEquals("", SPUtils.get(app, "TB_login_type", ""));

        // log in with phone and password: format check, wrong password, then success
        mine.findViewById(R.id.profile).performClick();
        login = next(host, UserLoginActivity.class);
        // Ten digits fail the local format check; the toast is read without waiting because no
        // request is made.
        type(login, R.id.phone_edt, "1391234567");
        type(login, R.id.psw_edt, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_edt, PHONE);
        type(login, R.id.psw_edt, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.psw_edt, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.await(login::isFinishing));
        // The password is kept in plain form in the JSON under TB_common_login, in field "psw".
        assertEquals("secret123", JSON.parseObject((String) SPUtils.get(app, "TB_common_login", "")).getString("psw"));
        assertEquals("用户5678", mineName());
    }

    @Test
    public void aNumberFromANewerRangeRegistersAndLogsIn() {
        // Registers and signs in a number starting 199, which the phone format checks on both
        // screens must accept.
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        register(login, "19912345678", "secret123");
        assertTrue(login.isFinishing());
        login = Robolectric.setupActivity(UserLoginActivity.class);
        type(login, R.id.phone_edt, "19912345678");
        type(login, R.id.psw_edt, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.await(login::isFinishing));
    }

    /** Sends an SMS code for the number typed in phoneId through get_code_btn and types it into codeId. */
    void code(Activity a, int phoneId, String phone, int codeId) {
        // Used by screens whose phone and code fields have different ids; the button is always
        // get_code_btn.
        type(a, phoneId, phone);
        a.findViewById(R.id.get_code_btn).performClick();
        assertTrue(Backend.await(() -> server.getSmsCode(phone) != null));
        type(a, codeId, server.getSmsCode(phone));
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        register(Robolectric.setupActivity(UserLoginActivity.class), "secret123");
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        login.findViewById(R.id.forgot_psw).performClick();
        UserForgotPswActivity forgot = next(login, UserForgotPswActivity.class);
        // A number never registered is refused before a code is sent.
        type(forgot, R.id.phone_edt, "13900000000");
        forgot.findViewById(R.id.get_code_btn).performClick();
        assertTrue(Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        code(forgot, R.id.phone_edt, PHONE, R.id.code_edt);
        forgot.findViewById(R.id.forgot_next).performClick();
        // Unlike registration, the forgot screen is not awaited to finish; the wait is for the
        // reset screen's Intent to be recorded.
        assertTrue(Backend.await(() -> shadowOf(forgot).peekNextStartedActivity() != null));
        UserReSetPswActivity reset = next(forgot, UserReSetPswActivity.class);
        // On the reset screen, phone_edt and code_edt hold the new password and its confirmation;
        // "short" has five characters, below the 8 required.
        type(reset, R.id.phone_edt, "short");
        type(reset, R.id.code_edt, "short");
        reset.findViewById(R.id.reset_over).performClick();
        assertEquals("请设置8-16位密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.phone_edt, "newsecret9");
        type(reset, R.id.code_edt, "newsecret9");
        reset.findViewById(R.id.reset_over).performClick();
        assertTrue(Backend.await(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful reset closes both the reset screen and the forgot screen that opened it.
        assertTrue(forgot.isFinishing() && reset.isFinishing());
        // The login screen opened before the reset is still usable and signs in with the new
        // password.
        type(login, R.id.phone_edt, PHONE);
        type(login, R.id.psw_edt, "newsecret9");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.await(login::isFinishing));
    }

    @Test
    public void profileChangesPasswordAndBoundPhone() {
        register(Robolectric.setupActivity(UserLoginActivity.class), "secret123");
        mine.findViewById(R.id.profile).performClick();
        UserInfoActivity info = next(host, UserInfoActivity.class);
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.mobile)).getText().toString());

        info.findViewById(R.id.profile_password).performClick();
        ChangePSWActivity psw = next(info, ChangePSWActivity.class);
        // A wrong old password is refused by the server with "保存失败", and the screen stays open.
        type(psw, R.id.old_psw, "wrongold1");
        type(psw, R.id.new_psw, "changed123");
        type(psw, R.id.confirm_psw, "changed123");
        psw.findViewById(R.id.save_profile).performClick();
        assertTrue(Backend.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        // Only the old password is retyped; the new and confirm fields keep "changed123".
        type(psw, R.id.old_psw, "secret123");
        psw.findViewById(R.id.save_profile).performClick();
        assertTrue(Backend.await(psw::isFinishing));
        // the silent login at the next start reads the password from here
        assertEquals("changed123", JSON.parseObject((String) SPUtils.get(app, "TB_common_login", "")).getString("psw"));

        info.findViewById(R.id.profile_phone).performClick();
        BindPhoneActivity bind = next(info, BindPhoneActivity.class);
        assertEquals(PHONE, ((EditText) bind.findViewById(R.id.old_bind_phone)).getText().toString());
        // The new number gets its own SMS code, which the server keeps under that number.
        code(bind, R.id.new_bind_phone, "13887654321", R.id.verify_code);
        bind.findViewById(R.id.save_profile).performClick();
        assertTrue(Backend.await(bind::isFinishing));
        // The profile screen shows the new number after the bind screen closes, without being
        // reopened.
        assertTrue(Backend.await(() -> "13887654321".equals(((TextView) info.findViewById(R.id.mobile)).getText().toString())));
        assertEquals("13887654321", server.getUser("13887654321").getString("mobile"));

        // the next start's silent login signs in with the new number (a refusal keeps the old token)
        String before = BaseApp.getToken();
        BaseApp.setToken(null);
        BaseApp.setLogin(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Backend.await(() -> BaseApp.getToken() != null));
        // A token different from the one before shows that a new sign-in with the rebound number
        // succeeded.
        assertNotEquals(before, BaseApp.getToken());
    }

    @Test
    public void qqLoginBindsPhoneUploadsAvatarAndRenames() {
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        login.findViewById(R.id.qq_login_btn).performClick();
        // With no test user set, the QQ authorisation reports a cancel.
        assertTrue(Backend.await(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> user = new HashMap<>();
        user.put("uid", "qq-42");
        user.put("name", "小企鹅");
        user.put("iconurl", "");
        // Injects the profile the QQ authorisation returns; it is cleared right after sign-in so
        // later logins get no user.
        UMShareAPI.setTestUser(user);
        login.findViewById(R.id.qq_login_btn).performClick();
        assertTrue(Backend.await(login::isFinishing));
        UMShareAPI.setTestUser(null);
        assertEquals("third", SPUtils.get(app, "TB_login_type", ""));
        // The QQ uid is stored as bindValue under TB_third_login, the entry a later sign-in reads.
        assertEquals("qq-42", JSON.parseObject((String) SPUtils.get(app, "TB_third_login", "")).getString("bindValue"));
        assertTrue(Backend.await(() -> "小企鹅".equals(mineName())));

        // a new third-party user has no phone: the profile offers binding one and no password row
        mine.findViewById(R.id.profile).performClick();
        UserInfoActivity info = next(host, UserInfoActivity.class);
        // A QQ account has no password row; its phone row opens the third-party bind screen rather
        // than BindPhoneActivity.
        assertEquals(View.GONE, info.findViewById(R.id.profile_password).getVisibility());
        info.findViewById(R.id.profile_phone).performClick();
        ThirdPlattformBindPhoneActivity bind = next(info, ThirdPlattformBindPhoneActivity.class);
        code(bind, R.id.bind_phone, "13700001111", R.id.verify_code);
        bind.findViewById(R.id.save_profile).performClick();
        assertTrue(Backend.await(bind::isFinishing));
        assertTrue(Backend.await(() -> "13700001111".equals(((TextView) info.findViewById(R.id.mobile)).getText().toString())));

        // avatar: the cropped picture comes back and is uploaded
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        info.onActivityResult(2, Activity.RESULT_OK, cropped);
        assertTrue(Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        String img = server.getUser("13700001111").getString("imgUrl");
        // The server stores the upload under upload/avatar/, and the same path is written to the
        // local TB_login userinfo.
        assertTrue(img.startsWith("upload/avatar/"));
        assertEquals(img, JSON.parseObject((String) SPUtils.get(app, "TB_login", "")).getJSONObject("userinfo").getString("imgUrl"));

        info.findViewById(R.id.nickname_layout).performClick();
        ChangeNicknameActivity nick = next(info, ChangeNicknameActivity.class);
        type(nick, R.id.nickname, "新昵称");
        nick.findViewById(R.id.save_nickname).performClick();
        assertTrue(Backend.await(nick::isFinishing));
        // The new nickname reaches both the mine tab and the profile screen that stays open.
        assertTrue(Backend.await(() -> "新昵称".equals(mineName())));
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.profile_nickname)).getText().toString());
    }

    @Test
    public void favouritesPageByPageOpenOneAndCancel() throws Exception {
        register(Robolectric.setupActivity(UserLoginActivity.class), "secret123");
        // Twelve collections are posted straight to the server with story ids 101001 to 101012,
        // bypassing the UI.
        OkHttpClient client = new OkHttpClient();
        for (int n = 1; n <= 12; n++) {
            client.newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/user/collection_story")
                    .post(new FormBody.Builder().add("token", BaseApp.getToken()).add("story_id", String.valueOf(101000 + n)).build())
                    .build()).execute().close();
        }
        mine.findViewById(R.id.save).performClick();
        CollectionListActivity list = next(host, CollectionListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The first page holds 10 of the 12.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == 10));
        Tabs.lay(rv, 1080, 1920); // the list reaches its end: the next page is read
        // 10 + 2 = 12 once the second page is read.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == 12));

        // newest collection first; a tap opens the article
        Tabs.lay(rv, 1080, 1920);
        rv.scrollToPosition(0);
        Tabs.lay(rv, 1080, 1920);
        // Newest first: row 0 is story 101012, and its id is passed to the detail screen as extra
        // "id".
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TYNewsDetailActivity3.class.getName(), open.getComponent().getClassName());
        assertEquals("101012", open.getStringExtra("id"));

        // In edit mode a tap selects a row instead of opening it; the delete button counts the
        // selection.
        list.findViewById(R.id.edit).performClick();
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        assertEquals("取消收藏(2)", ((TextView) list.findViewById(R.id.delete)).getText().toString());
        list.findViewById(R.id.delete).performClick();
        // 12 - 2 = 10 shown, and the delete button is hidden again.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == 10));
        assertEquals(View.GONE, list.findViewById(R.id.delete).getVisibility());
        // A new screen reading from the server also shows 10, so the cancels were saved there.
        CollectionListActivity again = Robolectric.setupActivity(CollectionListActivity.class);
        RecyclerView rv2 = (RecyclerView) again.findViewById(R.id.recycler_view);
        assertTrue(Backend.await(() -> rv2.getAdapter().getItemCount() == 10));

        // two more make a second page; two cancelled on the first page, then the list read on: all ten left show
        for (int n = 13; n <= 14; n++) {
            client.newCall(new Request.Builder().url(server.getBaseUrl() + "mobile/api/user/collection_story")
                    .post(new FormBody.Builder().add("token", BaseApp.getToken()).add("story_id", String.valueOf(101000 + n)).build())
                    .build()).execute().close();
        }
        CollectionListActivity third = Robolectric.setupActivity(CollectionListActivity.class);
        RecyclerView rv3 = (RecyclerView) third.findViewById(R.id.recycler_view);
        assertTrue(Backend.await(() -> rv3.getAdapter().getItemCount() == 10));
        Tabs.lay(rv3, 1080, 1920);
        third.findViewById(R.id.edit).performClick();
        rv3.getChildAt(0).performClick();
        // Rows 0 and 1 are 101014 and 101013; after cancelling, 8 rows show and the server holds
        // 10.
        rv3.getChildAt(1).performClick();
        third.findViewById(R.id.delete).performClick();
        assertTrue(Backend.await(() -> third.findViewById(R.id.delete).getVisibility() == View.GONE));
        // The cancel requests are finished before the list is laid out and reads on.
        Backend.settle();
        Tabs.lay(rv3, 1080, 1920);
        // Reaching 10 requires the next read to return 101002 and 101001, the two not yet shown,
        // even though the server now holds only 10.
        assertTrue(Backend.await(() -> rv3.getAdapter().getItemCount() == 10));

        // a recycled one-picture row that showed a picture, bound to a story with no picture, drops that picture
        CollectListRecycleAdapter adapter = (CollectListRecycleAdapter) rv3.getAdapter();
        // Row 0 is made a one-picture row, and a holder of view type 1 is created for it outside
        // the list's own recycling.
        adapter.mData.get(0).setListType("1");
        RecyclerView.ViewHolder row = adapter.createViewHolder(rv3, 1);
        ImageView picture = (ImageView) row.itemView.findViewById(R.id.news_image);
        picture.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Drawable shown = picture.getDrawable();
        // The same story now has no pictures; binding must replace the 8x8 bitmap set just before.
        adapter.mData.get(0).setImages(new ArrayList<String>());
        adapter.bindViewHolder(row, 0);
        // Only identity is compared: any other drawable, or none, passes.
        assertNotSame(shown, picture.getDrawable());
    }

    @Test
    public void settingsReadingModeTextSizeAndTerms() {
        mine.findViewById(R.id.settings).performClick();
        SettingsActivity settings = next(host, SettingsActivity.class);
        // Signed out, the settings screen hides logout.
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
        settings.findViewById(R.id.reading_type).performClick();
        ReadingTypeActivity reading = next(settings, ReadingTypeActivity.class);
        reading.findViewById(R.id.txt).performClick();
        // Text-only mode is stored as the string "2"; the settings row shows its label as soon as
        // the choice is made.
        assertEquals("2", SPUtils.get(app, "readType", ""));
        assertEquals("纯文字模式", ((TextView) settings.findViewById(R.id.reading_type_tv)).getText().toString());

        settings.findViewById(R.id.text_size).performClick();
        SetTextSizeActivity size = next(settings, SetTextSizeActivity.class);
        size.findViewById(R.id.big_size).performClick();
        // The large size is stored as int 20; the default 0 is an int so the comparison is of the
        // same type.
        assertEquals(20, SPUtils.get(app, "textSize", 0));
        assertEquals("大", ((TextView) settings.findViewById(R.id.text_size_tv)).getText().toString());

        settings.findViewById(R.id.feedback).performClick();
        // Feedback is only checked by the Intent; the screen is not built.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        about.findViewById(R.id.user_terms).performClick();
        UserTermsActivity terms = next(about, UserTermsActivity.class);
        // The terms page is loaded from the local server's base URL, path web/protocol.html.
        assertEquals(server.getBaseUrl() + "web/protocol.html",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void shareTheAppReportsUsage() {
        mine.findViewById(R.id.share).performClick();
        assertTrue(Backend.await(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast())));
        // Sharing also sends a usage report with action "share" and share_type "4", read from the
        // server's report list.
        assertTrue(Backend.await(() -> server.getCollectReports().stream()
                .anyMatch(r -> "share".equals(r.get("action")) && "4".equals(r.get("share_type")))));
    }

    @Test
    public void wrongSmsCodeAndNoNetworkAreRefused() {
        UserRegisterActivity reg = Robolectric.setupActivity(UserRegisterActivity.class);
        code(reg, R.id.phone_edt, PHONE, R.id.code_edt);
        // the user goes on once the screen has said the code is sent (its toast would follow the next one)
        assertTrue(Backend.await(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast())));
        // Appending "1" makes the typed code differ from the server's code.
        type(reg, R.id.code_edt, server.getSmsCode(PHONE) + "1");
        reg.findViewById(R.id.register_next).performClick();
        assertTrue(Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the register screen open.
        assertFalse(reg.isFinishing());

        // Setting no active network makes the login screen refuse at once with the no_net string,
        // before any request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        type(login, R.id.phone_edt, PHONE);
        type(login, R.id.psw_edt, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
    }
}
