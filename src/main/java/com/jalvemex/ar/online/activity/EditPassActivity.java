/*
 * Lets a signed-in user change the password. On the confirm tap the three text fields are read,
 * checked locally, and sent to the server with the session id kept in shared preferences. onCreate
 * must bind the views and open the preferences before initView wires the clicks, because both the
 * listeners and editPass use those fields. editPass posts asynchronously through xUtils. A reply
 * with status 0 clears the stored session values and moves to the login screen, and the text of
 * every reply that parses is shown as a toast.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.encryption.AESUtils;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.LoginBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改密码
 */
public class EditPassActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_edit_pass_finish_iv)
    ImageView activityEditPassFinishIv;
    @Bind(R.id.activity_edit_pass_old_edit)
    EditText activityEditPassOldEdit;
    @Bind(R.id.activity_edit_pass_new_edit)
    EditText activityEditPassNewEdit;
    @Bind(R.id.activity_edit_pass_again_edit)
    EditText activityEditPassAgainEdit;
    @Bind(R.id.activity_edit_pass_sure_tv)
    TextView activityEditPassSureTv;



    /**
     * Config store that supplies the session token for the request and is emptied after a
     * successful change.
     */
    private SharedPreferences mSP;
    /**
     * Page name sent to analytics. onResume and onPause use the same value so that each page start
     * has a matching end.
     */
    private String mPageName = "EditPassActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_pass_layout);
        // Binding must come before initView, which would otherwise call setOnClickListener on null
        // fields.
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        activityEditPassFinishIv.setOnClickListener(this);
        activityEditPassSureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_edit_pass_finish_iv:
                finish();
                break;
            case R.id.activity_edit_pass_sure_tv:
                // Every plain space is removed, not just the ends, so " ab c " becomes "abc".
                // Other whitespace, such as tabs, stays.
                String oldPass = activityEditPassOldEdit.getText().toString().replaceAll(" ", "");
                String newPass = activityEditPassNewEdit.getText().toString().replaceAll(" ", "");
                String againPass = activityEditPassAgainEdit.getText().toString().replaceAll(" ", "");
                // Checks run in field order and stop at the first failure, so one toast is shown
                // and nothing is sent.
                if (TextUtils.isEmpty(oldPass)){
                    showToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPass)){
                    showToast("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(againPass)){
                    showToast("请再次输入新密码");
                    return;
                }

                // The comparison uses the stripped text, so "ab c" and "abc" count as the same new
                // password.
                if (!newPass.equals(againPass)){
                    showToast("两次输入的新密码不一致");
                    return;
                }
                editPass(oldPass,newPass);
                break;
        }
    }

    /**
     * 修改密码
     */
    private void editPass(String oldPass,String newPass) {
        // This progress dialog is closed only in onFinished, which xUtils calls after success,
        // error or cancel.
        SystemUtils.showPD(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPwd", oldPass);
            jsonObject.put("newPwd", newPass);
        } catch (Exception e) {

        }
        RequestParams params = new RequestParams(HttpUrl.EDIT_PASS);
        // If no token is stored, an empty string is used and the request is still sent.
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("type", "android");
        // The JSON text holding oldPwd and newPwd is sent only in the form returned by
        // AESUtils.encrypteContent.
        params.addBodyParameter("datas", AESUtils.encrypteContent(jsonObject.toString()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("修改成功", result);
                try {
                    // A reply that cannot be parsed, or that has no msg object, throws into the
                    // catch below and produces the parse-failure toast instead.
                    LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                    if (loginBean.getMsg().getStatus()==0){
                        //UI回到登录界面
                        mSP.edit().putString("com.jalvemex.ar.online_access_token", "").commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_pass", "").commit();
                        startActivityWithFinish(LoginActivity.class);
                    }
                    // This runs for every parsed reply, successful or not, so the server's desc
                    // text is what the user reads.
                    showToast("" + loginBean.getMsg().getDesc());
                } catch (Exception e) {
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("操作失败，请检查网络连接");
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
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
