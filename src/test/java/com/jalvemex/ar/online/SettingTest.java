/*
 * Covers the settings, about and account binding screens against the test server. Sessions come
 * from AppHost.login and are checked on the server through info, which posts to the getInfo
 * endpoint directly, so a test can confirm what the screens changed there. started polls the
 * recorded started intents for one that names a class, so navigation is checked without building
 * that screen. One test swaps the static sign-out URL and restores it in finally, since later
 * tests read the same field.
 */
package com.jalvemex.ar.online;

import static com.jalvemex.ar.online.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.activity.AboutActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.SettingActivity;
import com.jalvemex.ar.online.activity.SettingBindActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: settings (share, sign out), about (call), account bindings. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Preferences key that holds the session token; sign-out leaves it as the empty string.
     */
    private static final String TOKEN = "com.jalvemex.ar.online_access_token";

    private static JSONObject info(String session) throws Exception {
        return JSON.parseObject(AppHost.post(AppHost.server().mainUrl() + "/api/admin/getInfo", "sessionId=" + session));
    }

    /** Waits for the start of the given activity, without building it. */
    private static void started(Class<?> type) {
        AppHost.waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent = AppHost.nextStarted();
            // Checks the next recorded intent on each poll and passes only when one names the
            // wanted class.
            return intent != null && intent.getComponent().getClassName().equals(type.getName());
        });
    }

    @Test
    public void shareIsCancelledAndSignOutEndsTheSession() throws Exception {
        String session = AppHost.login("13800000001", "123456");
        SettingActivity setting = AppHost.launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.activity_setting_layout_share_lay).performClick();
        AppHost.idle();
        // In the test run the share ends cancelled, and the screen reports that with a toast.
        assertEquals("分享取消", AppHost.toast());

        setting.findViewById(R.id.activity_setting_layout_exit_tv).performClick();
        started(MainActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals("", prefs().getString(TOKEN, null));
        // The server's getInfo reply for the old session now carries status 2 under msg, showing
        // that the sign-out reached it.
        assertEquals(2, info(session).getJSONObject("msg").getIntValue("status"));
    }

    @Test
    public void signOutWithoutTheServerStillClearsTheSession() throws Exception {
        AppHost.login("13800000001", "123456");
        String signOut = HttpUrl.SIGN_OUT;
        // Port 1 on the loopback address, where no server is expected to answer, makes the
        // sign-out request fail.
        HttpUrl.SIGN_OUT = "http://127.0.0.1:1/api/login/signOut";
        try {
            AppHost.launch(SettingActivity.class, new Intent()).findViewById(R.id.activity_setting_layout_exit_tv).performClick();
            started(MainActivity.class);
            // The token is cleared even though the server never answered.
            assertEquals("", prefs().getString(TOKEN, null));
        } finally {
            // Put back in finally because SIGN_OUT is a static field that later tests read.
            HttpUrl.SIGN_OUT = signOut;
        }
    }

    @Test
    public void aboutAsksThenDials() {
        // Granting the permission first lets the tap go straight to the confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutActivity about = AppHost.launch(AboutActivity.class, new Intent());
        about.findViewById(R.id.activity_about_layout_call_tv).performClick();
        Dialog ask = AppHost.dialog();
        assertTrue(ask.isShowing());
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("你是否要拨打13000000000?"));
        ask.findViewById(R.id.ask_call_dialog_layout_yes).performClick();
        Intent call = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialog's yes starts a direct call to the number it named and then closes the dialog.
        assertEquals("tel:13000000000", call.getDataString());
        assertFalse(ask.isShowing());
    }

    @Test
    public void aboutAsksForThePermissionFirst() {
        AboutActivity about = AppHost.launch(AboutActivity.class, new Intent());
        about.findViewById(R.id.activity_about_layout_call_tv).performClick();
        // Without the permission no dialog shows, and the screen requests the permission instead.
        assertEquals(null, AppHost.dialog());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // Results are delivered by hand with request code 1: a denial still shows nothing, and a
        // grant opens the dialog.
        about.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(null, AppHost.dialog());
        about.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppHost.dialog().isShowing());
    }

    @Test
    public void bindingsAreShownAndUnbound() throws Exception {
        String session = AppHost.login("13800000001", "123456");
        // Binds a QQ id to the account on the server, so the screen loads one bound account and
        // one unbound account.
        AppHost.post(AppHost.server().mainUrl() + "/api/login/loginQq", "sessionId=" + session + "&qqOpenId=qq-1");
        SettingBindActivity bind = AppHost.launch(SettingBindActivity.class, new Intent());
        TextView qq = (TextView) bind.findViewById(R.id.activity_setting_bind_layout_qq_tv);
        TextView wx = (TextView) bind.findViewById(R.id.activity_setting_bind_layout_wx_tv);
        AppHost.waitFor("the bindings", () -> "解除绑定".equals(qq.getText().toString()));
        assertEquals("绑定", wx.getText().toString());

        wx.performClick();
        AppHost.idle();
        // Tapping the unbound WeChat row ends in a cancel toast and changes nothing.
        assertEquals("取消了", AppHost.toast());
        qq.performClick();
        AppHost.waitFor("the unbinding", () -> "绑定".equals(qq.getText().toString()));
        assertEquals("解除绑定成功", AppHost.toast());
        // The server now holds an empty QQ id, so the unbinding was stored.
        assertEquals("", info(session).getJSONObject("data").getJSONObject("admin").getString("qqOpenId"));
    }

    @Test
    public void unbindingRefusedKeepsTheBinding() throws Exception {
        String session = AppHost.login("13800000002", "654321");
        AppHost.post(AppHost.server().mainUrl() + "/api/login/loginWechat", "sessionId=" + session + "&wechatOpenId=wx-1");
        SettingBindActivity bind = AppHost.launch(SettingBindActivity.class, new Intent());
        TextView wx = (TextView) bind.findViewById(R.id.activity_setting_bind_layout_wx_tv);
        AppHost.waitFor("the bindings", () -> "解除绑定".equals(wx.getText().toString()));
        // Ends the session on the server only; the screen keeps its token, so its unbind request
        // is refused and the row keeps its text.
        AppHost.post(AppHost.server().mainUrl() + "/api/login/signOut", "sessionId=" + session);
        wx.performClick();
        AppHost.waitFor("the refusal", () -> "请先登录".equals(AppHost.toast()));
        assertEquals("解除绑定", wx.getText().toString());

        bind = AppHost.launch(SettingBindActivity.class, new Intent());
        // A fresh screen with the ended session: after its progress dialog closes, tapping the
        // WeChat row shows no new dialog.
        AppHost.waitFor("the refused bindings", () -> !AppHost.dialog().isShowing());
        bind.findViewById(R.id.activity_setting_bind_layout_wx_tv).performClick();
        assertFalse(AppHost.dialog().isShowing());
    }
}
