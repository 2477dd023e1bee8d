/*
 * Follows the building knowledge screen through to a building's full-screen video.
 * ArBuildingTest.standAt sets the location first, and the list screen's intro text must show. Its
 * try button finishes it and starts the building scan. Aiming the device with ArBuildingTest.aim
 * leads to the video screen, which must hold exactly two panels. The first panel loads the
 * building's description, and its page's JavaScript video interface opens the full-screen player.
 * Real draw traversals are switched on only for the animated list screen, since ShadowView keeps
 * the setting in a static.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalvemex.ar.online.arnavi.ArBuildingActivity;
import com.jalvemex.ar.online.arnavi.BuildVideoActivity;
import com.jalvemex.ar.online.arnavi.FullVideoActivity;
import com.jalvemex.ar.online.arnavi.KnowledgeBuildingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

/** J25: the building knowledge list opens the building scan, which finds a building and plays its video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class KnowledgeBuildingTest {

    @Test
    public void theListLeadsToTheScanWhichFindsABuildingAndPlaysItsVideo() throws Exception {
        // the try button waits for the end of the list's layout animation, which runs on drawn frames
        ShadowView.setUseRealDrawTraversals(true);
        // The location is set before launch, so the scan later finds the building near this point.
        ArBuildingTest.standAt(30.2729, 120.1631);
        KnowledgeBuildingActivity knowledge = AppHost.launch(KnowledgeBuildingActivity.class, new Intent());
        View root = knowledge.getWindow().getDecorView();
        // The intro text is present at once. The try button only comes in with the cards, so it is
        // waited for next.
        assertTrue(AppHost.texts(root).contains("对周边环境扫描，显示附近建筑物信息标签。"));
        // The cards' 立即体验 text appears only after the layout animation has run on drawn frames.
        AppHost.waitFor("the cards to come in", () -> AppHost.texts(root).contains("立即体验"));
        knowledge.findViewById(R.id.activity_knowledge_layout_try_tv).performClick();
        // The try button finishes the list screen as it starts the scan.
        assertTrue(knowledge.isFinishing());
        // The setting is static, so it is turned back off before the scan, or it would stay on for
        // the rest of the run.
        ShadowView.setUseRealDrawTraversals(false);

        AppHost.follow(ArBuildingActivity.class);
        // The aim of 0 and -90 is what finds the building, and that find must lead straight to the
        // video screen.
        ArBuildingTest.aim(0, -90);
        BuildVideoActivity video = AppHost.follow(BuildVideoActivity.class);
        ListView panels = (ListView) video.findViewById(R.id.activity_build_video_layout_lv);
        // Exactly two panels, and their two titles are the only texts on the whole screen.
        assertEquals(2, panels.getAdapter().getCount());
        assertEquals(Arrays.asList("建筑简介", "展厅"), AppHost.texts(video.getWindow().getDecorView()));

        // Opening the first panel shows the building's name and loads its description into the web
        // view as data with a base URL.
        panels.performItemClick(panels.getChildAt(0), 0, 0);
        assertTrue(AppHost.texts(video.getWindow().getDecorView()).contains("浙江展览馆"));
        WebView page = (WebView) video.findViewById(R.id.activity_build_video_layout_cir_web);
        // The check is against the data last passed to loadDataWithBaseURL, since the shadow web
        // view does not render pages.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("1969年建成的展览建筑。"));
        ((BuildVideoActivity.JsMethod) shadowOf(page).getJavascriptInterface("video")).VideoPlay();
        // VideoPlay is called directly in place of the page's script, and it must start the
        // full-screen player, which shows the same panel title.
        FullVideoActivity full = AppHost.follow(FullVideoActivity.class);
        assertTrue(AppHost.texts(full.getWindow().getDecorView()).contains("建筑简介"));
    }
}
