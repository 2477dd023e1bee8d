/*
 * Plays the video of one AR entry inside a details screen and lets the user like, share, download,
 * view its image and read or post comments. The entry arrives serialized in the fragment
 * arguments. initView copies its counters into the bound views and attaches a VOD player to the
 * video view, and loadData starts playback. Each click handler posts form parameters through
 * xUtils and, on success, patches both the views and the counters held in `url`. The comment panel
 * slides up after a successful comment fetch and slides down on close or pause, switching
 * full-screen system UI flags as it goes. Playback is paused and resumed from visibility hints,
 * lifecycle callbacks, play events and phone call state, with `isHide` recording whether the page
 * is hidden.
 */
package com.jalvemex.ar.online.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.activity.ZoomImageActivity;
import com.jalvemex.ar.online.adapter.ArCommentAdapter;
import com.jalvemex.ar.online.application.MyApplication;
import com.jalvemex.ar.online.dialog.AskLoginDialog;
import com.jalvemex.ar.online.dialog.LoadVideoDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.ArCommentBean;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.model.LoginBean;
import com.jalvemex.ar.online.model.NumStatBean;
import com.jalvemex.ar.online.utils.KeyboardStateObserver;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频
 */
public class DetailsVideoFragment extends BaseFragment implements ITXVodPlayListener, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Argument key under which the caller stores the serialized ArBean. initView reads it back
     * with getSerializable, so a bundle without an ArBean under this key fails the cast or the
     * later url.getId().
     */
    public static final String URL = "URL";
    @Bind(R.id.fragment_details_video_txv_video)
    TXCloudVideoView txvVideo;
    /**
     * Thumbnail overlay covering the video until the first progress event fades it out.
     */
    @Bind(R.id.fragment_details_video_iv_play_thun)
    ImageView ivPlayThun;
    @Bind(R.id.fragment_details_video_name_tv)
    TextView fragmentDetailsVideoNameTv;
    @Bind(R.id.fragment_details_video_layout_photo_iv)
    CircleImageView fragmentDetailsVideoLayoutPhotoIv;
    /**
     * Like button, whose background switches between the liked and not-liked images from `remark`
     * in initView and from likeAr's response.
     */
    @Bind(R.id.fragment_details_video_layout_like_iv)
    ImageView fragmentDetailsVideoLayoutLikeIv;
    /**
     * Like count text, kept equal to url.getGive() whenever likeAr changes it.
     */
    @Bind(R.id.fragment_details_video_layout_like_tv)
    TextView fragmentDetailsVideoLayoutLikeTv;
    @Bind(R.id.fragment_details_video_layout_ping_iv)
    ImageView fragmentDetailsVideoLayoutPingIv;
    @Bind(R.id.fragment_details_video_layout_share_iv)
    ImageView fragmentDetailsVideoLayoutShareIv;
    /**
     * Download button. Its click goes through the storage permission check before the download
     * dialog opens.
     */
    @Bind(R.id.fragment_details_video_layout_video_iv)
    ImageView fragmentDetailsVideoLayoutVideoIv;
    @Bind(R.id.fragment_details_video_layout_share_tv)
    TextView fragmentDetailsVideoLayoutShareTv;
    /**
     * Download count text, raised locally by numStat("uploadVideo").
     */
    @Bind(R.id.fragment_details_video_layout_video_tv)
    TextView fragmentDetailsVideoLayoutVideoTv;
    @Bind(R.id.fragment_details_video_layout_look_tv)
    TextView fragmentDetailsVideoLayoutLookTv;
    /**
     * Header of the comment panel, filled with the total comment count returned by the server.
     */
    @Bind(R.id.activity_ar_details_hot_comment_tv)
    TextView activityArDetailsHotCommentTv;
    @Bind(R.id.fragment_video_details_layout_close_iv)
    ImageView fragmentVideoDetailsLayoutCloseIv;
    @Bind(R.id.fragment_video_details_layout_title_lay)
    LinearLayout fragmentVideoDetailsLayoutTitleLay;
    /**
     * Comment list, backed by `list` through `adapter`.
     */
    @Bind(R.id.fragment_video_details_layout_lv)
    ListView fragmentVideoDetailsLayoutLv;
    @Bind(R.id.fragment_video_details_layout_comment_tv)
    TextView fragmentVideoDetailsLayoutCommentTv;
    /**
     * Comment input. All spaces are stripped from it on submit.
     */
    @Bind(R.id.fragment_video_details_layout_comment_edit)
    EditText fragmentVideoDetailsLayoutCommentEdit;
    @Bind(R.id.fragment_video_details_layout_comment_lay)
    LinearLayout fragmentVideoDetailsLayoutCommentLay;
    /**
     * Sliding comment panel. Its bottomMargin is 0 when shown and minus its height when hidden, so
     * its parent must use RelativeLayout params.
     */
    @Bind(R.id.fragment_video_details_layout_comment_rel)
    LinearLayout fragmentVideoDetailsLayoutCommentRel;
    /**
     * AR image button, shown only for entries whose type is 0.
     */
    @Bind(R.id.fragment_details_video_layout_ar_iv)
    ImageView fragmentDetailsVideoLayoutArIv;
    @Bind(R.id.fragment_details_video_layout_ar_tv)
    TextView fragmentDetailsVideoLayoutArTv;
    /**
     * Player created in initView. Every lifecycle and phone-state callback null-checks it because
     * some may run before initView.
     */
    private TXVodPlayer mVodPlayer;
    /**
     * The entry being shown, holding the video and image URLs and the counters. Counters are
     * updated in place after each action, so a repeated action starts from the new value.
     */
    private ListCaseBean.DataBean.ArBean url;
    /**
     * Registered once by initPhoneListener and unregistered in onDestroy.
     */
    private TXPhoneStateListener mPhoneListener;

    /**
     * True while the page is paused or not visible to the user. onPlayEvent reads it to re-pause
     * playback and to skip the resume at the end of the video.
     */
    private boolean isHide = false;

    /**
     * Holds `list` by reference, so getComment refills that same instance instead of replacing it.
     */
    private ArCommentAdapter adapter;
    private List<ArCommentBean.DataBean.CommentListBean> list = new ArrayList<>();
    /**
     * App preferences. An empty access token means the user is not logged in, and each request
     * checks this.
     */
    private SharedPreferences mSP;

    /**
     * Copied from `url` in initView and sent as easyArId with every request.
     */
    private int arId; //增强现实ID

    /**
     * Receives the video URL and is shown only once storage permission is granted.
     */
    private LoadVideoDialog mDialog; //加载视频对话框
    private AskLoginDialog mAskLoginDialog; //询问登录对话框

    /**
     * Sets up listeners, dialogs, the player and all views from the serialized entry. loadData and
     * the click handlers rely on `url`, `mVodPlayer` and `mSP`, which are set here.
     */
    @Override
    protected void initView() {
        // Registered first so that a call pauses playback from the start.
        initPhoneListener();
        // When the keyboard closes while the comment panel is open, the same full-screen flags
        // that isShowBottom sets are applied again, keeping the panel in immersive mode after
        // typing.
        KeyboardStateObserver.getKeyboardStateObserver(getActivity()).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {

                    }

                    @Override
                    public void onKeyboardHide() {
                        LogUtils.e("键盘隐藏", "键盘隐藏");
                        if (isShowComment) {
                            // API 12 to 18 only hide navigation and go full screen. From KitKat
                            // on, IMMERSIVE_STICKY, which exists only from that level, is added.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                            }
                        }
                    }
                });
        mDialog = new LoadVideoDialog(getActivity());
        mAskLoginDialog = new AskLoginDialog(getActivity());
        // The adapter wraps the field list, so clearing and refilling that list followed by
        // notifyDataSetChanged refreshes the rows.
        adapter = new ArCommentAdapter(getActivity(), list);
        mSP = getActivity().getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        // Throws if the arguments are missing or hold no ArBean under URL.
        url = (ListCaseBean.DataBean.ArBean) getArguments().getSerializable(URL);
        mVodPlayer = new TXVodPlayer(context);
        //设置渲染模式
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // The player draws into the bound view, so this must run after ButterKnife has bound
        // txvVideo in onCreateView.
        mVodPlayer.setPlayerView(txvVideo);
        txvVideo.disableLog(true);
        //设置是否循环播放
        mVodPlayer.setLoop(false);

        // Routes play events to onPlayEvent. Because looping is off, PLAY_EVT_PLAY_END reaches it
        // when the video finishes.
        mVodPlayer.setVodListener(this);
        arId = url.getId();

        //绑定图片
        x.image().bind(ivPlayThun, url.getImageUrl());
        // Concatenating with "" turns numbers into text. A null string field shows as the text
        // "null".
        x.image().bind(fragmentDetailsVideoLayoutPhotoIv, "" + url.getImage());
        fragmentDetailsVideoNameTv.setText("" + url.getName());
        fragmentDetailsVideoLayoutLikeTv.setText("" + url.getGive());
        fragmentDetailsVideoLayoutArTv.setText("" + url.getUploadImage());
        fragmentDetailsVideoLayoutLookTv.setText("" + url.getInterviewCount());
        fragmentDetailsVideoLayoutVideoTv.setText("" + url.getUploadVideo());
        fragmentDetailsVideoLayoutShareTv.setText("" + url.getShare());


        //绑定点击事件
        fragmentDetailsVideoLayoutLikeIv.setOnClickListener(this);
        fragmentDetailsVideoLayoutPingIv.setOnClickListener(this);
        fragmentVideoDetailsLayoutCloseIv.setOnClickListener(this);
        fragmentVideoDetailsLayoutLv.setAdapter(adapter);
        fragmentDetailsVideoLayoutArIv.setOnClickListener(this);
        fragmentDetailsVideoLayoutShareIv.setOnClickListener(this);
        fragmentDetailsVideoLayoutVideoIv.setOnClickListener(this);
        fragmentVideoDetailsLayoutCommentTv.setOnClickListener(this);
        // Type 0 shows the AR image button and its count. Any other type hides both.
        if (url.getType() == 0) {
            fragmentDetailsVideoLayoutArIv.setVisibility(View.VISIBLE);
            fragmentDetailsVideoLayoutArTv.setVisibility(View.VISIBLE);
        } else {
            fragmentDetailsVideoLayoutArIv.setVisibility(View.GONE);
            fragmentDetailsVideoLayoutArTv.setVisibility(View.GONE);
        }

        //判断是否点赞
        if (url.getRemark() == 1) {
            fragmentDetailsVideoLayoutLikeIv.setBackgroundResource(R.mipmap.ar_details_ai_yes);
        } else {
            fragmentDetailsVideoLayoutLikeIv.setBackgroundResource(R.mipmap.ar_details_like);
        }
    }

    /**
     * A value of -1 means the image has not been opened in this fragment yet. After the first open
     * it holds the old upload count, and later opens neither count again nor pass ArId.
     */
    private int imageNum = -1;

    /**
     * 数量统计
     *
     * @param type 统计类型
     */
    public void numStat(String type) {

        if (type.equals("uploadVideo")) {
            int vid = url.getUploadVideo();
            vid = vid + 1;
            fragmentDetailsVideoLayoutVideoTv.setText("" + vid);
            url.setUploadVideo(vid);
        }


        RequestParams params = new RequestParams(HttpUrl.NUM_STATISTICS);
        // sessionId is left out when logged out, so the statistic is still posted anonymously.
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        params.addBodyParameter("type", type);
        params.addBodyParameter("easyArId", "" + arId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("点赞", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("点赞", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_details_video_layout_like_iv: //点赞
                //判断用户是否已经登录
                if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
                    mAskLoginDialog.showDialog();
                } else {
                    likeAr();
                }
                break;

            case R.id.fragment_details_video_layout_ar_iv:

                //查看图片
                Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
                intent.putExtra("URL", url.getImageUrl());
                // Only the first open sends ArId and counts. For example, uploadImage 7 becomes 8
                // on screen and in `url` with imageNum set to 7, and a second click passes only
                // the image URL.
                if (imageNum == -1) {
                    intent.putExtra("ArId", "" + url.getId());
                    imageNum = url.getUploadImage();
                    url.setUploadImage(imageNum + 1);
                    fragmentDetailsVideoLayoutArTv.setText("" + (imageNum + 1));
                }
                getActivity().startActivity(intent);
                break;

            case R.id.fragment_details_video_layout_video_iv: //下载视频 需要获取存储权限

                // The download starts only after storage permission is confirmed or granted.
                requestPermissionFragment();
                break;

            case R.id.fragment_details_video_layout_share_iv: //分享
                // The host is cast to DetailsActivity. Any exception, including a host of another
                // type, is swallowed, so the share silently does nothing.
                try {
                    if (getActivity() != null) {
                        //调用分享
                        ((DetailsActivity) getActivity()).share(url.getName(),
                                url.getImageUrl(), url.getInfo(), "" + url.getId());
                    }
                } catch (Exception e) {

                }
                break;

            case R.id.fragment_details_video_layout_ping_iv: //评论查看
                // The progress dialog opened here is dismissed in getComment's onFinished.
                SystemUtils.showPD(getActivity());
                getComment();
                break;

            case R.id.fragment_video_details_layout_close_iv: //关闭评论
                // The flag is cleared before hiding so the keyboard listener stops forcing
                // full-screen flags.
                isShowComment = false;
                isHideBottom();
                break;
            case R.id.fragment_video_details_layout_comment_tv: //提交评论
                //获得评论内容
                String comment = fragmentVideoDetailsLayoutCommentEdit.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(getActivity(), "请输入您的评论", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
                    mAskLoginDialog.showDialog();
                } else {
                    commentAr(comment);
                }
                break;
        }
    }

    /*****************************请求存储权限*****************************/
    private void requestPermissionFragment() {

        // If the permission is already granted, the download dialog opens and the statistic is
        // posted. Otherwise, on M and later, the permission is requested with code 1. Below M
        // without the permission, nothing happens.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            mDialog.showDialog("" + url.getVideoUrl());
            numStat("uploadVideo");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The fragment's own requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.e("获取权限", "获取权限");
        // requestCode is not checked. Only request code 1 with one permission is ever issued, so
        // grantResults[0] is that permission. On denial nothing happens.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            mDialog.showDialog("" + url.getVideoUrl());
            numStat("uploadVideo");

        }
    }

    /**
     * 评论
     */
    private void commentAr(String comment) {
        // The progress dialog stays up across both requests on success because getComment
        // dismisses it. The failure paths here dismiss it directly, since this callback's
        // onFinished is empty.
        SystemUtils.showPD(getActivity());
        RequestParams params = new RequestParams(HttpUrl.ADD_AR_COMMENT);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("content", comment);
        params.addBodyParameter("easyArId", "" + arId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the msg status and desc are read, through LoginBean. A parse failure or
                    // missing msg lands in the catch and shows the parse-error toast.
                    LoginBean bean = JSON.parseObject(result, LoginBean.class);
                    if (bean.getMsg().getStatus() == 0) { //提交评论成功
                        fragmentVideoDetailsLayoutCommentEdit.setText("");
                        // Reloading the list shows the new comment and slides the panel in again.
                        getComment();

                    } else { //评论失败
                        SystemUtils.dismissPD();
                    }
                    // The server's description is shown for both success and failure.
                    Toast.makeText(getActivity(), "" + bean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                    SystemUtils.dismissPD();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                SystemUtils.dismissPD();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得评论列表
     */
    private void getComment() {
        // Loads the comment list, sending sessionId only when logged in. On status 0 the panel is
        // marked shown, slid in, and the list and header count are replaced. Any other status
        // shows the server's message, and a parse failure shows the fetch-failed toast.
        RequestParams params = new RequestParams(HttpUrl.GET_AR_COMMENT);
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        params.addBodyParameter("easyArId", "" + arId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("评论详情", result);
                try {
                    ArCommentBean bean = JSON.parseObject(result, ArCommentBean.class);
                    // The slide-in runs on every successful fetch, including refreshes while the
                    // panel is already open.
                    if (bean.getMsg().getStatus() == 0) {
                        isShowComment = true;
                        isShowBottom();
                        // The list is cleared before addAll, so the rows are replaced and not
                        // appended.
                        list.clear();
                        activityArDetailsHotCommentTv.setText("热门评论（" + bean.getData().getListCount() + "）");
                        list.addAll(bean.getData().getCommentList());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "" + bean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "获取评论失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), "获取评论失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog from the click or from
                // commentAr always closes.
                SystemUtils.dismissPD();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    //隐藏评论
    private synchronized void isHideBottom() {
        //首先隐藏
        TranslateAnimation showAna = new TranslateAnimation(fragmentVideoDetailsLayoutCommentRel.getScaleX(),
                fragmentVideoDetailsLayoutCommentRel.getScaleX(),
                fragmentVideoDetailsLayoutCommentRel.getScaleY(),
                fragmentVideoDetailsLayoutCommentRel.getScaleY() + fragmentVideoDetailsLayoutCommentRel.getHeight());

        // A 500 ms slide moves the panel down by its own height. An animation only moves pixels,
        // so onAnimationEnd fixes the real position through the bottom margin.
        showAna.setDuration(500);
        showAna.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the layout change so the translated drawing does
                // not add to the new margin.
                fragmentVideoDetailsLayoutCommentRel.clearAnimation();
                //第二步，将view的外边距重新设置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentVideoDetailsLayoutCommentRel.getLayoutParams();
                // For a panel 300 px tall, the margin becomes -300, which places it fully below
                // the bottom edge.
                layoutParams.bottomMargin = 0 - (fragmentVideoDetailsLayoutCommentRel.getHeight());
                fragmentVideoDetailsLayoutCommentRel.setLayoutParams(layoutParams);

                // After hiding, API 12 to 18 shows the system bars again. From KitKat on, only
                // FULLSCREEN is kept, dropping the hidden navigation and sticky immersive mode.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        fragmentVideoDetailsLayoutCommentRel.startAnimation(showAna);
    }

    //是否显示评论
    private boolean isShowComment = false;

    //显示评论
    private synchronized void isShowBottom() {
        // Immersive flags are set before sliding, so the panel appears in full screen. The slide
        // moves it up by its height, and onAnimationEnd sets the margin to 0 so it rests on the
        // bottom edge.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        //首先滑入显示
        TranslateAnimation showAna = new TranslateAnimation(fragmentVideoDetailsLayoutCommentRel.getScaleX(),
                fragmentVideoDetailsLayoutCommentRel.getScaleX(),
                fragmentVideoDetailsLayoutCommentRel.getScaleY(),
                fragmentVideoDetailsLayoutCommentRel.getScaleY() - fragmentVideoDetailsLayoutCommentRel.getHeight());
        // Matches the 500 ms used by isHideBottom so opening and closing take the same time.
        showAna.setDuration(500);
        showAna.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fragmentVideoDetailsLayoutCommentRel.clearAnimation();
                //第二步，将view的外边距重新设置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentVideoDetailsLayoutCommentRel.getLayoutParams();
                // A margin of 0 undoes the negative margin isHideBottom sets.
                layoutParams.bottomMargin = 0;
                fragmentVideoDetailsLayoutCommentRel.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fragmentVideoDetailsLayoutCommentRel.startAnimation(showAna);
    }

    /**
     * 喜欢此增强现实
     */
    private void likeAr() {
        // The like state is toggled on the server. Status 0 means the entry is now liked, so the
        // count rises by one. Status -1 means it is now unliked, so the count drops by one but
        // never below 0: 3 becomes 2, while 0 stays 0. Any other status leaves the icon and count
        // as they were.
        SystemUtils.showPD(getActivity());
        RequestParams params = new RequestParams(HttpUrl.NUM_STATISTICS);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("type", "give");
        params.addBodyParameter("easyArId", "" + arId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("点赞", result);
                try {
                    NumStatBean bean = JSON.parseObject(result, NumStatBean.class);
                    if (bean.getMsg().getStatus() == 0) { //已经点赞
                        fragmentDetailsVideoLayoutLikeIv.setBackgroundResource(R.mipmap.ar_details_ai_yes);
                        int give = url.getGive() + 1;
                        fragmentDetailsVideoLayoutLikeTv.setText("" + give);
                        url.setGive(give);
                    } else if (bean.getMsg().getStatus() == -1) {
                        fragmentDetailsVideoLayoutLikeIv.setBackgroundResource(R.mipmap.ar_details_like);
                        int give = url.getGive();
                        if (give > 0) {
                            give = give - 1;
                            fragmentDetailsVideoLayoutLikeTv.setText("" + give);
                            url.setGive(give);
                        }
                    }
                    Toast.makeText(getActivity(), "" + bean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("点赞", ex.toString());
                Toast.makeText(getActivity(), "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout used by the base class to build the view that onCreateView binds.
        return R.layout.fragment_details_video_layout;
    }

    @Override
    protected void loadData() {
        // Playback uses the URL returned by the application's proxy instead of the raw video URL.
        String videourl = url.getVideoUrl();
        String proxyUrl = MyApplication.getProxy(getActivity()).getProxyUrl(videourl);
        mVodPlayer.startPlay(proxyUrl);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before initView creates the player, so a null player returns early
        // without touching isHide.
        super.setUserVisibleHint(isVisibleToUser);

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
        // The player resumes only if the page is also the visible one, so an off-screen page stays
        // paused when the activity returns.
        isHide = false;
        if (mVodPlayer != null && getUserVisibleHint()) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is marked hidden and paused, then the comment panel slides away. Exceptions
        // from the animation, for example after the views are unbound, are swallowed.
        isHide = true;
        if (mVodPlayer != null) {
            mVodPlayer.pause();
            try {
                isHideBottom();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // Stops playback when the fragment is destroyed.
            mVodPlayer.stopPlay(true);
        }
        if (mPhoneListener != null) {
            ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Reacts to two events: progress, which hides the thumbnail and re-pauses when hidden, and
        // end, which resumes and notifies the activity when visible.
        LogUtils.e("onPlayEvent", "event:" + event);
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) { //播放进度
            // The thumbnail fades over 200 ms once frames are playing.
            if (ivPlayThun != null && ivPlayThun.isShown()) {
                ivPlayThun.animate().alpha(0f).setDuration(200).start();
            }
            // Progress while hidden means something resumed the player off-screen, such as the
            // phone listener on IDLE, so it is paused again.
            if (isHide && mVodPlayer != null) {
                mVodPlayer.pause();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) { //播放结束
            // A hidden page ignores the end of the video. A visible one resumes and passes the
            // entry id to the activity's getJi, swallowing any cast or call failure.
            if (isHide) return;
            if (mVodPlayer != null) {
                mVodPlayer.resume();
            }
            try {
                if (getActivity() != null) {
                    ((DetailsActivity) getActivity()).getJi("" + url.getId());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and ButterKnife binds the @Bind fields to it before it
        // is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (txvVideo != null) {
            // The render view is released before unbind clears the bound fields.
            txvVideo.onDestroy();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Pauses playback while the phone rings or a call is active and resumes it when the line goes
     * idle. The resume ignores isHide, which onPlayEvent corrects on the next progress event.
     */
    class TXPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mVodPlayer != null) {
                        mVodPlayer.pause();
                    }
                    LogUtils.e("电话", "来电话了");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mVodPlayer != null) {
                        mVodPlayer.resume();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initPhoneListener() {
        // The null guard keeps a repeated initView from registering a second listener.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


}
