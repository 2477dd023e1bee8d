/*
 * Shows a list of top-up packages, lets the user pick one, and pays for it through Alipay.
 * initData fetches the package list and preselects the first entry. Row taps move the single
 * selection (`chooseItem` plus the items' click flags) and refresh the price and discount labels.
 * The confirm button calls createOrderAlipay, which asks the server for signed order info, and
 * callAlipay runs the Alipay PayTask on a worker thread. The result comes back through mHandler on
 * the main thread, and a success is reported to the server by updateAlipayResult.
 */
package com.jalvemex.ar.online.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.VoucherCenterAdapter;
import com.jalvemex.ar.online.alipay.PayResult;
import com.jalvemex.ar.online.alipay.TimeConvert;
import com.jalvemex.ar.online.dialog.PayWayDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.AlipayOrderBean;
import com.jalvemex.ar.online.model.VoucherBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VoucherCenterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_voucher_center_layout_finish_iv)
    ImageView activityVoucherCenterLayoutFinishIv;
    @Bind(R.id.activity_voucher_center_layout_title_rel)
    RelativeLayout activityVoucherCenterLayoutTitleRel;
    @Bind(R.id.activity_voucher_center_lv)
    ListView activityVoucherCenterLv;
    @Bind(R.id.activity_voucher_center_price_tv)
    TextView activityVoucherCenterPriceTv;
    @Bind(R.id.activity_voucher_center_discounts_tv)
    TextView activityVoucherCenterDiscountsTv;
    @Bind(R.id.activity_voucher_center_sure_tv)
    TextView activityVoucherCenterSureTv;

    /**
     * Backing list shared with VoucherCenterAdapter; it is cleared and refilled in place rather
     * than replaced so the adapter keeps seeing the same instance.
     */
    private List<VoucherBean.DataBean.PayListBean> list = new ArrayList<>();

    private PayWayDialog mDialog;

    private SharedPreferences mSP;

    private VoucherCenterAdapter adapter;

    /**
     * Package currently selected; set to the first entry after loading and on every row tap, and
     * read when the order is created.
     */
    private VoucherBean.DataBean.PayListBean chooseItem;

    /**
     * Message "what" code used to tag Alipay pay results posted from the worker thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        updateAlipayResult(payResult.toString());

                    } else {
                        if (TextUtils.equals(resultStatus, "6002")) {
                            showToast("支付失败,网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("支付已经取消");
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private String mPageName = "VoucherCenterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_voucher_center_layout);
        ButterKnife.bind(this);
        // Same preferences file the order request reads the access token from.
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();
        initData();
    }

    /**
     * Loads the package list with a progress dialog shown; onFinished dismisses it after success,
     * error or cancellation alike. A non-zero status leaves the list untouched, and any parse or
     * null-field exception ends in the toast instead of a crash.
     */
    private void initData() {
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.VOUCHER_LIST);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("支付", result);
                try {
                    VoucherBean voucherBean = JSON.parseObject(result, VoucherBean.class);

                    if (voucherBean.getMsg().getStatus() == 0) {
                        list.clear();
                        list.addAll(voucherBean.getData().getPayList());

                        // Only a non-empty list gets a default selection, so with zero packages
                        // chooseItem stays as it was and the labels keep their layout text.
                        if (list.size() > 0) {
                            list.get(0).setClick(true);
                            adapter.notifyDataSetChanged();
                            chooseItem = list.get(0);
                            setData(chooseItem);
                        }
                    }
                } catch (Exception e) {
                    showToast("数据解释失败，请稍候重试");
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
            }
        });
    }

    /**
     * 界面显示
     */
    private void setData(VoucherBean.DataBean.PayListBean item) {
        activityVoucherCenterPriceTv.setText(item.getPaySum() + "元");
        activityVoucherCenterDiscountsTv.setText(item.getGiveSum() + "次");
    }

    /**
     * 初始化，设置点击事件
     */
    private void initView() {
        // The activity is passed as the dialog's listener, which is why onClick also handles the
        // dialog's ids.
        mDialog = new PayWayDialog((this), this);
        activityVoucherCenterLayoutFinishIv.setOnClickListener(this);
        activityVoucherCenterSureTv.setOnClickListener(this);

        adapter = new VoucherCenterAdapter(getApplicationContext(), list);
        activityVoucherCenterLv.setAdapter(adapter);

        activityVoucherCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Keeps a single selection: every item's flag is cleared before the tapped one is
                // set, e.g. tapping row 2 of 4 leaves only row 2 marked, and the adapter is then
                // refreshed to redraw the marks.
                chooseItem = list.get(position);

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setClick(false);
                }
                list.get(position).setClick(true);
                adapter.notifyDataSetChanged();
                setData(chooseItem);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_voucher_center_layout_finish_iv:
                finish();
                break;
            case R.id.activity_voucher_center_sure_tv:
                createOrderAlipay(chooseItem);
                break;
            // The pay_way_dialog ids close the dialog; on confirm only way 1 starts the Alipay
            // order, and the dialog is dismissed whichever way was chosen.
            case R.id.pay_way_dialog_layout_choose_iv:
                mDialog.dismiss();
                break;

            case R.id.pay_way_dialog_layout_yes:

                if (mDialog.getWay() == 1) {
                    createOrderAlipay(chooseItem);
                }
                mDialog.dismiss();

                break;
        }
    }


    /**
     * 生成支付宝订单号
     */
    private void createOrderAlipay(VoucherBean.DataBean.PayListBean item) {

        JSONObject json = new JSONObject();

        // Puts into fastjson's JSONObject do not throw for these values; an exception here would
        // only leave keys out of the payload.
        try {
            json.put("pay_amount", item.getPaySum() + "");
            json.put("timestamp", TimeConvert.convert2String(System.currentTimeMillis()));
            json.put("id", item.getId());
            json.put("body", "AR");

        } catch (Exception e) {

        }

        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.ALIPAY_ORDER);
        params.addBodyParameter("datas", json.toJSONString());
        LogUtils.e("sss", json.toString());
        // The stored access token goes along as sessionId; if none is stored an empty string is
        // sent.
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("支付宝生成订单", result);

                try {
                    AlipayOrderBean orderBean = JSON.parseObject(result, AlipayOrderBean.class);

                    // Alipay is started only when the server reports status 0, so a rejected order
                    // never opens the payment screen.
                    if (orderBean.getMsg().getStatus() == 0) {
                        callAlipay(orderBean.getData().getOrderInfo());

                    } else {
                        showToast(orderBean.getMsg().getDesc() + "");
                    }

                } catch (Exception e) {
                    showToast("数据解释失败，请稍候重试");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("支付宝生成订单失败", ex.toString());
                showToast("生成订单失败，请检查网络连接");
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

    /**
     * 同步支付结果
     */
    private void updateAlipayResult(String result) {

        RequestParams params = new RequestParams(HttpUrl.ALIPAY_RESULT);
        params.addParameter("datas", result);
        LogUtils.e("支付结果", result);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("onSuccess", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("onSuccess", ex.toString());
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
     * 调用支付宝支付
     */
    private void callAlipay(final String orderInfo) {
        LogUtils.e("orderInfo", orderInfo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VoucherCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                LogUtils.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page and session tracking under mPageName; onPause ends them with the same
        // name so each visit is recorded as one page view.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

}
