/*
 * Links a QQ or WeChat login, identified by an openid passed in the launching intent, to a phone
 * number and password the user types. onCreate inflates the layout, binds the views, opens the
 * private preferences file, wires the confirm button and reads the intent extras. The click
 * handler validates the input and calls bind, which posts to the QQ or WeChat endpoint chosen by
 * type. A status of 0 stores the session id and credentials and replaces the screen with
 * MainActivity.
 */
package com.jalvemex.ar.online.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.LoginBindBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_bind_layout_name_edit)
    EditText activityBindLayoutNameEdit;
    @Bind(R.id.activity_bind_layout_pass_edit)
    EditText activityBindLayoutPassEdit;
    @Bind(R.id.activity_bind_layout_sure_tv)
    TextView activityBindLayoutSureTv;

    /**
     * Becomes 1 for a QQ login and 2 for any other TYPE extra, a missing one included; -1 lasts
     * only until initData runs.
     */
    private int type = -1;//登陆方式

    /**
     * Replaced in initData by the UID extra, which is null if the intent does not carry it.
     */
    private String uid = "";//用户唯一标识

    private SharedPreferences mSP;

    /*页面名称*/
    private String mPageName = "BindActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bind_layout);
        // Runs after setView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);
        // The same file the success callback writes the token, phone number and password into.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();
        initData();
    }

    private void initData() {
        // This local shadows the field. Only 1 selects QQ, so -1 (extra absent) or any other value
        // falls through to WeChat.
        int type = getIntent().getIntExtra("TYPE", -1);
        if (type == 1) {//qq
            this.type = 1;
            uid = getIntent().getStringExtra("UID");//qq openId
        } else {//wx
            this.type = 2;
            uid = getIntent().getStringExtra("UID");//微信 openid
        }
    }

    private void initView() {
        activityBindLayoutSureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bind_layout_sure_tv:
                // Every space is removed, so "138 0000" becomes "1380000" and input made only of
                // spaces counts as empty.
                String name = activityBindLayoutNameEdit.getText().toString().replaceAll(" ", "");
                String pass = activityBindLayoutPassEdit.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    showToast("请输入密码");
                    return;
                }
                //执行绑定操作
                bind(name, pass);
                break;
        }
    }

    /**
     * 绑定
     *
     * @param name
     * @param pass
     */
    private void bind(final String name, final String pass) {
        // The dialog is closed in onFinished, which xUtils calls after success, error or
        // cancellation alike.
        SystemUtils.showPD(this);
        RequestParams params;

        // type 1 sends the openid as qqOpenId to the QQ URL; any other type sends it as
        // wechatOpenId to the WeChat URL.
        if (type == 1) {
            params = new RequestParams(HttpUrl.LOGIN_QQ_BIND);
            params.addBodyParameter("qqOpenId", uid);
        } else {
            params = new RequestParams(HttpUrl.LOGIN_WX_BIND);
            params.addBodyParameter("wechatOpenId", uid);
        }
        params.addBodyParameter("telphone", name);
        params.addBodyParameter("password", pass);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("绑定", result);
                try {
                    LoginBindBean bean = JSON.parseObject(result, LoginBindBean.class);
                    // A null msg or data throws here and is caught below, so the user sees the
                    // parse-failure toast instead of a crash.
                    if (bean.getMsg().getStatus() == 0) {
                        // Three separate synchronous commits. The saved name and password are the
                        // space-stripped values that were sent.
                        mSP.edit().putString("com.jalvemex.ar.online_access_token", bean.getData().getSessionId()).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_name", name).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_pass", pass).commit();
                        startActivityWithFinish(MainActivity.class);
                    }
                    // Shown for both success and failure. Appending "" turns a null desc into the
                    // text "null" rather than throwing.
                    showToast(bean.getMsg().getDesc() + "");
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("操作失败，请检查网络连接");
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


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
