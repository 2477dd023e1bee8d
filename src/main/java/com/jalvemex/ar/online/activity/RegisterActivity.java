/*
 * Drives sign-up by phone number: the user enters a number, loads a picture captcha for it, sends
 * the captcha text to request an SMS code, then submits number, password and SMS code. onCreate
 * binds the views, points the clickable ones at onClick, and reads from the launching Intent
 * whether this is a plain sign-up or a QQ/WeChat account bind. onClick checks the input and hands
 * off to getCode, register or bindRegister, each of which shows a progress dialog until its
 * request ends. A successful sign-up writes the session id, number and password to a shared
 * preferences file before opening MainActivity. A TimeCount timer locks the SMS button for 60
 * seconds after a code is sent.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jalvemex.ar.online.model.GetSmsCodeBean;
import com.jalvemex.ar.online.model.RegisterBean;
import com.jalvemex.ar.online.model.RegisterBindBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate. They stay package-visible
     * so the binder in this package can assign them, and they are null before binding.
     */
    @Bind(R.id.activity_register_name_edit)
    EditText activityRegisterNameEdit;
    @Bind(R.id.activity_register_img_code_edit)
    EditText activityRegisterImgCodeEdit;
    @Bind(R.id.activity_register_img_code_tv)
    TextView activityRegisterImgCodeTv;
    @Bind(R.id.activity_register_img_code_iv)
    ImageView activityRegisterImgCodeIv;
    @Bind(R.id.activity_register_pass_edit)
    EditText activityRegisterPassEdit;
    @Bind(R.id.activity_register_sms_code_edit)
    EditText activityRegisterSmsCodeEdit;
    @Bind(R.id.activity_register_sms_code_tv)
    TextView activityRegisterSmsCodeTv;
    @Bind(R.id.activity_register_sure_tv)
    TextView activityRegisterSureTv;

    /**
     * Holds the last trimmed phone number read in onClick. The refresh-image branch reuses this
     * value without reading the field again.
     */
    private String userName;
    private String imgCode;
    private TimeCount timeCount;
    private int type = -1;//-1--普通注册 1--qq绑定 其他--微信绑定
    /**
     * Open id of the QQ or WeChat account to bind, read from the UID extra. It stays empty for a
     * plain sign-up.
     */
    private String uid = "";

    /**
     * Opened in onCreate; the success handlers write the session id, number and password into this
     * same file.
     */
    private SharedPreferences mSP;
    private String mPageName = "RegisterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_register_layout);
        ButterKnife.bind(this);

        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);

        // initView must come after ButterKnife.bind, because it sets listeners on the bound views.
        initView();
        initData();
    }

    private void initData() {
        // A missing TYPE extra and an explicit -1 both mean plain sign-up. Any other value is
        // stored and UID is read as well.
        if (getIntent().getIntExtra("TYPE", -1) == -1) {
            type = -1;
        } else {
            type = getIntent().getIntExtra("TYPE", -1);
            uid = getIntent().getStringExtra("UID");
        }
    }

    private void initView() {
        // The timer runs 60,000 ms in total and ticks every 1,000 ms, which gives a 60-second
        // lock. It is created once and restarted after each accepted SMS request.
        timeCount = new TimeCount(60000, 1000);
        activityRegisterSureTv.setOnClickListener(this);
        activityRegisterImgCodeTv.setOnClickListener(this);
        activityRegisterSmsCodeTv.setOnClickListener(this);
        activityRegisterImgCodeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_img_code_tv://获取图片验证码
                // Spaces are stripped before the check, so "138 0000 0000" is tested as
                // "13800000000".
                userName = activityRegisterNameEdit.getText().toString().replaceAll(" ", "");
                if (!TextUtils.isEmpty(userName) && SystemUtils.isMobileNO(userName)) {
                    // The text prompt is swapped for the image view, and from then on taps on the
                    // image refresh it.
                    activityRegisterImgCodeTv.setVisibility(View.GONE);
                    activityRegisterImgCodeIv.setVisibility(View.VISIBLE);
                    ImageOptions options = new ImageOptions.Builder()
                            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            .build();
                    // The URL appends the number, a register type and the current time in
                    // milliseconds. The time makes each request URL different, so the loader
                    // fetches a new picture rather than reusing the last one.
                    x.image().bind(activityRegisterImgCodeIv, HttpUrl.GET_IMG_CODE + userName + "&type=register" + "&action=" + System.currentTimeMillis(), options);
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.activity_register_img_code_iv://刷新图片验证码
                ImageOptions options = new ImageOptions.Builder()
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .build();
                // This branch uses the userName saved by the first branch, so the new captcha is
                // for the number entered when the picture was first requested.
                x.image().bind(activityRegisterImgCodeIv, HttpUrl.GET_IMG_CODE + userName + "&type=register" + "&action=" + System.currentTimeMillis(), options);
                break;
            case R.id.activity_register_sms_code_tv://获取短信验证码
                userName = activityRegisterNameEdit.getText().toString().replaceAll(" ", "");
                imgCode = activityRegisterImgCodeEdit.getText().toString().replaceAll(" ", "");
                // The number is checked before the captcha text, and only the first failing check
                // is shown.
                if (!TextUtils.isEmpty(userName) && SystemUtils.isMobileNO(userName)) {
                    if (!TextUtils.isEmpty(imgCode)) {
                        getCode(userName, imgCode);
                    } else {
                        showToast("请输入图片验证码");
                    }
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.activity_register_sure_tv://注册
                userName = activityRegisterNameEdit.getText().toString().replaceAll(" ", "");
                String pass = activityRegisterPassEdit.getText().toString().replaceAll(" ", "");
                String smsCode = activityRegisterSmsCodeEdit.getText().toString().replaceAll(" ", "");
                // Phone, password and SMS code are checked in that order, and only the first
                // failure is toasted. A type of -1 picks plain sign-up; any other value picks a
                // social bind.
                if (!TextUtils.isEmpty(userName) && SystemUtils.isMobileNO(userName)) {
                    if (!TextUtils.isEmpty(pass)) {
                        if (!TextUtils.isEmpty(smsCode)) {
                            if (type == -1) {
                                register(userName, pass, smsCode);
                            } else {
                                bindRegister(userName, pass, smsCode);
                            }
                        } else {
                            showToast("请输入短信验证码");
                        }
                    } else {
                        showToast("请输入密码");
                    }
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends number, password and SMS code as plain form fields. They go to the QQ bind endpoint
     * when type is 1 and to the WeChat one otherwise, with uid under the matching open-id key.
     * userName and pass are final so the callback can store them.
     */
    private void bindRegister(final String userName, final String pass, String smsCode) {
        SystemUtils.showPD(RegisterActivity.this);
        RequestParams params = null;
        if (type == 1) {
            params = new RequestParams(HttpUrl.REGISTER_QQ_BIND);
            params.addBodyParameter("qqOpenId", uid);
        } else {
            params = new RequestParams(HttpUrl.REGISTER_WX_BIND);
            params.addBodyParameter("wechatOpenId", uid);
        }
        params.addBodyParameter("telphone", userName);
        params.addBodyParameter("password", pass);
        params.addBodyParameter("smsCode", smsCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("注册并绑定", result);
                try {
                    RegisterBindBean registerBindBean = JSON.parseObject(result, RegisterBindBean.class);
                    // Status 0 means success: the session id, number and password are saved, each
                    // with its own commit, and then MainActivity starts and this screen finishes.
                    // The server's desc is toasted whenever the reply parses, whatever the status.
                    if (registerBindBean.getMsg().getStatus() == 0) {
                        mSP.edit().putString("com.jalvemex.ar.online_access_token", registerBindBean.getData().getSessionId()).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_name", userName).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_pass", pass).commit();
                        startActivityWithFinish(MainActivity.class);
                    }
                    showToast(registerBindBean.getMsg().getDesc() + "");
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候重试");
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
                // Runs once the request has ended by any path, which dismisses the dialog shown at
                // the start of the method.
                SystemUtils.dismissPD();
            }
        });
    }

    /**
     * Packs the three values into a JSON object, encrypts its text with AESUtils and sends it as
     * the single datas field, together with type=android. Unlike bindRegister, none of the three
     * values is sent as its own field.
     */
    private void register(final String userName, final String pass, String smsCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("telphone", userName);
            data.put("password", pass);
            data.put("smsCode", smsCode);
        } catch (Exception e) {
        }

        SystemUtils.showPD(RegisterActivity.this);
        RequestParams params = new RequestParams(HttpUrl.REGISTER);
        params.addBodyParameter("datas", AESUtils.encrypteContent(data.toString()));
        params.addBodyParameter("type", "android");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("注册成功", result);
                try {
                    RegisterBean registerBean = JSON.parseObject(result, RegisterBean.class);
                    // On status 0 a fixed success toast is shown instead of the server desc. On
                    // any other status, only the desc is shown.
                    if (registerBean.getMsg().getStatus() == 0) {
                        showToast("注册成功");
                        mSP.edit().putString("com.jalvemex.ar.online_access_token", registerBean.getData().getSessionId()).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_name", userName).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_pass", pass).commit();
                        startActivityWithFinish(MainActivity.class);
                    } else {
                        showToast(registerBean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    // A reply that fails to parse, or whose msg or data is null, ends here without
                    // changing the stored session.
                    showToast("解析失败，请请稍候重试");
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

    /**
     * Requests an SMS code for the number, sending the captcha text as code and "register" as
     * type. The progress dialog stays up until onFinished.
     */
    private void getCode(String userName, String imgCode) {
        SystemUtils.showPD(RegisterActivity.this);
        RequestParams params = new RequestParams(HttpUrl.GET_SMS_CODE);
        params.addBodyParameter("telphone", userName);
        params.addBodyParameter("code", imgCode);
        params.addBodyParameter("type", "register");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取成功", result);
                try {
                    GetSmsCodeBean getSmsCodeBean = JSON.parseObject(result, GetSmsCodeBean.class);
                    if (getSmsCodeBean.getMsg().getStatus() == 0) {
                        // Only a reply with status 0 starts the countdown, so a rejected captcha
                        // leaves the SMS button usable.
                        timeCount.start();
                    }
                    showToast(getSmsCodeBean.getMsg().getDesc() + "");
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候再试");
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("获取失败", ex.toString());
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

    /**
     * A non-static inner class, so it can reach the activity's SMS button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets a resend label and becomes tappable again.
            activityRegisterSmsCodeTv.setText("重新发送");
            activityRegisterSmsCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // This clears the clickable flag that setOnClickListener had set. For example, 42,700
            // ms left shows "42s", because integer division truncates.
            activityRegisterSmsCodeTv.setClickable(false);
            activityRegisterSmsCodeTv.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so they do not update the views of a destroyed screen.
        timeCount.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause under the same mPageName, so the
        // page's visit can be measured.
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
