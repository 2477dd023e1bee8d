/*
 * Exercises the search screen for a signed-in user and for a guest. Every step that sends a
 * request ends in settle, which waits until no showing dialog belongs to this screen; dialogs of
 * other screens are ignored because an earlier screen may still have one up. Results, history and
 * hot words are read as the texts of their GridViews, and a tapped result is followed to the
 * details screen.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7: search history, hot words, results, and an item opened from them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static SearchActivity open() {
        SearchActivity search = AppHost.launch(SearchActivity.class, new Intent());
        settle(search);
        return search;
    }

    /** Waits for the screen's replies: its own progress dialog is gone (another screen's dialog may still show). */
    static void settle(SearchActivity search) {
        // A dialog's context wraps the activity, so its base context identifies the owning screen;
        // the cast assumes that wrapper.
        AppHost.waitFor("the replies", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == search));
    }

    static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.activity_search_layout_search_edit)).setText(word);
        search.findViewById(R.id.activity_search_layout_search_iv).performClick();
        settle(search);
    }

    static GridView grid(SearchActivity search, int id) {
        return (GridView) search.findViewById(id);
    }

    @Test
    public void searchShowsResultsOpensAnItemAndIsRemembered() throws Exception {
        AppHost.login("13800000001", "123456");
        SearchActivity search = open();
        search(search, "西湖");
        GridView results = grid(search, R.id.activity_search_layout_gv);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(AppHost.texts(results).contains("西湖醋鱼"));
        // Taps the first result and follows it to the details screen, which must show the item
        // name once its data loads.
        results.performItemClick(results.getChildAt(0), 0, 0);
        DetailsActivity details = AppHost.follow(DetailsActivity.class);
        AppHost.waitFor("the item", () -> AppHost.texts(details.getWindow().getDecorView()).contains("西湖醋鱼"));

        // A new instance reads the stored history: exactly the one word searched, which also
        // appears among the hot words.
        SearchActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_search_layout_history_bottom_lay).getVisibility());
        assertEquals("[西湖]", AppHost.texts(grid(again, R.id.activity_search_layout_history_gv)).toString());
        assertTrue(AppHost.texts(grid(again, R.id.activity_search_layout_tui_gv)).contains("西湖"));
    }

    @Test
    public void emptyWordIsRefusedByTheIconAndTheKeyboard() {
        SearchActivity search = open();
        search.findViewById(R.id.activity_search_layout_search_iv).performClick();
        assertEquals("请输入搜索内容", AppHost.toast());
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.activity_search_layout_search_edit)).onEditorAction(3);
        assertEquals("请输入搜索内容", AppHost.toast());
        AppHost.idle();
        // No results grid appears after either refused search.
        assertEquals(View.GONE, grid(search, R.id.activity_search_layout_gv).getVisibility());
    }

    @Test
    public void guestSearchesWithoutHistoryAndTheNameTabMatchesNamesOnly() {
        SearchActivity search = open();
        // Without a signed-in user the history block stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.activity_search_layout_history_bottom_lay).getVisibility());
        search(search, "夕阳");
        GridView results = grid(search, R.id.activity_search_layout_gv);
        assertTrue(AppHost.texts(results).contains("雷峰夕照"));

        search.findViewById(R.id.activity_search_type_name_tv).performClick();
        settle(search);
        // 雷峰夕照 holds 夕 but not 夕阳, so the name tab finds nothing, even though the default search
        // matched this item.
        search(search, "夕阳");
        // the tab's two replies close the progress dialog at the first one, so the other may close the search's too
        AppHost.waitFor("no match", () -> "没有找到相关内容".equals(AppHost.toast()));
        // Tapping the old first cell must start nothing, which shows the tap reads the new empty
        // results and not the previous ones.
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals(null, AppHost.nextStarted());
        // 雷峰 is part of the name, so the name tab finds the item.
        search(search, "雷峰");
        AppHost.waitFor("the match", () -> AppHost.texts(results).contains("雷峰夕照"));
    }
}
