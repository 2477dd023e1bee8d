/*
 * Reuses the record flow but asks for an existing video, so the inherited onVideo stores the
 * picked file's path.
 */
package com.jalvemex.ar.online.shortvideo.videorecord.choose;

import android.content.Intent;

import com.jalvemex.ar.online.shortvideo.videorecord.TCVideoRecordActivity;

/**
 * 选择本地视频，交给制作页
 */
public class TCVideoJoinChooseActivity extends TCVideoRecordActivity {

    @Override
    protected Intent getVideoIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        return intent;
    }
}
