/*
 * Drives the feedback screen against the server from BaoliaoSupport.start with a logged-in user.
 * Submitting with empty content must only show a toast. The test then types content and a phone
 * number, picks a cached 8×8 PNG through the photo picker and submits, and checks that the server
 * received the content, the contact and the photo. The picker activity is built from the intent
 * the screen asked for, and its result is handed back by hand.
 */
package com.syrotro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.baoliao.BaoliaoSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import backend.NewsServer;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Set inside the test so that tearDown can stop it after each run.
     */
    NewsServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsFeedbackWithAPhotoAndRefusesAnEmptyOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = BaoliaoSupport.start(app);
        Backend.login(app, server, "fb");
        // A real image file in the cache directory gives the picker an actual path to offer.
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackActivity act = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup().get();
        act.findViewById(R.id.submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.feedback_content)).setText("夜间模式看不清");
        // The counter shows typed length over 500; the seven characters typed above give "7/500".
        assertEquals("7/500", ((TextView) act.findViewById(R.id.user_feedback_num)).getText().toString());
        ((EditText) act.findViewById(R.id.feedback_phone)).setText("13800000000");
        PhotoPicker.setTestPhotos(Collections.singletonList(png.getPath()));
        // Tapping position 0 of the photo grid makes the screen ask for the picker with
        // startActivityForResult, whose intent is read next.
        PublishBaoliaoActivityTest.tap((RecyclerView) act.findViewById(R.id.recycler_view), 0);
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // Views are reached by position: in the root, child 1 holds the grid whose first item
        // contains the checkbox, and child 0 is the confirm control clicked below.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(0)).setChecked(true);
        root.getChildAt(0).performClick();
        // Robolectric does not pass results between activities built by hand, so the picker's
        // result intent is delivered to the screen directly.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        act.findViewById(R.id.submit).performClick();
        // The screen finishes only after the upload succeeds, so the test waits for isFinishing
        // before reading the toast.
        assertTrue(BaoliaoSupport.await(() -> act.isFinishing()));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.getFeedbacks().get(0);
        assertEquals("夜间模式看不清 13800000000", sent.get("content") + " " + sent.get("contact"));
        // The field's whole value is the failure message, and the check looks for the photo as a
        // base64 field in it.
        assertTrue(sent.get("file"), sent.get("file").contains("\"base64\":\"iVBOR"));
    }
}
