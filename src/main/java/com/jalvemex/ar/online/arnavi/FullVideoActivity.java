/*
 * Plays one video at full width from the URL, name and preview image passed as intent extras.
 * onCreate binds the views, then sizes the player to a 16:9 box and wires the close button. It
 * then starts playback through a URL obtained from the application's proxy. A user-action handler
 * shows the player's title only in fullscreen, and pause and destroy release playback and clear
 * that handler.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.BaseActivity;
import com.jalvemex.ar.online.application.MyApplication;

public class FullVideoActivity extends BaseActivity {

    @Bind(R.id.activity_full_video_layout_finish_iv)
    ImageView activityFullVideoLayoutFinishIv;
    @Bind(R.id.activity_full_video_layout_video_player)
    JZVideoPlayerStandard activityFullVideoLayoutVideoPlayer;
    @Bind(R.id.activity_full_video_layout_title_tv)
    TextView activityFullVideoLayoutTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_layout);
        // Must run before initView and initData, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        String videoUrl = getIntent().getStringExtra("VIDEOURL");
        String videoName = getIntent().getStringExtra("VIDEONAME");
        String videoImg = getIntent().getStringExtra("VIDEOIMG");
        activityFullVideoLayoutTitleTv.setText(videoName);
        try {
            // Concatenating with an empty string turns a missing URL into the text null instead of
            // passing null. Any exception in this block is caught and ignored, so the steps after
            // the failing one are skipped.
            String proxyUrl = MyApplication.getProxy(FullVideoActivity.this).getProxyUrl(videoUrl + "");
            // These orientation settings are static on the player class, so they apply to every
            // player, not just this one.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            activityFullVideoLayoutVideoPlayer.setUp(proxyUrl, 0, videoName);
            activityFullVideoLayoutVideoPlayer.startVideo();
            Glide.with(FullVideoActivity.this).load(videoImg).into(activityFullVideoLayoutVideoPlayer.thumbImageView);
            JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
        } catch (Exception e) {
        }
    }

    private void initView() {
        DisplayMetrics dis = getApplicationContext().getResources().getDisplayMetrics();
        int width = dis.widthPixels;
        ViewGroup.LayoutParams layoutParams = activityFullVideoLayoutVideoPlayer.getLayoutParams();
        // Dividing first truncates: a 1080-pixel width gives 67 * 9 = 603 pixels instead of 607.5.
        layoutParams.height = (width / 16) * 9;
        layoutParams.width = width;
        activityFullVideoLayoutVideoPlayer.setLayoutParams(layoutParams);
        // The player's own title starts hidden, and MyUserActionStandard shows it on entering
        // fullscreen.
        activityFullVideoLayoutVideoPlayer.titleTextView.setVisibility(View.GONE);
        activityFullVideoLayoutFinishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The user-action handler is held statically and, as an inner class instance, references
        // this activity, so it is cleared here.
        JZVideoPlayer.setJzUserAction(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class MyUserActionStandard implements JZUserActionStandard {

        /**
         * 全屏时显示标题，退出全屏时隐藏标题
         */
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case JZUserAction.ON_ENTER_FULLSCREEN://视频全屏
                    activityFullVideoLayoutVideoPlayer.titleTextView.setVisibility(View.VISIBLE);
                    break;
                case JZUserAction.ON_QUIT_FULLSCREEN://退出全屏
                    activityFullVideoLayoutVideoPlayer.titleTextView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
