/*
 * Drives DetailsActivity, a pager of items opened from a list page, against the server. intent
 * rebuilds the extras a list passes on a tap: position, page, page count, the page's JSON and, for
 * a category, its code. page and text read the current item's fragment, and swipeUp drags the
 * pager to the next item. The tests cover watch points, likes, comments and sharing; loading the
 * list's next page when paging past the end; what a guest may and may not do; download and picture
 * counts; and dropping the call-state listener once the screen is gone. item and points read
 * server state before and after an action so counts can be compared.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.activity.ZoomImageActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** J8: item details over a list, with paging, play, points, like, comments, share, download and the picture. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Form field asking for newest-first order, used for every request on the case list.
     */
    static final String NEWEST = "order=1";

    @Before
    public void setUp() {
        // The server is touched before each test, so the helpers can post straight away.
        AppHost.server();
    }

    /** Opens the details as NewCaseFragment (code null) or VideoClassificationListActivity does on a tap at the named item. */
    static DetailsActivity open(String url, String form, String name, String code) throws Exception {
        return AppHost.launch(DetailsActivity.class, intent(url, form, name, code));
    }

    /** The intent a list gives the details screen for the named item. */
    static Intent intent(String url, String form, String name, String code) throws Exception {
        String list;
        int page = 0, index;
        // Pages of 15 are fetched from page 1 onward until one holds the name, so the name must be
        // in the list.
        do {
            list = AppHost.post(url, form + "&limit=15&page=" + ++page);
            index = names(list).indexOf(name);
        } while (index < 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("POS", index);
        // page has already been incremented to the page that held the name, so PAGE is zero-based.
        // A name found on the first fetch gives PAGE 0.
        intent.putExtra("PAGE", page - 1);
        // The reply's pageInfo goes in as ALLPAGE, and the list JSON itself as LIST.
        intent.putExtra("ALLPAGE", JSON.parseObject(list).getJSONObject("data").getIntValue("pageInfo"));
        intent.putExtra("LIST", list);
        // TYPE and CODE are only added when there is a category code.
        if (code != null) {
            intent.putExtra("TYPE", "TYPE");
            intent.putExtra("CODE", code);
        }
        return intent;
    }

    /**
     * Names come out in list order, so indexOf gives an item's position on its page.
     */
    static List<String> names(String list) {
        return JSON.parseObject(list).getJSONObject("data").getJSONArray("ar").toJavaList(JSONObject.class)
                .stream().map(item -> item.getString("name")).collect(Collectors.toList());
    }

    /** The server's record of the named item. */
    static JSONObject item(String name) {
        String list;
        try {
            // One request for 100 newest items finds the item without paging. The checked
            // exception becomes an AssertionError so item can be called inside waitFor lambdas.
            list = AppHost.post(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&limit=100");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return JSON.parseObject(list).getJSONObject("data").getJSONArray("ar").getJSONObject(names(list).indexOf(name));
    }

    static int points(String session) throws Exception {
        String me = AppHost.post(AppHost.server().mainUrl() + "/api/admin/getInfo", "sessionId=" + session);
        // The user's points are read from data.admin.money.
        return JSON.parseObject(me).getJSONObject("data").getJSONObject("admin").getIntValue("money");
    }

    /** The page shown. */
    static View page(DetailsActivity details) {
        ViewPager pager = (ViewPager) details.findViewById(R.id.vvp_back_play);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A finger drawn up the pager, to the next item. */
    static void swipeUp(DetailsActivity details) {
        View pager = details.findViewById(R.id.vvp_back_play);
        long t = SystemClock.uptimeMillis();
        // Drags from 80% to 30% of the pager's height in five moves 10 ms apart, an upward fling
        // that moves to the next item. The final idle lets any load it starts get going.
        float x = pager.getWidth() / 2f, h = pager.getHeight();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, h * (0.8f - 0.1f * i), 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, h * 0.3f, 0));
        AppHost.idle();
    }

    static int count(DetailsActivity details) {
        return ((ViewPager) details.findViewById(R.id.vvp_back_play)).getAdapter().getCount();
    }

    @Test
    public void detailsPlayEarnLikeCommentAndShare() throws Exception {
        String session = AppHost.login("13800000001", "123456");
        DetailsActivity details = open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&sessionId=" + session, "外滩万国建筑", null);
        View page = page(details);
        assertEquals("外滩万国建筑", text(page, R.id.fragment_details_video_name_tv));
        // Opening with a session gives the watch-points dialog showing +5, which is closed before
        // the other actions.
        AppHost.waitFor("the watch points", () -> AppHost.dialog() != null && AppHost.dialog().isShowing());
        assertEquals("+5", ((TextView) AppHost.dialog().findViewById(R.id.dialog_show_money_num_tv)).getText().toString());
        AppHost.dialog().findViewById(R.id.dialog_show_money_choose_iv).performClick();

        // A like takes the count from 25 to 26, and a second tap undoes it. Each count is checked
        // after its toast.
        page.findViewById(R.id.fragment_details_video_layout_like_iv).performClick();
        AppHost.waitFor("the like", () -> "点赞成功".equals(AppHost.toast()));
        assertEquals("26", text(page, R.id.fragment_details_video_layout_like_tv));
        page.findViewById(R.id.fragment_details_video_layout_like_iv).performClick();
        AppHost.waitFor("the like undone", () -> "已取消点赞".equals(AppHost.toast()));
        assertEquals("25", text(page, R.id.fragment_details_video_layout_like_tv));

        page.findViewById(R.id.fragment_details_video_layout_ping_iv).performClick();
        AppHost.waitFor("the comments", () -> text(page, R.id.activity_ar_details_hot_comment_tv).equals("热门评论（0）"));
        ((EditText) page.findViewById(R.id.fragment_video_details_layout_comment_edit)).setText("很 壮观");
        // The comment typed with a space shows in the list without the space. Its time is in
        // yyyy-MM-dd HH:mm form.
        page.findViewById(R.id.fragment_video_details_layout_comment_tv).performClick();
        AppHost.waitFor("the new comment", () -> text(page, R.id.activity_ar_details_hot_comment_tv).equals("热门评论（1）"));
        assertEquals("评论成功", AppHost.toast());
        List<String> comment = AppHost.texts(page.findViewById(R.id.fragment_video_details_layout_lv));
        assertTrue(comment.contains("很壮观"));
        assertTrue(comment.stream().anyMatch(text -> text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")));

        // Here the share ends with the cancel-share toast.
        page.findViewById(R.id.fragment_details_video_layout_share_iv).performClick();
        AppHost.waitFor("the share", () -> "取消分享".equals(AppHost.toast()));
    }

    @Test
    public void pagingPastTheLastItemLoadsTheListsNextPage() throws Exception {
        DetailsActivity details = open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST, "断桥残雪", null);
        // Swiping up from this item gives the empty toast at once, and the pager keeps its 8
        // items.
        swipeUp(details);
        assertEquals("暂无数据", AppHost.toast());
        assertEquals(8, count(details));

        String session = AppHost.login("13800000002", "654321");
        AppHost.prefs().edit().clear().commit(); // the details are read as a guest: no watch points taken here
        // The login is only used to upload, since the prefs are cleared afterwards.
        for (int i = 1; i <= 8; i++) {
            AppHost.addVideo(session, "晨练" + i, 4);
        }
        // 16 items; the owner deletes one while the details are open, so the page after comes back empty:
        // once that load has ended, the next swipe past the end is answered again.
        String first = AppHost.post(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&limit=15");
        details = open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST, names(first).get(14), null);
        AppHost.post(HttpUrl.DELETE_AR, "sessionId=" + session + "&easyArId="
                + JSON.parseObject(first).getJSONObject("data").getJSONArray("ar").getJSONObject(0).getString("id"));
        swipeUp(details);
        // The test waits for the dialog to close, which marks the empty load's end. The toast is
        // reset so the next check sees only the second swipe's toast.
        AppHost.waitFor("the empty page", () -> !AppHost.dialog().isShowing());
        ShadowToast.reset();
        swipeUp(details);
        assertEquals("暂无数据", AppHost.toast());
        // Nine more uploads make 15 + 9 = 24 items. Page 2 then holds 9, and the pager grows from
        // 15 to 24 after the swipe.
        for (int i = 9; i <= 17; i++) {
            AppHost.addVideo(session, "晨练" + i, 4);
        }
        String second = names(AppHost.post(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&limit=15&page=2")).get(0);
        details = open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST, names(AppHost.post(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&limit=15")).get(14), null);
        swipeUp(details);
        DetailsActivity newest = details;
        AppHost.waitFor("the next page", () -> count(newest) == 24);
        // The next swipe lands on the first name of page 2, read before the details were opened.
        swipeUp(details);
        assertEquals(second, text(page(details), R.id.fragment_details_video_name_tv));

        // The same paging holds for a category list, opened with code sh. Its count going to 18
        // means page 2 added 3.
        String form = "categoryCode=sh";
        second = names(AppHost.post(HttpUrl.LIST_VIDEO, form + "&limit=15&page=2")).get(0);
        details = open(HttpUrl.LIST_VIDEO, form, names(AppHost.post(HttpUrl.LIST_VIDEO, form + "&limit=15")).get(14), "sh");
        swipeUp(details);
        DetailsActivity category = details;
        AppHost.waitFor("the category's next page", () -> count(category) == 18);
        swipeUp(details);
        assertEquals(second, text(page(details), R.id.fragment_details_video_name_tv));
    }

    @Test
    public void guestReadsCommentsButIsAskedToLogInToLikeOrCommentAndEarnsNothing() throws Exception {
        // A snapshot of the item, so the guest's visit can be shown to change nothing.
        JSONObject before = item("知味小笼");
        DetailsActivity details = open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST, "知味小笼", null);
        View page = page(details);
        // A guest's like opens the login question, which is answered no.
        page.findViewById(R.id.fragment_details_video_layout_like_iv).performClick();
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("您还没有登录，是否去登录？"));
        AppHost.dialog().findViewById(R.id.ask_login_dialog_layout_no).performClick();

        page.findViewById(R.id.fragment_details_video_layout_ping_iv).performClick();
        AppHost.waitFor("the comments", () -> text(page, R.id.activity_ar_details_hot_comment_tv).equals("热门评论（0）"));
        // An empty comment gets the enter-a-comment toast before any login check. A filled-in one
        // opens the login question.
        page.findViewById(R.id.fragment_video_details_layout_comment_tv).performClick();
        assertEquals("请输入您的评论", AppHost.toast());
        ((EditText) page.findViewById(R.id.fragment_video_details_layout_comment_edit)).setText("好吃");
        page.findViewById(R.id.fragment_video_details_layout_comment_tv).performClick();
        assertTrue(AppHost.dialog().isShowing());
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("您还没有登录，是否去登录？"));
        // The like count still equals the server's give, and interviewCount is unchanged.
        assertEquals(before.getString("give"), text(page, R.id.fragment_details_video_layout_like_tv));
        assertEquals(before.getIntValue("interviewCount"), item("知味小笼").getIntValue("interviewCount"));
    }

    @Test
    public void watchPointsComeOncePerUserAndItem() throws Exception {
        String session = AppHost.login("13800000002", "654321");
        // Views and points are read before two openings by the same user.
        int views = item("雷峰夕照").getIntValue("interviewCount"), points = points(session);
        open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&sessionId=" + session, "雷峰夕照", null);
        AppHost.waitFor("the watch points", () -> AppHost.dialog() != null && AppHost.dialog().isShowing());
        AppHost.dialog().dismiss();
        open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST + "&sessionId=" + session, "雷峰夕照", null);
        // Each opening adds a view, so two give views + 2. The second shows no dialog, and the
        // points grew by 5 only once.
        AppHost.waitFor("the second watch", () -> item("雷峰夕照").getIntValue("interviewCount") == views + 2);
        AppHost.idle();
        assertFalse(AppHost.dialog().isShowing());
        assertEquals(points + 5, points(session));
    }

    @Test
    public void downloadAndPictureViewsAreCounted() throws Exception {
        JSONObject before = item("西湖醋鱼");
        DetailsActivity details = open(HttpUrl.LIST_FRAGMENT_CASE, NEWEST, "西湖醋鱼", null);
        View page = page(details);
        // The download asks for storage write first. Granting it shows a dialog, then the success
        // toast, and the page's download count goes up by one.
        page.findViewById(R.id.fragment_details_video_layout_video_iv).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppHost.dialog().isShowing());
        AppHost.waitFor("the download", () -> "视频下载成功".equals(AppHost.toast()));
        assertEquals(before.getIntValue("uploadVideo") + 1 + "", text(page, R.id.fragment_details_video_layout_video_tv));

        // The picture button opens ZoomImageActivity and raises the server's picture count by one.
        // The download count keeps its new value.
        page.findViewById(R.id.fragment_details_video_layout_ar_iv).performClick();
        AppHost.follow(ZoomImageActivity.class);
        AppHost.waitFor("the picture view", () -> item("西湖醋鱼").getIntValue("uploadImage") == before.getIntValue("uploadImage") + 1);
        assertEquals(before.getIntValue("uploadVideo") + 1, item("西湖醋鱼").getIntValue("uploadVideo"));
        // A second tap starts a screen without an ArId extra, and the page shows the picture count
        // raised by one.
        page.findViewById(R.id.fragment_details_video_layout_ar_iv).performClick();
        assertNull(AppHost.nextStarted().getStringExtra("ArId"));
        assertEquals(before.getIntValue("uploadImage") + 1 + "", text(page, R.id.fragment_details_video_layout_ar_tv));
    }

    @Test
    public void leftDetailsNoLongerFollowTheCallState() throws Exception {
        // A controller is used so the screen can be taken through pause, stop and destroy.
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class,
                intent(HttpUrl.LIST_FRAGMENT_CASE, NEWEST, "南京路夜景", null)).setup();
        TelephonyManager phone = (TelephonyManager) details.get().getSystemService(Context.TELEPHONY_SERVICE);
        // Once the pages are up, the screen listens for call state only. After destroy it listens
        // for nothing.
        AppHost.waitFor("the pages", () -> shadowOf(phone).getEventFlags() == PhoneStateListener.LISTEN_CALL_STATE);
        details.pause().stop().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }
}
