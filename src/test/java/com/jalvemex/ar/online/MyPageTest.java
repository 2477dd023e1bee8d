/*
 * Checks the my page screen for a signed-in account and for a session the server no longer knows.
 * The first test seeds two scans through the server and waits for the figures and the avatar to
 * load. It then taps each row and inspects only the Intent recorded as started, without building
 * the target screen. The second test stores an unknown token before launch and checks that the
 * page keeps its empty defaults and that the points row still starts its screen, without the MONEY
 * extra.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvemex.ar.online.activity.BaseCaseActivity;
import com.jalvemex.ar.online.activity.DataAnalysisActivity;
import com.jalvemex.ar.online.activity.IntegralActivity;
import com.jalvemex.ar.online.activity.MyActivity;
import com.jalvemex.ar.online.activity.MyCaseActivity;
import com.jalvemex.ar.online.activity.SettingActivity;
import com.jalvemex.ar.online.activity.VoucherCenterActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: my page shows the profile and the figures; each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    private static String text(MyActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the Intent of the activity the tap started, as AppHost recorded it, so tests check
     * only the target class and extras.
     */
    private static Intent click(MyActivity page, int id) {
        page.findViewById(id).performClick();
        return AppHost.nextStarted();
    }

    @Test
    public void showsTheProfileAndFiguresAndEachRowOpensItsScreen() throws Exception {
        String session = AppHost.login("13800000001", "123456");
        // item 3: the first seeded item, the user's own
        for (int i = 0; i < 2; i++) {
            AppHost.post(HttpUrl.UP_SCAN_NUM, "easyArId=3&sessionId=" + session);
        }
        MyActivity page = AppHost.launch(MyActivity.class, new Intent());
        ImageView avatar = (ImageView) page.findViewById(R.id.fragment_main_photo_civ);
        AppHost.waitFor("the figures", () -> text(page, R.id.my_fragment_use_week_tv).equals("2"));
        // the placeholder is square, the user's picture on the server 240x360
        AppHost.waitFor("the avatar", () -> avatar.getDrawable().getIntrinsicHeight() * 2 == avatar.getDrawable().getIntrinsicWidth() * 3);
        assertEquals("西湖小杨", text(page, R.id.fragment_main_user_name_tv));
        assertEquals("账号：13800000001", text(page, R.id.fragment_main_telephone_tv));
        assertEquals("198", text(page, R.id.my_fragment_residue_tv));
        assertEquals("2", text(page, R.id.my_fragment_use_month_tv));

        assertEquals(SettingActivity.class.getName(), click(page, R.id.my_fragment_setting_iv).getComponent().getClassName());
        assertEquals(VoucherCenterActivity.class.getName(), click(page, R.id.fragment_main_vip_lay).getComponent().getClassName());
        assertEquals(MyCaseActivity.class.getName(), click(page, R.id.fragment_main_my_case_lay).getComponent().getClassName());
        Intent shares = click(page, R.id.fragment_main_share_case_lay);
        assertEquals(BaseCaseActivity.class.getName(), shares.getComponent().getClassName());
        // SIGN 2 and SIGN 3 select the shared and liked lists of the same case screen.
        assertEquals(2, shares.getIntExtra("SIGN", -1));
        assertEquals(3, click(page, R.id.fragment_main_zan_lay).getIntExtra("SIGN", -1));
        Intent points = click(page, R.id.activity_my_layout_ji_rel);
        assertEquals(IntegralActivity.class.getName(), points.getComponent().getClassName());
        assertEquals(0, points.getIntExtra("MONEY", -1));
        assertEquals(DataAnalysisActivity.class.getName(), click(page, R.id.my_fragment_more_data_tv).getComponent().getClassName());
        page.findViewById(R.id.activity_my_layout_finish_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void endedSessionLeavesThePageAsItWasAndThePointsScreenWithoutMoney() throws Exception {
        AppHost.server();
        // commit writes synchronously, so the ended token is in place before the screen reads it
        // at launch.
        AppHost.prefs().edit().putString("com.jalvemex.ar.online_access_token", "ended").commit();
        MyActivity page = AppHost.launch(MyActivity.class, new Intent());
        // There is no change to wait for, so a fixed pause and then a run of the main looper let
        // any reply arrive and be handled before the defaults are checked.
        Thread.sleep(500);
        AppHost.idle();
        assertEquals("", text(page, R.id.fragment_main_user_name_tv));
        assertEquals("0", text(page, R.id.my_fragment_residue_tv));
        Intent points = click(page, R.id.activity_my_layout_ji_rel);
        assertNotNull(points);
        // With no profile loaded, the points row still starts its screen but passes no MONEY
        // extra.
        assertFalse(points.hasExtra("MONEY"));
    }
}
