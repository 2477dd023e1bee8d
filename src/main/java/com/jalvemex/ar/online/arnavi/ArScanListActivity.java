/*
 * Shows a list of buildings fetched from the server and, on a tap, either opens a video screen for
 * that building or hands the building back to the caller. onCreate sets the layout, binds the
 * views, runs initView and then initData. The adapter must exist before the first response
 * arrives, because the success callback notifies it. Items of type "1" trigger a second request
 * whose raw JSON is passed to BuildVideoActivity. Any other type finishes with result code 204
 * carrying the id and type. Each request shows a progress dialog that its onFinished callback
 * dismisses.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.BaseActivity;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArScanListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_ar_scan_list_layout_finish_iv)
    ImageView activityArScanListLayoutFinishIv;
    @Bind(R.id.activity_ar_scan_list_layout_lv)
    ListView activityArScanListLayoutLv;
    /**
     * Created in initView over arSanList, so changes to that list appear once notifyDataSetChanged
     * is called.
     */
    private ArSanListAdapter mAdapter;
    /**
     * Shared with the adapter, so it is refilled in place with clear and addAll and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<ArSanListBean.DataBean.AbListBean> arSanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ar_scan_list);
        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.AR_BUILDING_CASE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("案例", result);
                try {
                    ArSanListBean bean = JSON.parseObject(result, ArSanListBean.class);
                    // Only status 0 loads the list; any other status shows the server's
                    // description instead.
                    if (bean.getMsg().getStatus() == 0) {
                        arSanList.clear();
                        // A null list from getAbList makes addAll throw, which lands in the
                        // parse-failure toast below.
                        arSanList.addAll(bean.getData().getAbList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The empty-string prefix makes a null description show as the text "null"
                        // instead of throwing.
                        showToast("" + bean.getMsg().getDesc());
                    }
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error and cancellation alike, so the
                // dialog is closed in every case.
                SystemUtils.dismissPD();
            }
        });
    }

    private void initView() {
        activityArScanListLayoutFinishIv.setOnClickListener(this);
        mAdapter = new ArSanListAdapter(this, arSanList);
        activityArScanListLayoutLv.setAdapter(mAdapter);
        activityArScanListLayoutLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes arSanList directly, since the adapter is built over that
                // same list.
                if (arSanList.get(i).getType().equals("1")) {
                    getDetailsData(arSanList.get(i).getId());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("BUILDID", arSanList.get(i).getId());
                    intent.putExtra("TYPE", arSanList.get(i).getType());
                    // Code 204 with the extras "BUILDID" and "TYPE" reaches the caller's
                    // onActivityResult; finish returns to it right away.
                    setResult(204, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the finish button is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.activity_ar_scan_list_layout_finish_iv:
                finish();
                break;
        }
    }

    /**
     * Fetches details for one building id, with the same progress-dialog and error-toast pattern
     * as initData.
     */
    private void getDetailsData(int buildId) {
        SystemUtils.showPD(this);

        RequestParams params = new RequestParams(HttpUrl.AR_BUILDING_DETAILS);
        // The int id is sent as a string parameter named "abId".
        params.addBodyParameter("abId", buildId + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("识楼详情", result);
                try {
                    // The bean is parsed only to check the status; the screen opened below
                    // receives the unparsed response.
                    BuildDetailsBean bean = JSON.parseObject(result, BuildDetailsBean.class);
                    if (bean.getMsg().getStatus() == 0) {
                        Intent intent = new Intent(getApplicationContext(), BuildVideoActivity.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                        // Closing this list after starting the video screen means Back does not
                        // return to it.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + bean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("识楼详情", ex.toString());
                Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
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
}
