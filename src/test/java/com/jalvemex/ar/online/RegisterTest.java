/*
 * Walks the registration screen through its two codes: an image captcha loaded for each phone,
 * then an SMS code requested with the captcha answer. The helpers take the expected codes from the
 * test server rather than from the picture or a message. sms clears earlier toasts, so the toast
 * it returns answers that request only. The tests share the server, so tearDown puts back the SMS
 * lifetime that one test shortens.
 */
package com.jalvemex.ar.online;

import static com.jalvemex.ar.online.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvemex.ar.online.activity.LoginActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J10: register with the image captcha and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void tearDown() {
        // Restores the five-minute SMS lifetime after a test sets it to zero, so the next test's
        // codes are not already expired.
        AppHost.server().setSmsMinutes(5);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone, loads its captcha and answers the code it shows. */
    static String captcha(RegisterActivity register, String phone) {
        type(register, R.id.activity_register_name_edit, phone);
        register.findViewById(R.id.activity_register_img_code_tv).performClick();
        ImageView image = (ImageView) register.findViewById(R.id.activity_register_img_code_iv);
        // Passes once a decoded picture is set on the captcha view.
        AppHost.waitFor("the captcha", () -> image.getDrawable() instanceof BitmapDrawable);
        // Answers with the code the server issued for that phone, instead of reading the picture.
        return AppHost.server().lastImageCode(phone);
    }

    /** Asks for the SMS code with the image code; the toast that answers. */
    static String sms(RegisterActivity register, String imageCode) {
        type(register, R.id.activity_register_img_code_edit, imageCode);
        // Clears earlier toasts so the non-null wait below stops at the answer to this request.
        ShadowToast.reset();
        register.findViewById(R.id.activity_register_sms_code_tv).performClick();
        AppHost.waitFor("the SMS reply", () -> AppHost.toast() != null);
        return AppHost.toast();
    }

    static void submit(RegisterActivity register, String password, String smsCode) {
        type(register, R.id.activity_register_pass_edit, password);
        type(register, R.id.activity_register_sms_code_edit, smsCode);
        register.findViewById(R.id.activity_register_sure_tv).performClick();
    }

    @Test
    public void newPhoneRegistersWithTheCodesAndIsLoggedIn() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.activity_login_register_text).performClick();
        RegisterActivity register = AppHost.follow(RegisterActivity.class);
        assertEquals("验证码已发送", sms(register, captcha(register, "13900000001")));
        TextView resend = (TextView) register.findViewById(R.id.activity_register_sms_code_tv);
        assertEquals("60s", resend.getText().toString());
        // Advances the main looper's clock by 61 seconds, one past the 60-second countdown, so the
        // button shows its resend text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", resend.getText().toString());

        // lastSmsCode is the code the server sent for this phone, so this submit uses the right
        // answer.
        submit(register, "abc123", AppHost.server().lastSmsCode("13900000001"));
        AppHost.follow(MainActivity.class);
        assertEquals("注册成功", AppHost.toast());
        assertEquals("13900000001", prefs().getString("com.jalvemex.ar.online_access_token_name", null));
        // A successful registration leaves a non-empty token and stores the phone under the
        // token_name key.
        assertFalse(prefs().getString("com.jalvemex.ar.online_access_token", "").isEmpty());
    }

    @Test
    public void badPhoneWrongCodesAndRegisteredPhoneAreRefused() {
        RegisterActivity register = AppHost.launch(RegisterActivity.class, new Intent());
        // Ten digits where valid numbers here have eleven, so the captcha tap is refused and no
        // image is loaded.
        type(register, R.id.activity_register_name_edit, "1390000000");
        register.findViewById(R.id.activity_register_img_code_tv).performClick();
        assertEquals("请输入正确的手机号码", AppHost.toast());
        assertEquals(View.GONE, register.findViewById(R.id.activity_register_img_code_iv).getVisibility());

        String code = captcha(register, "13900000002");
        // A wrong answer is refused, and the same captcha still works on the next request.
        assertEquals("图片验证码错误", sms(register, "abcd"));
        assertEquals("验证码已发送", sms(register, code));
        submit(register, "abc123", "abcdef");
        AppHost.waitFor("the wrong code", () -> "验证码错误".equals(AppHost.toast()));
        // Zero minutes makes the code already sent count as expired, so the correct code is now
        // refused for its age, not its value.
        AppHost.server().setSmsMinutes(0);
        submit(register, "abc123", AppHost.server().lastSmsCode("13900000002"));
        AppHost.waitFor("the expired code", () -> "验证码已过期".equals(AppHost.toast()));
        // None of the refused steps started another screen.
        assertNull(AppHost.nextStarted());

        RegisterActivity again = AppHost.launch(RegisterActivity.class, new Intent());
        // An already registered phone still gets its captcha but is refused at the SMS request.
        assertEquals("该手机号已注册", sms(again, captcha(again, "13800000001")));
    }
}
