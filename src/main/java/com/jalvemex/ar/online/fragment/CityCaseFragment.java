/*
 * Shows a two-column staggered grid of case items, fetched page by page from a POST list endpoint
 * at 15 items per page, with pull-to-refresh and load-more. initData sends the current page, the
 * location and an optional session token. Its callback appends the items to the list the adapter
 * draws and keeps each page's raw JSON in result. The page and allPage counters are shared by the
 * refresh, load-more and callback code and decide what is fetched next. Tapping an item opens
 * DetailsActivity with the item's page, its offset within that page and that page's raw JSON.
 */
package com.jalvemex.ar.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.DetailsActivity;
import com.jalvemex.ar.online.adapter.ListCaseAdapter;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.utils.Definition;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.OnRecyclerViewItemClickListener;
import com.jalvemex.ar.online.utils.PublicStaticData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
* @Description: 同城案例
*/
public class CityCaseFragment extends Fragment implements Definition {

    /**
     * Filled in by the view binder during ButterKnife.bind and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    private View view;
    private ListCaseAdapter adapter;
    /**
     * Items from all loaded pages in display order; the adapter is built with this list object and
     * is told of each change through notifyDataSetChanged.
     */
    private List<ListCaseBean.DataBean.ArBean> list = new ArrayList<>();
    /**
     * One-based number of the page last requested; it is stepped back when a later page fails, so
     * the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Page count reported by the server in the last successful response; while it is 1, error
     * toasts stay silent.
     */
    private int allPage = 1;
    private SharedPreferences mSP;
    /**
     * Raw JSON string of each loaded page, held at index page minus one when pages arrive in
     * order; the click handler picks an entry by item position.
     */
    private List<String> result = new ArrayList<>();

    @Nullable
    @Override
    //加载fragment布局
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_case_layout, null);
        mSP = getActivity().getSharedPreferences("com.jalvemex.ar.online_system_config",
                Context.MODE_PRIVATE);
        //绑定fragment
        ButterKnife.bind(this, view);
        initView();
        // Paging is reset before the first request because a recreated view may find values left
        // by an earlier one; result is emptied here, while list is cleared only once the page-1
        // response succeeds.
        page = 1;
        allPage = 1;
        result.clear();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //初始化控件
        pullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        adapter = new ListCaseAdapter(getActivity(), list);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // Position is split on the page size of 15: for position 37, POS is 37 % 15 = 7
                // and PAGE is floor(37 / 15.0) = 2, so LIST is result.get(2), the third page's
                // JSON.
                intent.putExtra("POS", (position % 15));
                intent.putExtra("PAGE", (int) Math.floor(position / 15.0));
                intent.putExtra("ALLPAGE", allPage);
                intent.putExtra("LIST", result.get((int) Math.floor(position / 15.0)));
                getActivity().startActivity(intent);
            }
        });
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView
                .PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear list and result before it
                // adds the fresh page.
                page = 1;
                initData();
                pullLoadMoreRecyclerView.setFooterViewText("正在加载...");
            }

            @Override
            public void onLoadMore() {
                // Fetches the next page only while the server reports more pages.
                if (page < allPage) {
                    page++;
                    initData();
                } else {
                    // With no pages left, waits 500 ms, shows a no-data toast and ends the
                    // load-more indicator; the null check returns early if the view was unbound in
                    // the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pullLoadMoreRecyclerView == null)
                                return;
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        RequestParams params = new RequestParams(HttpUrl.LIST_FRAGMENT_CASE);
        params.addBodyParameter("order", "3");
        params.addBodyParameter("lat", "" + PublicStaticData.lat);
        params.addBodyParameter("lng", "" + PublicStaticData.lng);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("limit", "" + 15);
        // The session token is sent only when the stored value is non-empty.
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", "")))
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        // The callback parameter named result hides the field of the same name, so the field is
        // reached through CityCaseFragment.this.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取列表", result);
                try {
                    ListCaseBean bean = JSON.parseObject(result, ListCaseBean.class);
                    // Status 0 is treated as success; on page 1 both lists are emptied first, so a
                    // refresh replaces the items instead of appending to them. Any other status
                    // only shows the server's desc text.
                    if (bean.getMsg().getStatus() == 0) {
                        if (page == 1) {
                            list.clear();
                            CityCaseFragment.this.result.clear();
                        }
                        CityCaseFragment.this.result.add(result);
                        list.addAll(bean.getData().getAr());
                        adapter.notifyDataSetChanged();
                        // allPage takes getPageInfo from the newest response, and later onLoadMore
                        // checks compare against it.
                        allPage = bean.getData().getPageInfo();
                    } else {
                        if (allPage != 1)
                            Toast.makeText(getActivity(), "" + bean.getMsg().getDesc(),
                                    Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse or field-access failure undoes the increment made by onLoadMore, so
                    // the next load-more retries the same page; page never drops below 1.
                    if (page > 1)
                        page--;
                    if (allPage != 1)
                        Toast.makeText(getActivity(), "数据解析失败，请稍候重试",
                                Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure rolls page back the same way a parse failure does.
                if (page > 1)
                    page--;
                if (allPage != 1)
                    Toast.makeText(getActivity(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Ends the refresh or load-more indicator once the request is over, unless the
                // view has already been unbound.
                if (pullLoadMoreRecyclerView != null)
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    //释放fragment
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field, which the delayed runnable and onFinished check before
        // touching it.
        ButterKnife.unbind(this);
    }
}
