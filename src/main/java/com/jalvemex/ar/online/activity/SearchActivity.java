/*
 * Runs the search screen. onCreate binds the views, builds the adapters and shows a progress
 * dialog, then posts two requests for the current type: search history (only when an access token
 * is stored) and recommended tags. The shared pd counter in choosePD closes the dialog only after
 * both requests have ended, and the two tabs reset it when they reload both lists. Searching posts
 * the keyword and type, swaps the history panel for the result grid and keeps the raw response
 * JSON in result. Tapping a result item hands that JSON on to DetailsActivity.
 */
package com.jalvemex.ar.online.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.HistoryAdapter;
import com.jalvemex.ar.online.adapter.SearchResultAdapter;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.model.SearchHistoryBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are package-visible so SearchActivity$$ViewBinder can assign them during
     * ButterKnife.bind in onCreate. They stay null until that call.
     */
    @Bind(R.id.activity_search_layout_finish_iv)
    ImageView activitySearchLayoutFinishIv;
    @Bind(R.id.activity_search_layout_title_rel)
    RelativeLayout activitySearchLayoutTitleRel;
    @Bind(R.id.activity_search_layout_search_edit)
    EditText activitySearchLayoutSearchEdit;
    @Bind(R.id.activity_search_layout_search_iv)
    ImageView activitySearchLayoutSearchIv;
    @Bind(R.id.activity_search_type_all_tv)
    TextView activitySearchTypeAllTv;
    @Bind(R.id.activity_search_type_all_view)
    View activitySearchTypeAllView;
    @Bind(R.id.activity_search_type_name_tv)
    TextView activitySearchTypeNameTv;
    @Bind(R.id.activity_search_type_name_view)
    View activitySearchTypeNameView;
    @Bind(R.id.activity_search_layout_history_gv)
    GridView activitySearchLayoutHistoryGv;
    @Bind(R.id.activity_search_layout_history_lay)
    LinearLayout activitySearchLayoutHistoryLay;
    @Bind(R.id.activity_search_layout_gv)
    GridView activitySearchLayoutGv;
    @Bind(R.id.activity_search_layout_tui_gv)
    GridView activitySearchLayoutTuiGv;
    @Bind(R.id.activity_search_layout_history_bottom_lay)
    LinearLayout activitySearchLayoutHistoryBottomLay;


    /**
     * The history adapter and the hot-tags adapter wrap these exact list objects. Each refresh
     * therefore clears and refills the list in place rather than replacing it.
     */
    private List<SearchHistoryBean.DataBean.SearchBean> list = new ArrayList<SearchHistoryBean.DataBean.SearchBean>();
    private List<SearchHistoryBean.DataBean.SearchBean> listHot = new ArrayList<SearchHistoryBean.DataBean.SearchBean>();
    private HistoryAdapter adapter;
    private HistoryAdapter adapterHot;
    private SharedPreferences mSP;
    /**
     * Holds the selected tab, 0 or 1. It is sent as the "type" parameter of every request and
     * decides which result list a search fills.
     */
    private int type = 0;
    /**
     * Counts startup request completions for choosePD. It starts at 1, the first completion raises
     * it to 2, and the second completion closes the dialog.
     */
    private int pd = 1;
    private SearchResultAdapter adapterSearch;
    /**
     * Hold the results for type 0 and type 1. SearchResultAdapter receives both lists and is told
     * which type to show.
     */
    private List<ListCaseBean.DataBean.ArBean> listAll = new ArrayList<ListCaseBean.DataBean.ArBean>();
    private List<ListCaseBean.DataBean.ArBean> listName = new ArrayList<ListCaseBean.DataBean.ArBean>();
    /**
     * Holds the raw JSON of the last successful search, or "" after any failure. The result grid's
     * click handler opens details only when this is non-empty.
     */
    private String result="";
    private String mPageName ="SearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_search_layout);
        // Binding must happen before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this);
        // This preferences file stores the access token that getHistory and search read.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();
        // This dialog is closed by the second choosePD call from the two requests below, not by
        // either request alone.
        SystemUtils.showPD(SearchActivity.this);
        getHistory(type);
        getRecommend(type);
    }

    /**
     * 获取推荐标签
     *
     * @param type
     */
    private void getRecommend(int type) {
        // Posts only the type. On status 0 it replaces listHot with the returned entries. Any
        // other status shows the server's description, and a parse failure, including a null
        // message or data, shows a generic toast.
        RequestParams params = new RequestParams(HttpUrl.GET_SEARCH_HOT);
        params.addBodyParameter("type", type + "");
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("热门", result);
                try {
                    SearchHistoryBean bean = JSON.parseObject(result,
                            SearchHistoryBean.class);
                    if (bean.getMsg().getStatus() == 0) {
                        listHot.clear();
                        listHot.addAll(bean.getData().getSearch());
                        adapterHot.notifyDataSetChanged();
                    } else {
                        showToast(bean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    showToast("解析数据失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取热门搜索失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // This runs after success and after error alike, so a failed request still counts
                // toward closing the dialog.
                choosePD();
            }
        });
    }

    /**
     * Synchronized so the two completions read and update pd one at a time. For example, with pd=1
     * the first caller sets pd to 2, and the second caller sees 2 and dismisses the dialog.
     */
    private synchronized void choosePD() {
        if (pd == 1) {
            pd++;
        } else {
            SystemUtils.dismissPD();
        }
    }

    /**
     * 获取搜索历史
     */
    private void getHistory(final int type) {
        // Without a stored token, no history request is sent and the history section is hidden.
        // choosePD is called here so this path still counts as one completion and getRecommend's
        // completion can close the dialog.
        if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            activitySearchLayoutHistoryBottomLay.setVisibility(View.GONE);
            choosePD();
            return;
        }
        activitySearchLayoutHistoryBottomLay.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(HttpUrl.GET_SEARCH_HISTORY);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("type", type + "");
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("历史", result);
                try {
                    SearchHistoryBean bean = JSON.parseObject(result,
                            SearchHistoryBean.class);
                    // On success the history list is replaced wholesale by the entries returned
                    // for the given type.
                    if (bean.getMsg().getStatus() == 0) {
                        list.clear();
                        list.addAll(bean.getData().getSearch());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Status 1 also empties the history grid, so entries from the previously
                        // selected type are not left showing. The description is toasted for every
                        // non-zero status.
                        if (bean.getMsg().getStatus() == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showToast(bean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    showToast("解析数据失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取搜索历史失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                choosePD();
            }
        });
    }

    private void initView() {
        activitySearchLayoutFinishIv.setOnClickListener(this);
        activitySearchLayoutSearchIv.setOnClickListener(this);
        // The keyboard's search action follows the same empty check as the search button.
        // Returning false leaves the event to the default handling.
        activitySearchLayoutSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = activitySearchLayoutSearchEdit.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        search(keyword);
                    }
                }
                return false;
            }
        });
        adapter = new HistoryAdapter(getApplicationContext(), list);
        adapterHot = new HistoryAdapter(getApplicationContext(), listHot);
        activitySearchLayoutHistoryGv.setAdapter(adapter);
        activitySearchLayoutTuiGv.setAdapter(adapterHot);
        activitySearchTypeAllTv.setOnClickListener(this);
        activitySearchTypeNameTv.setOnClickListener(this);
        // The adapter starts with the initial type, and search calls setType again before each
        // notify.
        adapterSearch = new SearchResultAdapter(getApplicationContext(), listAll, listName, type);
        activitySearchLayoutGv.setAdapter(adapterSearch);
        activitySearchLayoutHistoryGv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter displays, so the tapped tag's
                // name becomes the search keyword.
                search(list.get(position).getName());
            }
        });
        activitySearchLayoutTuiGv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(listHot.get(position).getName());
            }
        });
        activitySearchLayoutGv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens until a search has succeeded. DetailsActivity receives the tapped
                // position, the stored JSON under "LIST", and page 1 of 1 pages.
                if(!TextUtils.isEmpty(result)){
                    Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                    intent.putExtra("POS",position);
                    intent.putExtra("PAGE",1);
                    intent.putExtra("ALLPAGE",1);
                    intent.putExtra("LIST",result);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * 发送搜索
     *
     * @param keywords
     */
    private void search(String keywords) {
        // Unlike the startup requests, search closes its own dialog in onFinished and does not use
        // choosePD.
        SystemUtils.showPD(SearchActivity.this);
        RequestParams params = new RequestParams(HttpUrl.GET_SEARCH_RESULT);
        // sessionId is added only when a token is stored, so a guest can still search.
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("type", type + "");
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("搜索", result);
                // The history panel is hidden and the result grid shown before the response is
                // parsed. A search with an error status or a parse failure therefore still
                // switches the view.
                activitySearchLayoutHistoryLay.setVisibility(View.GONE);
                activitySearchLayoutGv.setVisibility(View.VISIBLE);
                try {
                    // The two branches differ only in which list receives the results, listAll for
                    // type 0 and listName otherwise.
                    if (type == 0) {
                        ListCaseBean bean = JSON.parseObject(result,
                                ListCaseBean.class);
                        if (bean.getMsg().getStatus() == 0) {
                            // The callback parameter shadows the field, so the activity's field is
                            // reached through SearchActivity.this.
                            SearchActivity.this.result = result;
                            listAll.clear();
                            listAll.addAll(bean.getData().getAr());
                            adapterSearch.setType(type);
                            adapterSearch.notifyDataSetChanged();
                        } else {
                            SearchActivity.this.result="";
                            showToast(bean.getMsg().getDesc() + "");
                        }

                    } else {
                        ListCaseBean bean = JSON.parseObject(result,
                                ListCaseBean.class);
                        if (bean.getMsg().getStatus() == 0) {
                            SearchActivity.this.result = result;
                            listName.clear();
                            listName.addAll(bean.getData().getAr());
                            adapterSearch.setType(type);
                            adapterSearch.notifyDataSetChanged();
                        } else {
                            SearchActivity.this.result="";
                            showToast(bean.getMsg().getDesc() + "");
                        }
                    }
                } catch (Exception e) {
                    SearchActivity.this.result="";
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Clearing the stored JSON makes taps on any results still shown do nothing after
                // a network failure.
                SearchActivity.this.result="";
                LogUtils.e("搜索", ex.toString());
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
        switch (v.getId()) {
            case R.id.activity_search_layout_finish_iv:
                finish();
                break;
            case R.id.activity_search_layout_search_iv:
                //发送请求搜索
                String keyword = activitySearchLayoutSearchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    search(keyword);
                }
                break;
            case R.id.activity_search_type_all_tv:
                // Tapping the tab that is already selected does nothing. Otherwise the tab
                // highlight moves, type changes, and pd is reset to 1 so the two reloads below
                // again need two completions before the dialog closes.
                if (type == 0) {
                    return;
                } else {
                    activitySearchTypeAllTv.setTextColor(getResources().getColor(R.color.main_style_color));
                    activitySearchTypeAllView.setVisibility(View.VISIBLE);
                    activitySearchTypeNameTv.setTextColor(getResources().getColor(R.color.text_white));
                    activitySearchTypeNameView.setVisibility(View.INVISIBLE);
                    type = 0;
                    pd = 1;
                    SystemUtils.showPD(this);
                    getHistory(type);
                    getRecommend(type);
                }
                break;
            case R.id.activity_search_type_name_tv:
                if (type == 1) {
                    return;
                } else {
                    activitySearchTypeAllTv.setTextColor(getResources().getColor(R.color.text_white));
                    activitySearchTypeAllView.setVisibility(View.INVISIBLE);
                    activitySearchTypeNameTv.setTextColor(getResources().getColor(R.color.main_style_color));
                    activitySearchTypeNameView.setVisibility(View.VISIBLE);
                    type = 1;
                    pd = 1;
                    SystemUtils.showPD(this);
                    getHistory(type);
                    getRecommend(type);
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking under mPageName starts here and is paired with onPageEnd in onPause.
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
