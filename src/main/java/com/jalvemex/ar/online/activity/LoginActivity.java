/*
 * Login screen that loops a background video and lets the user sign in with a phone number and
 * password, or through QQ or WeChat authorization. A phone login sends the encrypted credentials
 * to HttpUrl.LOGIN. On status 0 the session id, name and password go into shared preferences and
 * MainActivity replaces this screen; initView reads the saved name and password back to prefill
 * the fields. A third-party login asks UMShareAPI for the platform id, then posts that id to the
 * platform's endpoint. Status 1 opens AskBindDialog, and onClick handles the dialog's bind and
 * register ids using the loginType and uid kept from that reply.
 */
package com.jalvemex.ar.online.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.dialog.AskBindDialog;
import com.jalvemex.ar.online.encryption.AESUtils;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.LoginBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.FullScreen;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录页面
 *      1.MediaPlayer
 *      2。UMShareAPI 第三方登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_login_layout_video_view)
    FullScreen activityLoginLayoutVideoView;
    @Bind(R.id.activity_login_user_name_edit)
    EditText activityLoginUserNameEdit;
    @Bind(R.id.activity_login_user_pass_edit)
    EditText activityLoginUserPassEdit;
    @Bind(R.id.activity_login_sure_text)
    TextView activityLoginSureText;
    @Bind(R.id.activity_login_forget_pass_text)
    TextView activityLoginForgetPassText;
    @Bind(R.id.activity_login_register_text)
    TextView activityLoginRegisterText;

    //第三方登录
    @Bind(R.id.login_activity_weixin_login_iv)
    ImageView loginActivityWeixinLoginIv;       //微信登录
    @Bind(R.id.login_activity_qq_login_iv)
    ImageView loginActivityQqLoginIv;           //QQ登录

    /**
     * Points at the raw login video; initEvent builds it again each time it runs.
     */
    private Uri uri;                            //视频地址
    private SharedPreferences mSP;              //本地存储工具
    private UMShareAPI mShareAPI;               //第三方登录API
    private UMAuthListener umAuthListener;      //登录-授权监听
    /**
     * Set to "QQ" or "WX" only when a third-party login returns status 1. In onClick, "QQ" gives
     * TYPE 1 and any other value, including the initial "", gives TYPE 2.
     */
    private String loginType="";                //登录方式
    /**
     * Platform id from the last successful authorization: openid for QQ, unionid for WeChat. It is
     * passed as the UID extra.
     */
    private String uid="";                      //授权返回id
    private AskBindDialog mBindDialog;          //绑定提示框

    private int type=-1;
    /**
     * Page name reported to MobclickAgent; onResume starts the page and onPause ends it, so the
     * two calls stay paired.
     */
    private String mPageName = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_login_layout);
        // Must follow setView so the layout's views exist, and must precede initView and
        // initEvent, which dereference the bound fields.
        ButterKnife.bind(this);
        // The same preferences file holds the session token and the saved login name and password
        // written by login.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config",MODE_PRIVATE);
        // Created once and reused for every unbound third-party reply; showDialog and dismiss only
        // toggle it.
        mBindDialog = new AskBindDialog(this,this);
        initView();
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        activityLoginRegisterText.setOnClickListener(this);
        activityLoginForgetPassText.setOnClickListener(this);
        activityLoginSureText.setOnClickListener(this);

        loginActivityWeixinLoginIv.setOnClickListener(this);
        loginActivityQqLoginIv.setOnClickListener(this);

        //记住用户名 密码
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token_name", ""))){
            activityLoginUserNameEdit.setText(mSP.getString("com.jalvemex.ar.online_access_token_name", ""));
        }
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token_pass", ""))){
            activityLoginUserPassEdit.setText(mSP.getString("com.jalvemex.ar.online_access_token_pass", ""));
        }

        //第三方登录
        mShareAPI = UMShareAPI.get(this);
        //授权回调监听
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The progress dialog opened here is closed by onError or onCancel, or, on
                // success, by the onFinished of the login request started in onComplete.
                SystemUtils.showPD(LoginActivity.this);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                LogUtils.e("成功",map.toString());
                // QQ is identified by its openid and WeChat by its unionid. The same value is kept
                // in uid for the bind or register extras.
                if (share_media == SHARE_MEDIA.QQ){
                    loginForQq(map.get("openid"));
                    uid=map.get("openid");
                }else
                if (share_media == SHARE_MEDIA.WEIXIN){
                    loginForWx(map.get("unionid"));
                    uid=map.get("unionid");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                SystemUtils.dismissPD();
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_LONG).show();
                LogUtils.e("失败",throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                SystemUtils.dismissPD();
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * 微信登录
     * @param unionid
     */
    private void loginForWx(String unionid) {
        // Posts the WeChat unionid as wechatOpenId. Only this request's callbacks close the
        // progress dialog opened in onStart.
        RequestParams params = new RequestParams(HttpUrl.LOGIN_WX);
        params.addBodyParameter("wechatOpenId",unionid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取",result);
                try {
                    LoginBean bean = JSON.parseObject(result,LoginBean.class);
                    // Status 0 stores the session id and opens MainActivity. Status 1 means no
                    // account is linked, so the bind dialog appears. Any other status only shows
                    // the server's description.
                    if (bean.getMsg().getStatus()==0){
                        mSP.edit().putString("com.jalvemex.ar.online_access_token",bean.getData().getSessionId()).commit();
                        startActivityWithFinish(MainActivity.class);
                    }else if (bean.getMsg().getStatus()==1){ //未绑定
                        mBindDialog.showDialog(""+bean.getMsg().getDesc(),true);
                        loginType="WX";
                    }
                    // Runs for every status, so the server's desc is shown even on success or
                    // alongside the dialog.
                    showToast(""+bean.getMsg().getDesc());
                } catch (Exception e) {
                    showToast("数据解析失败，请检查网络连接");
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
                // Runs after success, error or cancel alike, so the progress dialog always closes
                // once the request ends.
                SystemUtils.dismissPD();
            }
        });
    }

    /**
     * QQ登录
     * @param openid
     */
    private void loginForQq(String openid) {
        // Same flow as loginForWx, but the id is sent as qqOpenId and an unlinked reply sets
        // loginType to "QQ".
        RequestParams params = new RequestParams(HttpUrl.LOGIN_QQ);
        params.addBodyParameter("qqOpenId",openid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取",result);
                try {
                    LoginBean bean = JSON.parseObject(result,LoginBean.class);
                    if (bean.getMsg().getStatus()==0){
                        mSP.edit().putString("com.jalvemex.ar.online_access_token",bean.getData().getSessionId()).commit();
                        startActivityWithFinish(MainActivity.class);
                    }else
                    if (bean.getMsg().getStatus()==1){
                        mBindDialog.showDialog(""+bean.getMsg().getDesc(),true);
                        loginType="QQ";
                    }
                    showToast(""+bean.getMsg().getDesc());
                } catch (Exception e) {
                    showToast("数据解析失败，请检查网络连接");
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

    private void initEvent() {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video is read from the app's own resources.
        uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_login);

        MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, and the view is not clickable, so no playback
        // controls appear over the background video.
        mediaController.setVisibility(View.INVISIBLE); //隐藏视频控制器
        activityLoginLayoutVideoView.setMediaController(mediaController);
        activityLoginLayoutVideoView.setClickable(false);
        activityLoginLayoutVideoView.setVideoURI(uri);

        activityLoginLayoutVideoView.start();
        //循环播放
        activityLoginLayoutVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                activityLoginLayoutVideoView.start();
            }
        });
        activityLoginLayoutVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });
    }

    /**
     * Activity退出后再次进入，重新播放视频
     */
    @Override
    protected void onRestart() {
        // onStop calls stopPlayback, so the URI and listeners must be set again before the video
        // can play on return.
        initEvent();
        super.onRestart();
    }

    /**
     * Activity退出或者跳转到新Activity时停止当前视频的播放
     */
    @Override
    protected void onStop() {
        activityLoginLayoutVideoView.stopPlayback();
        super.onStop();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_login_sure_text: //登录
                // Both calls remove every space, so "1 2 3" becomes "123" before validation.
                String name=activityLoginUserNameEdit.getText().toString().replaceAll(" ","");
                String pass=activityLoginUserPassEdit.getText().toString().replace(" ","");
                // An empty or non-mobile name gets the phone-number message first; the password is
                // checked only after the name passes.
                if (!TextUtils.isEmpty(name)&&SystemUtils.isMobileNO(name)){
                    if (TextUtils.isEmpty(pass)){
                        showToast("请输入密码");
                    }else {
                        login(name,pass);
                    }
                }else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.activity_login_forget_pass_text: //忘记密码
                startActivity(ForgetPassActivity.class);
                break;
            case R.id.activity_login_register_text:    //去注册
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_activity_weixin_login_iv:  //微信登录
                // Starts platform authorization; the result reaches umAuthListener through
                // onActivityResult.
                mShareAPI.getPlatformInfo(this,SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_activity_qq_login_iv:    //qq登录
                mShareAPI.getPlatformInfo(this,SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.ask_bind_dialog_bind_tv:    //绑定-第三方登录
                Intent bindIntent = new Intent(getApplicationContext(),BindActivity.class);
                // loginType set to "QQ" gives TYPE 1; "WX" gives TYPE 2.
                if (loginType.equals("QQ")){
                    bindIntent.putExtra("TYPE",1);
                }else {
                    bindIntent.putExtra("TYPE",2);
                }
                bindIntent.putExtra("UID",uid);
                startActivity(bindIntent);
                // Closing the dialog after starting the next screen keeps it from showing again on
                // return.
                mBindDialog.dismiss();
                break;
            case R.id.ask_bind_dialog_register_tv: //注册-第三方登录
                Intent registerIntent = new Intent(getApplicationContext(),RegisterActivity.class);
                if (loginType.equals("QQ")){
                    registerIntent.putExtra("TYPE",1);
                }else {
                    registerIntent.putExtra("TYPE",2);
                }
                registerIntent.putExtra("UID",uid);
                startActivity(registerIntent);
                mBindDialog.dismiss();
                break;
        }
    }

    /**
     * 登录
     * @param name
     * @param pass
     */
    private void login(final String name, final String pass) {
        // The credentials are serialized as JSON under telphone and password; any exception from
        // put is ignored, leaving those keys absent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("telphone",name);
            jsonObject.put("password",pass);
        } catch (Exception e) {
        }
        // Phone login has no authorization step, so the progress dialog is shown here; onFinished
        // closes it.
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.LOGIN);
        // The whole JSON string is encrypted into the single datas parameter, sent together with
        // type=android.
        params.addBodyParameter("datas",AESUtils.encrypteContent(jsonObject.toString()));
        params.addBodyParameter("type","android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("登录成功",result);
                try {
                    LoginBean bean = JSON.parseObject(result,LoginBean.class);
                    // Only status 0 writes the session id, name and password, which initView reads
                    // on the next launch. Any other status just shows the description.
                    if (bean.getMsg().getStatus()==0){
                        mSP.edit().putString("com.jalvemex.ar.online_access_token",bean.getData().getSessionId()).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_name",name).commit();
                        mSP.edit().putString("com.jalvemex.ar.online_access_token_pass",pass).commit();
                        startActivityWithFinish(MainActivity.class);
                    }
                    showToast(""+bean.getMsg().getDesc());
                } catch (Exception e) {
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logs the exception text before the generic network message is shown.
                LogUtils.e("登录",ex.toString());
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the platform result to complete authorization and call umAuthListener;
        // without this call neither QQ nor WeChat login would report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
