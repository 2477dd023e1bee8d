/*
 * Drives the my-works screen and the shared and liked lists of the case screen against the test
 * server that AppHost reaches. Each test signs in through AppHost.login and reuses the returned
 * session to query the server directly, so a check on screen is paired with a check of the
 * server's data. The grid helpers read only the child views the GridView has laid out. open taps a
 * cell and reads the name from the details screen's current page, which catches clicks that map to
 * the wrong row after the list changes.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvemex.ar.online.activity.BaseCaseActivity;
import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.activity.MyCaseActivity;
import com.jalvemex.ar.online.adapter.MyBaseCaseAdapter;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.BaseCaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14 my works (list, open, delete) and J15 my shares and likes. Seeded items 3-10; 3, 4, 7, 9 are 13800000001's. */
@RunWith(RobolectricTestRunner.class)
public class MyCaseTest {

    private static GridView grid(Activity screen) {
        return (GridView) screen.findViewById(R.id.activity_base_case_gv);
    }

    private static List<String> names(Activity screen, int nameId) {
        GridView grid = grid(screen);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads the laid-out child rows, not the adapter, so a name counts only once the grid
            // has drawn its row; nameId differs because my-works rows and case-list rows use
            // different layouts.
            names.add(((TextView) grid.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    /** Taps an item of the grid and names the item the details screen shows. */
    private static String open(Activity screen, int position) {
        GridView grid = grid(screen);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        DetailsActivity details = AppHost.follow(DetailsActivity.class);
        ViewPager pager = (ViewPager) details.findViewById(R.id.vvp_back_play);
        // Asks the pager's adapter for the page at the current index; the cast assumes the adapter
        // hands back fragments, and that page's view must already exist for the lookup below.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.fragment_details_video_name_tv)).getText().toString();
    }

    private static MyCaseActivity myWorks() {
        MyCaseActivity works = AppHost.launch(MyCaseActivity.class, new Intent());
        // Returns only after the grid has at least one row, so callers can read children straight
        // away.
        AppHost.waitFor("my works", () -> grid(works).getChildCount() > 0);
        return works;
    }

    private static BaseCaseActivity marked(int sign) {
        // The SIGN extra picks the list the case screen shows: 2 gives the shared list and 3 the
        // liked one, as the titles checked in the last test confirm.
        return AppHost.launch(BaseCaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseCaseActivity.class).putExtra("SIGN", sign));
    }

    @Test
    public void myWorksOpenAndDeleteAndTheRestStillOpenTheRightItem() throws Exception {
        String session = AppHost.login("13800000001", "123456");
        MyCaseActivity works = myWorks();
        assertEquals(Arrays.asList("清晨跑步", "城市阳台", "雷峰夕照", "断桥残雪"), names(works, R.id.my_case_item_maker_name_tv));
        // Position 2 is the third name, so the details screen must show that one.
        assertEquals("雷峰夕照", open(works, 2));

        grid(works).getChildAt(1).findViewById(R.id.my_case_item_maker_delete_iv).performClick();
        assertEquals("是否删除AR作品", ((TextView) AppHost.dialog().findViewById(R.id.ask_bind_dialog_text_tv)).getText().toString());
        // In this dialog the register_tv button confirms the delete, while bind_tv dismisses it,
        // as the next test uses it.
        AppHost.dialog().findViewById(R.id.ask_bind_dialog_register_tv).performClick();
        AppHost.waitFor("the deletion", () -> grid(works).getChildCount() == 3);
        assertEquals("删除成功", AppHost.toast());
        assertEquals(Arrays.asList("清晨跑步", "雷峰夕照", "断桥残雪"), names(works, R.id.my_case_item_maker_name_tv));
        // Queries the server's list for the same session, so the delete must have reached the
        // server and not only the grid.
        assertFalse(AppHost.post(HttpUrl.GET_MY_MAKE, "sessionId=" + session).contains("城市阳台"));
        // After the delete, the former third item sits at position 1; opening it proves that click
        // positions follow the shrunken data and not the old list.
        assertEquals("雷峰夕照", open(works, 1));
    }

    @Test
    public void cancelledOrRefusedDeletionKeepsTheItem() throws Exception {
        AppHost.login("13800000001", "123456");
        MyCaseActivity works = myWorks();
        List<String> before = names(works, R.id.my_case_item_maker_name_tv);
        grid(works).getChildAt(0).findViewById(R.id.my_case_item_maker_delete_iv).performClick();
        AppHost.dialog().findViewById(R.id.ask_bind_dialog_bind_tv).performClick();
        // Dismissing sends no delete, and the dialog just closes.
        assertFalse(AppHost.dialog().isShowing());

        // another account is signed in now: the item is not its own
        String other = AppHost.login("13800000002", "654321");
        // The grid still shows the first account's rows while the second account's session is
        // current, so the server must refuse this delete.
        grid(works).getChildAt(0).findViewById(R.id.my_case_item_maker_delete_iv).performClick();
        AppHost.dialog().findViewById(R.id.ask_bind_dialog_register_tv).performClick();
        AppHost.waitFor("the refusal", () -> "不能删除他人的作品".equals(AppHost.toast()));
        assertEquals(before, names(works, R.id.my_case_item_maker_name_tv));
        // Signs the first account back in to confirm the item is still on its server list, and
        // confirms that the other account's list never gained it.
        assertTrue(AppHost.post(HttpUrl.GET_MY_MAKE, "sessionId=" + AppHost.login("13800000001", "123456")).contains(before.get(0)));
        assertFalse(AppHost.post(HttpUrl.GET_MY_MAKE, "sessionId=" + other).contains(before.get(0)));
    }

    @Test
    public void aRecycledRowKeepsNoRemarkOfTheItemBefore() {
        BaseCaseBean.DataBean.ArBean noted = new BaseCaseBean.DataBean.ArBean();
        noted.setRemark("推荐");
        MyBaseCaseAdapter adapter = new MyBaseCaseAdapter(RuntimeEnvironment.getApplication());
        adapter.setNewData(Arrays.asList(noted, new BaseCaseBean.DataBean.ArBean()));
        // One holder bound twice stands for a recycled row: the second item has no remark, so the
        // text left by the first item must be cleared.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.my_case_item_collect_tv)).getText().toString());
    }

    @Test
    public void mySharesAndLikesListWhatTheUserSharedAndLiked() throws Exception {
        String session = AppHost.login("13800000002", "654321");
        BaseCaseActivity shares = marked(2);
        assertEquals("我的分享", ((TextView) shares.findViewById(R.id.activity_base_case_title_tv)).getText().toString());
        // The second account starts with no shares, which the screen reports with a toast instead
        // of rows.
        AppHost.waitFor("the empty list", () -> "暂无数据".equals(AppHost.toast()));

        // One share of item 4 and three like posts, item 3 once and item 9 twice; afterwards the
        // liked list expects exactly one row.
        AppHost.post(HttpUrl.NUM_STATISTICS, "sessionId=" + session + "&type=share&easyArId=4");
        for (String like : new String[]{"3", "9", "9"}) {
            AppHost.post(HttpUrl.NUM_STATISTICS, "sessionId=" + session + "&type=give&easyArId=" + like);
        }
        // Launched again so the list is fetched after the posts.
        shares = marked(2);
        // A separate effectively final copy, because shares is reassigned and a lambda cannot
        // capture it.
        BaseCaseActivity finalShares = shares;
        AppHost.waitFor("my shares", () -> grid(finalShares).getChildCount() == 1);
        assertEquals(Arrays.asList("雷峰夕照"), names(shares, R.id.item_case_name_tv));
        assertEquals("雷峰夕照", open(shares, 0));

        BaseCaseActivity likes = marked(3);
        assertEquals("我的收藏", ((TextView) likes.findViewById(R.id.activity_base_case_title_tv)).getText().toString());
        AppHost.waitFor("my likes", () -> grid(likes).getChildCount() == 1);
        assertEquals(Arrays.asList("断桥残雪"), names(likes, R.id.item_case_name_tv));
        assertEquals("浏览 130  点赞 13", ((TextView) grid(likes).getChildAt(0).findViewById(R.id.item_case_count_tv)).getText().toString());
        assertEquals("断桥残雪", open(likes, 0));
    }
}
