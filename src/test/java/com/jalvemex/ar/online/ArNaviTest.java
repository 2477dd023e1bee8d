/*
 * Drives the AR navigation screen under Robolectric, starting from a fetched places reply. openAt
 * sets the phone's position, posts it to the navigation-data endpoint and launches ArActivity with
 * that reply. choose then taps a place's label so the bottom card fills. The tests follow the
 * card's video, details, call and walk-route actions, the distance limits on the route, and the
 * toasts for an empty or absent reply. They also check the radar's drawing and the compass
 * listener across pause and resume. Because the screen reads the position from PublicStaticData, a
 * test can move the phone between taps without relaunching.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.jalvemex.ar.online.arnavi.ArActivity;
import com.jalvemex.ar.online.arnavi.WNaviGuideActivity;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.PublicStaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** J26: AR navigation from the places near the phone. */
@RunWith(RobolectricTestRunner.class)
public class ArNaviTest {

    /**
     * Opens ArActivity as the launcher that fetched the places would: the phone is at lat/lng (the app's
     * position), and the AR_NAVITION_DATA reply for that position is the `result` extra.
     */
    static ArActivity openAt(double lat, double lng) throws Exception {
        AppHost.server();
        // The screen measures distances from PublicStaticData, as the walk-route test shows by
        // changing it between taps. So the position is set here as well as sent in the request.
        PublicStaticData.lat = lat;
        PublicStaticData.lng = lng;
        String result = AppHost.post(HttpUrl.AR_NAVITION_DATA, "lat=" + lat + "&lng=" + lng);
        return AppHost.launch(ArActivity.class, new Intent().putExtra("result", result));
    }

    /** Taps the AR label of the place. */
    static void choose(ArActivity ar, String name) {
        // Every touchable under the labels container is cast to TextView and clicked if its text
        // matches. A name appearing twice would be clicked twice.
        for (View label : ar.findViewById(R.id.ar_poi_item_rl).getTouchables()) {
            if (((TextView) label).getText().toString().equals(name)) {
                label.performClick();
            }
        }
        // Runs the work the click posted, so the card is filled before the caller reads it.
        AppHost.idle();
    }

    /**
     * Fails unless the current dialog is showing and holds a view with the given id, which is how
     * the caller tells one dialog from another.
     */
    private static Dialog shownDialog(int id) {
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(id) != null);
        return dialog;
    }

    @Test
    public void nearbyPlacesBecomeLabelsWithACardCallAndAWalkRoute() throws Exception {
        ArActivity ar = openAt(30.2590, 120.1627);
        // The three places come back as labels in this order.
        assertEquals(Arrays.asList("湖滨银泰", "中国美术学院", "浙江省博物馆"), AppHost.texts(ar.findViewById(R.id.ar_poi_item_rl)));

        choose(ar, "湖滨银泰");
        View card = ar.findViewById(R.id.activity_ar_layout_bottom_lay);
        // The card shows the place's name, its distance in metres, the description, phone and
        // address.
        assertTrue(AppHost.texts(card).containsAll(Arrays.asList("湖滨银泰", "189米", "湖滨商圈购物中心。", "0571-80000001", "杭州市上城区延安路")));
        ar.findViewById(R.id.activity_ar_layout_video_iv).performClick();
        Intent video = AppHost.nextStarted();
        assertEquals("video/*", video.getType());
        assertTrue(video.getDataString().endsWith(".mp4"));

        ar.findViewById(R.id.activity_ar_layout_info_tv).performClick();
        Dialog details = shownDialog(R.id.show_details_dialog_choose_tv);
        // Inside the details dialog, the description is led by two full-width spaces.
        assertTrue(AppHost.texts(details.getWindow().getDecorView()).contains("　　湖滨商圈购物中心。"));
        details.findViewById(R.id.show_details_dialog_choose_tv).performClick();
        assertFalse(details.isShowing());

        // The call permission is granted and the place is chosen again before the call button.
        // Confirming the dialog then starts ACTION_CALL with a tel: URI for the card's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        choose(ar, "湖滨银泰");
        ar.findViewById(R.id.activity_ar_layout_call_lay).performClick();
        Dialog call = shownDialog(R.id.ask_call_dialog_layout_yes);
        assertTrue(AppHost.texts(call.getWindow().getDecorView()).contains("你是否要拨打0571-80000001"));
        call.findViewById(R.id.ask_call_dialog_layout_yes).performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-80000001", dial.getDataString());

        // Starting the walk route opens the walking guide and finishes the AR screen.
        ar.findViewById(R.id.activity_ar_layout_ar_tv).performClick();
        AppHost.follow(WNaviGuideActivity.class);
        assertTrue(ar.isFinishing());
    }

    @Test
    public void theWalkRouteNeedsMoreThan30mAndAtMost50km() throws Exception {
        // At this position the route is refused with the arrival hint, the case the test name
        // gives as 30 m or less. The hint is dismissed by tapping its text.
        ArActivity ar = openAt(30.2575, 120.1627);
        choose(ar, "湖滨银泰");
        ar.findViewById(R.id.activity_ar_layout_ar_tv).performClick();
        AppHost.idle();
        shownDialog(R.id.arrive_hint_dialog_tv).findViewById(R.id.arrive_hint_dialog_tv).performClick();

        // Moving the phone to latitude 31.23, longitude 121.47 puts the place beyond 50 km. The
        // route then only shows the toast: no screen starts and the AR screen stays open.
        PublicStaticData.lat = 31.23;
        PublicStaticData.lng = 121.47;
        choose(ar, "湖滨银泰");
        ar.findViewById(R.id.activity_ar_layout_ar_tv).performClick();
        AppHost.idle();
        assertEquals("路程超过50KM，暂不提供AR导航", AppHost.toast());
        assertNull(AppHost.nextStarted());
        assertFalse(ar.isFinishing());
    }

    @Test
    public void aReplyWithoutPlacesSaysSo() throws Exception {
        // A position whose reply holds no places gives the nothing-nearby toast. A launch with no
        // result extra at all gives the parse-failure toast.
        openAt(0, 0);
        assertEquals("附近没有可识别的类别", AppHost.toast());
        AppHost.launch(ArActivity.class, new Intent());
        assertEquals("数据解析失败，请稍候重试", AppHost.toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRadarDiscIsMaskedAndTheCompassRestsWhileTheScreenIsAway() throws Exception {
        AppHost.server();
        ArBuildingTest.standAt(30.2590, 120.1627);
        String result = AppHost.post(HttpUrl.AR_NAVITION_DATA, "lat=30.2590&lng=120.1627");
        // A controller is kept instead of AppHost.launch so the same screen can be paused and
        // resumed.
        ActivityController<ArActivity> screen = Robolectric.buildActivity(ArActivity.class, new Intent().putExtra("result", result)).setup();
        View radar = screen.get().findViewById(R.id.activity_ar_layout_radar_view);
        // Under NATIVE graphics the radar really renders into the bitmap, and its centre pixel
        // must be the mask colour.
        Bitmap drawn = Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888);
        radar.draw(new Canvas(drawn));
        assertEquals(screen.get().getColor(R.color.colorMask), drawn.getPixel(radar.getWidth() / 2, radar.getHeight() / 2));

        SensorManager sensors = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
        // The activity itself is the sensor listener. It is unregistered on pause and registered
        // again on resume.
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(screen.get()));
        screen.resume();
        assertTrue(shadowOf(sensors).hasListener(screen.get()));
    }
}
