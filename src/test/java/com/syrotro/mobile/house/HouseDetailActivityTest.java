/*
 * Exercises the building detail screen against a local backend. It starts the screen with buildId
 * 2, waits for the price, then checks the headline facts, the monthly-payment pie label, the line
 * chart's six points and the sizes of the type, detail and recommendation lists. It then walks
 * through the house type picker into the room picker, the loan calculator round trip via
 * startActivityForResult, and the onward screens for a recommendation, a house type and the map.
 * The offline test starts and stops the server before building the screen, so every load fails,
 * and checks that taps needing the detail start nothing.
 */
package com.syrotro.mobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.syrotro.mobile.Backend;
import com.syrotro.mobile.house.activity.HouseDetailActivity;
import com.syrotro.mobile.house.activity.HouseLocationActivity;
import com.syrotro.mobile.house.activity.HouseTypeDetailActivity;
import com.syrotro.mobile.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import backend.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailActivityTest {
    /**
     * Assigned in each test and stopped after it.
     */
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Casts the found view to TextView, so the id must name one.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the label of the pie chart's data set, which the assertions compare with the monthly
     * payment text.
     */
    static String pieLabel(Activity a) {
        return ((PieChart) a.findViewById(R.id.pie_chart)).getData().getDataSet().getLabel();
    }

    @Test
    public void detailShowsFactsChartsTypesRoomsLoanAndRecommendations() {
        Context ctx = RuntimeEnvironment.getApplication();
        server = Backend.start(ctx);
        HouseDetailActivity act = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent(ctx, HouseDetailActivity.class).putExtra("buildId", "2")).setup().get();
        // Only the price is awaited. The assertions after it do not wait, so they rely on the rest
        // of the detail having arrived together with the price.
        assertTrue(Backend.await(() -> text(act, R.id.price_tv).equals("16700元/平")));
        assertEquals("斗门区示范路2号 4.4 130.0万元 1栋101室", text(act, R.id.house_name_tv) + " "
                + text(act, R.id.general_scores_tv) + " " + text(act, R.id.total_price_tv) + " " + text(act, R.id.room_num_tv));
        assertEquals("月供：5100.0元", pieLabel(act));
        assertEquals(6, ((LineChart) act.findViewById(R.id.line_chart)).getData().getDataSets().get(0).getValues().size());
        RecyclerView types = act.findViewById(R.id.house_type_rv), recommend = act.findViewById(R.id.recommend_rv);
        // The three counts are joined in one string so a failure shows all of them: 3 types, 2
        // detail rows, 3 recommendations.
        assertEquals("3 2 3", types.getAdapter().getItemCount() + " "
                + ((RecyclerView) act.findViewById(R.id.detail_rv)).getAdapter().getItemCount() + " " + recommend.getAdapter().getItemCount());

        // choose the second house type: its rooms are fetched and the room picker opens
        act.findViewById(R.id.area_layout).performClick();
        // A reference to the type picker is kept so the next await can tell when a newer dialog,
        // the room picker, has replaced it.
        AlertDialog typePicker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(typePicker).clickOnItem(1);
        assertEquals("3室2厅 109㎡", text(act, R.id.area_tv));
        assertTrue(Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != typePicker));
        // The second type's rooms have arrived before the room picker opens, and the first of them
        // is already shown.
        assertEquals("2栋201室", text(act, R.id.room_num_tv));
        // Choosing room 1 changes the room, the total price and the pie label together. Its
        // 132.0万元 total is the 1320000.0 passed to the calculator below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("3栋302室 132.0万元 月供：5040.0元", text(act, R.id.room_num_tv) + " " + text(act, R.id.total_price_tv) + " " + pieLabel(act));

        // the loan calculator opens in the web page, and its answer redraws the pie
        act.findViewById(R.id.house_debt_count_tv).performClick();
        ShadowActivity.IntentForResult calc = shadowOf(act).getNextStartedActivityForResult();
        // The calculator URL carries the current room's total price, 132.0万元, written as
        // 1320000.0.
        assertEquals(server.getBaseUrl() + "web/house/calculator.html?price=1320000.0", calc.intent.getStringExtra("url"));
        // Delivers a result the way the calculator page would. Only pay_for_month is checked, and
        // it shows as 4321.0 in the pie label.
        shadowOf(act).receiveResult(calc.intent, Activity.RESULT_OK, new Intent().putExtra("loanInfo",
                "{\"down_payment\":400000,\"interest\":200000,\"loan_amount\":920000,\"pay_for_month\":4321}"));
        assertEquals("月供：4321.0元", pieLabel(act));

        // a recommended building, a house type, the map
        HousePropertyFragmentTest.lay(act.getWindow().getDecorView());
        recommend.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", shadowOf(act).getNextStartedActivity().getStringExtra("buildId"));
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        HouseTypeDetailActivity type = Robolectric.buildActivity(HouseTypeDetailActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("A户型 户型：2室2厅 建筑面积：89㎡", text(type, R.id.house_type_tv) + " "
                + text(type, R.id.house_type_sub_tv) + " " + text(type, R.id.house_type_area_tv));
        act.findViewById(R.id.location_enter).performClick();
        // The map ends up centred on 22.28, 113.56 at zoom 15, not on the test location 22.0,
        // 113.0 set here.
        LocationClient.setTestLocation(22.0, 113.0, 10f);
        HouseLocationActivity map = Robolectric.buildActivity(HouseLocationActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        // The camera moves asynchronously, so the test waits for zoom 15 and only then reads the
        // target once.
        assertTrue(Backend.await(() -> ((TextureMapView) map.findViewById(R.id.location_map_view)).getMap().getMapStatus().zoom == 15f));
        MapStatus st = ((TextureMapView) map.findViewById(R.id.location_map_view)).getMap().getMapStatus();
        assertEquals(22.28, st.target.latitude, 1e-4);
        assertEquals(113.56, st.target.longitude, 1e-4);
    }

    @Test
    public void offlineTheTapsThatNeedTheDetailDoNothing() {
        Context ctx = RuntimeEnvironment.getApplication();
        server = Backend.start(ctx);
        // The server is stopped before the activity is built, so every request from it fails.
        server.stop();
        HouseDetailActivity act = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent(ctx, HouseDetailActivity.class).putExtra("buildId", "2")).setup().get();
        // settle lets those failures be handled before the taps.
        Backend.settle();
        act.findViewById(R.id.surrounding_detail_tv).performClick();
        act.findViewById(R.id.total_price_range_tv).performClick();
        act.findViewById(R.id.house_debt_count_tv).performClick();
        // None of the three taps may start an activity; a null from getNextStartedActivity means
        // the queue is empty.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
