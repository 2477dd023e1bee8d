/*
 * Tests the make screen, with Robolectric shadows standing in for the device. video writes a few
 * bytes and registers size, length and a frame for them. picture paints a solid PNG. answer hands
 * a file back to the pending activity-for-result. chooseCategory, type and takePicture drive the
 * form. The first test makes an item and finds it in my works. The second submits again and again,
 * fixing one field each time, to meet each refusal in order, then a picture too like an existing
 * one, then a failed upload without login.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.MakeArActivity;
import com.jalvemex.ar.online.activity.MyCaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** J22: making an AR item from the make screen, and the rules its submit rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeArTest {

    /** A small video file; the device's decoder is told its size, length and middle frame (its thumbnail). */
    static File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The bytes only need to exist: the shadow answers from the metadata and frame registered
        // for this path.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame at 1,000,000 microseconds is the middle of the 2000 ms length, and it serves
        // as the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return file;
    }

    static File picture(String name, int rgb, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Fills pixel by pixel, with x = i % width and y = i / width. For a width of 200, i = 250
        // is pixel (50, 1).
        for (int i = 0; i < width * height; i++) {
            image.setRGB(i % width, i / width, rgb);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Plays the device app (camera, picker) that the activity started for a result: it hands back the file. */
    static Intent answer(Activity activity, File file) {
        // Takes the latest activity-for-result. A null file answers as a cancel with no data.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        AppHost.idle();
        // The request is returned so callers can check which MIME type the screen asked for.
        return asked.intent;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    static void chooseCategory(MakeArActivity make, int position) {
        click(make, R.id.activity_make_ar_one_tv);
        // The category list arrives after the dialog shows, so both the dialog and its list view
        // are waited for.
        AppHost.waitFor("the categories", () -> AppHost.dialog() != null && AppHost.dialog().isShowing()
                && AppHost.dialog().findViewById(R.id.choose_video_type_layout_lv) != null);
        ListView list = (ListView) AppHost.dialog().findViewById(R.id.choose_video_type_layout_lv);
        // performItemClick needs a row view, so the adapter builds one for the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    static void type(MakeArActivity make, String name, String intro) {
        ((EditText) make.findViewById(R.id.activity_make_ar_name_edit)).setText(name);
        ((EditText) make.findViewById(R.id.activity_make_ar_introduce_edit)).setText(intro);
    }

    static void takePicture(MakeArActivity make, File picture) {
        click(make, R.id.activity_make_ar_add_pic_iv);
        AppHost.dialog().findViewById(R.id.add_photo_dialog_phone_photo_tv).performClick();
        assertEquals("image/*", answer(make, picture).getType());
    }

    @Test
    public void arItemIsMadeAndShownInMyWorks() throws Exception {
        AppHost.login("13800000001", "123456");
        // Granted, so the screen can read the chosen files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        click(main, R.id.main_activity_bottom_make_iv);
        MakeArActivity make = AppHost.follow(MakeArActivity.class);

        click(make, R.id.activity_make_ar_add_video_iv);
        AppHost.dialog().findViewById(R.id.add_video_dialog_video_tv).performClick();
        assertEquals("video/*", answer(make, video("lake.mp4")).getType());
        assertEquals(View.VISIBLE, make.findViewById(R.id.activity_make_ar_video_iv).getVisibility());
        chooseCategory(make, 1);
        // Position 1 in the categories is 美食.
        assertEquals("美食", ((TextView) make.findViewById(R.id.activity_make_ar_one_tv)).getText().toString());
        type(make, "湖边晚霞", "傍晚的湖面");
        ((TabLayout) make.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab 1 was selected just before, which puts the AR picture in the form. A plain black
        // 200×300 picture passes the check.
        takePicture(make, picture("black.png", 0x000000, 200, 300));
        // A passing picture shows its preview and hides the add button.
        AppHost.waitFor("the checked picture", () -> make.findViewById(R.id.activity_make_ar_pic_iv).getVisibility() == View.VISIBLE
                && make.findViewById(R.id.activity_make_ar_add_pic_iv).getVisibility() == View.GONE);
        // a second picture, like the seed's AR item 3, is refused: the checked one is still the one sent
        click(make, R.id.activity_make_ar_pic_iv);
        // Tapping the preview opens the same photo dialog to replace it.
        AppHost.dialog().findViewById(R.id.add_photo_dialog_phone_photo_tv).performClick();
        answer(make, picture("like.png", 0x8fc1e3, 120, 180));
        // The like picture is refused, and the black one stays as the one sent.
        AppHost.waitFor("the refusal", () -> "该图片与已有AR图片过于相似，请更换图片".equals(AppHost.toast()));

        click(make, R.id.activity_make_ar_submit_tv);
        // Submit first shows the upload dialog, with 正在上传视频 among its texts.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("正在上传视频"));
        AppHost.waitFor("the item", () -> "AR制作成功".equals(AppHost.toast()));
        // Success returns home and finishes the make screen.
        AppHost.follow(MainActivity.class);
        assertTrue(make.isFinishing());

        MyCaseActivity works = AppHost.launch(MyCaseActivity.class, new Intent());
        // The new item's name must appear among my works.
        AppHost.waitFor("my works", () -> AppHost.texts(works.getWindow().getDecorView()).contains("湖边晚霞"));
    }

    @Test
    public void missingFieldsAndALikePictureAreRefusedAndAFailedUploadIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MakeArActivity make = AppHost.launch(MakeArActivity.class, new Intent());
        // An empty form fails on the video first.
        click(make, R.id.activity_make_ar_submit_tv);
        assertEquals("请上传视频", AppHost.toast());
        click(make, R.id.activity_make_ar_add_video_iv);
        AppHost.dialog().findViewById(R.id.add_video_dialog_video_tv).performClick();
        // the Downloads provider of newer Android names the file in its document id, not by a number
        ResolveInfo downloads = new ResolveInfo();
        // A resolve info for the Downloads documents authority makes that provider known. The
        // document id raw:<path> then carries the file path itself.
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(make.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + video("sea.mp4").getPath())));
        // Lets the picked video be handled before submitting.
        AppHost.idle();
        click(make, R.id.activity_make_ar_submit_tv);
        // With a video in place, the next refusal is the category.
        assertEquals("请选择分类", AppHost.toast());
        chooseCategory(make, 0);
        click(make, R.id.activity_make_ar_submit_tv);
        assertEquals("请输入名称", AppHost.toast());
        // An intro of a lone space still gets the intro refusal.
        type(make, "海", " ");
        click(make, R.id.activity_make_ar_submit_tv);
        assertEquals("请输入视频介绍", AppHost.toast());
        type(make, "海", "海浪");
        ((TabLayout) make.findViewById(R.id.tablayout)).getTabAt(1).select();
        click(make, R.id.activity_make_ar_submit_tv);
        // With tab 1 selected, the AR picture is required.
        assertEquals("请上传AR图片", AppHost.toast());

        // the picture of the seed's AR item 3 (colour 8fc1e3), at another size and under another name
        takePicture(make, picture("like.png", 0x8fc1e3, 120, 180));
        AppHost.waitFor("the refusal", () -> "该图片与已有AR图片过于相似，请更换图片".equals(AppHost.toast()));
        // The refused picture is not shown, and submit still asks for one.
        assertEquals(View.GONE, make.findViewById(R.id.activity_make_ar_pic_iv).getVisibility());
        click(make, R.id.activity_make_ar_submit_tv);
        assertEquals("请上传AR图片", AppHost.toast());

        // A white 200×300 picture passes the check and is shown.
        takePicture(make, picture("white.png", 0xffffff, 200, 300));
        AppHost.waitFor("the checked picture", () -> make.findViewById(R.id.activity_make_ar_pic_iv).getVisibility() == View.VISIBLE);
        click(make, R.id.activity_make_ar_submit_tv);
        // No one is logged in, so the upload fails with the login toast. The upload dialog closes
        // and the screen stays open.
        AppHost.waitFor("the upload's failure", () -> "请先登录".equals(AppHost.toast()));
        assertFalse(AppHost.dialog().isShowing());
        assertFalse(make.isFinishing());
    }
}
