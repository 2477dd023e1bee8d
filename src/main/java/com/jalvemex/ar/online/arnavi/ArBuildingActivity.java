/*
 * Runs an AR building-recognition screen. It fetches nearby buildings with their outline polygons.
 * On each location fix it casts a line of sample points along the compass heading and opens a
 * building's details once the same building has been hit on repeated fixes. The orientation sensor
 * writes heading and pitch into fields that the location listener reads. Detection, clicks and the
 * activity result all go through stopScan and getDetailsData, then into a video activity or one of
 * three pager panels (vertical, horizontal, panorama). The shared animType field drives the arrow
 * hints of whichever panel is open, local broadcasts can page the panels, and startScan/stopScan
 * switch the scan overlay and its 15-second no-result timer.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.dialog.ArScanNullDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.PublicStaticData;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.CircleImageView;
import com.jalvemex.ar.online.view.FixedSpeedScroller;
import com.jalvemex.ar.online.view.HorizontalRotateTransformer;
import com.jalvemex.ar.online.view.IndexViewPager;
import com.jalvemex.ar.online.view.VerticalRotateTransformer;
import com.jalvemex.ar.online.view.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import map.baidu.ar.camera.find.FindArCamGLView;
import map.baidu.ar.utils.Point;
import map.baidu.ar.utils.TypeUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as the orientation sensor listener in onResume and as the click listener for its own
 * views and for ArScanNullDialog's button.
 */
public class ArBuildingActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener {
    private RelativeLayout camRl;
    private FindArCamGLView mCamGLView;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Latest orientation readings in degrees, written by onSensorChanged and read by the location
     * listener: angle is the heading the ray is cast along, and vertical is the pitch that gates
     * matching.
     */
    private float angle;
    private float vertical;
    private float deflection;

    /**
     * Created at field initialisation so it exists before onCreate registers it with the
     * LocationClient.
     */
    private MyLocationListener myListener = new MyLocationListener();
    private LocationClient mLocationClient;
    /**
     * Overwritten on every non-null fix; the starting zeros are only ever read by the log line
     * that runs before the first update.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Sample points along the current heading, cleared and rebuilt on each fix that passes the
     * gate in the listener.
     */
    List<Point> list = new ArrayList<>();

    /**
     * Both sound ids are loaded into soundPool, so every play call goes through this pool.
     */
    private SoundPool soundPool;
    private SoundPool startPool;
    private int soundId;
    private int startSoundId;

    private ImageView mGifView;
    private LinearLayout mHintLay;
    private ScanView mScanView;
    private ArScanNullDialog mNullDialog;//描点未识别到建筑数据弹窗

    private ArrayList<ArBuildDataBean.DataBean.ArBuildingListBean> listBuild = new ArrayList<>();//附近区域建筑信息

    /**
     * Stays 0 until a non-empty list arrives, and the location listener refuses to match anything
     * while it is 0.
     */
    private int scanDistance = 0;//附近筛选建筑出的距离
    /**
     * 0 means the timer is off; startScan stores the current time, and stopScan and onPause reset
     * it to 0.
     */
    private long startTime = 0;//扫描时间过去后未返回数据，提示弹窗

    /**
     * -1 means no candidate; each fix compares the hit building's id with this value to count
     * repeated hits.
     */
    private int buildId = -1;//当前扫描到的建筑id
    private int buildInId = -1;//当前所在建筑的id

    private TextView mInTv;//最近建筑提示

    private LinearLayout mHowLay;//帮助入口
    private ArBuildDataBean.DataBean.ArBuildingListBean inBean;//当前所在建筑bean

    private Animation mLeftAnimation;
    private Animation mRightAnimation;
    private Animation mUpAnimation;
    private Animation mDownAnimation;

    private RelativeLayout mMoreRel;//全景展示
    private ImageView mMoreRightIv;
    private ImageView mMoreLeftIv;
    private ImageView mMoreUpIv;
    private ImageView mMoreDownIv;
    private CircleImageView mMoreIv;
    private TextView mMoreTv;
    private ImageView mMoreClooseIv;

    private IndexViewPager mVerticalVp;//竖版拖动展示
    private VerticalPagerAdapter mVerticalAdapter;
    /**
     * Upper bound for broadcast paging commands 0 and 1; veritcalNum plays the same role for
     * commands 3 and 4.
     */
    private int allNum = 0;//全景图数量
    private VerticalShowPagerAdapter mVerticalDetailsAdapter;//竖版展示
    private int veritcalNum = 0;//竖版数量

    /**
     * Page count of the panel opened last. All three page listeners compare the current item with
     * fragmentNum - 1 to detect the last page.
     */
    private int fragmentNum;
    /**
     * Arrow-hint state shared by every panel: 0 idle, 11/12/13 vertical first/middle/last page,
     * 21/22/23 horizontal first/middle/last, 31 to 35 panorama. Animation end listeners read it to
     * decide which arrow runs next.
     */
    private int animType = 0;
    private Animation mHorizontalRightAnimation;
    private Animation mHorizontalLeftAnimation;

    private Animation mVerticalDwonAnimation;
    private Animation mVerticalUpAnimation;

