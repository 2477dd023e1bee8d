/*
 * Runs the app's home screen: a vertical pager of recommended AR items, a horizontal strip of
 * video categories, and a bottom bar of actions that can slide out of view. onCreate binds the
 * views, builds both adapters, and then starts two independent flows. getVideoClassify fills
 * listType for the strip. requestPermissionsForMap leads, through getLocation or the permission
 * callback, to initData, which loads the feed using the coordinates kept in PublicStaticData. The
 * isHide flag is shared by taps on the pager, the arrow button and a 3-second timer after loading,
 * so the bar toggles consistently whichever path triggers it.
 */
package com.jalvemex.ar.online.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.MainVerticalViewPagerAdapter;
import com.jalvemex.ar.online.ar.HelloARActivity;
import com.jalvemex.ar.online.dialog.AskLoginDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.HomeFlashBean;
import com.jalvemex.ar.online.model.VideoTypeBean;
import com.jalvemex.ar.online.shortvideo.choose.TCVideoEditChooseActivity;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.PublicStaticData;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also acts as the click listener for every title and bottom-bar icon and receives permission
 * results; request code 2 means location and 6 means camera throughout the class.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /*设置信息*/
    private SharedPreferences mSP;
    @Bind(R.id.activity_main_layout_vp)
    VerticalViewPager activityMainLayoutVp;
    //是否显示控件
    private boolean isHide = true;

    /**
     * Feed items shown by the pager. initView creates the list, and initData refills it in place
     * and hands it back to pagerAdapter.
     */
    private ArrayList<HomeFlashBean.DataBean.ArListBean> urlList;
    private MainVerticalViewPagerAdapter pagerAdapter;

    /**
     * Status bar height in pixels, read in initView and used as the title bar's top margin because
     * the translucent status bar lets content draw under it; it stays 0 if the lookup fails.
     */
    private int statusBarHeight;

    @Bind(R.id.main_activity_bottom_hide_iv)
    ImageView mainActivityBottomHideIv;
    @Bind(R.id.main_activity_recycler)
    RecyclerView mainActivityRecycler;
    @Bind(R.id.main_activity_bottom_lay)
    LinearLayout mainActivityBottomLay;
    @Bind(R.id.main_activity_bottom_hide_lay)
    LinearLayout mainActivityBottomHideLay;
    @Bind(R.id.main_activity_bottom_edit_iv)
    ImageView mainActivityBottomEditIv;
    @Bind(R.id.main_activity_bottom_ar_iv)
    ImageView mainActivityBottomArIv;
    @Bind(R.id.main_activity_bottom_make_iv)
    ImageView mainActivityBottomMakeIv;
    @Bind(R.id.main_activity_title_lay)
    LinearLayout mainActivityTitleLay;
    @Bind(R.id.main_activity_layout_news_iv)
    ImageView mainActivityLayoutNewsIv;
    @Bind(R.id.main_activity_layout_hot_iv)
    ImageView mainActivityLayoutHotIv;
    @Bind(R.id.main_activity_layout_local_iv)
    ImageView mainActivityLayoutLocalIv;
    @Bind(R.id.main_activity_layout_me_iv)
    ImageView mainActivityLayoutMeIv;

    /**
     * 视频分类列表
     * */
    private List<VideoTypeBean.DataBean.CategoryListBean> listType = new ArrayList<>();
    private RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Raw JSON text of the last successful category response, which MyClick passes on as the
     * RESULT extra; it is reset to empty whenever the request or parsing fails.
     */
    private String videoType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //自动关联控件
        ButterKnife.bind(this);
        //透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent bars let the layout extend underneath them, which is why initView pushes
            // the title bar down by statusBarHeight.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //当前页面保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //本地数据
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        mAskLoginDialog = new AskLoginDialog(this);

        //初始化控件
        initView();
        // The order matters: initView must run first because the location and category callbacks
        // write into urlList, pagerAdapter and mRecyclerViewAdapter, which initView creates.
        requestPermissionsForMap();

        getVideoClassify();
    }
    /**
     * With coarse location already granted, this locates immediately; otherwise it asks with
     * request code 2 on API 23+ and onRequestPermissionsResult continues. Below API 23 without the
     * grant nothing further happens here, so initData is not reached by this path.
     */
    private void requestPermissionsForMap() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        }
    }
    /**
     * Follows the same pattern for the camera with request code 6: if granted, HelloARActivity
     * opens directly; otherwise the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermissionsForAr() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivity(HelloARActivity.class);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 6);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because each request asks for a single permission, and
        // an empty array counts as a denial. A denied location still loads the feed, just without
        // a new position; a denied camera only shows a hint.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 2) {
                SystemUtils.showPD(MainActivity.this);
                initData();
            } else if (requestCode == 6) {
                showToast("缺少重要权限，请设置应用权限");
            }
        } else {
            if (requestCode == 2) {
                getLocation();
            } else if (requestCode == 6) {
                startActivity(HelloARActivity.class);
            }
        }
    }

    /**
     * Fetches the category list with a GET. Status 0 replaces listType and redraws the strip, and
     * any other status shows the server's description. A parse failure, such as a response without
     * a msg object, is handled like a network failure.
     */
    private void getVideoClassify() {

        final RequestParams params = new RequestParams(HttpUrl.GET_VIDEO_TYPE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    VideoTypeBean videoTypeBean = JSON.parseObject(result, VideoTypeBean.class);
                    if (videoTypeBean.getMsg().getStatus() == 0) {
                        videoType = result;

                        listType.clear();
                        listType.addAll(videoTypeBean.getData().getCategoryList());
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        showToast(videoTypeBean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    videoType = "";
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                videoType = "";
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
            }
        });
    }

    /*初始化控件*/
    private void initView() {
        // Reads the status bar height through reflection on the platform's internal dimen class:
        // the static field status_bar_height holds a resource id, which getDimensionPixelSize
        // turns into pixels. Any exception leaves statusBarHeight at 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = (Integer) field.get(obj);
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainActivityTitleLay.getLayoutParams();
        // The params object is modified in place before the first layout pass, so the new margin
        // is applied without calling setLayoutParams.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        listType.clear();
        // The strip scrolls horizontally and stays empty until getVideoClassify succeeds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mainActivityRecycler.setLayoutManager(layoutManager);
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        mainActivityRecycler.setAdapter(mRecyclerViewAdapter);

        urlList = new ArrayList<>();
        pagerAdapter = new MainVerticalViewPagerAdapter(getSupportFragmentManager());
        activityMainLayoutVp.setVertical(true);
        // Keeps up to 10 pages on each side of the current one alive, so their fragments are not
        // rebuilt while swiping back and forth.
        activityMainLayoutVp.setOffscreenPageLimit(10);

        // The adapter starts with the empty urlList; initData fills the same list later.
        pagerAdapter.setUrlList(urlList);
        activityMainLayoutVp.setAdapter(pagerAdapter);

        mainActivityBottomHideIv.setOnClickListener(this);
        mainActivityLayoutNewsIv.setOnClickListener(this);
        mainActivityLayoutHotIv.setOnClickListener(this);
        mainActivityLayoutLocalIv.setOnClickListener(this);
        mainActivityLayoutMeIv.setOnClickListener(this);
        mainActivityBottomArIv.setOnClickListener(this);
        mainActivityBottomEditIv.setOnClickListener(this);
        mainActivityBottomMakeIv.setOnClickListener(this);
        //此种业务需要增加ViewPager的手势监听
        activityMainLayoutVp.setOnTouchListener(new View.OnTouchListener() {
            // These hold the last pointer position, updated on every move, so distance is summed
            // step by step rather than measured from the press point.
            float DownX;
            float DownY;
            int moveX, moveY;
            long currentMS, moveTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //----------------触摸的X  y坐标，按下时间，移动时间，按下移动距离进行处理
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getX();
                        DownY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        currentMS = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adds the absolute size of each step, so back-and-forth motion still
                        // counts: moving right 15 px and then left 15 px gives moveX 30, not 0.
                        moveX = (int) (moveX + Math.abs(event.getX() - DownX));
                        moveY = (int) (moveY + Math.abs(event.getY() - DownY));

                        DownX = event.getX();
                        DownY = event.getY();
                        moveTime = System.currentTimeMillis() - currentMS;
                        break;
                    case MotionEvent.ACTION_UP:
                        moveTime = System.currentTimeMillis() - currentMS;
                        // A tap is an up event within 200 ms of the down event, with at most 20 px
                        // of summed movement on each axis. For example, a down, one 8 px move and
                        // an up after 120 ms counts as a tap. Returning true consumes the tap;
                        // returning false passes the swipe to the pager.
                        if (moveTime <= 200 && moveX <= 20 && moveY <= 20) {
                            try {
                                if (isHide) {
                                    isHideBottom();
                                } else {
                                    isShowBottom();
                                }
                                return true;
                            } catch (Exception e) {

                            }
                        } else {
                            return false;
                        }
                        break;
                    default:
                        break;
                }
                // Down and move events are never consumed, so the pager always receives the whole
                // gesture for paging.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_activity_layout_news_iv://最新
                Intent newsIntent = new Intent(getApplicationContext(), ListActivity.class);
                // POS 1, 2 and 3 tell ListActivity which of its lists to show for the news, hot
                // and local icons.
                newsIntent.putExtra("POS", 1);
                startActivity(newsIntent);
                break;
            case R.id.main_activity_layout_hot_iv://热门
                Intent hotIntent = new Intent(getApplicationContext(), ListActivity.class);
                hotIntent.putExtra("POS", 2);
                startActivity(hotIntent);
                break;
            case R.id.main_activity_layout_local_iv://本地
                Intent localIntent = new Intent(getApplicationContext(), ListActivity.class);
                localIntent.putExtra("POS", 3);
                startActivity(localIntent);
                break;
            case R.id.main_activity_layout_me_iv://我的
                // An empty or absent access token counts as logged out; the make button uses the
                // same check.
                if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", "")))
                    mAskLoginDialog.showDialog();
                else
                    startActivity(MyActivity.class);
                break;
            case R.id.main_activity_bottom_hide_iv:
                if (isHide) {
                    isHideBottom();
                } else {
                    isShowBottom();
                }
                break;
            case R.id.main_activity_bottom_edit_iv:
                // The flag is static shared state, so it has to be set before startActivity for
                // the next screen to see false.
                PublicStaticData.isVideo = false;
                startActivity(TCVideoEditChooseActivity.class);
                break;
            case R.id.main_activity_bottom_ar_iv:
                requestPermissionsForAr();
                break;
            case R.id.main_activity_bottom_make_iv:
                if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", "")))
                    mAskLoginDialog.showDialog();
                else
                    startActivity(MakeArActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Created in onCreate and shown in place of the account screens when no token is stored.
     */
    private AskLoginDialog mAskLoginDialog;

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    //定位
    private void getLocation() {
        // The progress dialog opened here stays up until initData's request finishes.
        SystemUtils.showPD(this);
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // setOnceLocation(true) means this fires once. Position, city and district are
                // stored only when the error code is 0. initData runs for any non-null result, so
                // a failed fix still loads the feed with whatever coordinates PublicStaticData
                // held before.
                if (amapLocation != null) {
                    LogUtils.e("定位成功", "定位");
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        PublicStaticData.lat = amapLocation.getLatitude();
                        PublicStaticData.lng = amapLocation.getLongitude();
                        PublicStaticData.cityName = amapLocation.getCity();//城市
                        PublicStaticData.qu = amapLocation.getDistrict();//区域
                        LogUtils.e("定位成功", amapLocation.getLatitude() + "::" + amapLocation.getLongitude());
                    }
                    initData();
                }
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //该方法默认为false，true表示只定位一次
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        //开启定位
        mlocationClient.startLocation();
    }

    /*下载视频资源*/
    private void initData() {
        // The coordinates are posted as text built by string concatenation; for example, a
        // latitude of 30.5 is sent as "30.5".
        RequestParams params = new RequestParams(HttpUrl.HOME_FLASH);
        params.addBodyParameter("lat", PublicStaticData.lat + "");
        params.addBodyParameter("lng", PublicStaticData.lng + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("推荐视频", result);
                try {
                    HomeFlashBean homeFlashBean = JSON.parseObject(result, HomeFlashBean.class);
                    if (homeFlashBean.getMsg().getStatus() == 0) {//成功
                        // The list is refilled in place because pagerAdapter was given this list
                        // object. If the result is empty, the adapter is not notified.
                        urlList.clear();
                        for (int i = 0; i < homeFlashBean.getData().getArList().size(); i++) {
                            urlList.add(homeFlashBean.getData().getArList().get(i));
                        }
                        if (urlList.size() > 0) {
                            if (pagerAdapter == null) {
                                pagerAdapter.setUrlList(urlList);
                                activityMainLayoutVp.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.setUrlList(urlList);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // This runs after both success and failure, so the bar always hides 3 seconds
                // after loading ends. isHideBottom ignores the call if the user has already hidden
                // the bar.
                SystemUtils.dismissPD();
                //3秒后自动隐藏控件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isHideBottom();
                    }
                }, 3000);
            }
        });
    }

    /**
     * isHide true means the bar is currently shown. This method therefore returns at once if the
     * bar is already hidden, flips the flag, swaps the arrow icon and slides the bar down by the
     * height of mainActivityBottomHideLay over 500 ms.
     */
    private synchronized void isHideBottom() {//动画控制底部栏是否可见
        if (!isHide) return;
        isHide = false;
        mainActivityBottomHideIv.setBackgroundResource(R.mipmap.main_show_iv);//设置下拉箭头
        //隐藏动画
        TranslateAnimation animation = new TranslateAnimation(
                mainActivityBottomLay.getScaleX(), mainActivityBottomLay.getScaleX(),
                mainActivityBottomLay.getScaleY(), mainActivityBottomLay.getScaleY() + mainActivityBottomHideLay.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation only moves the drawing, so at its end the offset is cleared and
                // replaced by a negative bottom margin of the same height. Clearing first keeps
                // the shift from being applied twice. For a 120 px hide layout, the margin becomes
                // -120.
                mainActivityBottomLay.clearAnimation();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainActivityBottomLay.getLayoutParams();
                layoutParams.bottomMargin = 0 - mainActivityBottomHideLay.getHeight();
                mainActivityBottomLay.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mainActivityBottomLay.startAnimation(animation);
    }

    /**
     * Mirror of isHideBottom: it returns if the bar is already shown, sets isHide back to true and
     * slides the bar up by the same height.
     */
    private synchronized void isShowBottom() {//动画控制底部栏是否可见
        if (isHide) return;
        isHide = true;
        mainActivityBottomHideIv.setBackgroundResource(R.mipmap.main_hide_iv);//设置下拉箭头
        //显示动画
        TranslateAnimation animation = new TranslateAnimation(
                mainActivityBottomLay.getScaleX(), mainActivityBottomLay.getScaleX(),
                mainActivityBottomLay.getScaleY(), mainActivityBottomLay.getScaleY() - mainActivityBottomHideLay.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainActivityBottomLay.clearAnimation();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainActivityBottomLay.getLayoutParams();
                // After the animation offset is cleared, a zero margin puts the bar back at its
                // laid-out position.
                layoutParams.bottomMargin = 0;
                mainActivityBottomLay.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mainActivityBottomLay.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Stores the adapter position at bind time. On click, it opens the category screen for that
     * entry, passing the entry's code, the raw category JSON and the position.
     */
    class MyClick implements View.OnClickListener {
        private int pos;

        public MyClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), VideoClassificationListActivity.class);
            // listType is read at click time, so pos must still be a valid index in the current
            // list.
            intent.putExtra("CODE", listType.get(pos).getCode());
            intent.putExtra("RESULT", videoType);
            intent.putExtra("POS", pos);
            startActivity(intent);
        }
    }

    /**
     * Draws one text item per entry in listType without keeping its own copy, which is why
     * getVideoClassify must call notifyDataSetChanged after changing listType.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.main_adapter_item,
                    parent,
                    false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            //显示控件
            viewHolder.mText.setText(listType.get(position).getName() + "");
            // Each bind sets a new listener, so a recycled view always carries the position it
            // currently shows.
            viewHolder.mText.setOnClickListener(new MyClick(position));
        }

        @Override
        public int getItemCount() {
            return listType.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            //定义控件
            TextView mText;

            public ViewHolder(View itemView) {
                super(itemView);
                //连接控件
                mText = itemView.findViewById(R.id.main_adapter_text);
            }
        }
    }
}
