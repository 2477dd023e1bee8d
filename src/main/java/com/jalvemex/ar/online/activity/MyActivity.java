/*
 * Shows the signed-in user's account page. On every resume it fetches the profile and the usage
 * counts from two server endpoints, fills the bound views from the parsed JSON, and routes taps on
 * its rows to other screens. Views are bound in onCreate and released in onDestroy, and the
 * preferences opened in onCreate supply the session id that both requests send. The profile
 * request also stores the points balance in numJi, which onClick passes on to the points screen
 * only once it has been loaded.
 */
package com.jalvemex.ar.online.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.AdminDataBean;
import com.jalvemex.ar.online.model.UserInfoBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.view.CircleImageView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的管理页面
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
    // 账号信息栏
    @Bind(R.id.my_fragment_setting_iv)
    ImageView myFragmentSettingIv;
    @Bind(R.id.my_fragment_user_lay)
    LinearLayout myFragmentUserLay;
    @Bind(R.id.fragment_main_user_name_tv)
    TextView fragmentMainUserNameTv;
    @Bind(R.id.fragment_main_telephone_tv)
    TextView fragmentMainTelephoneTv;
    @Bind(R.id.fragment_main_photo_civ)
    CircleImageView fragmentMainPhotoCiv;
    // 其他功能
    @Bind(R.id.fragment_main_my_case_lay)
    RelativeLayout fragmentMainMyCaseLay;
    @Bind(R.id.fragment_main_share_case_lay)
    RelativeLayout fragmentMainShareCaseLay;
    @Bind(R.id.fragment_main_vip_lay)
    RelativeLayout fragmentMainVipLay;
    @Bind(R.id.fragment_main_zan_lay)
    RelativeLayout fragmentMainZanLay;
    // 数据管理栏
    @Bind(R.id.my_fragment_residue_tv)
    TextView myFragmentResidueTv;
    @Bind(R.id.my_fragment_use_month_tv)
    TextView myFragmentUseMonthTv;
    @Bind(R.id.my_fragment_use_week_tv)
    TextView myFragmentUseWeekTv;
    @Bind(R.id.my_fragment_more_data_tv)
    TextView myFragmentMoreDataTv;
    // 返回键
    @Bind(R.id.activity_my_layout_finish_iv)
    ImageView activityMyLayoutFinishIv;
    // 积分按钮
    @Bind(R.id.activity_my_layout_ji_rel)
    RelativeLayout activityMyLayoutJiRel;
    // SharedPreferences
    private SharedPreferences mSP;
    // 头像图片设置
    private ImageOptions imageOptions;
    // 绑定的积分
    private int numJi = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_my_layout);
        // Binding comes after setView has been given the layout holding the bound ids. It fills
        // every @Bind field or throws, so initView below uses the fields without null checks.
        ButterKnife.bind(this);
        // Both requests read the session token from this store, so it must be open before
        // onResume; Android always calls onCreate before onResume.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Activity.MODE_PRIVATE);
        // 头像图片设置
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setAutoRotate(true)
                .build();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs both requests on every return to the foreground, so the page shows fresh data after
        // visits to the screens it opens. The replies may arrive in either order since they fill
        // separate views.
        initData();
        getData();
    }

    private void getData(){
        RequestParams params = new RequestParams(HttpUrl.GET_ADMIN_DATA);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("数据管理", result);
                try {
                    AdminDataBean bean = JSON.parseObject(result, AdminDataBean.class);
                    // Only status 0 updates the counters; any other status leaves the text as it
                    // was and shows no message; a reply that fails to parse shows a toast, as in
                    // initData.
                    if (bean.getMsg().getStatus() == 0){
                        // Appending an empty string turns each count into a String, so setText
                        // shows it as text rather than reading an int as a resource id.
                        myFragmentResidueTv.setText(bean.getData().getRestNumber() + "");
                        myFragmentUseMonthTv.setText(bean.getData().getMonthNumber() + "");
                        myFragmentUseWeekTv.setText(bean.getData().getWeekendNumber() + "");
                    }
                } catch (Exception e){
                    Toast.makeText(MyActivity.this, "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("数据管理", ex.toString());

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void initData() {
        RequestParams params = new RequestParams(HttpUrl.GET_USER_INFO);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取个人信息", result);
                try {
                    UserInfoBean bean = JSON.parseObject(result, UserInfoBean.class);
                    // Status 0 fills name, account, avatar and points; any other status changes
                    // nothing and shows no message.
                    if (bean.getMsg().getStatus() == 0){
                        // 赋值
                        fragmentMainUserNameTv.setText(bean.getData().getAdmin().getUsername()+"");
                        fragmentMainTelephoneTv.setText("账号：" + bean.getData().getAdmin().getTelphone());
                        // 获取头像
                        x.image().bind(fragmentMainPhotoCiv, bean.getData().getAdmin().getImage(), imageOptions);
                        // 积分
                        numJi = bean.getData().getAdmin().getMoney();
                    }
                } catch (Exception e){
                    // Any exception in the block lands here, whether the JSON can't be parsed into
                    // UserInfoBean or a nested getter returns null before a call on it.
                    Toast.makeText(MyActivity.this, "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("获取个人信息", ex.toString());
                Toast.makeText(MyActivity.this, "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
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
     * Registers this activity as the single click listener for every tappable row, so onClick
     * needs a case for each id set here; myFragmentUserLay is bound but gets no listener.
     */
    private void initView() {
        // 账号信息栏
        myFragmentSettingIv.setOnClickListener(this);
        // 其他功能
        fragmentMainMyCaseLay.setOnClickListener(this);
        fragmentMainShareCaseLay.setOnClickListener(this);
        fragmentMainZanLay.setOnClickListener(this);
        fragmentMainVipLay.setOnClickListener(this);
        // 数据管理栏
        myFragmentMoreDataTv.setOnClickListener(this);
        // 返回键
        activityMyLayoutFinishIv.setOnClickListener(this);
        // 积分
        activityMyLayoutJiRel.setOnClickListener(this);
    }
    /**
     * title：取消View绑定
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls all bound fields after the superclass teardown, so nothing may touch the views
        // past this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; each case either closes the screen or starts another
        // activity, and an id with no case does nothing.
        switch (v.getId()) {
            // 返回键
            case R.id.activity_my_layout_finish_iv:
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
            // 设置
            case R.id.my_fragment_setting_iv:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            // 会员中心
            case R.id.fragment_main_vip_lay:
                startActivity(new Intent(getApplicationContext(), VoucherCenterActivity.class));
                break;
            // 我的案例
            case R.id.fragment_main_my_case_lay:
                startActivity(new Intent(getApplicationContext(), MyCaseActivity.class));
                break;
            // 分享案例
            case R.id.fragment_main_share_case_lay:
                // The share and like rows open the same BaseCaseActivity and differ only in the
                // SIGN extra: 2 for this row and 3 for the like row.
                Intent shareIntent = new Intent(getApplicationContext(), BaseCaseActivity.class);
                shareIntent.putExtra("SIGN", 2);
                startActivity(shareIntent);
                break;
            // 点赞案例
            case R.id.fragment_main_zan_lay:
                Intent likeIntent = new Intent(getApplicationContext(), BaseCaseActivity.class);
                likeIntent.putExtra("SIGN", 3);
                startActivity(likeIntent);
                break;
            // 积分中心
            case R.id.activity_my_layout_ji_rel:
                Intent integralIntent = new Intent(getApplicationContext(), IntegralActivity.class);
                // Example: if the profile reply has not arrived or failed, numJi is still -1 and
                // the points screen starts with no MONEY extra; after a reply with a balance of
                // 50, MONEY is 50.
                if (numJi != -1) {
                    integralIntent.putExtra("MONEY", numJi);
                }
                startActivity(integralIntent);
                break;
            // 更多数据
            case R.id.my_fragment_more_data_tv:
                Intent dataIntent = new Intent(getApplicationContext(), DataAnalysisActivity.class);
                startActivity(dataIntent);
                break;
        }
    }
}
