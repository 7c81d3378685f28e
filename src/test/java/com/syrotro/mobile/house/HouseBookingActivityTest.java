/*
 * Fills in the house booking form against the server from Backend.start. The house name passed as
 * an extra appears as a hint. A missing name and a ten-digit mobile number are each refused with a
 * toast, and nothing reaches the server. An eleven-digit number then sends one booking carrying
 * the name, the phone and the building name.
 */
package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotro.mobile.Backend;
import com.syrotro.mobile.house.activity.HouseBookingActivity;
import com.syrotro.mobile.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HouseBookingActivityTest {
    /**
     * Set in the test and stopped by stop() after it.
     */
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bookingChecksNameAndMobileThenSendsTheSubscription() {
        Context ctx = RuntimeEnvironment.getApplication();
        server = Backend.start(ctx);
        HouseBookingActivity act = Robolectric.buildActivity(HouseBookingActivity.class,
                new Intent(ctx, HouseBookingActivity.class).putExtra("house_name", "滨江花园")).setup().get();
        EditText name = act.findViewById(R.id.name_et), phone = act.findViewById(R.id.phone_et);
        TextView apply = act.findViewById(R.id.apply_btn);
        // The house_name extra is shown as the hint of the house name field, not as its text.
        assertEquals("滨江花园", ((EditText) act.findViewById(R.id.house_name_et)).getHint().toString());

        phone.setText("13800000000");
        apply.performClick();
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        // The number has ten digits, one short of eleven, so it is refused.
        phone.setText("1380000000");
        apply.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request.
        assertEquals(0, server.getBookings().size());

        phone.setText("13800000000");
        apply.performClick();
        // The success toast comes only after the server answers, so the test polls for it.
        assertTrue(Backend.await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast())));
        // The booking is compared through its map's toString, so the field order is part of the
        // check.
        assertEquals("{name=张三, phone=13800000000, building_name=滨江花园}", server.getBookings().get(0).toString());
    }
}
