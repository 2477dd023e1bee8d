/*
 * Checks MainActivity's home screen against the seeded test server. The feed's order depends on
 * whether a position and the coarse-location permission are available. The bottom bar slides away
 * after loading and on a tap, and comes back by its arrow or on a page swipe. Destroying home
 * drops the call-state listener. The bottom and title icons open their screens or a login prompt.
 * home resets the shared position and seeds LocationManager before launching, feed reads item ids
 * from each page's fragment arguments, and touch and settle drive the gestures and the bar's
 * animation clock.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvemex.ar.online.activity.ListActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.MakeArActivity;
import com.jalvemex.ar.online.activity.MyActivity;
import com.jalvemex.ar.online.fragment.VideoFragment;
import com.jalvemex.ar.online.model.HomeFlashBean;
import com.jalvemex.ar.online.utils.PublicStaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J4: the home feed by location, the bottom bar, the title and bottom icons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Places the device (nowhere if null), grants the location permission or not, and opens home. */
    static MainActivity home(Location at, boolean granted) {
        // PublicStaticData keeps its values between tests, so the position is zeroed here.
        // Otherwise an earlier test's coordinates would leak into a run that has no position.
        PublicStaticData.lat = 0;
        PublicStaticData.lng = 0;
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A null location leaves the GPS provider with no last known fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        return AppHost.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /** The feed's pages in order, by item id (the server names each video v<id>.mp4; the seed items are 3 to 10). */
    static List<String> feed(MainActivity home) {
        final ViewPager pager = (ViewPager) home.findViewById(R.id.activity_main_layout_vp);
        // The adapter count is zero until the feed reply arrives.
        AppHost.waitFor("the feed", () -> pager.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem creates each page's fragment, even off-screen ones, so its arguments
            // can be read.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            String video = ((HomeFlashBean.DataBean.ArListBean) page.getArguments().getSerializable(VideoFragment.URL)).getVideo_url();
            // Greedy .* removes everything up to the last "/v", and the second branch removes
            // ".mp4"; for example ".../v6.mp4" becomes "6".
            names.add(video.replaceAll(".*/v|\\.mp4", ""));
        }
        return names;
    }

    static int barMargin(MainActivity home) {
        // This is 0 while the bar is shown. While it is hidden it is minus the height of the hide
        // layout.
        return ((RelativeLayout.LayoutParams) home.findViewById(R.id.main_activity_bottom_lay).getLayoutParams()).bottomMargin;
    }

    /** A finger down at one height and up at another, the given wall time later (the app times a tap by the wall clock). */
    static void touch(View view, float fromY, float toY, long millis) {
        // Four moves split the distance into quarters, 10 ms apart in event time; 600 to 100 gives
        // 475, 350, 225 and 100. The real sleep before the up is what decides a tap, because event
        // times stay fixed at down + 50.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 200, fromY + (toY - fromY) * step / 4, 0));
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 200, toY, 0));
        AppHost.idle();
    }

    /** Lets 600 ms of the clock pass: longer than the bar's slide. */
    static void settle() {
        // Advances the main looper's clock without real waiting, so any slide that has started
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void feedNearThePositionPagesVerticallyAndTheBarHidesAndShows() {
        MainActivity home = home(at(30.2598, 120.1508), true);
        // nearest first, within reach: 断桥残雪, 西湖醋鱼, 清晨跑步, 知味小笼, 雷峰夕照, 城市阳台
        assertEquals("[3, 6, 9, 5, 4, 7]", feed(home).toString());
        // A granted position is copied into the shared PublicStaticData.
        assertEquals(30.2598, PublicStaticData.lat, 0);
        ViewPager pager = (ViewPager) home.findViewById(R.id.activity_main_layout_vp);
        final ImageView thumbnail = (ImageView) pager.getChildAt(0).findViewById(R.id.iv_play_thun);
        AppHost.waitFor("the thumbnail", () -> thumbnail.getDrawable() != null);

        // Loading starts the timer that hides the bar.
        AppHost.waitFor("the bar hidden 3 s after loading", () -> barMargin(home) < 0);
        assertEquals(-home.findViewById(R.id.main_activity_bottom_hide_lay).getHeight(), barMargin(home));
        home.findViewById(R.id.main_activity_bottom_hide_iv).performClick();
        AppHost.waitFor("the bar shown by the arrow", () -> barMargin(home) == 0);

        // Dragging up 500 px moves to the second page and brings the bar back.
        touch(pager, 600, 100, 0);
        AppHost.waitFor("the next page", () -> pager.getCurrentItem() == 1);
        settle();
        assertEquals(0, barMargin(home));
        // A 5 px move released at once counts as a tap and hides the bar.
        touch(pager, 300, 305, 0);
        AppHost.waitFor("the bar hidden by a tap", () -> barMargin(home) < 0);
        // Holding the same small move for 300 ms of wall time leaves the hidden bar hidden.
        touch(pager, 300, 305, 300);
        settle();
        assertTrue(barMargin(home) < 0);
    }

    @Test
    public void withoutAPositionOrPermissionTheFeedStillLoads() {
        // hottest first: 城市阳台, 雷峰夕照, 外滩万国建筑, 西湖醋鱼, 南京路夜景, 断桥残雪, 知味小笼, 清晨跑步
        String hottest = "[7, 4, 8, 6, 10, 3, 5, 9]";
        MainActivity home = home(at(30.2598, 120.1508), false);
        // The permission is asked for, then denied by delivering the result for request code 2.
        // The feed falls back to the hottest-first order.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(hottest, feed(home).toString());

        // With the permission granted but no known location, the order is the same, and the shared
        // latitude stays 0.
        assertEquals(hottest, feed(home(null, true)).toString());
        assertEquals(0, PublicStaticData.lat, 0);
    }

    @Test
    public void leftHomeNoLongerFollowsTheCallState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.server();
        // Built through a controller rather than AppHost.launch, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        TelephonyManager phone = (TelephonyManager) home.get().getSystemService(Context.TELEPHONY_SERVICE);
        // The feed's pages register for call state, which the telephony shadow reports as the
        // listener's flags.
        AppHost.waitFor("the feed's pages", () -> shadowOf(phone).getEventFlags() == PhoneStateListener.LISTEN_CALL_STATE);
        // After destroy no events are listened for, so the listener cannot outlive the screen.
        home.pause().stop().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void meAndMakeAskToLogInWithoutASessionAndOpenTheirScreensWithOne() throws Exception {
        MainActivity home = home(null, true);
        // Without a session, both the me and make icons show the login question and start nothing.
        // The dialog is dismissed so the next icon's dialog is the one read.
        for (int icon : new int[]{R.id.main_activity_layout_me_iv, R.id.main_activity_bottom_make_iv}) {
            home.findViewById(icon).performClick();
            AppHost.idle();
            assertTrue(AppHost.dialog().isShowing());
            assertEquals("您还没有登录，是否去登录？", AppHost.texts(AppHost.dialog().getWindow().getDecorView()).get(0));
            AppHost.dialog().dismiss();
            assertEquals(null, AppHost.nextStarted());
        }
        // Once logged in, the same icons open their screens directly.
        AppHost.login("13800000001", "123456");
        home.findViewById(R.id.main_activity_layout_me_iv).performClick();
        AppHost.follow(MyActivity.class);
        home.findViewById(R.id.main_activity_bottom_make_iv).performClick();
        AppHost.follow(MakeArActivity.class);
    }

    @Test
    public void newsHotAndLocalOpenTheListOnTheirTab() {
        MainActivity home = home(null, true);
        int[] icons = {R.id.main_activity_layout_news_iv, R.id.main_activity_layout_hot_iv, R.id.main_activity_layout_local_iv};
        // The news, hot and local icons each open ListActivity on tab 0, 1 and 2 in that order.
        for (int tab = 0; tab < 3; tab++) {
            home.findViewById(icons[tab]).performClick();
            ListActivity list = AppHost.follow(ListActivity.class);
            assertEquals(tab, ((ViewPager) list.findViewById(R.id.list_fragment_layout_vp)).getCurrentItem());
        }
    }
}
