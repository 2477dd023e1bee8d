/*
 * Covers resetting a forgotten password through ForgetPassActivity. sms loads the image captcha,
 * copies its answer from the test server's record, requests the SMS code and returns the toast
 * that answers. submit types phone, new password and SMS code, then confirms. Both clear
 * ShadowToast before pressing a button, so the next toast read belongs to that press. One test
 * resets and logs in with the new password; the other checks the refusals for a malformed phone,
 * an unregistered phone and a wrong code.
 */
package com.jalvemex.ar.online;

import static com.jalvemex.ar.online.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalvemex.ar.online.activity.ForgetPassActivity;
import com.jalvemex.ar.online.activity.LoginActivity;
import com.jalvemex.ar.online.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J11: a forgotten password is set anew with the image and SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassTest {

    /** Loads the captcha for the phone and asks for the SMS code with its code; the toast that answers. */
    static String sms(ForgetPassActivity forget, String phone) {
        type(forget, R.id.activity_forget_pass_name_edit, phone);
        forget.findViewById(R.id.activity_forget_pass_img_code_tv).performClick();
        ImageView image = (ImageView) forget.findViewById(R.id.activity_forget_pass_img_code_iv);
        // Waits until the captcha has been decoded into a bitmap, which shows the image request
        // finished before its code is read from the server.
        AppHost.waitFor("the captcha", () -> image.getDrawable() instanceof BitmapDrawable);
        type(forget, R.id.activity_forget_pass_img_code_edit, AppHost.server().lastImageCode(phone));
        ShadowToast.reset();
        forget.findViewById(R.id.activity_forget_pass_sms_code_tv).performClick();
        // Any toast will do here because earlier ones were cleared. The reply can be success or a
        // refusal.
        AppHost.waitFor("the SMS reply", () -> AppHost.toast() != null);
        return AppHost.toast();
    }

    static void submit(ForgetPassActivity forget, String phone, String password, String smsCode) {
        // All three fields are set on every call, so a fresh screen and a reused one behave the
        // same.
        type(forget, R.id.activity_forget_pass_name_edit, phone);
        type(forget, R.id.activity_forget_pass_pass_edit, password);
        type(forget, R.id.activity_forget_pass_sms_code_edit, smsCode);
        ShadowToast.reset();
        forget.findViewById(R.id.activity_forget_pass_sure_tv).performClick();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.activity_login_forget_pass_text).performClick();
        ForgetPassActivity forget = AppHost.follow(ForgetPassActivity.class);
        assertEquals("验证码已发送", sms(forget, "13800000002"));
        // The SMS code is taken from the server's record for the phone. Success returns to the
        // login screen with the same toast text that registration uses.
        submit(forget, "13800000002", "new321", AppHost.server().lastSmsCode("13800000002"));
        login = AppHost.follow(LoginActivity.class);
        assertEquals("注册成功", AppHost.toast());

        // After the reset the old password is refused, and the new one reaches MainActivity.
        LoginTest.submit(login, "13800000002", "654321");
        AppHost.waitFor("the refusal", () -> "密码错误".equals(AppHost.toast()));
        LoginTest.submit(login, "13800000002", "new321");
        AppHost.follow(MainActivity.class);
    }

    @Test
    public void badOrUnknownPhoneAndWrongCodeAreRefused() {
        ForgetPassActivity forget = AppHost.launch(ForgetPassActivity.class, new Intent());
        // Ten digits starting with 2 fail the phone format check. The toast is read at once, so
        // this refusal happens before any request.
        submit(forget, "2380000000", "new321", "123456");
        assertEquals("请输入正确的手机号码", AppHost.toast());
        // A well-formed but unregistered number is refused when the SMS code is requested.
        assertEquals("该手机号未注册", sms(forget, "13911112222"));

        forget = AppHost.launch(ForgetPassActivity.class, new Intent());
        assertEquals("验证码已发送", sms(forget, "13800000001"));
        // A wrong code is refused by the server, and no screen is started.
        submit(forget, "13800000001", "new321", "abcdef");
        AppHost.waitFor("the wrong code", () -> "验证码错误".equals(AppHost.toast()));
        assertNull(AppHost.nextStarted());
    }
}
