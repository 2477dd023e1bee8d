/*
 * Shows an about screen inside the base layout, with a back icon that closes it and a call text
 * that leads to a dial prompt. A tap on the call text first checks the CALL_PHONE permission. If
 * it is granted, the AskPhoneDialog is shown at once. Otherwise, on Android M and later, the
 * permission is requested and the same dialog is shown from the result callback when the first
 * result is a grant. onResume and onPause report page start and end to MobclickAgent under a fixed
 * page name.
 */
package com.jalvemex.ar.online.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.dialog.AskPhoneDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onResume and onPause both pass this value to MobclickAgent, so each page start is paired
     * with a page end of the same name.
     */
    private String mPageName = "AboutActivity";


    @Bind(R.id.activity_about_layout_title_rel)
    RelativeLayout activityAboutLayoutTitleRel;
    @Bind(R.id.activity_about_layout_finish_iv)
    ImageView activityAboutLayoutFinishIv;
    @Bind(R.id.activity_about_layout_call_tv)
    TextView activityAboutLayoutCallTv;

    private AskPhoneDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must come before ButterKnife.bind, because the bound views are looked up as
        // required in the layout that setView inflates.
        setView(R.layout.activity_about_layout);
        ButterKnife.bind(this);
        // Created once per activity and reused for every tap on the call text.
        mDialog = new AskPhoneDialog(this);
        initView();
    }

    private void initView() {
        activityAboutLayoutFinishIv.setOnClickListener(this);
        activityAboutLayoutCallTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_about_layout_finish_iv:
                finish();
                break;
            case R.id.activity_about_layout_call_tv:
                requestPermission();
                break;
        }
    }

    /**
     * 打电话权限
     */
    private void requestPermission() {
        // If the permission is missing and the device is below M, neither branch runs and the tap
        // does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mDialog.showDialog("你是否要拨打13000000000?",true,"13000000000");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code 1 is not compared in onRequestPermissionsResult; only the first
            // entry of grantResults decides.
            ActivityCompat.requestPermissions(AboutActivity.this,  new String[]{Manifest.permission
                    .CALL_PHONE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, which a request interrupted before the user answers gives, or a
        // denial at index 0 lands in the empty branch and nothing is shown.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        } else {
            mDialog.showDialog("你是否要拨打13000000000?",true,"13000000000");
        }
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
