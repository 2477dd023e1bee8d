/*
 * Checks the category strip on the home screen and on the category list, one category's items
 * loading 15 at a time, switching category from the strip, and an item opening its details. strip
 * reads each visible name and stars the ones drawn in the highlight colour, so one string shows
 * both order and selection. The home screen, list lookup, item names and scrolling come from
 * HomeTest and ListTest.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.VideoClassificationListActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: the categories strip, one category's items with switching and paging, an item opening its details. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /** The category names on a strip, with whether each is in the highlight colour. */
    static String strip(RecyclerView strip) {
        StringBuilder names = new StringBuilder();
        int highlight = strip.getResources().getColor(R.color.main_style_color);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView name = (TextView) strip.getChildAt(i);
            // Only attached children are read, so names scrolled off the strip would be missing.
            names.append(name.getText()).append(name.getCurrentTextColor() == highlight ? "* " : " ");
        }
        // trim drops the trailing space. With the first name highlighted, the result reads "风景* 美食
        // 建筑 生活".
        return names.toString().trim();
    }

    @Test
    public void aCategoryPagesToItsEndSwitchesAndOpensAnItem() throws Exception {
        // Fifteen extra items named from "风光" in category 1 fill that category's first page
        // exactly. So page 2 brings the two earlier items, 17 in all, with 雷峰夕照 at index 15.
        ListTest.addItems("13800000002", "654321", 1, "风光", 15);
        MainActivity home = HomeTest.home(null, true);
        final RecyclerView homeStrip = (RecyclerView) home.findViewById(R.id.main_activity_recycler);
        AppHost.waitFor("the categories", () -> homeStrip.getChildCount() == 4);
        assertEquals("风景 美食 建筑 生活", strip(homeStrip));

        // Tapping the first home category opens its list with that category highlighted.
        homeStrip.getChildAt(0).performClick();
        VideoClassificationListActivity category = AppHost.follow(VideoClassificationListActivity.class);
        RecyclerView strip = (RecyclerView) category.findViewById(R.id.activity_video_class_list_type_rcl);
        assertEquals("风景* 美食 建筑 生活", strip(strip));
        final RecyclerView items = ListTest.find(category.findViewById(R.id.activity_video_class_list_pull), RecyclerView.class);
        AppHost.waitFor("page 1", () -> items.getAdapter().getItemCount() == 15);
        assertTrue(ListTest.name(items, 0).startsWith("风光"));
        // Scrolling to the end loads page 2. Scrolling again finds no more and shows the empty
        // toast.
        ListTest.scrollToEnd(items);
        AppHost.waitFor("page 2", () -> items.getAdapter().getItemCount() == 17);
        assertEquals("雷峰夕照", ListTest.name(items, 15));
        ListTest.scrollToEnd(items);
        AppHost.waitFor("the end of the list", () -> "暂无数据".equals(AppHost.toast()));

        // Position 16 is the second item of page 2. So its details carry the category code, and
        // the pager starts at index 1, on 断桥残雪.
        items.findViewHolderForAdapterPosition(16).itemView.performClick();
        Intent details = AppHost.nextStarted();
        assertEquals("fj", details.getStringExtra("CODE"));
        DetailsActivity shown = AppHost.launch(DetailsActivity.class, details);
        ViewPager pages = (ViewPager) shown.findViewById(R.id.vvp_back_play);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(AppHost.texts(((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView()).contains("断桥残雪"));

        // Tapping the third entry replaces the list with that category's two items and moves the
        // highlight.
        strip.getChildAt(2).performClick();
        AppHost.waitFor("the other category", () -> items.getAdapter().getItemCount() == 2);
        assertEquals("风景 美食 建筑* 生活", strip(strip));
        assertEquals("外滩万国建筑", ListTest.name(items, 0));
        assertEquals("城市阳台", ListTest.name(items, 1));
    }

    @Test
    public void unreachableCategoriesShowTheErrorAndAnEmptyStrip() {
        // The category address is a mutable static. Pointing it at port 1 on loopback makes the
        // request fail, and the finally block puts it back for later tests.
        String address = HttpUrl.GET_VIDEO_TYPE;
        try {
            HttpUrl.GET_VIDEO_TYPE = "http://127.0.0.1:1/api/arInsert/getCategory";
            MainActivity home = HomeTest.home(null, true);
            AppHost.waitFor("the error", () -> "获取数据失败，请检查网络连接".equals(AppHost.toast()));
            // After the failure the home strip's adapter holds nothing.
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.main_activity_recycler)).getAdapter().getItemCount());
        } finally {
            HttpUrl.GET_VIDEO_TYPE = address;
        }
    }
}
