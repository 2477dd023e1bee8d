/*
 * Shows the user's points balance and links to a withdrawal notice and to point details. initView
 * wires the three tappable views, then either shows the balance passed in the MONEY extra or calls
 * initData. initData fetches user info with the stored session id and writes the money value into
 * the count view. onClick closes the screen, shows the withdrawal notice or opens
 * IntegralDetailsActivity.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.UserInfoBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 积分界面
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_integral_layout_finish_iv)
    ImageView activityIntegralLayoutFinishIv;
    @Bind(R.id.activity_integral_layout_num_tv)
    TextView activityIntegralLayoutNumTv;
    @Bind(R.id.activity_integral_layout_ti_tv)
    TextView activityIntegralLayoutTiTv;
    @Bind(R.id.activity_integral_layout_details_tv)
    TextView activityIntegralLayoutDetailsTv;

    /**
     * Preferences file holding the session token; it is opened in onCreate before initView, since
     * initData may read it at once.
     */
    private SharedPreferences mSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_integral_layout);
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        activityIntegralLayoutFinishIv.setOnClickListener(this);
        activityIntegralLayoutTiTv.setOnClickListener(this);
        activityIntegralLayoutDetailsTv.setOnClickListener(this);
        //传入了积分，就不要刷新数据
        if (getIntent().getIntExtra("MONEY", -1) != -1) {
            activityIntegralLayoutNumTv.setText(getIntent().getIntExtra("MONEY", 0) + "分");
        } else {
            //刷新数据
            initData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_integral_layout_finish_iv:
                finish();
                break;
            case R.id.activity_integral_layout_ti_tv:
                // Only shows the 1000-point rule; no balance check or request is made here.
                showToast("积分满1000分，才可提现");
                break;
            case R.id.activity_integral_layout_details_tv:
                //跳转到积分明细界面
                startActivity(IntegralDetailsActivity.class);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.GET_USER_INFO);
        // An absent token reads as an empty sessionId, and the request is still sent.
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取个人信息", result);
                try {
                    UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                    // On a non-zero status the count view keeps its current text and no message is
                    // shown.
                    if (userInfoBean.getMsg().getStatus() == 0) {
                        activityIntegralLayoutNumTv.setText(userInfoBean.getData().getAdmin().getMoney() + "分");
                    }
                } catch (Exception e) {
                    // Shows the toast through the application context directly rather than through
                    // showToast; parse errors and missing msg or data objects all land here.
                    Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("获取个人信息", ex.toString());
                Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog opened at the start of initData, whatever the outcome.
                SystemUtils.dismissPD();
            }
        });
    }

}
