/*
 * Launches one screen of the app from an intent built from system properties, then keeps following
 * the app. Each round polls for a newly shown dialog or a newly started intent. Intents for this
 * package are launched in turn, and any other intent is only logged. The run ends when
 * AppHost.waitFor gives up with an AssertionError. The screens counter and the shownDialog
 * reference persist across rounds, so PNG numbers keep rising and a dialog that stays open is
 * printed once.
 */
package com.jalvemex.ar.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import android.view.View;

import com.jalvemex.ar.online.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.easyar.ImageTrackerView;

/**
 * The start (not a test; README: mvn -Pstart test): starts the server replacement, launches the launcher
 * (or the activity named by -Dstart.activity, with -Dstart.extras=key=value;key=int:1; on the AR scan screen
 * -Dstart.target=NAME presents that AR target to the camera) and follows every
 * screen the app opens, printing each one's texts and writing a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    /**
     * Incremented before the file name is built, so numbering starts at 01 and the PNG names sort
     * in the order the screens appeared.
     */
    private int screens;
    /**
     * Compared by identity, so a dialog that stays open across many polls is printed only once,
     * and a new dialog object is printed even if it looks the same.
     */
    private Dialog shownDialog;

    @Test
    public void start() throws Exception {
        System.out.println("Server replacement at " + AppHost.server().mainUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.jalvemex.ar.online", System.getProperty("start.activity", LoadingActivity.class.getName()));
        // An unset property splits into one empty string, which gives an empty key and adds
        // nothing. "id=int:7" gives key "id" (indexOf('=') is 2) and value "int:7", stored as the
        // int 7. A pair without '=' gets an empty key, which the string branch skips.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            String key = pair.substring(0, Math.max(pair.indexOf('='), 0));
            String value = pair.substring(pair.indexOf('=') + 1);
            // Integer.parseInt throws NumberFormatException on anything that is not a number after
            // the prefix, which ends the run before any screen opens.
            if (value.startsWith("int:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (!key.isEmpty()) {
                intent.putExtra(key, value);
            }
        }
        Activity activity = launch(intent);
        // findViewById gives null on screens without this id, so a target is only presented when
        // the launched screen holds the AR camera view.
        View camera = activity.findViewById(R.id.activity_hello_ar_camera);
        if (camera != null && System.getProperty("start.target") != null) {
            // the camera's part: it presents an AR target by its name
            ((ImageTrackerView) camera).targetFound(System.getProperty("start.target"));
        }
        // Each round has the same two outcomes: another intent to handle, or the AssertionError
        // from waitFor that ends the start normally.
        while (true) {
            // A one-element array lets the lambda hand the intent back, since a lambda can only
            // capture effectively final locals.
            Intent[] next = new Intent[1];
            try {
                AppHost.waitFor("another screen", () -> {
                    // Dialogs are checked inside the wait condition, so a dialog that opens while
                    // no new screen follows is still printed before the wait times out.
                    showDialog();
                    next[0] = AppHost.nextStarted();
                    return next[0] != null;
                });
            } catch (AssertionError e) {
                System.out.println("No further screen opens by itself; the start ends on " + activity.getClass().getSimpleName() + ".");
                return;
            }
            // Class.forName in launch needs an explicit component from this app. Other intents are
            // only logged, and the loop waits again on the current activity.
            if (next[0].getComponent() == null || !next[0].getComponent().getPackageName().equals("com.jalvemex.ar.online")) {
                System.out.println("The app hands over to the device: " + next[0]);
                continue;
            }
            // Reassigning activity makes the closing message name the last screen that was
            // launched.
            activity = launch(next[0]);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        // Throws if the component names a class that is not found or is not an Activity.
        Activity activity = AppHost.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The deadline is fixed once, so the condition turns true about two seconds after launch,
        // however often waitFor evaluates it.
        long settled = System.currentTimeMillis() + 2000; // the server's first replies
        AppHost.waitFor("the first replies", () -> System.currentTimeMillis() > settled);
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void showDialog() {
        Dialog dialog = AppHost.dialog();
        // isShowing excludes a dialog that was already dismissed but is still the one
        // AppHost.dialog() reports.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            try {
                // print declares checked exceptions and showDialog declares none, so they are
                // wrapped in a RuntimeException.
                print("dialog", dialog.getWindow().getDecorView());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void print(String name, android.view.View root) throws Exception {
        screens++;
        // With screens at 3 and name LoadingActivity, this gives
        // target/screens/03-LoadingActivity.png. Numbers past 99 simply grow to three digits.
        File file = new File("target/screens", String.format("%02d-%s.png", screens, name));
        AppHost.snapshot(root, file);
        System.out.println("== Screen " + screens + ": " + name + " " + AppHost.texts(root) + " -> " + file);
    }
}
