/*
 * Shows a vertical pager of AR items, seeded from a JSON list in the launching intent and extended
 * one page at a time when the user drags past the last item. The page listener combines three
 * flags (last item selected, dragging, zero offset) with canJumpPage, so one overscroll starts at
 * most one request, and that request's onFinished reopens the gate. The TYPE extra picks the
 * request: an empty value loads the recommended list, while "TYPE" loads the category list for
 * CODE. A successful share, opened through share, sends a share reward request and a share
 * statistic for the stored arId. Reward responses with a positive amount open the money dialog.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.VerticalViewPagerAdapter;
import com.jalvemex.ar.online.dialog.ShowGetMoneyDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.model.MoneyBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.PublicStaticData;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.VerticalViewPager;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailsActivity extends BaseActivity {

    @Bind(R.id.vvp_back_play)
    VerticalViewPager vvpBackPlay;
    @Bind(R.id.activity_details_layout_finish_iv)
    ImageView activityDetailsLayoutFinishIv;

    /**
     * Backing list shared with pagerAdapter. initView fills it from the intent and each load-more
     * response appends to it, so existing items keep their positions as more arrive.
     */
    private ArrayList<ListCaseBean.DataBean.ArBean> urlList = new ArrayList<>();
    private VerticalViewPagerAdapter pagerAdapter;

    private SharedPreferences mSP;
    /**
     * Starts one above the PAGE extra and is incremented before each load-more request. For
     * example, PAGE 1 gives 2, and the first overscroll requests page 3.
     */
    private int page;
    private int pos;
    private String type;
    private String code;
    /**
     * Taken first from ALLPAGE, then replaced by pageInfo from each successful response. Loading
     * stops once page is no longer below it.
     */
    private int allpage;

    /**
     * Set by onPageSelected and onPageScrollStateChanged. onPageScrolled needs both to be true to
     * treat a drag as pulling past the end.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;

    //保证一页竖向滑动只跳转一次
    private boolean canJumpPage = true;

    /**
     * Created once in onCreate and reused by both reward callbacks.
     */
    private ShowGetMoneyDialog mShowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_layout);
        // Binding must come before initView, which uses vvpBackPlay and the close button straight
        // away.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every request method reads the stored access token from here, so it is set before
        // initView installs any listener that can trigger a request.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);

        // Translucent status and navigation bars exist only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        mShowDialog = new ShowGetMoneyDialog(DetailsActivity.this);

        initView();

    }

    private void initView() {
        // Defaults: PAGE 0 gives page 1, POS 1 selects the second item, and ALLPAGE 1 with page 1
        // blocks any further load.
        page = getIntent().getIntExtra("PAGE", 0) + 1;
        pos = getIntent().getIntExtra("POS", 1);
        allpage = getIntent().getIntExtra("ALLPAGE", 1);
        type = getIntent().getStringExtra("TYPE");
        code = getIntent().getStringExtra("CODE");

        urlList = new ArrayList<>();
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        vvpBackPlay.setVertical(true);   //设置竖向滑动
        // Keeps up to ten pages on each side of the current one alive, so nearby items are not
        // recreated while swiping.
        vvpBackPlay.setOffscreenPageLimit(10);
        pagerAdapter.setUrlList(urlList);
        vvpBackPlay.setAdapter(pagerAdapter);
        vvpBackPlay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffsetPixels stays 0 when a drag on the last item cannot move further,
                // so together with the two flags this detects an overscroll. canJumpPage is
                // cleared first so that repeated scroll callbacks during the same drag start only
                // one load.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    //是当前最后一个item，继续拖动，加载下一页
                    canJumpPage = false;
                    // Example: page 3 with allpage 4 moves to 4 and loads it. At 4 of 4 only the
                    // toast shows, and canJumpPage stays false because no request's onFinished
                    // runs to reset it.
                    if (page < allpage) {
                        page = page + 1;
                        // Any TYPE value other than empty or "TYPE" starts nothing, which also
                        // leaves canJumpPage false.
                        if (TextUtils.isEmpty(type)) {
                            initData();
                        } else if (type.equals("TYPE")) {
                            getVideoList(code);
                        }

                    } else {
                        showToast("暂无数据");
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only updated on selection. After items are appended, the flag stays true until
                // the user swipes to another item.
                isLastPage = position == urlList.size() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // True only while a finger drag is in progress. Settling and idle states clear it.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });

        try {
            urlList.clear();
            // Any exception in this block, such as a LIST extra that does not parse into the
            // expected structure, is only logged. The pager then shows whatever was added before
            // the failure.
            ListCaseBean bean = JSON.parseObject(getIntent().getStringExtra("LIST"), ListCaseBean.class);
            for (int i = 0; i < bean.getData().getAr().size(); i++) {
                urlList.add(bean.getData().getAr().get(i));
            }
            if (urlList.size() > 0) {
                if (pagerAdapter == null) {
                    pagerAdapter.setUrlList(urlList);
                    vvpBackPlay.setAdapter(pagerAdapter);
                    vvpBackPlay.setCurrentItem(pos);
                } else {
                    // The adapter already holds urlList, so it is handed over again and notified.
                    // pos from the launching screen picks which parsed item is shown first.
                    pagerAdapter.setUrlList(urlList);
                    vvpBackPlay.setCurrentItem(pos);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            LogUtils.e("详情页", e.toString());
        }

        //结束当前页
        activityDetailsLayoutFinishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // umShareListener is built here, so it exists before share can be called. Its onResult
        // uses the arId that share stored.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.e("plat", "platform" + platform);
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

                // A successful share sends the share reward request and a share statistic for the
                // same arId. Exceptions from either are ignored, and the success toast has already
                // been shown.
                try {
                    getJiShare(arId);
                    numStat("share");
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    LogUtils.e("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so the outcome of a share started from this
        // screen can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Item id from the most recent share call. umShareListener and numStat read it later, so it
     * must be set before they run.
     */
    public String arId = "";

    // 分享监听器
    private UMShareListener umShareListener;

    /**
     * 友盟分享
     */
    public synchronized void share(String title, String thume, String content, String arId) {
        // Stored first because the listener fires only after the share target returns and must
        // know which item was shared.
        this.arId = arId;
        // The link is the share base URL with the item id appended. The thumbnail is built from
        // the thume string.
        UMWeb web = new UMWeb(HttpUrl.AR_SHARE_URL + this.arId);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(DetailsActivity.this, thume));  //缩略图
        // The description is optional: an empty or null content leaves it unset.
        if (!TextUtils.isEmpty(content)) {
            web.setDescription(content); //描述
        }

        // Opens the share panel limited to five targets. The result arrives later through
        // umShareListener.
        new ShareAction(DetailsActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener).open();
    }

    /**
     * Requests one page of 15 items of the category given by code, using the current value of
     * page.
     */
    private void getVideoList(String code) {
        RequestParams params = new RequestParams(HttpUrl.LIST_VIDEO);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "15");
        params.addBodyParameter("categoryCode", code);

        // The session id is added only when a token is stored. Without one, the request is still
        // sent.
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("获取分类下的视频列表", result);
                try {
                    ListCaseBean bean = JSON.parseObject(result, ListCaseBean.class);
                    // Status 0 appends the new items after the existing ones, and allpage takes
                    // the server's pageInfo. Any other status shows the server's desc text.
                    if (bean.getMsg().getStatus() == 0) {
                        for (int i = 0; i < bean.getData().getAr().size(); i++) {
                            urlList.add(bean.getData().getAr().get(i));
                        }
                        allpage = bean.getData().getPageInfo();
                        if (urlList.size() > 0) {
                            if (pagerAdapter == null) {
                                pagerAdapter.setUrlList(urlList);
                                vvpBackPlay.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.setUrlList(urlList);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showToast(bean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    // A missing field or a malformed body throws and ends here as a parse-failure
                    // toast.
                    Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
                canJumpPage = true;
            }
        });
    }

    /**
     * 获取推荐列表
     */
    private void initData() {

        // The progress dialog shown here is closed in onFinished.
        SystemUtils.showPD(DetailsActivity.this);

        RequestParams params = new RequestParams(HttpUrl.LIST_FRAGMENT_CASE);
        params.addBodyParameter("order", "1");
        // Coordinates are read from shared static state at the moment the request is built.
        params.addBodyParameter("lat", "" + PublicStaticData.lat);
        params.addBodyParameter("lng", "" + PublicStaticData.lng);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "15");
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("推荐视频", result);
                try {
                    ListCaseBean bean = JSON.parseObject(result, ListCaseBean.class);
                    if (bean.getMsg().getStatus() == 0) {
                        for (int i = 0; i < bean.getData().getAr().size(); i++) {
                            urlList.add(bean.getData().getAr().get(i));
                        }
                        allpage = bean.getData().getPageInfo();
                        if (urlList.size() > 0) {
                            if (pagerAdapter == null) {
                                pagerAdapter.setUrlList(urlList);
                                vvpBackPlay.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.setUrlList(urlList);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showToast(bean.getMsg().getDesc() + "");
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
                // The same gate reset as in getVideoList, so the next overscroll can load again.
                canJumpPage = true;
            }
        });
    }

    /**
     * 获取奖励 看视频
     */
    public synchronized void getJi(String arId) {

        // Rewards need a session. Without a stored token, no request is made at all.
        if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {

            return;
        }
        RequestParams params = new RequestParams(HttpUrl.GET_MONEY);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("easyArId", arId);
        // The type label tells this watch reward apart from the share reward sent by getJiShare.
        // Both post to the same reward URL.
        params.addBodyParameter("type", "看视频");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MoneyBean bean = JSON.parseObject(result, MoneyBean.class);

                    // The dialog appears only for status 0 with a positive amount. A zero amount,
                    // an error status, a network failure or a parse exception all end without any
                    // message.
                    if (bean.getMsg().getStatus() == 0 && bean.getData().getMoney() > 0) {

                        mShowDialog.showDialog(bean.getData().getMoney());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取奖励分享
     */
    public synchronized void getJiShare(String arId) {

        // Same flow as getJi, differing only in the type label. umShareListener calls it after a
        // successful share, with the arId saved by share.
        if (TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {

            return;
        }
        RequestParams params = new RequestParams(HttpUrl.GET_MONEY);
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("easyArId", arId);
        params.addBodyParameter("type", "分享");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MoneyBean bean = JSON.parseObject(result, MoneyBean.class);

                    if (bean.getMsg().getStatus() == 0 && bean.getData().getMoney() > 0) {

                        mShowDialog.showDialog(bean.getData().getMoney());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 分享，留言，点赞
    public void numStat(String type) {
        RequestParams params = new RequestParams(HttpUrl.NUM_STATISTICS);

        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }
        // The type parameter shadows the activity's type field, so the statistic kind comes from
        // the caller, for example "share" from the share listener.
        params.addBodyParameter("type", type);
        // The item id comes from the arId field rather than a parameter, so it reflects the last
        // share call.
        params.addBodyParameter("easyArId", arId + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Responses and errors are only logged, and nothing on screen changes.
                LogUtils.e("点赞", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("点赞", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
