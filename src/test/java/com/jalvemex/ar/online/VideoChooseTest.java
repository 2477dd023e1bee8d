/*
 * Tests for choosing a video on the make screen and in the editor chooser. make builds the make
 * screen. handOver then plays one full round trip: it clicks the add-video icon and picks an
 * option in the sheet. It follows the chooser screen that opens and answers it with a video file,
 * or null to cancel. Each test checks the intent the chooser sent to the device, the make screen's
 * visibility changes, and the toasts of the submit checks.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.MakeArActivity;
import com.jalvemex.ar.online.shortvideo.choose.TCVideoEditChooseActivity;
import com.jalvemex.ar.online.shortvideo.videorecord.TCVideoRecordActivity;
import com.jalvemex.ar.online.shortvideo.videorecord.choose.TCVideoJoinChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** J23: recording and choosing a video for the make screen, and choosing one to edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoChooseTest {

    /**
     * AppHost.server() runs before setup, so the server exists before the screen issues its first
     * requests.
     */
    private static ActivityController<MakeArActivity> make() {
        AppHost.server();
        ActivityController<MakeArActivity> make = Robolectric.buildActivity(MakeArActivity.class).setup();
        // Idling runs the work setup posted, so callers see the screen after its first round of
        // posted tasks.
        AppHost.idle();
        return make;
    }

    /** Chooses an option of the make screen's video sheet; the screen it opens hands the device's answer back. */
    private static <T extends TCVideoRecordActivity> Intent handOver(ActivityController<MakeArActivity> make, int option,
                                                                       Class<T> screen, File video) {
        MakeArTest.click(make.get(), R.id.activity_make_ar_add_video_iv);
        AppHost.dialog().findViewById(option).performClick();
        // Pausing before the chooser and resuming after it matches the lifecycle of a screen that
        // another screen covers. resume is where the make screen takes back the chosen video.
        make.pause();
        T chooser = AppHost.follow(screen);
        // MakeArTest.answer returns the intent the chooser sent to the device. A null video stands
        // for the user cancelling.
        Intent asked = MakeArTest.answer(chooser, video);
        // The chooser must finish after answering, or the make screen would stay covered.
        assertTrue(chooser.isFinishing());
        make.resume();
        AppHost.idle();
        return asked;
    }

    @Test
    public void recordedVideoIsShownAndUploaded() throws Exception {
        AppHost.login("13800000002", "654321");
        ActivityController<MakeArActivity> make = make();
        Intent camera = handOver(make, R.id.add_video_dialog_take_video_tv, TCVideoRecordActivity.class, MakeArTest.video("walk.mp4"));
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The recording request caps the clip at 60 seconds.
        assertEquals(60, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // After a video is taken, the preview shows and the add icon hides. The cancelled case
        // below checks the opposite.
        assertEquals(View.VISIBLE, make.get().findViewById(R.id.activity_make_ar_video_iv).getVisibility());
        assertEquals(View.GONE, make.get().findViewById(R.id.activity_make_ar_add_video_iv).getVisibility());

        // Category, title and description are filled in before submitting, since the other test
        // shows submit refuses a missing category.
        MakeArTest.chooseCategory(make.get(), 3);
        MakeArTest.type(make.get(), "湖边散步", "晚饭后");
        MakeArTest.click(make.get(), R.id.activity_make_ar_submit_tv);
        // The upload success toast is awaited, then the app must move on to MainActivity.
        AppHost.waitFor("the video item", () -> "视频上传成功".equals(AppHost.toast()));
        AppHost.follow(MainActivity.class);
    }

    @Test
    public void cancelledRecordLeavesNoVideoAndAChosenOneIsShown() throws Exception {
        ActivityController<MakeArActivity> make = make();
        // With the recording cancelled, submit stops at the video check, so its toast asks for a
        // video.
        handOver(make, R.id.add_video_dialog_take_video_tv, TCVideoRecordActivity.class, null);
        MakeArTest.click(make.get(), R.id.activity_make_ar_submit_tv);
        assertEquals("请上传视频", AppHost.toast());

        // Choosing from the picker fills the video. Submit then fails at the category check, which
        // shows the video is checked before the category.
        Intent picker = handOver(make, R.id.add_video_dialog_image_video_tv, TCVideoJoinChooseActivity.class, MakeArTest.video("join.mp4"));
        assertEquals("video/*", picker.getType());
        assertEquals(View.VISIBLE, make.get().findViewById(R.id.activity_make_ar_video_iv).getVisibility());
        MakeArTest.click(make.get(), R.id.activity_make_ar_submit_tv);
        assertEquals("请选择分类", AppHost.toast());
    }

    @Test
    public void chosenVideoOpensInTheEditorAndACancelJustFinishes() throws Exception {
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        MakeArTest.click(main, R.id.main_activity_bottom_edit_iv);
        TCVideoEditChooseActivity chooser = AppHost.follow(TCVideoEditChooseActivity.class);
        File video = MakeArTest.video("edit.mp4");
        MakeArTest.answer(chooser, video);
        // The editor intent is read right after the answer, because the chooser starts it as it
        // finishes.
        Intent editor = AppHost.nextStarted();
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        assertEquals(Uri.fromFile(video), editor.getData());
        assertTrue(chooser.isFinishing());

        MakeArTest.click(main, R.id.main_activity_bottom_edit_iv);
        chooser = AppHost.follow(TCVideoEditChooseActivity.class);
        // A null answer cancels, so the chooser finishes without starting the editor.
        MakeArTest.answer(chooser, null);
        assertTrue(chooser.isFinishing());
        assertEquals("the picker is the last screen started: no editor", Intent.ACTION_GET_CONTENT, AppHost.nextStarted().getAction());
    }
}
