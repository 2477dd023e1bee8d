/*
 * Tests for the recharge screen. payForTheSecondPackage waits for the three packages, picks the
 * second, checks the price and count shown, and presses confirm. The server is then asked whether
 * the user's latest order was created and paid. The payment result depends on which PayTask
 * answers. By default it answers cancelled. With the PaidTask shadow it answers paid, and the app
 * then has the server verify the order.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.jalvemex.ar.online.activity.VoucherCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** J21: recharge packages, the order, the payment stand-in that answers unpaid, and the server's verification. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    /** Test code alone: Alipay answering paid, its result naming the order as Alipay's does. */
    @Implements(PayTask.class)
    public static class PaidTask {
        /**
         * Used only where a test's Config names this shadow. Status 9000 is Alipay's success code.
         * Echoing orderInfo as the result hands the order back to the app for verification.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
            return result;
        }
    }

    /** Opens the recharge screen, chooses the second package and pays. */
    private static VoucherCenterActivity payForTheSecondPackage() {
        VoucherCenterActivity screen = AppHost.launch(VoucherCenterActivity.class, new Intent());
        ListView packages = (ListView) screen.findViewById(R.id.activity_voucher_center_lv);
        TextView price = (TextView) screen.findViewById(R.id.activity_voucher_center_price_tv);
        TextView times = (TextView) screen.findViewById(R.id.activity_voucher_center_discounts_tv);
        // Three packages must arrive before the checks. The first is selected by default, hence
        // the 30元 price before any click.
        AppHost.waitFor("the packages", () -> packages.getAdapter().getCount() == 3);
        assertEquals("30元", price.getText().toString());
        // A row is built with getView and a null convertView, so the click carries a real view.
        // Position 1 and id 1 select the second package, whose price and count then show.
        packages.performItemClick(packages.getAdapter().getView(1, null, packages), 1, 1);
        assertEquals("100元", price.getText().toString());
        assertEquals("400次", times.getText().toString());
        screen.findViewById(R.id.activity_voucher_center_sure_tv).performClick();
        return screen;
    }

    @Test
    public void paymentAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        AppHost.login("13800000001", "123456");
        // Recording the last order first proves that paying created a new one.
        String before = AppHost.server().lastOrder("13800000001");
        payForTheSecondPackage();
        // The stub PayTask answers 6001, so the app shows its cancelled toast.
        AppHost.waitFor("the payment's answer", () -> "支付已经取消".equals(AppHost.toast()));
        String order = AppHost.server().lastOrder("13800000001");
        assertNotEquals(before, order);
        // A cancelled payment leaves the new order unpaid on the server.
        assertFalse(AppHost.server().orderPaid(order));
    }

    @Test
    @Config(shadows = PaidTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidAnswerIsVerifiedAndRefusedByTheServer() throws Exception {
        AppHost.login("13800000001", "123456");
        payForTheSecondPackage();
        AppHost.waitFor("the payment's answer", () -> "支付成功".equals(AppHost.toast()));
        // The verification reply is logged under the tag onSuccess. Its first entry is parsed as
        // JSON, and msg.desc carries the server's refusal.
        AppHost.waitFor("the verification", () -> !ShadowLog.getLogsForTag("onSuccess").isEmpty());
        assertEquals("订单未支付", JSON.parseObject(ShadowLog.getLogsForTag("onSuccess").get(0).msg)
                .getJSONObject("msg").getString("desc"));
        assertFalse(AppHost.server().orderPaid(AppHost.server().lastOrder("13800000001")));
    }

    @Test
    public void orderWithoutSessionIsRefusedBeforePaying() {
        // An empty access token makes the app refuse the order before any payment starts.
        AppHost.prefs().edit().putString("com.jalvemex.ar.online_access_token", "").commit();
        payForTheSecondPackage();
        AppHost.waitFor("the refusal", () -> "请先登录".equals(AppHost.toast()));
    }
}
