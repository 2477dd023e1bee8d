/*
 * Launches the intent from getVideoIntent, turns the returned URI into a file path through
 * onVideo, then closes itself. Subclasses override those two methods to change the source or the
 * handling.
 */
package com.jalvemex.ar.online.shortvideo.videorecord;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalvemex.ar.online.activity.BaseActivity;
import com.jalvemex.ar.online.activity.MakeArActivity;
import com.jalvemex.ar.online.utils.PublicStaticData;

/**
 * 录制视频：交给系统相机录制，录好的视频路径交给制作页
 */
public class TCVideoRecordActivity extends BaseActivity {

    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the earlier request's result is still delivered,
        // so launching again would open a second recorder.
        if (savedInstanceState == null) {
            startActivityForResult(getVideoIntent(), REQUEST_VIDEO);
        }
    }

    protected Intent getVideoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The extra holds milliseconds but the limit takes seconds: the default 60000 gives 60,
        // and integer division turns 1500 into 1.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
                getIntent().getIntExtra(MakeArActivity.RECORD_CONFIG_MAX_DURATION, 60 * 1000) / 1000);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            onVideo(data.getData());
        }
        // Runs for every result, cancel included, so this screen closes once the launched activity
        // returns.
        finish();
    }

    protected void onVideo(Uri uri) {
        PublicStaticData.videoPath = MakeArActivity.getPhotoPathFromContentUri(this, uri);
    }
}
