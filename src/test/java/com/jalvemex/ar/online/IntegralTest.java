/*
 * Checks the points total and its paged history against the server. A user uploads three video
 * items, and earnAll claims both earning types on each listed item and adds up the money the
 * server reports. The points screen must show that sum followed by 分. Its details link opens a
 * history list that holds 20 entries at first and 22 after one scroll to the end. A further scroll
 * leaves 22 and shows the 暂无数据 toast. A second user with no history gets the same toast and an
 * empty list.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.activity.IntegralActivity;
import com.jalvemex.ar.online.activity.IntegralDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** J19: the points and their history, page by page. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    /** Watches and shares every item, earning points as the details screen does; the points earned. */
    private static int earnAll(String session) throws Exception {
        // The sum of every reply's data.money. Each item gets one request per type, so n listed
        // items make 2n requests.
        int total = 0;
        // The list is asked for with limit=100, so only the items in that first reply earn points.
        for (Object item : JSON.parseObject(AppHost.post(AppHost.server().mainUrl() + "/api/ar/listNew", "limit=100"))
                .getJSONObject("data").getJSONArray("ar")) {
            for (String type : new String[]{"看视频", "分享"}) {
                // The type is non-ASCII text in a form body, so it is URL-encoded as UTF-8 before
                // it is appended.
                total += JSON.parseObject(AppHost.post(AppHost.server().mainUrl() + "/api/adminMoney/getMoney", "sessionId=" + session
                        + "&easyArId=" + ((JSONObject) item).getString("id")
                        + "&type=" + URLEncoder.encode(type, "UTF-8"))).getJSONObject("data").getIntValue("money");
            }
        }
        // The sum is exactly what the points screen is expected to print, so any claim that earns
        // nothing adds 0.
        return total;
    }

    private static RecyclerView list(IntegralDetailsActivity details) {
        // The RecyclerView sits among the children of the first child of the details layout, so
        // those children are scanned in order until one is a RecyclerView.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) details.findViewById(R.id.activity_integral_details_layout_lv)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    /** Scrolls to the end of the list, as a person does to load more. */
    private static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is far past the length of any list here, so one call reaches the bottom;
        // idle then lets the scroll's effects run.
        list.scrollBy(0, 100000);
        AppHost.idle();
    }

    @Test
    public void pointsAndTheirHistoryPageByPage() throws Exception {
        // The session from this login is what earnAll uses to claim points.
        String session = AppHost.login("13800000001", "123456");
        for (int i = 0; i < 3; i++) {
            // Three uploads in category 4 give earnAll items to claim on.
            AppHost.addVideo(session, "作品" + i, 4);
        }
        int total = earnAll(session);
        IntegralActivity points = AppHost.launch(IntegralActivity.class, new Intent());
        TextView number = (TextView) points.findViewById(R.id.activity_integral_layout_num_tv);
        // The label is the total followed by 分. For example, a total of 80 must read 80分.
        AppHost.waitFor("the points", () -> (total + "分").equals(number.getText().toString()));

        // The details link on the points screen is what opens the history, so the next screen is
        // followed rather than launched.
        points.findViewById(R.id.activity_integral_layout_details_tv).performClick();
        IntegralDetailsActivity details = AppHost.follow(IntegralDetailsActivity.class);
        RecyclerView list = list(details);
        // 20 entries on the first page and 22 after the next means the second page is short. A
        // further scroll is therefore expected to find nothing.
        AppHost.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // The rows are laid out only after idle, so getChildAt(0) would not yet hold the first
        // entry's texts.
        AppHost.idle();
        // earnAll's last request is a share, so the top entry, the newest, is expected to read as
        // a share worth +10.
        assertTrue(AppHost.texts(list.getChildAt(0)).contains("+10"));
        assertTrue(AppHost.texts(list.getChildAt(0)).get(0).startsWith("分享："));
        scrollToEnd(list);
        AppHost.waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        scrollToEnd(list);
        // A scroll past the short second page gets no rows back, only the 暂无数据 toast.
        AppHost.waitFor("the end", () -> "暂无数据".equals(AppHost.toast()));
        // The empty reply adds nothing, so the count stays at the two pages' 22.
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyHistorySaysSo() throws Exception {
        // The session is not needed here; logging in makes the history screen ask for this user's
        // entries, of which there are none.
        AppHost.login("13800000002", "654321");
        IntegralDetailsActivity details = AppHost.launch(IntegralDetailsActivity.class, new Intent());
        AppHost.waitFor("the answer", () -> "暂无数据".equals(AppHost.toast()));
        // An empty first reply leaves the adapter at 0 rows rather than failing.
        assertEquals(0, list(details).getAdapter().getItemCount());
    }
}
