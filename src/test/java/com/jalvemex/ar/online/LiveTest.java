package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.jalvemex.ar.online.activity.LiveActivity;
import com.jalvemex.ar.online.arnavi.ArActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: the live streams, from the AR navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Test
    public void theStreamsAreListedAndOneGoesToThePlayer() throws Exception {
        ArActivity ar = ArNaviTest.openAt(30.2590, 120.1627);
        // The live entry finishes the AR screen as it opens the list.
        ar.findViewById(R.id.activity_ar_layout_live_lay).performClick();
        assertTrue(ar.isFinishing());
        LiveActivity live = AppHost.follow(LiveActivity.class);
        ListView streams = (ListView) live.findViewById(R.id.activity_live_layout_lv);
        assertEquals(8, streams.getAdapter().getCount());
        // Only some of the names are checked, so the list's order does not matter here.
        assertTrue(AppHost.texts(streams).containsAll(java.util.Arrays.asList("黄龙", "婺源", "乌镇")));

        // The third row is clicked with position 2 and id 2. The next started intent is the
        // request to an external player.
        streams.performItemClick(streams.getChildAt(2), 2, 2);
        Intent player = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertTrue(player.getDataString().startsWith("http://gc.v.myalicdn.com/gc/zjwzbblh_1/index.m3u8"));
    }
}
