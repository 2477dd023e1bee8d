/*
 * Shows a live camera AR view of nearby points parsed from a JSON "result" intent extra, with a
 * radar that turns with the device heading and a slide-up detail panel for the picked point.
 * initData fills two parallel collections: the static poiInfos, which is handed to the camera view
 * on every SimpleSensor orientation reading, and list, where a point picked in selectItem is
 * looked up by name to set chooseInfo. The panel's buttons read chooseInfo to start walking
 * navigation (engine init, then route plan, then the guide screen), open a video or link, speak
 * the description with the iFlytek synthesizer, or offer a phone call once CALL_PHONE is granted.
 * Lifecycle methods pause, resume and finally stop the camera view and both sensor sources.
 */
package com.jalvemex.ar.online.arnavi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.LiveActivity;
import com.jalvemex.ar.online.dialog.ArriveHintDialog;
import com.jalvemex.ar.online.dialog.AskPhoneDialog;
import com.jalvemex.ar.online.dialog.ShowDetailsDialog;
import com.jalvemex.ar.online.model.ArNavitionBean;
import com.jalvemex.ar.online.utils.PublicStaticData;

import java.util.ArrayList;
import java.util.List;

import map.baidu.ar.ArPageListener;
import map.baidu.ar.camera.SimpleSensor;
import map.baidu.ar.camera.find.FindArCamGLView;
import map.baidu.ar.model.ArLatLng;
import map.baidu.ar.model.ArPoiInfo;
import map.baidu.ar.model.PoiInfoImpl;
import map.baidu.ar.utils.TypeUtils;

import org.xutils.x;

public class ArActivity extends FragmentActivity implements ArPageListener, ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, SensorEventListener {
    private SimpleSensor mSensor;
    private FindArCamGLView mCamGLView;
    /**
     * Static and replaced on each onCreate, filled only by initData, and read on every orientation
     * reading; its size alone decides whether the POI overlay is shown.
     */
    public static ArrayList<PoiInfoImpl> poiInfos;
    private RelativeLayout mArPoiItemRl;

    private RelativeLayout camRl;
    private LinearLayout mBottomLay;
    private ImageView mCloseIv, mLogoIv, mVideoIv;
    private TextView mTitleTv, mInfoTv, mAdressTv, mCallTv, mNumTv, mArTv;
    private LinearLayout mCallLay, mAdressLay,mTopLay,mLiveLay;

    /**
     * Set only by selectItem; stays null until a point is picked, and every panel action checks it
     * before doing anything.
     */
    private ArNavitionBean.DataBean.ArBean chooseInfo;

    private SensorManager sensorManager;
    private Sensor sensor;
    private DefinedRotateAnimation definedRotateAnimation;
    /**
     * Holds the end angle of the last radar rotation as the negated heading, so the next animation
     * starts exactly where the previous one stopped.
     */
    private float startAngle = 0;
    private RadarView mRadarView;
    private WalkNaviLaunchParam walkParam;
    private ArriveHintDialog mDialog;
    private SpeechSynthesizer mTts;

    private ShowDetailsDialog mShowDialog;
    private AskPhoneDialog mAskPhoneDialog;

    /**
     * Beans in the same order as poiInfos; used to map a picked PoiInfoImpl back to its full bean
     * by matching names.
     */
    private List<ArNavitionBean.DataBean.ArBean> list = new ArrayList<>();

