/*
 * Tests the splash screen's start-up paths. A newer server version brings an update prompt. Its no
 * button quits, and its yes button asks for storage. A storage refusal, or a download that cannot
 * connect, lets start-up go on. Where it goes depends on the first-use flag in prefs and on the
 * saved token: the intro on first use, home with a session the server accepts, and login with an
 * unknown one, whose token is then blanked. tearDown puts the server version back to 1 so a raised
 * version does not reach the next test.
 */
package com.jalvemex.ar.online;

import static com.jalvemex.ar.online.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvemex.ar.online.activity.LoadingActivity;
import com.jalvemex.ar.online.activity.LoginActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.WelcomeActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** J1-J3: splash and update, first use, quick login with a saved session. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        // Tests that raise the version to 2 rely on this reset, or every later splash would show
        // the prompt.
        AppHost.server().setVersion(1, "1.0");
    }

    static LoadingActivity splash() {
        // ACTION_MAIN starts the splash as the launcher does.
        return AppHost.launch(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** The splash, once it shows the update prompt. */
    private static LoadingActivity prompted() {
        LoadingActivity splash = splash();
        // The prompt appears only after the version reply arrives, so it is waited for rather than
        // read at once.
        AppHost.waitFor("the update prompt", () -> AppHost.dialog() != null && AppHost.dialog().isShowing());
        return splash;
    }

    @Test
    public void refusingTheUpdateQuits() {
        AppHost.server().setVersion(2, "2.0");
        LoadingActivity splash = prompted();
        // No finishes the splash without starting any other screen, so nothing is left to follow.
        AppHost.dialog().findViewById(R.id.ask_call_dialog_layout_no).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(null, AppHost.nextStarted());
    }

    @Test
    public void deniedStorageOrFailedDownloadGoesOn() throws Exception {
        AppHost.server().setVersion(2, "2.0");
        LoadingActivity splash = prompted();
        AppHost.dialog().findViewById(R.id.ask_call_dialog_layout_yes).performClick();
        // Request code 1 with PERMISSION_DENIED is passed in as the system's answer to the storage
        // request.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Even without storage, start-up continues; with first use still set, it goes to the
        // intro.
        AppHost.follow(WelcomeActivity.class);

        // Second round: first use is off and a session is saved, so going on leads home instead of
        // to the intro.
        prefs().edit().putBoolean("com.jalvemex.ar.online_is_first_use", false).commit();
        AppHost.login("13800000001", "123456");
        // With storage granted, yes goes straight to the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash = prompted();
        // apkUrl is private, so reflection points the download at port 1 on localhost, where the
        // connection is expected to fail.
        Field apkUrl = LoadingActivity.class.getDeclaredField("apkUrl");
        apkUrl.setAccessible(true);
        apkUrl.set(splash, "http://127.0.0.1:1/app.apk");
        AppHost.dialog().findViewById(R.id.ask_call_dialog_layout_yes).performClick();
        // The failed download must not stop start-up; it still reaches home.
        AppHost.follow(MainActivity.class);
    }

    @Test
    public void splashBroughtToFrontFinishesQuietly() {
        AppHost.server();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks the splash as a relaunch over a running task. setup
        // then destroy must run through and leave it destroyed.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().destroy().get();
        assertTrue(splash.isDestroyed());
    }

    @Test
    public void firstUseShowsTheIntroThenHome() {
        splash();
        WelcomeActivity welcome = AppHost.follow(WelcomeActivity.class);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewPager);
        // Four intro pages; the take-part button shows on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        AppHost.idle();
        View takePart = welcome.findViewById(R.id.ll_btn_take_part);
        assertEquals(View.VISIBLE, takePart.getVisibility());
        takePart.performClick();
        AppHost.follow(MainActivity.class);
        // The default of true means the flag must be stored as false, not merely absent.
        assertFalse(prefs().getBoolean("com.jalvemex.ar.online_is_first_use", true));
    }

    @Test
    public void unreachableServerShowsTheToastAndGoesOn() {
        String check = HttpUrl.CHECK_VERSION;
        // CHECK_VERSION is a mutable static, so the finally block restores it and later tests
        // reach the server again.
        HttpUrl.CHECK_VERSION = "http://127.0.0.1:1/api/version/getVersion";
        try {
            splash();
            AppHost.follow(WelcomeActivity.class);
            // The version check fails, yet the splash still moves on to the intro with this toast.
            assertEquals("获取版本信息失败，请稍后重试！", AppHost.toast());
        } finally {
            HttpUrl.CHECK_VERSION = check;
        }
    }

    @Test
    public void savedSessionLogsInQuickly() throws Exception {
        prefs().edit().putBoolean("com.jalvemex.ar.online_is_first_use", false).commit();
        AppHost.login("13800000001", "123456");
        splash();
        AppHost.follow(MainActivity.class);
    }

    @Test
    public void unknownSessionIsClearedAndLoginOpens() {
        // First use is off and the token is one the server does not know.
        prefs().edit().putBoolean("com.jalvemex.ar.online_is_first_use", false)
                .putString("com.jalvemex.ar.online_access_token", "no-such-session").commit();
        splash();
        AppHost.follow(LoginActivity.class);
        // The token is overwritten with "" rather than removed, since a removed key would return
        // the null default.
        assertEquals("", prefs().getString("com.jalvemex.ar.online_access_token", null));
    }
}
