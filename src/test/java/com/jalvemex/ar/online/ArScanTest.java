/*
 * Covers the AR scan screen reached from the home screen's AR button, with the camera permission
 * granted or denied. present calls targetFound on the camera view with a target id, as a
 * recognised image would. The test then reads the video view's visibility and the scan count the
 * server keeps for that id.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.ar.HelloARActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.easyar.ImageTrackerView;

/** J24: the AR scan from the home screen's AR button. */
@RunWith(RobolectricTestRunner.class)
public class ArScanTest {

    private static void present(HelloARActivity scan, String target) {
        ((ImageTrackerView) scan.findViewById(R.id.activity_hello_ar_camera)).targetFound(target);
    }

    @Test
    public void foundTargetPlaysItsVideoAndCountsTheScanOnce() {
        // With the camera granted first, the AR button goes straight to HelloARActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.main_activity_bottom_ar_iv).performClick();
        HelloARActivity scan = AppHost.follow(HelloARActivity.class);
        View video = scan.findViewById(R.id.activity_hello_ar_video);
        assertEquals(View.GONE, video.getVisibility());
        present(scan, "3");
        // The scan is recorded asynchronously, so the test waits until target 3 has exactly one
        // scan before checking that the video is visible.
        AppHost.waitFor("the scan count", () -> AppHost.server().scanCount(3) == 1);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Finding the same target again leaves its count at one.
        present(scan, "3");
        AppHost.idle();
        assertEquals(1, AppHost.server().scanCount(3));
        scan.findViewById(R.id.activity_hello_ar_finish_iv).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void deniedCameraShowsTheHintAndAnUnknownTargetTheDesc() {
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.main_activity_bottom_ar_iv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Denying the camera gives the settings hint toast instead of opening the scan.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("缺少重要权限，请设置应用权限", AppHost.toast());

        // Opened directly, unknown target 4 gives the not-found toast, keeps the video hidden and
        // records no scan.
        HelloARActivity scan = AppHost.launch(HelloARActivity.class, new Intent());
        present(scan, "4");
        AppHost.waitFor("the desc", () -> "未找到该AR内容".equals(AppHost.toast()));
        assertEquals(View.GONE, scan.findViewById(R.id.activity_hello_ar_video).getVisibility());
        assertEquals(0, AppHost.server().scanCount(4));
    }
}
