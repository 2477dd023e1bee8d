/*
 * Tests the newest, hot and same-city list tabs. The helpers reach through the pager into each
 * fragment's view. tab selects a page and returns its RecyclerView once it has rows. name scrolls
 * a position into view and reads its title. scrollToEnd and pullDown drive load-more and refresh
 * the way a finger would. The twoPages flag uploads ten extra items once, so the newest list runs
 * to two pages. Failing addresses are swapped into HttpUrl's static fields and restored in finally
 * blocks.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.activity.ListActivity;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.PublicStaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** J6: the newest, hot and same-city lists, refresh, load-more, an item opening its details. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /** Has the user upload video items of a category, as the make screen does (multipart: picture, name, video address). */
    static void addItems(String phone, String password, int categoryId, String name, int count) throws Exception {
        // Each call logs in again and uploads under that session. count = 3 with name "a" gives
        // a1, a2 and a3.
        String session = AppHost.login(phone, password);
        for (int i = 1; i <= count; i++) {
            AppHost.addVideo(session, name + i, categoryId);
        }
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in pre-order: the view itself, then each child subtree in index
        // order. It returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check in the condition keeps leaf views out of the loop, so the cast
        // never fails.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list a tab shows, once it holds something. */
    static RecyclerView tab(ListActivity list, int index) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.list_fragment_layout_vp);
        // After setCurrentItem and idle, the page's fragment exists, so instantiateItem hands back
        // that fragment and its view can be searched.
        pager.setCurrentItem(index);
        AppHost.idle();
        final RecyclerView recycler = find(((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView(), RecyclerView.class);
        // The first page loads after the fragment is created, so the list is returned only once it
        // holds a row.
        AppHost.waitFor("the list of tab " + index, () -> recycler.getAdapter().getItemCount() > 0);
        return recycler;
    }

    /** The name on the item card at the adapter position, brought into view. */
    static String name(RecyclerView recycler, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled to and laid out first.
        recycler.scrollToPosition(position);
        AppHost.idle();
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_case_name_tv)).getText().toString();
    }

    /** A finger drags the list up to its end, as a person scrolls for more. */
    static void scrollToEnd(RecyclerView recycler) {
        // Starting from the top makes each drag the same. 100000 pixels then overshoots any list
        // here.
        recycler.scrollToPosition(0);
        AppHost.idle();
        recycler.scrollBy(0, 100000);
        AppHost.idle();
    }

    /**
     * A finger pulls the list down from its top, past the refresh distance. The spinner then settles and its end starts
     * the refresh; that end comes from drawing, which the host does not do, so it is passed on as it would be.
     */
    static void pullDown(RecyclerView recycler) throws Exception {
        recycler.scrollToPosition(0);
        AppHost.idle();
        // The list's direct parent is taken to be the SwipeRefreshLayout, and the cast fails
        // otherwise.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) recycler.getParent();
        long down = SystemClock.uptimeMillis();
        // The pointer goes down at y 50 and moves in steps of 100 up to 800, 750 pixels in all.
        // The move times run 10 to 80 ms after the down, and the pointer lifts at 100 ms.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int y = 100; y <= 800; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y / 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 200, 800, 0));
        AppHost.idle();
        // Passing the trigger distance puts the layout into refreshing before any listener runs.
        assertTrue(swipe.isRefreshing());
        // mListener is private in SwipeRefreshLayout, so reflection reads it and its onRefresh is
        // called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Static, so the ten uploads happen once for the whole class rather than once per test.
     */
    private static boolean twoPages;

    /** Ten new items once for the class, so that the lists run to two pages of 15. */
    static void twoPages() throws Exception {
        if (!twoPages) {
            // Ten items in category 1, named 新作1 to 新作10. These are the newest, so they fill most
            // of page 1.
            addItems("13800000002", "654321", 1, "新作", 10);
            twoPages = true;
        }
    }

    @Test
    public void newestLoadsMoreUntilTheEndRefreshesAndOpensAnItem() throws Exception {
        twoPages();
        // POS is one more than the pager index: POS 1 opens index 0, the newest tab.
        ListActivity list = AppHost.launch(ListActivity.class, new Intent().putExtra("POS", 1));
        final RecyclerView recycler = tab(list, 0);
        // A full first page is 15 rows.
        assertEquals(15, recycler.getAdapter().getItemCount());
        assertTrue(name(recycler, 0).startsWith("新作"));

        scrollToEnd(recycler);
        // Page 2 adds 3, for 18 in all, and the last row, position 17, is 断桥残雪.
        AppHost.waitFor("page 2", () -> recycler.getAdapter().getItemCount() == 18);
        assertEquals("断桥残雪", name(recycler, 17));
        scrollToEnd(recycler);
        // A third request returns nothing, so the toast shows and the count stays at 18.
        AppHost.waitFor("the end of the list", () -> "暂无数据".equals(AppHost.toast()));
        assertEquals(18, recycler.getAdapter().getItemCount());

        // Row 16 opens the details pager at page 1, whose fragment shows 雷峰夕照.
        recycler.findViewHolderForAdapterPosition(16).itemView.performClick();
        DetailsActivity shown = AppHost.follow(DetailsActivity.class);
        ViewPager pages = (ViewPager) shown.findViewById(R.id.vvp_back_play);
        assertEquals(1, pages.getCurrentItem());
        View page = ((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView();
        assertTrue(AppHost.texts(page).contains("雷峰夕照"));

        // A fresh upload by another user must appear on top once the list is refreshed.
        addItems("13800000001", "123456", 2, "刚发布", 1);
        pullDown(recycler);
        // The refresh replaces the 18 rows with a single first page of 15 rather than adding to
        // them.
        AppHost.waitFor("page 1 again", () -> recycler.getAdapter().getItemCount() == 15);
        assertEquals("刚发布1", name(recycler, 0));
    }

    @Test
    public void hotAndSameCityTabsOrderTheirLists() {
        // The same-city tab reads these static coordinates, so they are set before launch. They
        // are not reset afterwards.
        PublicStaticData.lat = 31.2400;
        PublicStaticData.lng = 121.4900;
        ListActivity list = AppHost.launch(ListActivity.class, new Intent().putExtra("POS", 2));
        // POS 2 opens pager index 1, the hot tab. Its label takes the main colour and the newest
        // underline is hidden.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.list_fragment_layout_vp)).getCurrentItem());
        assertEquals(list.getResources().getColor(R.color.main_style_color), ((TextView) list.findViewById(R.id.list_fragment_layout_hot_tv)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.list_fragment_layout_new_view).getVisibility());
        RecyclerView hot = tab(list, 1);
        // The hot tab has its own order: 城市阳台 comes first, then 雷峰夕照.
        assertEquals("城市阳台", name(hot, 0));
        assertEquals("雷峰夕照", name(hot, 1));

        // Clicking the city label moves to index 2 and shows its underline.
        list.findViewById(R.id.list_fragment_layout_city_tv).performClick();
        RecyclerView city = tab(list, 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_fragment_layout_city_view).getVisibility());
        // With the location set to these coordinates, the same-city tab must list 外滩万国建筑 first,
        // then 南京路夜景.
        assertEquals("外滩万国建筑", name(city, 0));
        assertEquals("南京路夜景", name(city, 1));
    }

    @Test
    public void listsLeftWhileTheirNextPageLoadsEndQuietly() throws Exception {
        twoPages();
        for (int tab = 0; tab < 3; tab++) {
            // POS tab + 1 opens each tab in turn, the long scroll asks for its next page, and the
            // activity is torn down at once.
            ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("POS", tab + 1)).setup();
            tab(list.get(), tab).scrollBy(0, 100000); // the next page is asked for and the screen left before it comes
            list.pause().stop().destroy();
            // Waiting two seconds lets a late reply reach the destroyed screen. The test passes if
            // nothing throws.
            long end = System.currentTimeMillis() + 2000;
            AppHost.waitFor("the next page's reply", () -> System.currentTimeMillis() > end);
        }
    }

    @Test
    public void aFailedFirstLoadIsSilentAndAFailedNextPageIsShownAndAskedAgain() throws Exception {
        twoPages();
        String address = HttpUrl.LIST_FRAGMENT_CASE;
        try {
            // Port 1 on localhost is expected to refuse the connection, so the first load fails.
            HttpUrl.LIST_FRAGMENT_CASE = "http://127.0.0.1:1/api/ar/listNew";
            ListActivity list = AppHost.launch(ListActivity.class, new Intent().putExtra("POS", 1));
            ViewPager pager = (ViewPager) list.findViewById(R.id.list_fragment_layout_vp);
            final RecyclerView recycler = find(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView(), RecyclerView.class);
            // Two seconds after the failed first load, the list must be empty and no toast shown.
            long end = System.currentTimeMillis() + 2000;
            AppHost.waitFor("two seconds", () -> System.currentTimeMillis() > end);
            assertEquals(0, recycler.getAdapter().getItemCount());
            assertEquals(null, AppHost.toast());

            HttpUrl.LIST_FRAGMENT_CASE = address;
            // With the address restored, a pull-down recovers page 1.
            pullDown(recycler);
            AppHost.waitFor("page 1", () -> recycler.getAdapter().getItemCount() == 15);
            // Breaking the address again makes the next page fail: the error toast shows and the
            // 15 rows stay.
            HttpUrl.LIST_FRAGMENT_CASE = "http://127.0.0.1:1/api/ar/listNew";
            scrollToEnd(recycler);
            AppHost.waitFor("the error", () -> "获取数据失败，请检查网络连接".equals(AppHost.toast()));
            assertEquals(15, recycler.getAdapter().getItemCount());
            HttpUrl.LIST_FRAGMENT_CASE = address;
            // Back on the real address, the same scroll must load page 2 and grow the list past
            // 15.
            scrollToEnd(recycler);
            AppHost.waitFor("page 2", () -> recycler.getAdapter().getItemCount() > 15);
        } finally {
            // Restores the static even when an assertion fails, so the other tests in the run
            // reach the server.
            HttpUrl.LIST_FRAGMENT_CASE = address;
        }
    }
}