    // 语音合成监听器
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_ar);
        poiInfos = new ArrayList<PoiInfoImpl>();

        mArPoiItemRl = this.findViewById(R.id.ar_poi_item_rl);
        mArPoiItemRl.setVisibility(View.VISIBLE);

        mBottomLay = this.findViewById(R.id.activity_ar_layout_bottom_lay);
        mLogoIv = this.findViewById(R.id.activity_ar_layout_logo_iv);
        mTitleTv = this.findViewById(R.id.activity_ar_layout_title_tv);
        mInfoTv = this.findViewById(R.id.activity_ar_layout_info_tv);
        mCallLay = this.findViewById(R.id.activity_ar_layout_call_lay);
        mCallTv = this.findViewById(R.id.activity_ar_layout_call_tv);
        mAdressLay = this.findViewById(R.id.activity_ar_layout_adress_lay);
        mAdressTv = this.findViewById(R.id.activity_ar_layout_adress_tv);
        mNumTv = this.findViewById(R.id.activity_ar_layout_num_tv);
        mVideoIv = this.findViewById(R.id.activity_ar_layout_video_iv);
        mArTv = this.findViewById(R.id.activity_ar_layout_ar_tv);
        // Kept hidden until a point is picked; isShowBottom makes it visible and slides it in.
        mBottomLay.setVisibility(View.GONE);

        mTopLay = this.findViewById(R.id.activity_ar_layout_top_lay);
        mTopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "该功能即将上线", Toast.LENGTH_SHORT).show();
            }
        });

        mCloseIv = this.findViewById(R.id.activity_ar_layout_bottom_close_iv);
        mCloseIv.setOnClickListener(this);

        mArTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseInfo != null) {
                    mBottomLay.setVisibility(View.GONE);
                    // 起终点位置
                    walkParam = new WalkNaviLaunchParam().stPt(new LatLng(PublicStaticData.lat, PublicStaticData.lng)).endPt(new LatLng(Double.valueOf(chooseInfo.getLat()), Double.valueOf(chooseInfo.getLng())));
                    walkParam.extraNaviMode(1);
                    startWalkNavi();
                }
            }
        });

        mVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseInfo != null && !TextUtils.isEmpty(chooseInfo.getVideoUrl()))
                    if (chooseInfo.getVideoUrl().endsWith("mp4")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(chooseInfo.getVideoUrl());
                            intent.setDataAndType(uri, "video/*");
                            startActivity(intent);

                        } catch (Exception ex) {
                            ex.toString();
                        }
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("" + chooseInfo.getLink());
                            intent.setData(content_url);

                            // When no default app is set for the link, the intent is pinned to the
                            // stock browser activity; a failed start is caught and printed.
                            if (!hasPreferredApplication(ArActivity.this, intent)) {
                                intent.setClassName("com.android.browser",
                                        "com.android.browser.BrowserActivity");
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        });

        // initView must run first, because initData calls mRadarView.setDatas and mRadarView is
        // only assigned in initView.
        initView();
        initData();

        mDialog = new ArriveHintDialog(this);
        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // 设置合成引擎
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");

        // 展开说明
        mShowDialog = new ShowDetailsDialog(this, this);
        // Hides the panel, shows the full text in a dialog and reads it aloud; the dialog gets
        // this activity as its second argument, and onClick stops the speech on the dialog's
        // choose view.
        mInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseInfo != null) {
                    mBottomLay.setVisibility(View.GONE);
                    try {
                        if (!TextUtils.isEmpty(chooseInfo.getInfo())) {
                            mShowDialog.showDialog(chooseInfo.getInfo());
                            mTts.startSpeaking(chooseInfo.getInfo(), null);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        });

        mLiveLay = this.findViewById(R.id.activity_ar_layout_live_lay);
        // Leaves the AR screen for LiveActivity and finishes this one.
        mLiveLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LiveActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Resolves the intent with MATCH_DEFAULT_ONLY; a result from the "android" package is the
     * system chooser, meaning no default app exists, so false is returned.
     */
    public boolean hasPreferredApplication(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        ResolveInfo info = manager.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if ("android".equals(info.activityInfo.packageName)) {
            return false;
        }
        return true;
    }

    /**
     * Parses the "result" extra with fastjson, where status 0 means success; any exception in
     * parsing or number conversion ends in the generic failure toast, and on a nonzero status the
     * server's desc text is shown instead.
     */
    private void initData() {
        try {
            ArNavitionBean navitionBean = JSON.parseObject(getIntent().getStringExtra("result"), ArNavitionBean.class);
            if (navitionBean.getMsg().getStatus() == 0) {
                list.clear();
                list.addAll(navitionBean.getData().getAr());
                for (ArNavitionBean.DataBean.ArBean arBean : navitionBean.getData().getAr()) {
                    ArPoiInfo info = new ArPoiInfo();
                    info.name = "" + arBean.getName();
                    // Coordinates arrive as strings and are parsed here; ArPoiInfo names get "" +
                    // so a null name becomes text.
                    info.location = new ArLatLng(Double.valueOf(arBean.getLat()), Double.valueOf(arBean.getLng()));
                    PoiInfoImpl data = new PoiInfoImpl();
                    data.setPoiInfo(info);
                    poiInfos.add(data);
                }
                // The orientation sensor is started only after a successful parse, so on failure
                // the camera overlay is never fed.
                initSensor();
                mRadarView.setDatas(navitionBean.getData().getAr());
            } else {
                Toast.makeText(getApplicationContext(), "" + navitionBean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Panel slide-in: it is first pushed off-screen by a negative bottom margin equal to its
     * height, filled with the chosen point's data, then animated up and given margin 0 when the
     * animation ends.
     */
    private synchronized void isShowBottom() {
        if (chooseInfo == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLay.getLayoutParams();
        layoutParams.bottomMargin = 0 - mBottomLay.getHeight();
        mBottomLay.setLayoutParams(layoutParams);
        // A placeholder logo goes in first so the previous point's image is not shown while xUtils
        // loads the new one.
        mLogoIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.no_logo_ic));
        x.image().bind(mLogoIv, "" + chooseInfo.getImageUrl());

        mTitleTv.setText("" + chooseInfo.getName());
        mCallTv.setText("" + chooseInfo.getTelphone());
        mAdressTv.setText("" + chooseInfo.getAddress());

        // Empty info hides the info text, since tapping it would otherwise open an empty details
        // dialog.
        if (TextUtils.isEmpty(chooseInfo.getInfo())) {
            mInfoTv.setVisibility(View.GONE);
            mInfoTv.setText("" + chooseInfo.getInfo());
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText("" + chooseInfo.getInfo());
        }

        if (TextUtils.isEmpty(chooseInfo.getTelphone())) {
            mCallLay.setVisibility(View.GONE);
        } else {
            mCallLay.setVisibility(View.VISIBLE);
        }

        mNumTv.setText(chooseInfo.getDistance() + "米");

        if (TextUtils.isEmpty(chooseInfo.getVideoUrl())) {
            mVideoIv.setVisibility(View.GONE);
        } else {
            mVideoIv.setVisibility(View.VISIBLE);
        }

        mBottomLay.setVisibility(View.VISIBLE);
        // 创建TranslateAnimation对象并设置一些显示参数
        TranslateAnimation animation = new TranslateAnimation(mBottomLay.getScaleX(), mBottomLay.getScaleX(), mBottomLay.getScaleY(), mBottomLay.getScaleY() - mBottomLay.getHeight());
        //设置显示的时间
        animation.setDuration(500);
        //动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //清除动画信息
                mBottomLay.clearAnimation();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLay.getLayoutParams();
                layoutParams.bottomMargin = 0;
                mBottomLay.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //开始动画
        mBottomLay.startAnimation(animation);


        // 询问所拨打的电话
        mAskPhoneDialog = new AskPhoneDialog(this);
        // Re-bound on every show; a call is offered only when the chosen point has a number.
        mCallLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseInfo != null && !TextUtils.isEmpty(chooseInfo.getTelphone())) {
                    requestPermission();
                }
            }
        });
    }

    /**
     * If CALL_PHONE is already granted the confirm dialog opens at once; otherwise on API 23+ it
     * is requested with code 1 and the dialog opens from onRequestPermissionsResult; below API 23
     * nothing further happens here.
     */
    private void requestPermission() {
        //检查拨打电话权限是否已打开
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            mAskPhoneDialog.showDialog("你是否要拨打" + chooseInfo.getTelphone(), true, chooseInfo.getTelphone());
            mDialog.dismiss();
        }else {
            //用户未打开权限，申请权限，并附带回调,即alert用户点击是否给予权限，点击后返回结果回调
            //当alert用户未操作前，权限的获取是未知的，所以要将未来需要执行的代码放在onRequestPermissionsResult回调方法中
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
            }

        }
    }

    /**
     * requestCode is not checked; code 1 is the only request made in this class, and only
     * grantResults[0] matters because one permission is asked for. A denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //判断是否已授予所申请的权限
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            mDialog.dismiss();
            mAskPhoneDialog.showDialog("你是否要拨打" + chooseInfo.getTelphone(), true, chooseInfo.getTelphone());
        }
    }


    /**
     * Inflates a new camera GL view into cam_rl, sets up the orientation sensor and radar
     * rotation, and finds the radar view; onResume calls it again, each time adding a fresh camera
     * view.
     */
    private void initView() {
        camRl = ArActivity.this.findViewById(R.id.cam_rl);
        mCamGLView = (FindArCamGLView) LayoutInflater.from(ArActivity.this).inflate(R.layout.layout_find_cam_view, null);
        mCamGLView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Only on the first layout with a nonzero bottom (oldBottom 0) is the height
                // pinned to the laid-out height; later layout changes leave it alone.
                if (bottom != 0 && oldBottom == 0 && mCamGLView != null) {
                    RelativeLayout.LayoutParams params = TypeUtils.safeCast(mCamGLView.getLayoutParams(), RelativeLayout.LayoutParams.class);
                    if (params == null) {
                        return;
                    }

                    params.height = bottom - top;
                    mCamGLView.requestLayout();
                }

            }
        });

        camRl.addView(mCamGLView);

        // Kept on while the AR view is active; cleared in onPause and in finishCamInternal.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //方向传感器：
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The orientation sensor reports the azimuth in degrees in values[0], which
        // onSensorChanged uses.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        //实例化定义好的旋转动画
        definedRotateAnimation = new DefinedRotateAnimation();
        //设置动画时长
        definedRotateAnimation.setDuration(200);
        //设置保持动画结束时的状态
        definedRotateAnimation.setFillAfter(true);

        mRadarView = this.findViewById(R.id.activity_ar_layout_radar_view);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCamGLView != null) {
            mCamGLView.onPause();
        }

        if (mSensor != null) {
            mSensor.stopSensor();
        }

        sensorManager.unregisterListener(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCamGLView is nulled only in finishCamInternal, so this branch runs on every resume,
        // including the first after onCreate, clearing both containers and rebuilding the view
        // through initView.
        if (mCamGLView != null) {
            mCamGLView.onResume();
            camRl.removeAllViews();
            if (mArPoiItemRl != null) {
                mArPoiItemRl.removeAllViews();
            }
            initView();
        }

        // mSensor stays null until initData succeeds, so a failed parse never starts it here.
        if (mSensor != null) {
            mSensor.startSensor();
        }

        //注册监听器
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Creates SimpleSensor once and reuses it; startSensor runs on every call.
     */
    private void initSensor() {
        if (mSensor == null) {
            mSensor = new SimpleSensor(this, new HoldPositionListenerImp());
        }

        mSensor.startSensor();
    }

    /**
     * For each remapped orientation reading, either hides the overlay and toasts (on every reading
     * while poiInfos is empty) or passes the reading, the overlay container, the points and the
     * activity to the camera view.
     */
    private class HoldPositionListenerImp implements SimpleSensor.OnHoldPositionListener {
        @Override
        public void onOrientationWithRemap(float[] values) {
            if (mCamGLView != null && mArPoiItemRl != null) {
                if (poiInfos.size() <= 0) {
                    mArPoiItemRl.setVisibility(View.GONE);
                    Toast.makeText(ArActivity.this, "附近没有可识别的类别", Toast.LENGTH_LONG).show();
                } else {
                    mCamGLView.setFindArSensorState(values, getLayoutInflater(), mArPoiItemRl, ArActivity.this, poiInfos, ArActivity.this);
                    mArPoiItemRl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Returns an inflater cloned for this activity; the listener above hands it to the camera
        // view.
        return LayoutInflater.from(this).cloneInContext(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_ar_layout_bottom_close_iv:
                isHideBottom();
                break;
            case R.id.show_details_dialog_choose_tv:
                mShowDialog.dismiss();
                // Speech is stopped only if still playing, so closing the dialog after the text
                // ends does nothing more.
                if (mTts.isSpeaking()) {
                    mTts.stopSpeaking();
                }
                break;
        }
    }

    /**
     * Reverse of isShowBottom: with a height of 300 px Y runs from 1 to 301, then the margin is
     * set to -300 so the panel stays below the screen after clearAnimation; it stays VISIBLE, only
     * moved out.
     */
    private synchronized void isHideBottom() {
        TranslateAnimation animation = new TranslateAnimation(mBottomLay.getScaleX(), mBottomLay.getScaleX(), mBottomLay.getScaleY(), mBottomLay.getScaleY() + mBottomLay.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomLay.clearAnimation();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLay.getLayoutParams();
                layoutParams.bottomMargin = 0 - mBottomLay.getHeight();
                mBottomLay.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBottomLay.startAnimation(animation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //获取当前值
        float value = event.values[0];
        //当角度值与原值不一样时，执行更新操作
        if (startAngle == -value) {
            return;
        }
        //设置旋转起始角度值
        definedRotateAnimation.setStartAngle(startAngle);
        //设置旋转的结束角度
        definedRotateAnimation.setEndAngle(-value);
        //开始动画
        mRadarView.startAnimation(definedRotateAnimation);
        //保存当前值以便下次的旋转参数
        startAngle = -value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void noPoiInScreen(boolean isInScreen) {

    }

    @Override
    public void selectItem(Object o) {
        if (o instanceof PoiInfoImpl) {
            if (list.size() == 0) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                if (((PoiInfoImpl) o).getPoiInfo().name.equals(list.get(i).getName())) {
                    chooseInfo = list.get(i);
                }
            }
            isShowBottom();
        }
    }

    // ==================================步行路线=======================================
    private void startWalkNavi() {
        // Initializes the walking navigation engine; only its success callback plans the route, a
        // failed init does nothing, and thrown exceptions are printed.
        try {
            WalkNavigateHelper.getInstance().initNaviEngine(this, new IWEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    //引擎初始化成功的回调
                    routePlanWithWalkParam();
                }

                @Override
                public void engineInitFail() {
                    //引擎初始化失败的回调
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void routePlanWithWalkParam() {
        // Plans with the walkParam built by the AR button; on success it opens WNaviGuideActivity
        // and finishes this screen.
        WalkNavigateHelper.getInstance().routePlanWithParams(this.walkParam, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                // 开始算路的回调
            }

            @Override
            public void onRoutePlanSuccess() {
                // 算路成功
                Log.e("View", "onRoutePlanSuccess");
                //跳转至诱导页面
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WNaviGuideActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                // 算路失败的回调
                Log.e("View", error.toString());
                // Under 30 m shows the arrival dialog and speaks it; over 50 km shows a toast; any
                // other error is only logged.
                if (error == WalkRoutePlanError.DISTANCE_LESS_THAN_30M) {
                    mDialog.showDialog();
                    mTts.startSpeaking("已到达目的地附近", null);
                } else if (error == WalkRoutePlanError.DISTANCE_MORE_THAN_50KM) {
                    Toast.makeText(getApplicationContext(), "路程超过50KM，暂不提供AR导航", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy and releases the camera view, overlay and
        // SimpleSensor.
        finishCamInternal();
    }

    /**
     * Stops the camera, detaches it and nulls mCamGLView so later checks skip it; the overlay,
     * SimpleSensor and keep-screen-on flag are released even when the camera view is already gone.
     */
    private void finishCamInternal() {
        if (mCamGLView != null) {
            mCamGLView.stopCam();
            camRl.removeAllViews();
            mCamGLView = null;
        }

        if (mArPoiItemRl != null) {
            mArPoiItemRl.removeAllViews();
        }

        if (mSensor != null) {
            mSensor.stopSensor();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
