/*
 * Lets the signed-in user link or unlink WeChat and QQ accounts on a settings screen. onCreate
 * loads the layout, binds the views, opens the config preferences and then fetches the user
 * profile. That profile, held in userInfoBean, decides whether each row shows the bind or unbind
 * label, and whether a tap starts third-party authorization or an unbind request. A successful
 * authorization passes from umAuthListener to bindWx or bindQq, which post the platform id with
 * the stored session token. On status 0 they update both the cached profile and the row text. A
 * progress dialog opens when authorization starts, or before an unbind or profile request, and
 * closes in each request's onFinished or on an authorization error or cancel.
 */
package com.jalvemex.ar.online.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.BindBean;
import com.jalvemex.ar.online.model.QuitBindBean;
import com.jalvemex.ar.online.model.UserInfoBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingBindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_setting_bind_layout_finish_iv)
    ImageView activitySettingBindLayoutFinishIv;
    @Bind(R.id.activity_setting_bind_layout_title_rel)
    RelativeLayout activitySettingBindLayoutTitleRel;
    @Bind(R.id.activity_setting_bind_layout_wx_tv)
    TextView activitySettingBindLayoutWxTv;
    @Bind(R.id.activity_setting_bind_layout_qq_tv)
    TextView activitySettingBindLayoutQqTv;

    /**
     * Holds the session token under "com.jalvemex.ar.online_access_token". Every request sends it
     * as sessionId, or an empty string when none is stored.
     */
    private SharedPreferences mSP;
    private UMShareAPI mShareAPI;
    /**
     * One listener serves both platforms, and its callbacks branch on the SHARE_MEDIA value they
     * receive.
     */
    private UMAuthListener umAuthListener;
    /**
     * Stays null until initData's request succeeds with status 0. onClick ignores taps on both
     * rows while it is null. The bind and unbind callbacks change it, so the next tap on a row
     * picks the opposite action.
     */
    private UserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setting_bind_layout);
        // Binding has to come before initView, which dereferences the bound view fields straight
        // away.
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();
        initData();
    }

    private void initView() {
        activitySettingBindLayoutFinishIv.setOnClickListener(this);
        activitySettingBindLayoutWxTv.setOnClickListener(this);
        activitySettingBindLayoutQqTv.setOnClickListener(this);

        mShareAPI = UMShareAPI.get(this);
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The dialog opened here is closed by onError, by onCancel, or by the onFinished
                // of the bind request started from onComplete.
                SystemUtils.showPD(SettingBindActivity.this);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // The map's key for the account id differs by platform: QQ's is read from
                // "openid", WeChat's from "unionid".
                LogUtils.e("成功",String.valueOf(share_media));
                if (share_media == SHARE_MEDIA.QQ) {
                    bindQq(map.get("openid"));
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    // The unionid is what gets posted under the wechatOpenId parameter and stored
                    // as the profile's WeChat id.
                    bindWx(map.get("unionid"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                SystemUtils.dismissPD();
                Toast.makeText(mContext,"授权失败",Toast.LENGTH_LONG).show();
                LogUtils.e("失败",throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                SystemUtils.dismissPD();
                Toast.makeText(mContext,"取消了",Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Posts the WeChat id along with the session token. On status 0 it records the id on the
     * cached profile and switches the row to the unbind label. The server's desc is toasted
     * whatever the status.
     */
    private void bindWx(final String unionid){
        RequestParams params = new RequestParams(HttpUrl.BIND_WX);
        params.addBodyParameter("sessionId",mSP.getString("com.jalvemex.ar.online_access_token",""));
        params.addBodyParameter("wechatOpenId",unionid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("绑定",result);
                try{
                    BindBean bean = JSON.parseObject(result,BindBean.class);
                    // Any exception from parsing or from these getters goes to the catch, which
                    // shows the parse-failure toast instead of the server message.
                    if (bean.getMsg().getStatus()==0){
                        userInfoBean.getData().getAdmin().setWechatOpenId(unionid);
                        activitySettingBindLayoutWxTv.setText("解除绑定");
                    }
                    showToast(bean.getMsg().getDesc()+"");
                }catch (Exception e){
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
                // Runs after either success or error, closing the dialog that the auth listener's
                // onStart opened.
                SystemUtils.dismissPD();
            }
        });
    }

    /**
     * Works the same way as bindWx, but posts qqOpenId to BIND_QQ and updates the QQ id and the QQ
     * row.
     */
    private void bindQq(final String openid){
        RequestParams params = new RequestParams(HttpUrl.BIND_QQ);
        params.addBodyParameter("sessionId",mSP.getString("com.jalvemex.ar.online_access_token",""));
        params.addBodyParameter("qqOpenId",openid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("绑定",result);
                try{
                    BindBean bean = JSON.parseObject(result,BindBean.class);
                    if (bean.getMsg().getStatus()==0){
                        userInfoBean.getData().getAdmin().setQqOpenId(openid);
                        activitySettingBindLayoutQqTv.setText("解除绑定");
                    }
                    showToast(bean.getMsg().getDesc()+"");
                }catch (Exception e){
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
                SystemUtils.dismissPD();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each platform row toggles. An empty stored id starts authorization for that platform; a
        // non-empty one sends an unbind request.
        switch (v.getId()) {
            case R.id.activity_setting_bind_layout_finish_iv:
                finish();
                break;
            case R.id.activity_setting_bind_layout_wx_tv:
                // No usable profile is loaded yet (the request is pending or failed), so the tap
                // is ignored.
                if (userInfoBean == null) {
                    break;
                }
                if (TextUtils.isEmpty(userInfoBean.getData().getAdmin().getWechatOpenId())) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN,umAuthListener);
                } else {
                    // In relieveBind, 1 selects WeChat and 2 selects QQ.
                    relieveBind(1);
                }
                break;
            case R.id.activity_setting_bind_layout_qq_tv:
                if (userInfoBean == null) {
                    break;
                }
                if (TextUtils.isEmpty(userInfoBean.getData().getAdmin().getQqOpenId())) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ,umAuthListener);
                } else {
                    relieveBind(2);
                }
                break;
        }
    }

    /**
     * platform 1 means WeChat and any other value means QQ. Sends the session token in a GET
     * request. On status 0 it empties the stored id and resets the row to the bind label, so the
     * next tap starts authorization again.
     */
    private void relieveBind(final int platform) {
        SystemUtils.showPD(this);
        RequestParams params = null;
        if (platform == 1) {
            params = new RequestParams(HttpUrl.WX_QUIT_BIND);
        } else {
            params = new RequestParams(HttpUrl.QQ_QUIT_BIND);
        }
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("注销绑定",result);
                try{
                    QuitBindBean bean = JSON.parseObject(result,QuitBindBean.class);
                    // A non-zero status leaves the profile and the label unchanged; only the
                    // server's desc is shown.
                    if (bean.getMsg().getStatus()==0){
                        if (platform == 1) {
                            userInfoBean.getData().getAdmin().setWechatOpenId("");
                            activitySettingBindLayoutWxTv.setText("绑定");
                        } else {
                            userInfoBean.getData().getAdmin().setQqOpenId("");
                            activitySettingBindLayoutQqTv.setText("绑定");
                        }
                    }
                    showToast(bean.getMsg().getDesc()+"");
                }catch (Exception e){
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("注销绑定",ex.toString());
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
     * Runs only from onCreate. On status 0 it keeps the profile and sets each row from whether its
     * open id is empty. For example, an empty WeChat id with a non-empty QQ id shows bind on the
     * WeChat row and unbind on the QQ row.
     */
    private void initData(){
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.GET_USER_INFO);
        params.addBodyParameter("sessionId",mSP.getString("com.jalvemex.ar.online_access_token",""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取个人信息",result);
                try{
                    userInfoBean = JSON.parseObject(result,UserInfoBean.class);
                    if (userInfoBean.getMsg().getStatus()==0){
                        if (TextUtils.isEmpty(userInfoBean.getData().getAdmin().getWechatOpenId())) {
                            activitySettingBindLayoutWxTv.setText("绑定");
                        } else {
                            activitySettingBindLayoutWxTv.setText("解除绑定");
                        }
                        if (TextUtils.isEmpty(userInfoBean.getData().getAdmin().getQqOpenId())) {
                            activitySettingBindLayoutQqTv.setText("绑定");
                        } else {
                            activitySettingBindLayoutQqTv.setText("解除绑定");
                        }
                    } else {
                        // The bean is discarded on a non-zero status so that onClick treats the
                        // profile as missing and ignores taps.
                        userInfoBean = null;
                    }
                }catch (Exception e){
                    // The field is also reset here because the assignment above may already have
                    // stored a bean whose later getters threw.
                    userInfoBean = null;
                    Toast.makeText(getApplicationContext(),"数据解析失败，请稍候重试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("获取个人信息",ex.toString());
                // On a network failure userInfoBean stays null. Since this request is not retried,
                // both rows ignore taps for the rest of this activity's life.
                Toast.makeText(getApplicationContext(),"获取数据失败，请检查网络连接",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog opened at the start of initData, whichever callback ran before
                // it.
                SystemUtils.dismissPD();
            }
        });
    }
}
