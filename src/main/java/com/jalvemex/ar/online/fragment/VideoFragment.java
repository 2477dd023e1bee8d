/*
 * Plays one looping video taken from the item passed in its arguments, through the proxy URL that
 * MyApplication returns. The item's thumbnail covers the player until playback progress fades it
 * out. The player is created in initView and started in loadData, so loadData needs initView to
 * have run first. Visibility changes, pause and resume, and the phone call state all pause or
 * resume the same player. isHide records whether the page is hidden, so a progress event that
 * arrives meanwhile pauses the player again.
 */
package com.jalvemex.ar.online.fragment;

import android.app.Service;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.application.MyApplication;
import com.jalvemex.ar.online.model.HomeFlashBean;
import com.jalvemex.ar.online.utils.LogUtils;

import org.xutils.x;

/**
 * @Description 视频
 */

public class VideoFragment extends BaseFragment implements ITXVodPlayListener {

    /**
     * Argument key under which the Serializable item holding the video and image URLs is passed.
     */
    public static final String URL = "URL";
    @Bind(R.id.txv_video)
    TXCloudVideoView txvVideo;
    @Bind(R.id.iv_play_thun)
    ImageView ivPlayThun;

    private TXVodPlayer mVodPlayer;
    private TXPhoneStateListener mPhoneListener = null;
    private HomeFlashBean.DataBean.ArListBean url;
    /**
     * True while the fragment is paused or not visible to the user; onPlayEvent reads it to keep
     * playback stopped.
     */
    private boolean isHide = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_layout;
    }

    @Override
    protected void initView() {
        // The arguments must hold an item under URL; without one, url is null and the image
        // binding below throws.
        url = (HomeFlashBean.DataBean.ArListBean) getArguments().getSerializable(URL);
        mVodPlayer = new TXVodPlayer(context);
        // render mode 0: fill the screen
        mVodPlayer.setRenderMode(0);
        mVodPlayer.setPlayerView(txvVideo);
        txvVideo.disableLog(true);
        mVodPlayer.setLoop(true);
        // Player events arrive in onPlayEvent, which handles the thumbnail and the hidden state.
        mVodPlayer.setVodListener(this);

        x.image().bind(ivPlayThun, url.getImage_url());

        initPhoneListener();
    }

    @Override
    protected void loadData() {
        // The local variable shadows the field, so the item is reached through this; the player
        // gets the proxied address rather than the item's own video URL.
        String url = MyApplication.getProxy(getActivity()).getProxyUrl(this.url.getVideo_url());
        mVodPlayer.startPlay(url);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before initView has created the player, in which case only the base
        // class records it.
        if (mVodPlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            isHide = false;
            mVodPlayer.resume();

        } else {
            isHide = true;
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isHide = false;

        // Resumes only when the page is visible, so a page kept off screen stays paused after the
        // host resumes.
        if (mVodPlayer != null && getUserVisibleHint()) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHide = true;

        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }

        // Registering with LISTEN_NONE stops call events from reaching this listener once the
        // fragment is gone.
        if (mPhoneListener != null) {
            ((TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
        // The first progress event means frames are playing, so the thumbnail fades out over 200
        // ms.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (ivPlayThun != null && ivPlayThun.isShown()) {
                ivPlayThun.animate().alpha(0.0f).setDuration(200).start();
            }
            // Covers playback that starts or resumes while the page is hidden, such as startPlay
            // from loadData or a resume after a call.
            if (isHide && mVodPlayer != null) {
                mVodPlayer.pause();
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (txvVideo != null) {
            // Releases the video view before unbinding nulls the field.
            txvVideo.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    private void initPhoneListener() {
        // Registers at most one listener for this fragment.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    class TXPhoneStateListener extends PhoneStateListener {

        public TXPhoneStateListener() {
            super();
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mVodPlayer != null) {
                        mVodPlayer.pause();
                    }
                    LogUtils.e("电话","来电话了");
                    break;
                // Resumes without checking isHide; if the page is hidden, the next progress event
                // pauses it again.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mVodPlayer != null) {
                        mVodPlayer.resume();
                    }
                    break;
            }
        }
    }
}
