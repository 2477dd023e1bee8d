/*
 * Shows a grid of AR items fetched from one of two list URLs, chosen by the SIGN extra. onCreate
 * inflates the layout, binds the views and opens the config SharedPreferences. It then calls
 * initView, which reads SIGN, sets the title and attaches the adapter, before initData fetches the
 * list. That order matters because initData reads sign and its callback notifies the adapter. A
 * successful response with status 0 replaces the list contents and keeps the raw JSON, which a
 * grid tap forwards to DetailsActivity together with the tapped position.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.BaseCaseAdapter;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseCaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This list is shared with the adapter and is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<ListCaseBean.DataBean.ArBean> list = new ArrayList<>();
    /**
     * Raw JSON of the last successful response, forwarded as LIST to DetailsActivity; it is reset
     * to empty on a parse or network failure, so a tap after that sends an empty string.
     */
    private String result = "";

    private BaseCaseAdapter adapter;

    @Bind(R.id.activity_base_case_finish_iv)
    ImageView activityBaseCaseFinishIv;
    @Bind(R.id.activity_base_case_title_tv)
    TextView activityBaseCaseTitleTv;
    @Bind(R.id.activity_base_case_gv)
    GridView activityBaseCaseGv;

    private SharedPreferences mSP;

    /**
     * Only 2 selects GET_MY_SHARE and its title; 3 sets the other title, and any other value, such
     * as the default -1, still loads GET_MY_ZAN but keeps the title from the layout.
     */
    private int sign;

    private String mPageName = "BaseCaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_base_case);
        ButterKnife.bind(this);
        // The session id comes from this file; if the token key is missing, an empty string is
        // sent.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        initView();
        initData();
    }

    private void initData() {
        RequestParams params = null;
        // sign is already set here because initView runs before initData in onCreate.
        if (sign == 2) {

            params = new RequestParams(HttpUrl.GET_MY_SHARE);
        } else {
            params = new RequestParams(HttpUrl.GET_MY_ZAN);
        }
        // The progress dialog opened here is closed in onFinished.
        SystemUtils.showPD(this);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取数据", result);
                try {
                    ListCaseBean bean = JSON.parseObject(result, ListCaseBean.class);
                    // Only status 0 replaces the list, but desc is shown as a toast for any
                    // status; a null desc shows the text "null".
                    if (bean.getMsg().getStatus() == 0) {
                        BaseCaseActivity.this.result = result;
                        list.clear();
                        // If getData or getAr returns null, the exception is caught below and
                        // reported as a parse failure, after the list has already been cleared.
                        list.addAll(bean.getData().getAr());

                        adapter.notifyDataSetChanged();
                    }
                    showToast("" + bean.getMsg().getDesc());

                } catch (Exception e) {
                    BaseCaseActivity.this.result = "";
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Here result is the outer field, since onError has no parameter of that name;
                // onSuccess has to qualify it because its own parameter shadows the field.
                result = "";
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancellation, so the dialog is
                // dismissed in each case.
                SystemUtils.dismissPD();
            }
        });
    }

    private void initView() {
        sign = getIntent().getIntExtra("SIGN", -1);
        if (sign == 2) {
            activityBaseCaseTitleTv.setText("我的分享");
        } else if (sign == 3) {
            activityBaseCaseTitleTv.setText("我的收藏");
        }
        activityBaseCaseFinishIv.setOnClickListener(this);
        // The adapter gets the same list instance that onSuccess refills.
        adapter = new BaseCaseAdapter(getApplicationContext(), list);
        activityBaseCaseGv.setAdapter(adapter);
        activityBaseCaseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                // POS is the tapped grid index, PAGE and ALLPAGE are both fixed at 1, and LIST
                // carries the whole JSON response, not just the tapped item.
                intent.putExtra("POS", position);
                intent.putExtra("PAGE", 1);
                intent.putExtra("ALLPAGE", 1);
                intent.putExtra("LIST", result);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_base_case_finish_iv:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page start pairs with the onPageEnd in onPause under the same page name.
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
