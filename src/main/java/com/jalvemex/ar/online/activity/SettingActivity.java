/*
 * Runs the settings screen. onCreate sets the layout, binds the views, opens the private
 * preferences file and wires every view except the title bar to one onClick. onClick closes the
 * screen, opens another screen, opens a share panel, or signs out. Sign-out posts the stored
 * session token to the server and, in onFinished, clears that token in the same preferences file
 * and then moves to MainActivity. onResume and onPause report page start and end to analytics
 * under a fixed page name.
 */
package com.jalvemex.ar.online.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.utils.UIPublisher;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_setting_layout_about_lay)
    LinearLayout activitySettingLayoutAboutLay;
    @Bind(R.id.activity_setting_layout_title_rel)
    RelativeLayout activitySettingLayoutTitleRel;
    @Bind(R.id.activity_setting_layout_edit_info_lay)
    LinearLayout activitySettingLayoutEditInfoLay;
    @Bind(R.id.activity_setting_layout_edit_pass_lay)
    LinearLayout activitySettingLayoutEditPassLay;
    @Bind(R.id.activity_setting_layout_exit_tv)
    TextView activitySettingLayoutExitTv;
    @Bind(R.id.activity_setting_layout_finish_iv)
    ImageView activitySettingLayoutFinishIv;
    @Bind(R.id.activity_setting_layout_share_lay)
    LinearLayout activitySettingLayoutShareLay;
    @Bind(R.id.activity_setting_layout_bind_lay)
    LinearLayout activitySettingLayoutBindLay;
    /**
     * Preferences file holding the access token. It is assigned in onCreate, and signOut reads it,
     * so sign-out depends on onCreate having run.
     */
    private SharedPreferences mSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setting_layout);
        // Binding must follow setView because the lookups search the content view that setView
        // installs. Swapping the two calls would leave initView with unbound fields.
        ButterKnife.bind(this);
        mSP = this.getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();
    }

    /**
     * The title bar gets no listener here, so tapping it never reaches onClick.
     */
    private void initView() {
        activitySettingLayoutAboutLay.setOnClickListener(this);
        activitySettingLayoutEditInfoLay.setOnClickListener(this);
        activitySettingLayoutEditPassLay.setOnClickListener(this);
        activitySettingLayoutExitTv.setOnClickListener(this);
        activitySettingLayoutFinishIv.setOnClickListener(this);
        activitySettingLayoutShareLay.setOnClickListener(this);
        activitySettingLayoutBindLay.setOnClickListener(this);

        // The share case in onClick passes this field to setCallback. The callback is only in
        // place once initView has run.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.e("plat", "platform" + platform);
                showToast(R.string.share_success);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                showToast(R.string.share_failed);
                // The throwable is checked for null before its message is logged; the failure
                // toast is shown either way.
                if (t != null) {
                    LogUtils.e("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                showToast("分享取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }


        };

    }

    @Override
    public void onClick(View v) {
        // The switch dispatches on the clicked view's id. An id with no case does nothing, and
        // only the seven views wired in initView can reach here.
        switch (v.getId()) {
            case R.id.activity_setting_layout_finish_iv:
                finish();
                break;
            case R.id.activity_setting_layout_edit_info_lay:
                startActivity(EditInfoActivity.class);
                break;
            case R.id.activity_setting_layout_bind_lay:
                startActivity(SettingBindActivity.class);
                break;
            case R.id.activity_setting_layout_edit_pass_lay:
                startActivity(EditPassActivity.class);
                break;
            case R.id.activity_setting_layout_about_lay:
                startActivity(AboutActivity.class);
                break;
            case R.id.activity_setting_layout_share_lay:
                // Builds a web link with a title, the launcher icon as thumbnail and a
                // description. The display list limits the share panel to five targets.
                UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvemex.ar.online");
                web.setTitle("AR在线");//标题
                web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));  //缩略图
                web.setDescription("AR在线是示例科技开发，主要功能是AR扫描和制作，目前已经应用到了图书、传媒、教育、生活等各个领域，内容实时更新，为人们提供多样化服务。");//描述
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.activity_setting_layout_exit_tv:
                signOut();
                break;
        }
    }

    //退出
    private void signOut() {
        // The progress dialog shown here is dismissed only in onFinished, so it stays up for the
        // whole request.
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.SIGN_OUT);
        // A missing token is read as the empty default, so the request still goes out with an
        // empty sessionId.
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // onFinished runs after success, error or cancellation alike. Because the success,
            // error and cancel bodies are empty, the local sign-out below happens whatever the
            // server answers.
            @Override
            public void onFinished() {
                // commit writes the cleared token synchronously, so it is already stored before
                // the next screen starts.
                mSP.edit().putString("com.jalvemex.ar.online_access_token", "").commit();
                SystemUtils.dismissPD();
                // UIPublisher's finish is called first, then MainActivity is started through
                // startActivityWithFinish.
                UIPublisher.getInstance().finish();
                startActivityWithFinish(MainActivity.class);
            }
        });
    }

    private UMShareListener umShareListener;

    /**
     * Fixed name used so that each onPageStart and its matching onPageEnd refer to the same page.
     */
    private String mPageName = "SettingActivity";

    @Override
    public void onResume() {
        super.onResume();

        // onPageStart here and onPageEnd in onPause run once for each time the screen is shown,
        // which keeps page start and end events paired.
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
