/*
 * Checks sign-in by QQ or WeChat openId and binding that openId to a phone account. bound builds
 * the intent the bind and register screens read. bind fills in phone and password and confirms.
 * signIn posts an openId to a login endpoint and either returns the error desc or turns the
 * returned session into that account's phone. Each test drives a screen through to MainActivity,
 * then signs in with the openId to see which account it now belongs to.
 */
package com.jalvemex.ar.online;

import static com.jalvemex.ar.online.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.activity.BindActivity;
import com.jalvemex.ar.online.activity.LoginActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.RegisterActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: QQ/WeChat sign-in, then binding the openId to an account or registering a bound one. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    /** The intent LoginActivity gives the bind and register screens: TYPE 1 for QQ, 2 for WeChat, and the openId. */
    static Intent bound(Class<?> screen, int type, String openId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TYPE", type).putExtra("UID", openId);
    }

    /** Signs in with the openId as LoginActivity does; the phone of the user whose session comes back, or the desc. */
    static String signIn(String url, String key, String openId) throws Exception {
        AppHost.server();
        // A msg.status of 0 means success. Any other value returns msg.desc, so callers compare
        // either a phone or an error text with one assertEquals.
        JSONObject reply = JSON.parseObject(AppHost.post(url, key + "=" + openId));
        if (reply.getJSONObject("msg").getIntValue("status") != 0) {
            return reply.getJSONObject("msg").getString("desc");
        }
        // A successful reply carries data.sessionId. Posting it to GET_USER_INFO yields
        // data.admin.telphone.
        JSONObject info = JSON.parseObject(AppHost.post(HttpUrl.GET_USER_INFO,
                "sessionId=" + reply.getJSONObject("data").getString("sessionId")));
        return info.getJSONObject("data").getJSONObject("admin").getString("telphone");
    }

    static void bind(BindActivity bind, String phone, String password) {
        type(bind, R.id.activity_bind_layout_name_edit, phone);
        type(bind, R.id.activity_bind_layout_pass_edit, password);
        bind.findViewById(R.id.activity_bind_layout_sure_tv).performClick();
    }

    @Test
    public void cancelledQqSignInThenBindingAnAccountSignsInWithTheOpenId() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        // The QQ tap ends as cancelled here: the cancel toast shows and no screen is started.
        login.findViewById(R.id.login_activity_qq_login_iv).performClick();
        AppHost.idle();
        assertEquals("取消了", AppHost.toast());
        assertNull(AppHost.nextStarted());

        // Binding qq-open-1 to the first account with its password moves on to the main screen.
        // From then on the QQ login with that openId resolves to that account's phone.
        BindActivity bind = AppHost.launch(BindActivity.class, bound(BindActivity.class, 1, "qq-open-1"));
        bind(bind, "13800000001", "123456");
        AppHost.follow(MainActivity.class);
        assertEquals("绑定成功", AppHost.toast());
        assertEquals("13800000001", signIn(HttpUrl.LOGIN_QQ, "qqOpenId", "qq-open-1"));
    }

    @Test
    public void registeringWithAWeChatOpenIdMakesABoundAccount() throws Exception {
        // TYPE 2 with an openId makes registration produce a WeChat-bound account. The SMS code
        // for the new phone is read back from the server.
        RegisterActivity register = AppHost.launch(RegisterActivity.class, bound(RegisterActivity.class, 2, "wx-open-1"));
        assertEquals("验证码已发送", RegisterTest.sms(register, RegisterTest.captcha(register, "13900000003")));
        RegisterTest.submit(register, "abc123", AppHost.server().lastSmsCode("13900000003"));
        AppHost.follow(MainActivity.class);
        assertEquals("13900000003", signIn(HttpUrl.LOGIN_WX, "wechatOpenId", "wx-open-1"));
    }

    @Test
    public void wrongPasswordOrAnOpenIdBoundElsewhereIsRefused() throws Exception {
        // Before any binding, wx-open-2 signs in only to the not-yet-bound desc.
        assertEquals("该微信尚未绑定账号，请绑定已有账号或注册新账号", signIn(HttpUrl.LOGIN_WX, "wechatOpenId", "wx-open-2"));
        BindActivity bind = AppHost.launch(BindActivity.class, bound(BindActivity.class, 2, "wx-open-2"));
        // A wrong password keeps the bind screen with the wrong-password toast. The right password
        // binds and moves on.
        bind(bind, "13800000002", "123456");
        AppHost.waitFor("the wrong password", () -> "密码错误".equals(AppHost.toast()));
        bind(bind, "13800000002", "654321");
        AppHost.follow(MainActivity.class);

        // Binding the same openId to a second account is refused with the already-bound toast. The
        // openId still resolves to the account bound first.
        bind = AppHost.launch(BindActivity.class, bound(BindActivity.class, 2, "wx-open-2"));
        bind(bind, "13800000001", "123456");
        AppHost.waitFor("the refusal", () -> "该账号已绑定其他用户".equals(AppHost.toast()));
        assertEquals("13800000002", signIn(HttpUrl.LOGIN_WX, "wechatOpenId", "wx-open-2"));
    }
}