    /**
     * Posts the position held in PublicStaticData, not this activity's own fixes, to the
     * building-list endpoint and fills listBuild. Scanning starts in onFinished whatever the
     * outcome. After a failed fetch listBuild stays empty, so the only thing that can then happen
     * is the 15-second timeout dialog.
     */
    private void initData() {
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.AR_BUILDING_LIST);
        params.addBodyParameter("lat", PublicStaticData.lat + "");
        params.addBodyParameter("lng", PublicStaticData.lng + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("AR识楼", result);
                try {
                    ArBuildDataBean listBean = JSON.parseObject(result, ArBuildDataBean.class);
                    // Status 0 means success; any other status shows the server's desc text. A
                    // missing msg or data object throws and falls into the catch below.
                    if (listBean.getMsg().getStatus() == 0) {
                        // Cleared only on a status-0 reply, so an error reply keeps whatever list
                        // was there before.
                        listBuild.clear();
                        if (listBean.getData().getArBuildingList().size() == 0) {
                            Toast.makeText(getApplicationContext(), "附近没有可以识别的建筑", Toast.LENGTH_SHORT).show();
                        } else {
                            // scanDistance is set only for a non-empty list; otherwise it keeps
                            // its previous value, which is 0 on the first fetch.
                            scanDistance = listBean.getData().getDistance();
                            listBuild.addAll(listBean.getData().getArBuildingList());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), listBean.getMsg().getDesc() + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("AR识楼", ex.toString());
                Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
                // onFinished follows both onSuccess and onError, so the scan overlay and the
                // timeout always start here.
                startScan();
                // The start sound plays one second after the request finishes, from soundPool
                // where startSoundId was loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        soundPool.play(startSoundId, 1, 1, 0, 0, 1);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the views must be bound before any location fix can arrive, because the
        // listener reads mScanView, mInTv and listBuild. The LocationClient is only configured
        // here and is started from onResume.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_ar_build_layout);
        ButterKnife.bind(this);
        initView();
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        startLocation();//配置定位选项
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The orientation sensor reports azimuth, pitch and roll in degrees in values[0..2]; the
        // listener is registered in onResume.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        receiveChange();
        initData();
    }


    private ImageView mHorizontalCloseIv;
    private RelativeLayout mHorizontalRel;
    private CircleImageView mHorizontalIv;
    private TextView mHorizontalTv;

    private ImageView mVerticalCloseIv;
    private RelativeLayout mVerticalRel;
    private CircleImageView mVerticalIv;
    private TextView mVerticalTv;
    private IndexViewPager mVerticalDetailsVp;

    private ImageView mHorizontalRightIv;
    private ImageView mHorizontalLeftIv;
    private VerticalViewPager mHorizontalVp;
    private HorizontalShowPagerAdapter mHorizontalAdapter;

    private ImageView mVerticalUpIv;
    private ImageView mVerticalDwonIv;

    /**
     * Binds the three detail panels and connects each pager's page listener and arrow animations
     * to the animType state machine. It also sets up the sounds, the scan overlay and the camera
     * preview, and sizes the panels to a fraction of the screen.
     */
    private void initView() {
        mVerticalDwonAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_down_anim);
        mVerticalUpAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_up_anim);
        mVerticalRel = (RelativeLayout) findViewById(R.id.activity_ar_build_layout_vertical_rel);
        mVerticalDwonIv = (ImageView) findViewById(R.id.activity_ar_build_layout_vertical_down_iv);
        mVerticalUpIv = (ImageView) findViewById(R.id.activity_ar_build_layout_vertical_up_iv);
        mVerticalIv = (CircleImageView) findViewById(R.id.activity_ar_build_layout_vertical_iv);
        mVerticalTv = (TextView) findViewById(R.id.activity_ar_build_layout_vertical_tv);
        mVerticalDetailsVp = (IndexViewPager) findViewById(R.id.activity_ar_build_layout_vertical_details_vp);
        mVerticalDetailsAdapter = new VerticalShowPagerAdapter(getSupportFragmentManager());
        mVerticalDetailsVp.setAdapter(mVerticalDetailsAdapter);
        mVerticalDetailsVp.setPageTransformer(false, new VerticalRotateTransformer());
        // 通过反射替换ViewPager的滚动器以固定翻页速度
        try {
            // Reflection swaps the pager's private mScroller for a FixedSpeedScroller, so a page
            // turn takes 500 ms on an accelerating curve. If the field can't be found, the
            // exception is swallowed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mVerticalDetailsVp.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(mVerticalDetailsVp, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {
        }
        mVerticalCloseIv = (ImageView) findViewById(R.id.activity_ar_build_vertical_close_iv);
        mVerticalCloseIv.setOnClickListener(this);
        // Vertical panel: in state 12 (middle page) the down arrow hands over to the up arrow, and
        // in state 13 (last page) the down arrow loops alone. In any other state the chain stops
        // when this animation ends.
        mVerticalDwonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.e("sssss", animType + ",,,,,,,,,,,");
                if (animType == 12) {
                    mVerticalDwonIv.setVisibility(View.GONE);
                    mVerticalUpIv.setVisibility(View.VISIBLE);
                    mVerticalUpIv.startAnimation(mVerticalUpAnimation);
                } else if (animType == 13) {
                    mVerticalDwonIv.startAnimation(mVerticalDwonAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // State 11 (first page) loops the up arrow alone; state 12 hands over to the down arrow,
        // which completes the up/down alternation for middle pages.
        mVerticalUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 11) {
                    mVerticalUpIv.startAnimation(mVerticalUpAnimation);
                } else if (animType == 12) {
                    mVerticalUpIv.setVisibility(View.GONE);
                    mVerticalDwonIv.setVisibility(View.VISIBLE);
                    mVerticalDwonIv.startAnimation(mVerticalDwonAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mVerticalDetailsVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The state comes from getCurrentItem compared with fragmentNum: 0 is first,
                // fragmentNum - 1 is last, anything between is middle. The animType guard stops a
                // repeated selection from restarting the same animation. With one page, page 0
                // takes the first branch; with two pages no page is ever in the middle.
                if (mVerticalDetailsVp.getCurrentItem() == 0 && animType != 11) {
                    animType = 11;
                    mVerticalDwonIv.clearAnimation();
                    mVerticalDwonIv.setVisibility(View.GONE);
                    mVerticalUpIv.setVisibility(View.VISIBLE);
                    mVerticalUpIv.startAnimation(mVerticalUpAnimation);
                } else if (mVerticalDetailsVp.getCurrentItem() == fragmentNum - 1 && animType != 13) {
                    animType = 13;
                    mVerticalDwonIv.setVisibility(View.VISIBLE);
                    mVerticalUpIv.clearAnimation();
                    mVerticalUpIv.setVisibility(View.GONE);
                    mVerticalDwonIv.startAnimation(mVerticalDwonAnimation);
                } else if (mVerticalDetailsVp.getCurrentItem() < fragmentNum - 1 && mVerticalDetailsVp.getCurrentItem() > 0
                        && animType != 12) {
                    // Middle pages start from the up arrow, and the listeners then alternate it
                    // with the down arrow while animType stays 12.
                    mVerticalDwonIv.clearAnimation();
                    mVerticalDwonIv.setVisibility(View.GONE);
                    mVerticalUpIv.setVisibility(View.VISIBLE);
                    mVerticalUpIv.startAnimation(mVerticalUpAnimation);
                    animType = 12;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mHorizontalRightAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_right_anim);
        mHorizontalLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_left_anim);
        mHorizontalRel = (RelativeLayout) findViewById(R.id.activity_ar_build_layout_horizontal_rel);
        mHorizontalRightIv = (ImageView) findViewById(R.id.activity_ar_build_layout_horizontal_right_iv);
        mHorizontalLeftIv = (ImageView) findViewById(R.id.activity_ar_build_layout_horizontal_left_iv);
        mHorizontalIv = (CircleImageView) findViewById(R.id.activity_ar_build_layout_horizontal_iv);
        mHorizontalTv = (TextView) findViewById(R.id.activity_ar_build_layout_horizontal_tv);
        mHorizontalVp = (VerticalViewPager) findViewById(R.id.activity_ar_build_layout_horizontal_details_vp);
        mHorizontalAdapter = new HorizontalShowPagerAdapter(getSupportFragmentManager());
        mHorizontalVp.setAdapter(mHorizontalAdapter);
        mHorizontalVp.setPageTransformer(false, new HorizontalRotateTransformer());
        mHorizontalCloseIv = (ImageView) findViewById(R.id.activity_ar_build_horizontal_close_iv);
        mHorizontalCloseIv.setOnClickListener(this);
        // Horizontal panel, same scheme as the vertical one: 21 (first page) loops the right
        // arrow, 22 (middle) alternates right and left, 23 (last) loops the left arrow.
        mHorizontalRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 21) {
                    mHorizontalRightIv.startAnimation(mHorizontalRightAnimation);
                } else if (animType == 22) {
                    mHorizontalRightIv.setVisibility(View.GONE);
                    mHorizontalLeftIv.setVisibility(View.VISIBLE);
                    mHorizontalLeftIv.startAnimation(mHorizontalLeftAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHorizontalLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 23) {
                    mHorizontalLeftIv.startAnimation(mHorizontalLeftAnimation);
                } else if (animType == 22) {
                    mHorizontalLeftIv.setVisibility(View.GONE);
                    mHorizontalRightIv.setVisibility(View.VISIBLE);
                    mHorizontalRightIv.startAnimation(mHorizontalRightAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mHorizontalVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same first/middle/last selection as the vertical pager, mapped to states 21, 23
                // and 22, with the same guard against restarting the current state.
                if (mHorizontalVp.getCurrentItem() == 0 && animType != 21) {
                    animType = 21;
                    mHorizontalLeftIv.clearAnimation();
                    mHorizontalLeftIv.setVisibility(View.GONE);
                    mHorizontalRightIv.setVisibility(View.VISIBLE);
                    mHorizontalRightIv.startAnimation(mHorizontalRightAnimation);
                } else if (mHorizontalVp.getCurrentItem() == fragmentNum - 1 && animType != 23) {
                    animType = 23;
                    mHorizontalLeftIv.setVisibility(View.VISIBLE);
                    mHorizontalRightIv.clearAnimation();
                    mHorizontalRightIv.setVisibility(View.GONE);
                    mHorizontalLeftIv.startAnimation(mHorizontalLeftAnimation);
                } else if (mHorizontalVp.getCurrentItem() > 0 && mHorizontalVp.getCurrentItem() < fragmentNum - 1
                        && animType != 22) {
                    animType = 22;
                    mHorizontalLeftIv.clearAnimation();
                    mHorizontalLeftIv.setVisibility(View.GONE);
                    mHorizontalRightIv.setVisibility(View.VISIBLE);
                    mHorizontalRightIv.startAnimation(mHorizontalRightAnimation);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mDownAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_down_anim);
        mUpAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_up_anim);
        mLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_left_anim);
        mRightAnimation = AnimationUtils.loadAnimation(this, R.anim.hint_right_anim);
        mMoreRightIv = (ImageView) findViewById(R.id.activity_ar_build_layout_more_right_iv);
        mMoreLeftIv = (ImageView) findViewById(R.id.activity_ar_build_layout_more_left_iv);
        mMoreUpIv = (ImageView) findViewById(R.id.activity_ar_build_layout_more_up_iv);
        mMoreDownIv = (ImageView) findViewById(R.id.activity_ar_build_layout_more_down_iv);
        // Panorama arrows use states 31 to 35. Each listener first checks that the arrow that just
        // finished is still visible, so an arrow hidden by a page change or broadcast does not
        // start the next one. When down ends, state 32 moves to up and state 33 moves to right.
        mDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 32) {
                    if (mMoreDownIv.getVisibility() == View.VISIBLE) {
                        mMoreDownIv.setVisibility(View.GONE);
                        mMoreUpIv.setVisibility(View.VISIBLE);
                        mMoreUpIv.startAnimation(mUpAnimation);
                    }
                } else if (animType == 33) {
                    if (mMoreDownIv.getVisibility() == View.VISIBLE) {
                        mMoreDownIv.setVisibility(View.GONE);
                        mMoreRightIv.setVisibility(View.VISIBLE);
                        mMoreRightIv.startAnimation(mRightAnimation);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When up ends, states 31 and 32 both move to the right arrow.
        mUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 31) {
                    if (mMoreUpIv.getVisibility() == View.VISIBLE) {
                        mMoreUpIv.setVisibility(View.GONE);
                        mMoreRightIv.setVisibility(View.VISIBLE);
                        mMoreRightIv.startAnimation(mRightAnimation);
                    }
                } else if (animType == 32) {
                    if (mMoreUpIv.getVisibility() == View.VISIBLE) {
                        mMoreUpIv.setVisibility(View.GONE);
                        mMoreRightIv.setVisibility(View.VISIBLE);
                        mMoreRightIv.startAnimation(mRightAnimation);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When left ends, state 34 moves to the right arrow and state 35 loops the left arrow.
        mLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 34) {
                    if (mMoreLeftIv.getVisibility() == View.VISIBLE) {
                        mMoreLeftIv.setVisibility(View.GONE);
                        mMoreRightIv.setVisibility(View.VISIBLE);
                        mMoreRightIv.startAnimation(mRightAnimation);
                    }
                } else if (animType == 35) {
                    if (mMoreLeftIv.getVisibility() == View.VISIBLE) {
                        mMoreLeftIv.startAnimation(mLeftAnimation);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When right ends, state 31 goes back to up and states 32 and 33 go to down. Traced with
        // the others: 31 alternates up and right, 32 cycles up, right, down, up, 33 alternates
        // right and down, and 34 alternates right and left.
        mRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animType == 31) {
                    if (mMoreRightIv.getVisibility() == View.VISIBLE) {
                        mMoreRightIv.setVisibility(View.GONE);
                        mMoreUpIv.setVisibility(View.VISIBLE);
                        mMoreUpIv.startAnimation(mUpAnimation);
                    }
                } else if (animType == 32) {
                    if (mMoreRightIv.getVisibility() == View.VISIBLE) {
                        mMoreRightIv.setVisibility(View.GONE);
                        mMoreDownIv.setVisibility(View.VISIBLE);
                        mMoreDownIv.startAnimation(mDownAnimation);
                    }
                } else if (animType == 33) {
                    if (mMoreRightIv.getVisibility() == View.VISIBLE) {
                        mMoreRightIv.setVisibility(View.GONE);
                        mMoreDownIv.setVisibility(View.VISIBLE);
                        mMoreDownIv.startAnimation(mDownAnimation);
                    }
                } else if (animType == 34) {
                    if (mMoreRightIv.getVisibility() == View.VISIBLE) {
                        mMoreRightIv.setVisibility(View.GONE);
                        mMoreLeftIv.setVisibility(View.VISIBLE);
                        mMoreLeftIv.startAnimation(mLeftAnimation);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mMoreRel = (RelativeLayout) findViewById(R.id.activity_ar_build_layout_more_rel);
        mMoreIv = (CircleImageView) findViewById(R.id.activity_ar_build_layout_more_iv);
        mMoreTv = (TextView) findViewById(R.id.activity_ar_build_layout_more_tv);
        mMoreClooseIv = (ImageView) findViewById(R.id.activity_ar_build_more_close_iv);

        mMoreClooseIv.setOnClickListener(this);
        // The panorama pager; broadcast commands 0, 1 and 301 act on it.
        mVerticalVp = (IndexViewPager) findViewById(R.id.activity_ar_build_layout_vertical_vp);
        mVerticalVp.setPageTransformer(false, new VerticalRotateTransformer());
        // 通过反射替换ViewPager的滚动器以固定翻页速度
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mVerticalVp.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(mVerticalVp, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {
        }

        mVerticalAdapter = new VerticalPagerAdapter(getSupportFragmentManager());
        mVerticalVp.setAdapter(mVerticalAdapter);
        mVerticalVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // First page enters 31 and middle pages enter 32, both starting with the up arrow;
                // the last page enters 33 with the right arrow. The other arrows are hidden and
                // their animations cleared first, so only one chain runs.
                if (mVerticalVp.getCurrentItem() == 0 && animType != 31) {
                    animType = 31;
                    mMoreDownIv.setVisibility(View.GONE);
                    mMoreRightIv.setVisibility(View.GONE);
                    mMoreUpIv.setVisibility(View.GONE);
                    mMoreLeftIv.setVisibility(View.GONE);
                    mMoreDownIv.clearAnimation();
                    mMoreRightIv.clearAnimation();
                    mMoreLeftIv.clearAnimation();
                    mMoreUpIv.setVisibility(View.VISIBLE);
                    mMoreUpIv.startAnimation(mUpAnimation);
                } else if (mVerticalVp.getCurrentItem() > 0 && mVerticalVp.getCurrentItem() < fragmentNum - 1
                        && animType != 32) {
                    animType = 32;
                    mMoreDownIv.setVisibility(View.GONE);
                    mMoreRightIv.setVisibility(View.GONE);
                    mMoreUpIv.setVisibility(View.GONE);
                    mMoreLeftIv.setVisibility(View.GONE);
                    mMoreDownIv.clearAnimation();
                    mMoreRightIv.clearAnimation();
                    mMoreLeftIv.clearAnimation();
                    mMoreUpIv.setVisibility(View.VISIBLE);
                    mMoreUpIv.startAnimation(mUpAnimation);
                } else if (mVerticalVp.getCurrentItem() == fragmentNum - 1 && animType != 33) {
                    animType = 33;
                    mMoreDownIv.setVisibility(View.GONE);
                    mMoreRightIv.setVisibility(View.GONE);
                    mMoreUpIv.setVisibility(View.GONE);
                    mMoreLeftIv.setVisibility(View.GONE);
                    mMoreDownIv.clearAnimation();
                    mMoreUpIv.clearAnimation();
                    mMoreLeftIv.clearAnimation();
                    mMoreRightIv.setVisibility(View.VISIBLE);
                    mMoreRightIv.startAnimation(mRightAnimation);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mInTv = (TextView) findViewById(R.id.activity_ar_build_layout_in_tv);
        // Made visible here, but startScan hides it again; it reappears only when the listener
        // finds the user standing inside a building.
        mInTv.setVisibility(View.VISIBLE);
        mInTv.setOnClickListener(this);

        // Each pool allows up to five simultaneous streams; SoundPool.load is asynchronous, so a
        // sound can only be heard once its load has finished.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        startPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.scanvoice, 1);
        startSoundId = soundPool.load(this, R.raw.ar_build, 1);

        mNullDialog = new ArScanNullDialog(this, this);
        mGifView = (ImageView) findViewById(R.id.activity_ar_build_layout_gif);

        mHintLay = (LinearLayout) findViewById(R.id.activity_ar_build_layout_center_lay);
        mHowLay = (LinearLayout) findViewById(R.id.activity_ar_build_layout_how_lay);
        mHowLay.setOnClickListener(this);
        Glide.with(this).load(R.mipmap.gif_person).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGifView);
        camRl = (RelativeLayout) findViewById(R.id.activity_ar_build_layout_cam_rl);
        // Inflated without a parent and added to camRl below, so camRl supplies its layout params.
        mCamGLView = (FindArCamGLView) LayoutInflater.from(this).inflate(
                R.layout.layout_find_cam_view, null);
        mCamGLView
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight,
                                               int oldBottom) {
                        // 首次布局完成时让相机预览高度填满当前布局
                        if (bottom != 0 && oldBottom == 0 && mCamGLView != null) {
                            // Only the first non-zero layout pass (oldBottom 0) resizes the view.
                            // If the params are not RelativeLayout params, safeCast yields null
                            // and nothing changes. The later pass caused by requestLayout has a
                            // non-zero oldBottom and is ignored.
                            RelativeLayout.LayoutParams params = TypeUtils.safeCast(
                                    mCamGLView.getLayoutParams(), RelativeLayout.LayoutParams.class);
                            if(params == null) {
                                return;
                            }

                            params.height = bottom - top;
                            mCamGLView.requestLayout();
                        }
                    }
                });
        camRl.addView(mCamGLView);


        // Keeps the screen on while this window is shown, so scanning isn't interrupted by the
        // display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//常亮

        mScanView = (ScanView) findViewById(R.id.activity_ar_build_layout_scan_view);
        // start is called once here; startScan and stopScan only toggle the view's visibility, and
        // the location listener treats VISIBLE as "scanning".
        mScanView.start();

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams params = mMoreRel.getLayoutParams();
        // Each panel is three quarters of the screen height and four fifths of its width, with the
        // division done first. A 1080x1920 screen gives 1920/4*3 = 1440 by 1080/5*4 = 864; a
        // height of 1918 drops the remainder and gives 479*3 = 1437.
        params.height = screenHeight / 4 * 3;
        params.width = screenWidth / 5 * 4;
        mMoreRel.setLayoutParams(params);
        ViewGroup.LayoutParams vparams = mVerticalRel.getLayoutParams();
        vparams.height = screenHeight / 4 * 3;
        vparams.width = screenWidth / 5 * 4;
        mVerticalRel.setLayoutParams(vparams);
        ViewGroup.LayoutParams hparams = mHorizontalRel.getLayoutParams();
        hparams.height = screenHeight / 4 * 3;
        hparams.width = screenWidth / 5 * 4;
        mHorizontalRel.setLayoutParams(hparams);
    }

    private LocalBroadcastManager broadcastManager;

    private void receiveChange() {
        // Only in-app local broadcasts with action AD_DOWNLOAD_ACTION reach mChangeReceiver; it is
        // unregistered in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter deskIntentFilter = new IntentFilter();
        deskIntentFilter.addAction("AD_DOWNLOAD_ACTION");
        broadcastManager.registerReceiver(mChangeReceiver, deskIntentFilter);
    }

    BroadcastReceiver mChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The CHANGE extra selects the command; -1 (extra absent) and values not listed below
            // do nothing.
            int index = intent.getIntExtra("CHANGE", -1);
            LogUtils.e("收到广播", index + "");
            if (index == 0) {//全景下一页
                // Stops at the last panorama page: with allNum 5, page 4 stays on 4.
                if (mVerticalVp.getCurrentItem() < allNum - 1) {
                    mVerticalVp.setCurrentItem(mVerticalVp.getCurrentItem() + 1);
                }
            } else if (index == 1) {//全景上一页
                if (mVerticalVp.getCurrentItem() != 0) {
                    mVerticalVp.setCurrentItem(mVerticalVp.getCurrentItem() - 1);
                }
            } else if (index == 3) {//竖版下一页
                // Bounded by veritcalNum, which is set when the vertical panel is loaded.
                if (mVerticalDetailsVp.getCurrentItem() < veritcalNum - 1) {
                    mVerticalDetailsVp.setCurrentItem(mVerticalDetailsVp.getCurrentItem() + 1);
                }
            } else if (index == 4) {//竖版上一页
                if (mVerticalDetailsVp.getCurrentItem() != 0) {
                    mVerticalDetailsVp.setCurrentItem(mVerticalDetailsVp.getCurrentItem() - 1);
                }
            } else if (index == 301) {
                mMoreDownIv.setVisibility(View.GONE);
                mMoreRightIv.setVisibility(View.GONE);
                mMoreLeftIv.setVisibility(View.GONE);
                mMoreUpIv.setVisibility(View.GONE);
                mMoreDownIv.clearAnimation();
                mMoreRightIv.clearAnimation();
                mMoreUpIv.clearAnimation();
                mMoreLeftIv.clearAnimation();

                if (mVerticalVp.getCurrentItem() == 0) {
                    animType = 31;
                    mMoreUpIv.setVisibility(View.VISIBLE);
                    mMoreUpIv.startAnimation(mUpAnimation);
                } else if (mVerticalVp.getCurrentItem() == fragmentNum - 1) {
                    animType = 33;
                    mMoreRightIv.setVisibility(View.VISIBLE);
                    mMoreRightIv.startAnimation(mRightAnimation);
                } else {
                    animType = 32;
                    mMoreUpIv.setVisibility(View.VISIBLE);
                    mMoreUpIv.startAnimation(mUpAnimation);
                }
            } else if (index == 302) {
                mMoreDownIv.setVisibility(View.GONE);
                mMoreRightIv.setVisibility(View.GONE);
                mMoreUpIv.setVisibility(View.GONE);
                mMoreLeftIv.setVisibility(View.GONE);
                mMoreDownIv.clearAnimation();
                mMoreUpIv.clearAnimation();
                mMoreLeftIv.clearAnimation();
                animType = 34;
                mMoreRightIv.setVisibility(View.VISIBLE);
                mMoreRightIv.startAnimation(mRightAnimation);
            } else if (index == 303) {
                mMoreDownIv.setVisibility(View.GONE);
                mMoreRightIv.setVisibility(View.GONE);
                mMoreUpIv.setVisibility(View.GONE);
                mMoreLeftIv.setVisibility(View.GONE);
                mMoreDownIv.clearAnimation();
                mMoreRightIv.clearAnimation();
                mMoreUpIv.clearAnimation();
                animType = 35;
                mMoreLeftIv.setVisibility(View.VISIBLE);
                mMoreLeftIv.startAnimation(mLeftAnimation);
            }
        }
    };

    /**
     * 停止扫描
     */
    private void stopScan() {
        // Resets both building ids and startTime to 0. This switches off the 15-second timeout and
        // restarts the repeated-hit count. Hiding mScanView makes the listener's gate fail, so no
        // further matches happen until startScan.
        buildId = -1;
        buildInId = -1;
        startTime = 0;
        mInTv.setVisibility(View.GONE);
        mScanView.setVisibility(View.INVISIBLE);
        mHintLay.setVisibility(View.GONE);
        mGifView.setVisibility(View.GONE);
        mMoreClooseIv.setVisibility(View.GONE);
    }

    private void startScan() {
        // animType 0 matches no arrow state, so any arrow chain left from a closed panel stops at
        // its next animation end.
        animType = 0;
        mInTv.setVisibility(View.GONE);
        // A non-zero startTime arms the timeout checked at the end of each location fix.
        startTime = System.currentTimeMillis();
        mScanView.setVisibility(View.VISIBLE);
        mHintLay.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取主页面详情内容
     */
    private void getDetailsData(int builid, final String type) {
        // Loads one building's details by id and routes by type: "1" opens BuildVideoActivity with
        // the raw JSON and resumes scanning, "2" fills the vertical panel, "3" the panorama panel,
        // anything else the horizontal one. Scanning stays stopped while a panel is open and
        // restarts from its close button. Every failure path restarts it at once. A null type
        // throws inside the try and is handled as a parse failure.
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.AR_BUILDING_DETAILS);
        params.addBodyParameter("abId", builid + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("识楼详情", result);
                try {
                    BuildDetailsBean dataBean = JSON.parseObject(result, BuildDetailsBean.class);
                    if (dataBean.getMsg().getStatus() == 0) {
                        if (type.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), BuildVideoActivity.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                            startScan();
                        } else if (type.equals("2")) {//竖屏
                            // veritcalNum and allNum bound the broadcast paging; the horizontal
                            // branch keeps no such count.
                            veritcalNum = dataBean.getData().getAbc().size();
                            setVerticalData(dataBean.getData());
                        } else if (type.equals("3")) {//全景
                            allNum = dataBean.getData().getAbc().size();
                            setMore(dataBean.getData());
                        } else {//横屏
                            setHorizontalData(dataBean.getData());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), dataBean.getMsg().getDesc() + "", Toast.LENGTH_SHORT).show();
                        startScan();
                    }
                } catch (Exception e) {
                    LogUtils.e("识楼详情", e.toString());
                    Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                    startScan();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("识楼详情", ex.toString());
                Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                startScan();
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

    /**
     * fragmentNum is shared by all three page listeners, so it always describes the panel opened
     * last.
     */
    private void setVerticalData(BuildDetailsBean.DataBean dataBean) {
        fragmentNum = dataBean.getAbc().size();
        mVerticalDetailsAdapter.setUrlList(dataBean.getAbc());
        // Setting the adapter again rebuilds the pages, and ViewPager returns to page 0, which
        // matches the first-page state 11 set below.
        mVerticalDetailsVp.setAdapter(mVerticalDetailsAdapter);
        mVerticalDetailsAdapter.notifyDataSetChanged();
        // The + "" turns a null logo or name into the text "null" instead of throwing.
        x.image().bind(mVerticalIv, dataBean.getLogo() + "");
        mVerticalTv.setText(dataBean.getName() + "");
        mVerticalRel.setVisibility(View.VISIBLE);
        mVerticalCloseIv.setVisibility(View.VISIBLE);
        animType = 11;
        mVerticalUpIv.setVisibility(View.VISIBLE);
        mVerticalUpIv.startAnimation(mVerticalUpAnimation);
    }

    private void setHorizontalData(BuildDetailsBean.DataBean dataBean) {
        // Same steps as setVerticalData for the horizontal panel, starting in first-page state 21
        // with the right arrow.
        fragmentNum = dataBean.getAbc().size();
        mHorizontalAdapter.setUrlList(dataBean.getAbc());
        mHorizontalVp.setAdapter(mHorizontalAdapter);
        mHorizontalAdapter.notifyDataSetChanged();
        x.image().bind(mHorizontalIv, dataBean.getLogo() + "");
        mHorizontalTv.setText(dataBean.getName() + "");
        mHorizontalRel.setVisibility(View.VISIBLE);
        mHorizontalCloseIv.setVisibility(View.VISIBLE);
        animType = 21;
        mHorizontalRightIv.setVisibility(View.VISIBLE);
        mHorizontalRightIv.startAnimation(mHorizontalRightAnimation);
    }

    private void setMore(BuildDetailsBean.DataBean dataBean) {
        // Same steps for the panorama panel, starting in state 31 with the up arrow; allNum was
        // already set by the caller.
        fragmentNum = dataBean.getAbc().size();
        mVerticalAdapter.setUrlList(dataBean.getAbc());
        mVerticalVp.setAdapter(mVerticalAdapter);
        mVerticalAdapter.notifyDataSetChanged();
        x.image().bind(mMoreIv, dataBean.getLogo() + "");
        mMoreTv.setText(dataBean.getName() + "");
        animType = 31;
        mMoreRel.setVisibility(View.VISIBLE);
        mMoreClooseIv.setVisibility(View.VISIBLE);
        mMoreUpIv.setVisibility(View.VISIBLE);
        mMoreUpIv.startAnimation(mUpAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in receiveChange so the receiver doesn't outlive the
        // activity.
        broadcastManager.unregisterReceiver(mChangeReceiver);
        soundPool.release();
        startPool.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the request code used to open ArScanListActivity from the help entry. Only result
        // code 204 carries a chosen building's BUILDID and TYPE; a missing BUILDID is passed on as
        // -1.
        if (requestCode == 203 && resultCode == 204) {
            stopScan();
            getDetailsData(data.getIntExtra("BUILDID", -1), data.getStringExtra("TYPE"));
        }
    }

    /**
     * 配置定位选项
     */
    private void startLocation() {

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A fix arrives every 2000 ms, so the three-fix confirmation in the listener takes about
        // four seconds.
        option.setScanSpan(2000);//设置发起定位请求的间隔
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the latest reading is kept; the location listener samples angle and vertical
        // whenever a fix arrives.
        angle = event.values[0];
        vertical = event.values[1];
        deflection = event.values[2];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME gives frequent updates, so the heading is current when a fix arrives.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        // Location updates start two seconds after resume, and only if the client isn't already
        // running.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLocationClient.start();
                }
            }, 2000);
        }
        if (startTime != 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        // Stops location fixes, so no matching or timeout checks run while paused.
        if (mLocationClient != null) mLocationClient.stop();
        // With startTime at 0 the timeout stays off after the pause until startScan is called
        // again.
        startTime = 0;
        mNullDialog.dismiss();
        // Clearing both ids restarts the repeated-hit counts after a pause.
        buildId = -1;
        buildInId = -1;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_ar_build_layout_how_lay:
                Intent intent = new Intent(getApplicationContext(), ArScanListActivity.class);
                // Opens the building list; a choice comes back through onActivityResult with
                // request code 203.
                startActivityForResult(intent, 203);
                break;
            // The dialog was built with this activity as its click listener, so its button id
            // arrives here; dismissing it restarts the scan and the 15-second timer.
            case R.id.dialog_arscan_btn:
                mNullDialog.dismiss();
                startScan();
                break;
            case R.id.activity_ar_build_layout_in_tv://当前最近楼
                // Acts only while scanning and after a building has been entered; inBean is the
                // building whose name mInTv shows.
                if (mScanView.getVisibility() == View.VISIBLE && buildInId != -1) {
                    stopScan();
                    getDetailsData(inBean.getId(), inBean.getType());
                }
                break;
            case R.id.activity_ar_build_horizontal_close_iv:
                mHorizontalCloseIv.setVisibility(View.GONE);
                mHorizontalRel.setVisibility(View.GONE);
                // Drops the horizontal pages before scanning resumes; the vertical panel keeps its
                // pages until the next setVerticalData.
                mHorizontalVp.removeAllViews();
                startScan();
                break;
            case R.id.activity_ar_build_vertical_close_iv:
                mVerticalRel.setVisibility(View.GONE);
                mVerticalCloseIv.setVisibility(View.GONE);
                startScan();
                break;
            case R.id.activity_ar_build_more_close_iv:
                mMoreClooseIv.setVisibility(View.GONE);
                mMoreRel.setVisibility(View.GONE);
                mVerticalVp.removeAllViews();
                startScan();
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Inner listener that runs once per location fix. It first checks whether the user stands
     * inside a building, then casts the heading ray. Its two flags count repeated hits across
     * fixes.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        private boolean isGet = false;//识别到建筑自动进入详情的开关
        private boolean isInGet = false;//更新最近建筑距离，防抖开关
        /**
         * How many ray points are tested against the current building's polygon.
         */
        private int size;

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Logs the coordinates from the previous fix, because the fields are updated on
                // the next two lines.
                LogUtils.e("内部", longitude + "," + latitude);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Matching runs only while the pitch is between -135 and -60 degrees, the scan
                // overlay is visible, buildings are loaded and scanDistance is non-zero. Any
                // failed condition skips straight to the timeout check.
                if (vertical >= -135 && vertical <= -60 && mScanView.getVisibility() == View.VISIBLE && listBuild.size() > 0 && scanDistance != 0) {
                    list.clear();
                    for (int i = 0; i < listBuild.size(); i++) {
                        // A building containing the user's own position must be seen on three
                        // fixes before mInTv shows it. The first fix records buildInId, the second
                        // sets isInGet, and the third shows the name and returns, which skips the
                        // ray test and the timeout. If polygons overlap, later buildings in the
                        // list overwrite buildInId in the same fix.
                        if (SpatialRelationUtil.isPolygonContainsPoint(listBuild.get(i).getGeosList(), new LatLng(longitude, latitude))) {
                            if (buildInId == listBuild.get(i).getId()) {
                                if (isInGet) {
                                    inBean = listBuild.get(i);
                                    mInTv.setVisibility(View.VISIBLE);
                                    mInTv.setText(listBuild.get(i).getName() + ">>");
                                    return;
                                } else {
                                    isInGet = true;
                                }
                            } else {
                                isInGet = false;
                                buildInId = listBuild.get(i).getId();
                            }
                        }
                    }
                    // The longest scanDistance of any building sets how far the ray reaches.
                    int maxDistance = 0;
                    for (int x = 0; x < listBuild.size(); x++) {
                        if (listBuild.get(x).getScanDistance() > maxDistance) {
                            maxDistance = listBuild.get(x).getScanDistance();
                        }
                    }
                    // Points are sampled at distances 2 to maxDistance, so maxDistance 60 gives 59
                    // points, with list index k at distance k + 2. A maxDistance below 2 gives no
                    // points.
                    for (int i = 2; i <= maxDistance; i++) {
                        list.add(AngleUtil.getPoint(new AngleUtil.MyLatLng(longitude, latitude), i, angle));//得到每米的位置
                    }
                    for (int i = 0; i < listBuild.size(); i++) {
                        // Each building's reach is half its scanDistance (integer division) when
                        // that is at most 24, otherwise the whole list. For example, 40 checks 20
                        // points (distances 2 to 21) and 49 checks 24. At 50 the half is 25, so
                        // all maxDistance - 1 points are checked.
                        if (listBuild.get(i).getScanDistance() / 2 <= 24) {
                            size = listBuild.get(i).getScanDistance() / 2;
                        } else {
                            size = list.size();
                        }
                        for (int x = 0; x < size; x++) {
                            // Buildings are tried in list order and points from nearest outward;
                            // the first polygon hit decides this fix.
                            if (SpatialRelationUtil.isPolygonContainsPoint(listBuild.get(i).getGeosList(), new LatLng(list.get(x).x, list.get(x).y))) {
                                // A building must be hit on three fixes before it opens. The first
                                // sets buildId, the next sets isGet, and the third plays the scan
                                // sound, stops scanning and loads the details. Fixes with no hit
                                // in between don't reset the count; a hit on a different building
                                // restarts it.
                                if (buildId == listBuild.get(i).getId()) {
                                    if (isGet) {
                                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                                        stopScan();
                                        getDetailsData(listBuild.get(i).getId(), listBuild.get(i).getType());
                                        return;
                                    } else {
                                        isGet = true;
                                    }
                                } else {
                                    isGet = false;
                                    buildId = listBuild.get(i).getId();
                                }
                                // Any hit ends the fix here, so the timeout below is never checked
                                // on a fix that hits a building.
                                return;
                            }
                        }
                    }
                }
                // Reached when the gate fails, nothing is hit or listBuild is empty. Once more
                // than 15000 ms have passed since startScan without a detection, scanning stops
                // and the empty-result dialog opens. A startTime of 0 (stopped or paused) disables
                // this check.
                if (startTime != 0 && System.currentTimeMillis() - startTime > 15000) {
                    stopScan();
                    mNullDialog.showDialog();
                }
            }
        }
    }
}
