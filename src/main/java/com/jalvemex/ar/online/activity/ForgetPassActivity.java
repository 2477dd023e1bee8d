/*
 * Lets a user reset a password by phone number in three steps: a picture code is loaded for the
 * typed number, an SMS code is requested with that picture code, and the new password is submitted
 * with the SMS code. onClick dispatches the taps, checks the space-stripped inputs and hands them
 * to getCode or forget, which post through xUtils and report back with toasts. userName is shared
 * between clicks, and TimeCount locks the SMS button for a minute after a successful request.
 * onResume and onPause report page visits to MobclickAgent.
 */
package com.jalvemex.ar.online.activity;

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
import com.jalvemex.ar.online.model.ForgetPassBean;
import com.jalvemex.ar.online.model.GetSmsCodeBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_forget_pass_name_edit)
    EditText activityForgetPassNameEdit;
    @Bind(R.id.activity_forget_pass_img_code_edit)
    EditText activityForgetPassImgCodeEdit;
    @Bind(R.id.activity_forget_pass_img_code_tv)
    TextView activityForgetPassImgCodeTv;
    @Bind(R.id.activity_forget_pass_img_code_iv)
    ImageView activityForgetPassImgCodeIv;
    @Bind(R.id.activity_forget_pass_pass_edit)
    EditText activityForgetPassPassEdit;
    @Bind(R.id.activity_forget_pass_sms_code_edit)
    EditText activityForgetPassSmsCodeEdit;
    @Bind(R.id.activity_forget_pass_sms_code_tv)
    TextView activityForgetPassSmsCodeTv;
    @Bind(R.id.activity_forget_pass_sure_tv)
    TextView activityForgetPassSureTv;

    /**
     * Last phone number read from the name field with spaces stripped; the picture-code refresh
     * reuses it without reading the field again.
     */
    private String userName;
    /**
     * Picture code typed by the user, stored when an SMS code is requested.
     */
    private String imgCode;
    /**
     * 短信验证码重发倒计时
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_forget_pass_layout);
        // Binding must follow setView, since the binder looks the views up in the layout it
        // installs; initView then uses those fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //设置倒计时时间，以及倒计时时间间隔
        timeCount = new TimeCount(60000, 1000);
        activityForgetPassSureTv.setOnClickListener(this);
        activityForgetPassImgCodeTv.setOnClickListener(this);
        activityForgetPassSmsCodeTv.setOnClickListener(this);
        activityForgetPassImgCodeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ImageOptions imageOptions;
        switch (view.getId()) {
            case R.id.activity_forget_pass_img_code_tv:
                // replaceAll strips every space, so "138 0000 0000" becomes "13800000000" before
                // the mobile-number check.
                userName = activityForgetPassNameEdit.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(userName) || !SystemUtils.isMobileNO(userName)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // Swaps the text prompt for the image view, which from then on handles taps to
                // refresh the code.
                activityForgetPassImgCodeTv.setVisibility(View.GONE);
                activityForgetPassImgCodeIv.setVisibility(View.VISIBLE);
                //加载图片
                imageOptions = new ImageOptions.Builder()
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();
                // The URL carries the phone number, the findPwd type and the current time in
                // milliseconds, so each load requests a distinct URL.
                x.image().bind(activityForgetPassImgCodeIv, HttpUrl.GET_IMG_CODE + userName + "&type=findPwd&action=" + System.currentTimeMillis(), imageOptions);
                break;
            // A tap on the picture reloads it with the stored userName and a new timestamp,
            // without checking the field again.
            case R.id.activity_forget_pass_img_code_iv:
                //加载图片
                imageOptions = new ImageOptions.Builder()
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .build();
                x.image().bind(activityForgetPassImgCodeIv, HttpUrl.GET_IMG_CODE + userName + "&type=findPwd&action=" + System.currentTimeMillis(), imageOptions);
                break;
            // The phone number is checked before the picture code, so only the first failing rule
            // produces a toast, and no request is sent.
            case R.id.activity_forget_pass_sms_code_tv:
                userName = activityForgetPassNameEdit.getText().toString().replaceAll(" ", "");
                imgCode = activityForgetPassImgCodeEdit.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(userName) || !SystemUtils.isMobileNO(userName)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(imgCode)) {
                    showToast("请输入图片验证码");
                    return;
                }
                getCode(userName, imgCode);
                break;
            // Checks run in the order phone, password, SMS code; an empty password or code after
            // space removal stops here with its own toast.
            case R.id.activity_forget_pass_sure_tv:
                userName = activityForgetPassNameEdit.getText().toString().replaceAll(" ", "");
                String passStr = activityForgetPassPassEdit.getText().toString().replaceAll(" ", "");
                String smsStr = activityForgetPassSmsCodeEdit.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(userName) || !SystemUtils.isMobileNO(userName)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(passStr)) {
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(smsStr)) {
                    showToast("请输入短信验证码");
                    return;
                }
                forget(userName, passStr, smsStr);
                break;
        }
    }

    /**
     * 找回密码请求
     *
     * @param phoneStr 手机号码
     * @param passStr  密码
     * @param smsCode  短信验证码
     */
    private void forget(String phoneStr, String passStr, String smsCode) {
        //加密数据
        JSONObject jsonObject = new JSONObject();
        // Builds the plain JSON body with telphone, password and smsCode keys; the whole object is
        // then encrypted as one string.
        try {
            jsonObject.put("telphone", phoneStr);// 手机号
            jsonObject.put("password", passStr);// 密码
            jsonObject.put("smsCode", smsCode);// 短信验证码
        } catch (Exception ignored) {

        }
        // The progress dialog shown here is dismissed in onFinished, which xUtils calls after
        // success, error or cancel alike.
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.FORGET_PASS);
        // Only the AES-encrypted JSON travels in the datas field; the type field stays plain.
        params.addBodyParameter("datas", AESUtils.encrypteContent(jsonObject.toString()));
        params.addBodyParameter("type", "android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("注册成功", result);
                try {
                    // Any parse failure, or a response without msg, throws into the catch below
                    // and shows the parse-error toast.
                    ForgetPassBean bean = JSON.parseObject(result, ForgetPassBean.class);
                    // Status 0 means success and opens LoginActivity; any other status shows the
                    // server's desc text.
                    if (bean.getMsg().getStatus() == 0) {
                        showToast("注册成功");
                        //成功后，跳转到登录页面
                        startActivityWithFinish(LoginActivity.class);
                    } else {
                        showToast("" + bean.getMsg().getDesc());
                    }
                } catch (Exception e) {
                    showToast("解析失败，请请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors end here; the dialog still closes in onFinished.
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
     * 获取短信验证码
     */
    private void getCode(String phoneStr, String imgCode) {
        SystemUtils.showPD(this);
        // The phone number, picture code and findPwd type go in plain form fields, unlike forget,
        // which encrypts its body.
        RequestParams params = new RequestParams(HttpUrl.GET_SMS_CODE);
        params.addBodyParameter("telphone", phoneStr);
        params.addBodyParameter("code", imgCode);// 图片验证码
        params.addBodyParameter("type", "findPwd");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取成功", result);
                try {
                    GetSmsCodeBean bean = JSON.parseObject(result, GetSmsCodeBean.class);
                    // The countdown starts only on status 0, but the server's desc is shown for
                    // every parsed response, success or not.
                    if (bean.getMsg().getStatus() == 0) {
                        timeCount.start();
                    }
                    showToast("" + bean.getMsg().getDesc());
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
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    　　表示以毫秒为单位 倒计时的总数
         *                          <p/>
         *                          　　例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 　　表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p/>
         *                          　　例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the SMS button once the minute runs out and labels it for resending.
            activityForgetPassSmsCodeTv.setText("重新发送");
            activityForgetPassSmsCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabling clicks on every tick keeps the SMS button locked while the countdown runs.
            activityForgetPassSmsCodeTv.setClickable(false);
            // Integer division drops the fraction: 42300 ms left shows "42s".
            activityForgetPassSmsCodeTv.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the SMS button after the activity is
        // destroyed.
        timeCount.cancel();
    }

    //页面统计
    private String mPageName = "ForgetPassActivity";

    @Override
    public void onResume() {
        super.onResume();
        // The same mPageName is passed to onPageStart here and to onPageEnd in onPause, so each
        // visible period is reported as one page view.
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
