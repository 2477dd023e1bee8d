/*
 * Tests phone login. From home, the me button raises the ask-login dialog, and its yes button
 * opens the login screen, whose background video must restart when it completes. submit fills both
 * fields and presses the sure button. A phone typed with spaces logs in and is saved without them,
 * and a later login screen comes up filled with the saved phone and password. A bad phone and an
 * empty password get toasts. A wrong password shows the server's message, starts nothing and
 * leaves the token empty.
 */
package com.jalvemex.ar.online;

import static com.jalvemex.ar.online.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalvemex.ar.online.activity.LoginActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.view.FullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** J9: phone login from the ask-login dialog, the saved phone and password, the background video. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Types the phone and password into the login screen and presses 登录. */
    static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.activity_login_user_name_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_user_pass_edit)).setText(password);
        // The fields are set programmatically, so no keyboard or focus changes are involved.
        login.findViewById(R.id.activity_login_sure_text).performClick();
    }

    @Test
    public void loginFromTheAskLoginDialogOpensHomeAndIsRememberedNextTime() {
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.main_activity_layout_me_iv).performClick();
        // The ask-login dialog is the one shown by the me button, since no one is logged in.
        AppHost.dialog().findViewById(R.id.ask_login_dialog_layout_yes).performClick();
        LoginActivity login = AppHost.follow(LoginActivity.class);

        ShadowVideoView video = shadowOf((FullScreen) login.findViewById(R.id.activity_login_layout_video_view));
        // The clip plays from a raw resource, whose URI ends in the resource id.
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.video_login));
        // Completion is reported with a null player, and playback must start again (START), so the
        // clip loops.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The spaces are dropped: 138 0000 0001 is stored as 13800000001.
        submit(login, "138 0000 0001", "123456");
        AppHost.follow(MainActivity.class);
        assertEquals("登录成功", AppHost.toast());
        assertEquals("13800000001", prefs().getString("com.jalvemex.ar.online_access_token_name", null));

        // A fresh login screen reads the saved phone and password back into both fields.
        LoginActivity again = AppHost.launch(LoginActivity.class, new Intent());
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.activity_login_user_name_edit)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.activity_login_user_pass_edit)).getText().toString());
    }

    @Test
    public void badPhoneIsRefusedBeforeAnyRequestAndWrongPasswordShowsTheServersDesc() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        // A number beginning with 12 fails the phone format check at once, with no reply to wait
        // for.
        submit(login, "12800000001", "123456");
        assertEquals("请输入正确的手机号码", AppHost.toast());
        submit(login, "13800000001", "");
        assertEquals("请输入密码", AppHost.toast());

        // Only this attempt reaches the server, so its toast has to be waited for.
        submit(login, "13800000001", "000000");
        AppHost.waitFor("the reply", () -> "密码错误".equals(AppHost.toast()));
        // A failed login starts no screen.
        assertNull(AppHost.nextStarted());
        // The "" default lets an absent token and a blank one both pass.
        assertEquals("", prefs().getString("com.jalvemex.ar.online_access_token", ""));
    }
}
