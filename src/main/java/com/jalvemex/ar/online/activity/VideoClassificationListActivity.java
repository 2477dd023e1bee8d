/*
 * Shows a horizontal row of category tabs parsed from JSON passed in the intent, with a two-column
 * staggered grid of videos below it. The grid is fetched 15 at a time for the selected category
 * code. A tab click, pull-to-refresh and load-more each set page and call getVideoList. Its
 * callback resets the lists on page 1, appends the items, keeps each page's raw JSON in resultList
 * and updates allPage. Tapping a grid item opens DetailsActivity with that item's page index, its
 * offset within the page and that page's raw response. page, code and allPage are shared mutable
 * state that the request reads and the callbacks update.
 */
package com.jalvemex.ar.online.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.ListCaseAdapter;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.model.VideoTypeBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.OnRecyclerViewItemClickListener;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频分类列表页
 */

public class VideoClassificationListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_video_class_list_finish_iv)
    ImageView activityVideoClassListFinishIv;
    @Bind(R.id.activity_video_class_list_type_rcl)
    RecyclerView activityVideoClassListTypeRcl;
    @Bind(R.id.activity_video_class_list_title_rel)
    RelativeLayout activityVideoClassListTitleRel;
    @Bind(R.id.activity_video_class_list_pull)
    PullLoadMoreRecyclerView activityVideoClassListPull;
    @Bind(R.id.activity_video_class_list_search_iv)
    ImageView activityVideoClassListSearchIv;
    /**
     * Category tabs, in JSON order. Each entry's click flag marks the selected tab, which
     * onBindViewHolder colors differently and makes unclickable.
     */
    private List<VideoTypeBean.DataBean.CategoryListBean> listType = new ArrayList<>();
    private RecyclerViewAdapter adapter;
    private SharedPreferences mSP;
    /**
     * page is the next 1-based page to request. allPage holds getPageInfo from the last successful
     * response and stops load-more once page reaches it.
     */
    private int page = 1, allPage = 1;
    private String code;
    private int pos;
    private String result;
    private List<ListCaseBean.DataBean.ArBean> list = new ArrayList<>();
    private ListCaseAdapter mAdapter;
    /**
     * Raw JSON of each loaded page, appended in arrival order, so index n holds page n+1 only if
     * responses arrive in order. An item click hands one whole entry to the detail screen.
     */
    private List<String> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_classification_list);
        ButterKnife.bind(this);
        // The same preferences file is read in getVideoList for the session token.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();
    }

    private void initView() {
        listType.clear();
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activityVideoClassListTypeRcl.setLayoutManager(manager);
        adapter = new RecyclerViewAdapter();
        activityVideoClassListTypeRcl.setAdapter(adapter);
        code = getIntent().getStringExtra("CODE");
        pos = getIntent().getIntExtra("POS", 0);
        result = getIntent().getStringExtra("RESULT");
        // A null or malformed RESULT, or a POS outside the category list, throws here and is
        // ignored. The tabs then show whatever was added, possibly nothing, and the video list
        // still loads.
        try {
            VideoTypeBean bean = JSON.parseObject(result, VideoTypeBean.class);
            listType.addAll(bean.getData().getCategoryList());
            listType.get(pos).setClick(true);
            adapter.notifyDataSetChanged();
            LogUtils.e("ceshi", "" + listType.size());
        } catch (Exception e) {
        }
        page = 1;
        // The request is asynchronous, so mAdapter, created below, already exists when the success
        // callback uses it.
        getVideoList(code);
        activityVideoClassListFinishIv.setOnClickListener(this);
        activityVideoClassListSearchIv.setOnClickListener(this);

        activityVideoClassListPull.setStaggeredGridLayout(2);//显示样式
        mAdapter = new ListCaseAdapter(getApplicationContext(), list);
        activityVideoClassListPull.setAdapter(mAdapter);
        //点击事件
        mAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到详情
                Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                // Example: position 32 gives 32 / 15.0 = 2.13, so PAGE is 2 (zero-based) and POS
                // is 32 % 15 = 2. LIST is resultList.get(2), the third page's response.
                double pageValue = position / 15.0;//每一页展示15条数据
                LogUtils.e("位置", "" + position + ";;" + (int) Math.floor(pageValue));
                intent.putExtra("POS", position % 15);
                intent.putExtra("PAGE", (int) Math.floor(pageValue));
                intent.putExtra("ALLPAGE", allPage);
                intent.putExtra("LIST", resultList.get((int) Math.floor(pageValue)));
                intent.putExtra("TYPE", "TYPE");
                intent.putExtra("CODE", code);
                startActivity(intent);
            }
        });

        //下拉刷新，上拉加载
        activityVideoClassListPull.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success callback clear list and resultList before
                // adding the fresh first page.
                page = 1;
                getVideoList(code);
                activityVideoClassListPull.setFooterViewText("正在加载...");
            }

            @Override
            public void onLoadMore() {
                // With page 3 and allPage 3 no request is sent. Instead, after 500 ms the "no
                // data" toast shows and the load-more indicator is closed.
                if (page < allPage) {
                    page++;
                    getVideoList(code);
                } else {
                    // 没有更多数据
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            activityVideoClassListPull.setPullLoadMoreCompleted();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_video_class_list_finish_iv:
                finish();
                break;
            case R.id.activity_video_class_list_search_iv:
                startActivity(SearchActivity.class);
                break;
        }
    }

    private void getVideoList(String categoryCode) {
        RequestParams params = new RequestParams(HttpUrl.LIST_VIDEO);
        // page is read now, when the request is built, but the callback reads it again when the
        // response arrives.
        params.addBodyParameter("page", page+"");
        params.addBodyParameter("limit", "15");
        params.addBodyParameter("categoryCode", categoryCode);
        // sessionId is sent only when a non-empty token is stored.
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取分类下的视频列表", result);
                try {
                    ListCaseBean bean = JSON.parseObject(result, ListCaseBean.class);
                    // Status 0 counts as success. Any other status only shows the server's desc
                    // text.
                    if (bean.getMsg().getStatus() == 0) {
                        // On page 1 the old category's or old refresh's items are discarded before
                        // the new ones are added.
                        if (page == 1) {
                            resultList.clear();
                            list.clear();
                        }
                        resultList.add(result);
                        list.addAll(bean.getData().getAr());
                        mAdapter.notifyDataSetChanged();
                        // allPage is updated after the items are added, and onLoadMore compares
                        // page against it.
                        allPage = bean.getData().getPageInfo();
                    } else {
                        // Failure toasts appear only when allPage is not 1, so failures stay
                        // silent with the initial value 1 or after a single-page result.
                        if (allPage != 1) {
                            Toast.makeText(getApplicationContext(), bean.getMsg().getDesc() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    if (allPage != 1) {
                        Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (allPage != 1) {
                    Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinished() {
                // Runs when the request ends, hiding the progress dialog a tab click shows and
                // ending the refresh or load-more spinner.
                SystemUtils.dismissPD();
                activityVideoClassListPull.setPullLoadMoreCompleted();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * Maps listType to tab labels. The selected tab is drawn in the main style color with no click
     * listener, and the others in white with a MyClick for their position.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {

        //自定义的ViewHolder，持有每个Item的的所有界面元素
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mText;

            public ViewHolder(View view) {
                super(view);
                mText = view.findViewById(R.id.video_type_adapter_text);
            }
        }

        //创建新View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with the parent but without attaching gives correct layout params and lets
            // RecyclerView add the view itself.
            View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.video_type_adapter_item, viewGroup, false);
            return new ViewHolder(view);
        }

        //将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mText.setText(listType.get(position).getName() + "");
            if (listType.get(position).isClick()) {
                holder.mText.setTextColor(getResources().getColor(R.color.main_style_color));
                // Holders are recycled, so clearing the listener keeps a reused view from carrying
                // a click handler bound to another position.
                holder.mText.setOnClickListener(null);
            } else {
                holder.mText.setTextColor(getResources().getColor(R.color.text_white));
                holder.mText.setOnClickListener(new MyClick(position));
            }
        }

        /**
         * Holds the position bound when the listener was set. A click deselects all tabs, selects
         * this one, switches code and reloads from page 1 behind a progress dialog.
         */
        class MyClick implements View.OnClickListener {
            private int pos;

            public MyClick(int pos) {
                this.pos = pos;
            }

            @Override
            public void onClick(View view) {
                for (int i = 0; i < listType.size(); i++) {
                    listType.get(i).setClick(false);
                }
                listType.get(pos).setClick(true);
                adapter.notifyDataSetChanged();
                // page must be 1 before the request so the callback clears the previous category's
                // items instead of appending to them.
                page = 1;
                code = listType.get(pos).getCode();
                SystemUtils.showPD(VideoClassificationListActivity.this);
                getVideoList(code);
            }
        }

        //获取数据的数量
        @Override
        public int getItemCount() {
            // Zero when RESULT could not be parsed, which leaves the tab row empty.
            return listType.size();
        }
    }
}
