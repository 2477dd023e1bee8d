/*
 * Drives the profile editor end to end under Robolectric against the seeded test server. Each test
 * logs in through AppHost, opens EditInfoActivity and answers its requests for results the way the
 * device's album or camera app would, handing back a generated PNG. It then edits fields through
 * the child screens and dialogs. Finally it reads the account back with GET_USER_INFO to prove the
 * upload and the save reached the server. editText hands a child screen's result to the profile
 * only when that screen closed, so refused input never reaches it.
 */
package com.jalvemex.ar.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.activity.EditInfoActivity;
import com.jalvemex.ar.online.activity.EditUserIntroActivity;
import com.jalvemex.ar.online.activity.EditUserNameActivity;
import com.jalvemex.ar.online.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/** J16: the profile; the avatar from the album or the camera (the test plays the device's app), name, intro, gender, birthday. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoTest {

    /**
     * Casting to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static byte[] photo(int rgb) throws Exception {
        // Only pixel (0,0) gets the colour, and the PNG encoding is lossless. Two calls with
        // different colours therefore give different bytes, which lets each upload be matched
        // exactly to what the server later serves.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static EditInfoActivity profile() {
        EditInfoActivity edit = AppHost.launch(EditInfoActivity.class, new Intent());
        // The name row is empty until the user info has been filled in, so a non-empty name is the
        // signal that the screen has loaded.
        AppHost.waitFor("the profile", () -> text(edit, R.id.activity_edit_info_name_tv).length() > 0);
        return edit;
    }

    private static JSONObject admin(String session) throws Exception {
        // The reply is nested as data.admin. Fastjson's getJSONObject returns null for an absent
        // key, so a reply without data fails here with a NullPointerException rather than an
        // assertion.
        return JSON.parseObject(AppHost.post(HttpUrl.GET_USER_INFO, "sessionId=" + session)).getJSONObject("data").getJSONObject("admin");
    }

    private static byte[] served(String url) throws Exception {
        // Downloads the whole resource at the URL. Try-with-resources closes the stream even when
        // the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Opens the name or intro screen from its row, types the text and sends the screen's answer back. */
    private static Activity editText(EditInfoActivity edit, int row, Class<? extends Activity> type, int editId, int sureId, String value) {
        // Clicking the row only records a start-for-result. The test launches the child screen
        // itself with the same intent, so the child sees whatever extras the profile put in it.
        edit.findViewById(row).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        Activity screen = AppHost.launch(type, asked.intent);
        ((EditText) screen.findViewById(editId)).setText(value);
        screen.findViewById(sureId).performClick();
        // A child that refuses the input stays open and sends nothing back. The profile then keeps
        // its old value, and the returned screen lets the caller assert that it did not finish.
        if (screen.isFinishing()) {
            shadowOf(edit).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    @Test
    public void profileIsEditedAndSaved() throws Exception {
        // Seeded account whose profile values are asserted just below.
        String session = AppHost.login("13800000001", "123456");
        EditInfoActivity edit = profile();
        assertEquals("西湖小杨", text(edit, R.id.activity_edit_info_name_tv));
        assertEquals("男", text(edit, R.id.activity_edit_info_gender_tv));
        // the seed's birthday, 631152000000 ms
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(631152000000L)), text(edit, R.id.activity_edit_info_birth_tv));
        assertEquals("喜欢拍AR短片", text(edit, R.id.activity_edit_info_introduce_tv));

        // Choosing the phone-photo entry of the dialog must request ACTION_GET_CONTENT. The test
        // then plays the album by writing the PNG into the app's external files dir and returning
        // its file Uri with RESULT_OK.
        edit.findViewById(R.id.activity_edit_info_photo_lay).performClick();
        AppHost.dialog().findViewById(R.id.add_photo_dialog_phone_photo_tv).performClick();
        ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.png");
        byte[] picture = photo(0xff0000);
        Files.write(picked.toPath(), picture);
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHost.waitFor("the upload", () -> "头像修改成功".equals(AppHost.toast()));
        // The stored image URL must serve the very bytes that were picked, so the file went up
        // unchanged.
        assertArrayEquals(picture, served(admin(session).getString("image")));

        // A name of a single space counts as empty. The screen shows the prompt toast and stays
        // open.
        Activity name = editText(edit, R.id.activity_edit_info_name_lay, EditUserNameActivity.class,
                R.id.activity_edit_name_edit, R.id.activity_edit_name_tv, " ");
        assertEquals("请输入昵称", AppHost.toast());
        assertFalse(name.isFinishing());
        editText(edit, R.id.activity_edit_info_name_lay, EditUserNameActivity.class,
                R.id.activity_edit_name_edit, R.id.activity_edit_name_tv, "湖畔小杨");
        editText(edit, R.id.activity_edit_info_introduce_lay, EditUserIntroActivity.class,
                R.id.activity_edit_intro_edit, R.id.activity_edit_intro_tv, "每天一段AR");
        assertEquals("湖畔小杨", text(edit, R.id.activity_edit_info_name_tv));
        assertEquals("每天一段AR", text(edit, R.id.activity_edit_info_introduce_tv));

        // The nv entry of the gender dialog sets the row to the value the server later stores as
        // sex "2".
        edit.findViewById(R.id.activity_edit_info_gender_lay).performClick();
        AppHost.dialog().findViewById(R.id.choose_genter_dialog_nv_tv).performClick();
        assertEquals("女", text(edit, R.id.activity_edit_info_gender_tv));

        edit.findViewById(R.id.activity_edit_info_birth_lay).performClick();
        DatePickerDialog picker = (DatePickerDialog) AppHost.dialog();
        // DatePickerDialog months are zero-based, so (2000, 1, 3) is 3 February 2000 and shows as
        // 2000-02-03.
        picker.updateDate(2000, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("2000-02-03", text(edit, R.id.activity_edit_info_birth_tv));

        // Saving closes the profile screen. Every edit made above must then come back from the
        // server in one read.
        edit.findViewById(R.id.activity_edit_info_save_tv).performClick();
        AppHost.waitFor("the save", () -> edit.isFinishing());
        assertEquals("修改成功", AppHost.toast());
        JSONObject admin = admin(session);
        assertEquals("湖畔小杨", admin.getString("username"));
        assertEquals("2", admin.getString("sex"));
        assertEquals("每天一段AR", admin.getString("infomation"));
        // The birthday is stored as epoch milliseconds in text: local midnight of 2000-02-03,
        // turned into a string by the + "" concatenation.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2000-02-03").getTime() + "", admin.getString("birthday"));
    }

    @Test
    public void cameraAsksItsPermissionFirstAndAnEmptyIntroIsRefused() throws Exception {
        // The image before the upload is kept so the test can show the camera upload replaced it.
        String session = AppHost.login("13800000002", "654321");
        String before = admin(session).getString("image");
        EditInfoActivity edit = profile();
        edit.findViewById(R.id.activity_edit_info_photo_lay).performClick();
        AppHost.dialog().findViewById(R.id.add_photo_dialog_take_photo_tv).performClick();
        // Taking a photo first asks for CAMERA. Robolectric records that request as a started
        // activity with the REQUEST_PERMISSIONS action, and the camera intent only appears once
        // the result has been delivered.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with the recorded request code, after the permission is
        // really granted, as the system would do.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        // The camera intent carries an EXTRA_OUTPUT Uri. The test writes the PNG there as a camera
        // app would, so the result can come back with null data.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] picture = photo(0x00ff00);
        try (OutputStream out = edit.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            out.write(picture);
        }
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppHost.waitFor("the upload", () -> "头像修改成功".equals(AppHost.toast()));
        String after = admin(session).getString("image");
        assertNotEquals(before, after);
        assertArrayEquals(picture, served(after));

        // An empty intro is refused with the same toast text as an empty name, and the intro
        // screen stays open.
        Activity intro = editText(edit, R.id.activity_edit_info_introduce_lay, EditUserIntroActivity.class,
                R.id.activity_edit_intro_edit, R.id.activity_edit_intro_tv, "");
        assertEquals("请输入昵称", AppHost.toast());
        assertFalse(intro.isFinishing());
    }
}
