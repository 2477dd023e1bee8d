/*
 * Drives ArBuildingActivity under Robolectric against the server that AppHost starts. The phone's
 * position is faked through the location shadow and the app's PublicStaticData copy, and its
 * heading through an orientation sensor event. Most tests stand somewhere, open the scan aimed
 * north with the phone upright, then wait for the expected building panel and check its name,
 * pages and loaded HTML. The others cover a name shown while standing inside, a scan that times
 * out into a retry dialog, the examples list returning a choice, and the sensor listener following
 * pause and resume.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvemex.ar.online.arnavi.ArBuildingActivity;
import com.jalvemex.ar.online.arnavi.ArScanListActivity;
import com.jalvemex.ar.online.arnavi.BuildVideoActivity;
import com.jalvemex.ar.online.arnavi.FullVideoActivity;
import com.jalvemex.ar.online.arnavi.SecondFragment;
import com.jalvemex.ar.online.utils.PublicStaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.Arrays;

/** J25: AR building recognition: the panel of each building type, standing inside, the timeout, the examples list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ArBuildingTest {

    /** The phone's position: the device's last fix, and the app's own copy of it that MainActivity keeps. */
    static void standAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PublicStaticData.lat = lat;
        PublicStaticData.lng = lng;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registering only when none exists keeps a second call within one test from adding
        // another orientation sensor.
        if (sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        }
    }

    /** The orientation sensor's reading: heading in degrees from north, pitch (-90 holds the phone upright). */
    static void aim(float heading, float pitch) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The event goes to every registered listener, so the activity must already be listening
        // when aim is called.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{heading, pitch, 0}).build());
    }

    private static ArBuildingActivity scan() {
        // the panels' hint arrows restart themselves when they end: let them run on drawn frames as on a device
        ShadowView.setUseRealViewAnimations(true);
        ArBuildingActivity scan = AppHost.launch(ArBuildingActivity.class, new Intent());
        // Aiming comes after launch because only then is the activity registered for the sensor.
        aim(0, -90);
        return scan;
    }

    private static View shown(ArBuildingActivity scan, int panel, String name, int nameView) {
        View view = scan.findViewById(panel);
        // The panel appears after a server reply on a background thread, so the test waits rather
        // than running the looper once.
        AppHost.waitFor("the panel of " + name, () -> view.getVisibility() == View.VISIBLE);
        assertEquals(name, ((TextView) scan.findViewById(nameView)).getText().toString());
        return view;
    }

    private static String page(View panel, int web) {
        // The panel's page text is the HTML last passed to loadDataWithBaseURL, read back from the
        // WebView shadow.
        return shadowOf((WebView) panel.findViewById(web)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachBuildingTypeOpensItsPanel() {
        standAt(30.2458, 120.2094);
        ArBuildingActivity scan = scan();
        View vertical = shown(scan, R.id.activity_ar_build_layout_vertical_rel, "杭州图书馆", R.id.activity_ar_build_layout_vertical_tv);
        assertEquals(2, ((ViewPager) scan.findViewById(R.id.activity_ar_build_layout_vertical_details_vp)).getAdapter().getCount());
        assertTrue(page(vertical, R.id.fragment_vertical_details_layout_wv).contains("藏书三百余万册。"));
        // on a long page: a short swipe down at the top, then a swipe down that catches a fling in the middle and stays there
        ViewPager pages = (ViewPager) scan.findViewById(R.id.activity_ar_build_layout_vertical_details_vp);
        pages.setCurrentItem(1);
        ScrollView text = (ScrollView) pages.findViewById(R.id.fragment_vertical_details_layout_sc);
        AppHost.idle();
        for (int[] swipe : new int[][]{{0, 300, 450}, {1000, 100, 500}}) {
            // Setting the child's bottom far down gives the ScrollView room to scroll without real
            // content, and this is redone before each swipe.
            text.getChildAt(0).setBottom(100000);
            text.scrollTo(0, swipe[0]);
            text.fling(-1000);
            for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, swipe[1]}, {MotionEvent.ACTION_MOVE, swipe[2]}, {MotionEvent.ACTION_UP, swipe[2]}}) {
                // x stays at 10. The first swipe moves from y 300 to 450 at the top; the second
                // moves from 100 to 500 while scrolled to 1000 and flinging.
                text.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 10, at[1], 0));
            }
        }
        AppHost.idle();
        // Neither swipe may move the outer pager away from page 1.
        assertEquals(1, pages.getCurrentItem());

        // The next position is set before closing, so that the following scan finds a different
        // building.
        standAt(30.2438, 120.212);
        scan.findViewById(R.id.activity_ar_build_vertical_close_iv).performClick();
        View more = shown(scan, R.id.activity_ar_build_layout_more_rel, "杭州大剧院", R.id.activity_ar_build_layout_more_tv);
        assertEquals(View.GONE, vertical.getVisibility());
        assertEquals(2, ((ViewPager) scan.findViewById(R.id.activity_ar_build_layout_vertical_vp)).getAdapter().getCount());
        assertEquals(3, ((ViewPager) more.findViewById(R.id.fragment_first_layout_vp)).getAdapter().getCount());
        WebView first = (WebView) more.findViewById(R.id.fragment_second_layout_wv);
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("歌剧厅与音乐厅。"));
        ((SecondFragment.JsMethod) shadowOf(first).getJavascriptInterface("video")).VideoPlay();
        FullVideoActivity full = AppHost.follow(FullVideoActivity.class);
        assertTrue(AppHost.texts(full.getWindow().getDecorView()).contains("剧院全景"));
    }

    @Test
    public void standingInsideABuildingShowsItsName() {
        standAt(30.2465, 120.2094);
        ArBuildingActivity scan = scan();
        TextView in = (TextView) scan.findViewById(R.id.activity_ar_build_layout_in_tv);
        // Waits for in_tv to become visible once the position inside the building is recognised.
        AppHost.waitFor("the name of the building", () -> in.getVisibility() == View.VISIBLE);
        assertEquals("杭州图书馆>>", in.getText().toString());
        in.performClick();
        shown(scan, R.id.activity_ar_build_layout_vertical_rel, "杭州图书馆", R.id.activity_ar_build_layout_vertical_tv);
    }

    @Test
    public void aBuildingBeyondItsReachIsNotFoundAndTheScanTimesOut() throws Exception {
        standAt(30.24223, 120.2075);
        ArBuildingActivity scan = scan();
        long end = System.currentTimeMillis() + 60000;
        // Loops by hand with a longer limit than AppHost.waitFor's 30 seconds. Running 500 ms of
        // looper time per pass brings the scan's timeout due quickly, while the short real sleep
        // lets background replies arrive.
        while (!(AppHost.dialog() != null && AppHost.dialog().isShowing() && AppHost.dialog().findViewById(R.id.dialog_arscan_btn) != null)) {
            assertTrue("the scan did not time out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        Dialog nothing = AppHost.dialog();
        // A timed-out scan leaves the scanning view invisible while the dialog shows.
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.activity_ar_build_layout_scan_view).getVisibility());

        // The phone moves before the retry, so the new scan finds the building.
        standAt(30.2424, 120.2075);
        nothing.findViewById(R.id.dialog_arscan_btn).performClick();
        // The retry button dismisses the dialog before the new scan runs.
        assertTrue(!nothing.isShowing());
        View horizontal = shown(scan, R.id.activity_ar_build_layout_horizontal_rel, "钱江新城市民中心", R.id.activity_ar_build_layout_horizontal_tv);
        assertTrue(page(horizontal, R.id.fragment_horizontal_details_layout_wv).contains("六座环形塔楼。"));
    }

    @Test
    public void theExamplesListOpensTheChosenBuilding() {
        standAt(30.2458, 120.2094);
        ArBuildingActivity scan = scan();
        // Item 1 returns its choice to the scan; item 0 instead starts BuildVideoActivity, which
        // follow picks up after the loop.
        for (int pick : new int[]{1, 0}) {
            scan.findViewById(R.id.activity_ar_build_layout_how_lay).performClick();
            // The list screen is started for a result; its intent is read back and launched by
            // hand, since Robolectric only records started activities.
            Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
            ArScanListActivity examples = AppHost.launch(ArScanListActivity.class, request);
            ListView list = (ListView) examples.findViewById(R.id.activity_ar_scan_list_layout_lv);
            // Four items arrive from the server.
            AppHost.waitFor("the examples", () -> list.getAdapter().getCount() == 4);
            list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
            if (pick == 1) {
                assertTrue(examples.isFinishing());
                // Delivers the list's result code and intent to the scan, as the system would when
                // the list returns.
                shadowOf(scan).receiveResult(request, shadowOf(examples).getResultCode(), shadowOf(examples).getResultIntent());
                shown(scan, R.id.activity_ar_build_layout_vertical_rel, "杭州图书馆", R.id.activity_ar_build_layout_vertical_tv);
                scan.findViewById(R.id.activity_ar_build_vertical_close_iv).performClick();
            }
        }
        BuildVideoActivity video = AppHost.follow(BuildVideoActivity.class);
        // The video screen's visible texts must be exactly these two, in this order.
        assertEquals(Arrays.asList("建筑简介", "展厅"), AppHost.texts(video.getWindow().getDecorView()));
        // without details to share, the share button does nothing
        AppHost.launch(BuildVideoActivity.class, new Intent()).findViewById(R.id.activity_build_video_layout_share_iv).performClick();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void onASmallPhoneTheScanRunsAndRestsItsCompassWhileAway() {
        standAt(30.2458, 120.2094);
        AppHost.server();
        // Built without AppHost.launch, so server() is called first to start the server and set
        // the URL properties.
        ActivityController<ArBuildingActivity> scan = Robolectric.buildActivity(ArBuildingActivity.class).setup();
        SensorManager sensors = (SensorManager) scan.get().getSystemService(Context.SENSOR_SERVICE);
        scan.pause();
        // Pausing must unregister the activity as a sensor listener, and resuming must register it
        // again.
        assertTrue(!shadowOf(sensors).hasListener(scan.get()));
        scan.resume();
        assertTrue(shadowOf(sensors).hasListener(scan.get()));
    }
}
