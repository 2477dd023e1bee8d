/*
 * Picks a local video through the inherited ACTION_GET_CONTENT flow, then hands it to another
 * app's editor instead of storing its path.
 */
package com.jalvemex.ar.online.shortvideo.choose;

import android.content.Intent;
import android.net.Uri;

import com.jalvemex.ar.online.shortvideo.videorecord.choose.TCVideoJoinChooseActivity;

/**
 * 选择本地视频，用系统的编辑器打开
 */
public class TCVideoEditChooseActivity extends TCVideoJoinChooseActivity {

    @Override
    protected void onVideo(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(uri, "video/*");
        // Lets the receiving editor read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
