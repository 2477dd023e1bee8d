/*
 * Shows a paged list of records fetched from HttpUrl.MONEY_DETAILS, with pull-to-refresh and
 * load-more. onCreate binds the views, opens the prefs file holding the session token, builds the
 * adapter over the shared list and fires the first request for page 1. initData posts the page
 * with a fixed limit of 20. Its callback replaces the list on page 1, appends on later pages,
 * refreshes the adapter and stores the total page count in allPage. The pull listener drives page
 * and allPage, and onFinished clears the spinner and pull state when each request ends.
 */
package com.jalvemex.ar.online.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.IntegralDetailsAdapter;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.IntegralDetailsBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntegralDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_integral_details_finish_iv)
    ImageView activityIntegralDetailsFinishIv;
    @Bind(R.id.activity_integral_details_layout_lv)
    PullLoadMoreRecyclerView activityIntegralDetailsLayoutLv;
    /**
     * Current 1-based page to request; reset to 1 on refresh and raised by load-more only while it
     * is below allPage.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response. It starts at 1, so load-more requests
     * nothing until a response reports more pages.
     */
    private int allPage = 1;
    /**
     * Rows handed to the adapter. The request callback changes them in place and then calls
     * notifyDataSetChanged.
     */
    private List<IntegralDetailsBean.DataBean.AdminMoneyBean> list = new ArrayList<>();
    private IntegralDetailsAdapter mAdapter;
    private SharedPreferences mSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_integral_details_layout);
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        // initView must run before initData, because the success callback uses mAdapter, which is
        // created there.
        initView();
        page = 1;
        // The progress dialog opened here is dismissed in the request's onFinished.
        SystemUtils.showPD(IntegralDetailsActivity.this);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams(HttpUrl.MONEY_DETAILS);
        // Session token read from the prefs file opened in onCreate.
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "20");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("积分详情", result);
                try {
                    IntegralDetailsBean bean = JSON.parseObject(result, IntegralDetailsBean.class);
                    if (bean.getMsg().getStatus() == 0) {
                        // Page 1 replaces the list, so a refresh keeps the old rows visible until
                        // its response arrives; later pages append.
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty page still passes through. The server's desc text is toasted,
                        // nothing is appended, and allPage is still updated.
                        if (bean.getData().getAdminMoney().size() == 0) {
                            showToast(bean.getMsg().getDesc() + "");
                        }
                        list.addAll(bean.getData().getAdminMoney());
                        mAdapter.notifyDataSetChanged();
                        // Example: a pageInfo of 3 lets load-more fetch pages 2 and 3, after which
                        // it stops requesting.
                        allPage = bean.getData().getPageInfo();
                    } else {
                        showToast(bean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    // Any failure while parsing or reading the response, including a missing msg
                    // or data object, ends here. It only shows a toast and leaves the list as it
                    // was.
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("失败", ex.toString());
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
                activityIntegralDetailsLayoutLv.setPullLoadMoreCompleted();
            }
        });
    }

    private void initView() {
        // A single column makes the grid a plain vertical list.
        activityIntegralDetailsLayoutLv.setGridLayout(1);
        mAdapter = new IntegralDetailsAdapter(getApplicationContext(), list);
        activityIntegralDetailsFinishIv.setOnClickListener(this);
        activityIntegralDetailsLayoutLv.setAdapter(mAdapter);
        activityIntegralDetailsLayoutLv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. allPage drops back to 1 until the response reports
                // the real count, so a load-more in between is declined.
                page = 1;
                allPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Example: with allPage 3, page goes 1→2→3 across load-mores, and at page 3 the
                // else branch runs instead.
                if (page < allPage) {
                    page++;
                    initData();
                } else {
                    // No request is made here, so onFinished will not run. After 500 ms a no-data
                    // toast is shown and the load-more indicator is cleared directly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            activityIntegralDetailsLayoutLv.setPullLoadMoreCompleted();
                        }
                    }, 500);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_integral_details_finish_iv:
                finish();
                break;
        }
    }
}
