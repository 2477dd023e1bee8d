/*
 * Exercises EditPassActivity against the test server. A valid change must close the screen, blank
 * the stored access token, end the old session and let the new password log in. Blank, mismatched,
 * wrong or network-failed attempts must instead leave the screen open and the session alive. The
 * helpers read session state from two places: status reads the server's msg.status, with 0 for a
 * live session and 2 for an ended one in these tests, and token reads the app's shared
 * preferences.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jalvemex.ar.online.activity.EditPassActivity;
import com.jalvemex.ar.online.activity.LoginActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: changing the password ends the session; the new password logs in; a refused or failed change keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EditPassTest {

    /**
     * Sets all three fields on every call, so values from an earlier attempt never carry over.
     */
    private static void type(EditPassActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.activity_edit_pass_old_edit)).setText(old);
        ((EditText) screen.findViewById(R.id.activity_edit_pass_new_edit)).setText(fresh);
        ((EditText) screen.findViewById(R.id.activity_edit_pass_again_edit)).setText(again);
        screen.findViewById(R.id.activity_edit_pass_sure_tv).performClick();
    }

    private static int status(String session) throws Exception {
        return JSON.parseObject(AppHost.post(HttpUrl.GET_USER_INFO, "sessionId=" + session)).getJSONObject("msg").getIntValue("status");
    }

    private static String token() {
        // Returns null when no token is stored. After a successful change the key holds an empty
        // string rather than being removed.
        return AppHost.prefs().getString("com.jalvemex.ar.online_access_token", null);
    }

    @Test
    public void newPasswordEndsTheSessionAndLogsIn() throws Exception {
        String session = AppHost.login("13800000001", "123456");
        EditPassActivity screen = AppHost.launch(EditPassActivity.class, new Intent());
        // The new and repeated passwords differ only by a space, yet the change goes through and
        // "abc123" is what logs in afterwards, so the space does not count.
        type(screen, "123456", "abc 123", "abc123");
        LoginActivity login = AppHost.follow(LoginActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("修改成功，请重新登录", AppHost.toast());
        assertEquals("", token());
        // The old session is ended on the server as well as locally.
        assertEquals(2, status(session));

        ((EditText) login.findViewById(R.id.activity_login_user_name_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_login_user_pass_edit)).setText("abc123");
        login.findViewById(R.id.activity_login_sure_text).performClick();
        AppHost.follow(MainActivity.class);
        assertEquals(0, status(token()));
    }

    @Test
    public void emptyMismatchedOrWrongPasswordsAreRefused() throws Exception {
        String session = AppHost.login("13800000002", "654321");
        EditPassActivity screen = AppHost.launch(EditPassActivity.class, new Intent());
        // Each row holds old, new, repeated password and the expected toast. Each is checked right
        // after the click without waiting, so these refusals come before any request is made.
        String[][] cases = {
                {"", "a1", "a1", "请输入旧密码"},
                {"654321", " ", "a1", "请输入新密码"},
                {"654321", "a1", "", "请再次输入新密码"},
                {"654321", "a1", "a2", "两次输入的新密码不一致"},
        };
        for (String[] c : cases) {
            type(screen, c[0], c[1], c[2]);
            assertEquals(c[3], AppHost.toast());
        }
        // A wrong old password does reach the server and is refused there.
        type(screen, "123456", "a1", "a1");
        AppHost.waitFor("the refusal", () -> "原密码错误".equals(AppHost.toast()));
        String edit = HttpUrl.EDIT_PASS;
        // Port 1 on loopback refuses the connection and forces the network-failure path.
        // HttpUrl.EDIT_PASS is a shared static, so it is restored in finally or later tests would
        // keep failing.
        HttpUrl.EDIT_PASS = "http://127.0.0.1:1/api/login/modifyPassword";
        try {
            type(screen, "654321", "a1", "a1");
            AppHost.waitFor("the failure", () -> "操作失败，请检查网络连接".equals(AppHost.toast()));
        } finally {
            HttpUrl.EDIT_PASS = edit;
        }
        // None of the refused or failed attempts ended the session or touched the stored token.
        assertFalse(screen.isFinishing());
        assertEquals(session, token());
        assertEquals(0, status(session));
    }
}
