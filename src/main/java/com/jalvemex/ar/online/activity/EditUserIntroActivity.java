/*
 * Edits the user's intro text and hands it back to the calling screen. The current value arrives
 * in the USERINTRO extra and prefills the edit box. On confirm, the trimmed text is returned under
 * the same key with RESULT_OK and the screen closes. Leaving through the back icon finishes
 * without setting a result, so the caller gets the platform default, RESULT_CANCELED, and keeps
 * its old value.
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

public class EditUserIntroActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_edit_intro_finish_iv)
    ImageView activityEditIntroFinishIv;
    @Bind(R.id.activity_edit_intro_layout_title_rel)
    RelativeLayout activityEditIntroLayoutTitleRel;
    @Bind(R.id.activity_edit_intro_edit)
    EditText activityEditIntroEdit;
    @Bind(R.id.activity_edit_intro_tv)
    TextView activityEditIntroTv;

    private String mPageName = "EditUserIntroActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_user_intro_layout);
        ButterKnife.bind(this);
        // Views are bound first because both intiView and initData use the bound fields.
        intiView();
        initData();
    }

    private void initData() {
        // An empty or absent extra leaves the box as the layout defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("USERINTRO"))){
            activityEditIntroEdit.setText(getIntent().getStringExtra("USERINTRO"));
        }
    }


    private void intiView() {
        activityEditIntroFinishIv.setOnClickListener(this);
        activityEditIntroTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_edit_intro_finish_iv:
                finish();
                break;
            case R.id.activity_edit_intro_tv:
                // trim drops only leading and trailing whitespace, so inner spaces survive: "  hi
                // there " is returned as "hi there".
                String intro = activityEditIntroEdit.getText().toString().trim();
                // Blank input shows a toast and keeps the screen open with no result set.
                if (TextUtils.isEmpty(intro)){
                    showToast("请输入昵称");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("USERINTRO", intro);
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
