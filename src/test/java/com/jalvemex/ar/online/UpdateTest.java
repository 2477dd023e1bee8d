package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.jalvemex.ar.online.utils.Definition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J1's update, alone in its class (each class runs in its own JVM): the download folder is a constant taken
 * from the storage of the first test that loads it, and Robolectric gives each test storage of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        AppHost.server().setVersion(2, "2.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchTest.splash();
        AppHost.waitFor("the update prompt", () -> AppHost.dialog() != null && AppHost.dialog().isShowing());
        AppHost.dialog().findViewById(R.id.ask_call_dialog_layout_yes).performClick();
        Intent[] install = new Intent[1];
        AppHost.waitFor("the installer", () -> (install[0] = AppHost.nextStarted()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(Definition.S_APP_DOWNLOAD_PATH + "jalvemex.apk").length() > 0);
    }
}
