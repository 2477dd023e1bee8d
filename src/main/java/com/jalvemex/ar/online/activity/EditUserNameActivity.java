/*
 * Edits the user's nickname and returns it to the screen that opened this one. The old name
 * arrives in the USERNAME extra and prefills the field. On confirm every space is stripped, and a
 * non-empty result is sent back under the same key with RESULT_OK before the screen closes. The
 * back icon finishes with no result set, which the caller sees as RESULT_CANCELED.
 */
package com.jalvemex.ar.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;

/**
 * 个人信息-修改昵称
 */
public class EditUserNameActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_edit_name_finish_iv)
    ImageView activityEditNameFinishIv;
    @Bind(R.id.activity_edit_name_layout_title_rel)
    RelativeLayout activityEditNameLayoutTitleRel;
    @Bind(R.id.activity_edit_name_edit)
    EditText activityEditNameEdit;
    @Bind(R.id.activity_edit_name_tv)
    TextView activityEditNameTv;

    private String mPageName = "EditUserNameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_user_name_layout);
        ButterKnife.bind(this);
        // Views must be bound before intiView and initData, because both use the bound fields.
        intiView();
        initData();
    }

    private void initData() {
        // An empty or absent extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("USERNAME"))){
            activityEditNameEdit.setText(getIntent().getStringExtra("USERNAME"));
        }
    }


    private void intiView() {
        activityEditNameFinishIv.setOnClickListener(this);
        activityEditNameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_edit_name_finish_iv:
                finish();
                break;
            case R.id.activity_edit_name_tv:
               // replaceAll removes inner spaces as well, so "ab cd" comes back as "abcd", and a
               // name made only of spaces becomes empty.
               String userName = activityEditNameEdit.getText().toString().replaceAll(" ","");
                // An empty name shows a toast and leaves the screen open without a result.
                if (TextUtils.isEmpty(userName)){
                    showToast("请输入昵称");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("USERNAME", userName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
