package com.jalvemex.ar.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.encryption.AESUtils;
import com.jalvemex.ar.online.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part, as Android would do it: runs the app's activities, its looper and clock, against the server replacement. */
public final class AppHost {

    private static AppServer server;

    private AppHost() {
    }

    /** The server replacement, started once for this class loader; HttpUrl reads its address from the settings. */
    public static synchronized AppServer server() {
        if (server == null) {
            server = AppServer.start();
            System.setProperty("ar.main.http", server.mainUrl());
            System.setProperty("ar.arjj.http", server.arjjUrl());
        }
        return server;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
    }

    /** Logs in as the app's login screen does and keeps the session where the app keeps it. */
    public static String login(String phone, String password) throws Exception {
        JSONObject reply = JSON.parseObject(post(server().mainUrl() + "/api/login/login", "datas="
                + URLEncoder.encode(AESUtils.encrypteContent("{\"telphone\":\"" + phone + "\",\"password\":\"" + password + "\"}"), "UTF-8")));
        String session = reply.getJSONObject("data").getString("sessionId");
        prefs().edit().putString("com.jalvemex.ar.online_access_token", session).commit();
        return session;
    }

    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A video item of the user's own, uploaded as the make screen does (the picture as a file part). */
    public static void addVideo(String session, String name, int categoryId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().mainUrl() + "/api/arInsert/insertType?categoryId="
                + categoryId + "&videoUrl=v.mp4&sessionId=" + session + "&name=" + URLEncoder.encode(name, "UTF-8")).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        connection.getOutputStream().write(("--b\r\nContent-Disposition: form-data; name=\"imageUrl\"; filename=\"p.png\"\r\n\r\n"
                + "p\r\n--b--\r\n").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!reply.contains("\"status\":0")) {
                throw new AssertionError(reply);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        server();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper (posted work and due delays) once. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock and the looper run in small steps until the condition holds (background replies included), or fails. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start the given activity and builds it from the intent it gave. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent = nextStarted();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return launch(type, started[0]);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees on a view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the view tree into a PNG file. */
    public static void snapshot(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
