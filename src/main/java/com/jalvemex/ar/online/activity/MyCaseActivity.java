/*
 * Shows a grid of AR works fetched for the stored session, and lets one be deleted. onCreate binds
 * the views, opens the preferences holding the session token, builds the delete dialog and
 * adapter, then sends the list request. A successful response fills both the in-memory list behind
 * the adapter and the raw JSON string in result, which is handed to DetailsActivity when a cell is
 * tapped. A cell's delete icon records its position in deletePos and opens the dialog. Confirming
 * runs deleteAr, which removes that index from both list and result so they stay aligned.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.dialog.AskDeleteDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.DeleteArBean;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyCaseActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_base_case_finish_iv)
    ImageView activityBaseCaseFinishIv;
    @Bind(R.id.activity_base_case_gv)
    GridView activityBaseCaseGv;
    @Bind(R.id.activity_base_case_title_tv)
    TextView activityBaseCaseTitleTv;
    private MyCaseAdapter adapter;
    private AskDeleteDialog mDeleteDialog;
    private SharedPreferences mSP;
    /**
     * Backs the adapter; its indices match grid positions and the ar array inside result.
     */
    private List<ListCaseBean.DataBean.ArBean> list = new ArrayList<>();
    /**
     * Set by MyClick when a delete icon is tapped and read by deleteAr after confirmation, so it
     * names the row the dialog was opened for.
     */
    private int deletePos = 0;
    /**
     * Raw response JSON passed to DetailsActivity as LIST; reset to an empty string when the fetch
     * fails or cannot be parsed.
     */
    private String result = "";
    private String mPageName = "MyCaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_base_case);
        // Runs after setView so the layout exists when the @Bind fields are filled, before
        // initView uses them.
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        // The dialog is given this activity as its click listener, so its button taps arrive in
        // onClick below.
        mDeleteDialog = new AskDeleteDialog(this, this);
        // initView creates the adapter before initData starts the request, because onSuccess calls
        // adapter.notifyDataSetChanged.
        initView();
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams(HttpUrl.GET_MY_MAKE);
        SystemUtils.showPD(this);
        params.addBodyParameter("sessionId",
                mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("获取数据", response);
                try {
                    ListCaseBean bean = JSON.parseObject(response, ListCaseBean.class);
                    // Status 0 is the only case that replaces the rows; any other status keeps the
                    // current list and still shows the server's desc text. A parse failure or null
                    // field lands in the catch, which clears result but leaves list as it was.
                    if (bean.getMsg().getStatus() == 0) {
                        result = response;
                        // Clearing first makes list hold this response only, so its positions line
                        // up with the ar array kept in result.
                        list.clear();
                        list.addAll(bean.getData().getAr());
                        adapter.notifyDataSetChanged();
                    }
                    showToast("" + bean.getMsg()
                            .getDesc());
                } catch (Exception e) {
                    result = "";
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                result = "";
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished follows success, error or cancel, so the progress dialog shown before
                // the request is dismissed in every outcome.
                SystemUtils.dismissPD();
            }
        });
    }

    private void initView() {
        activityBaseCaseFinishIv.setOnClickListener(this);
        adapter = new MyCaseAdapter();
        activityBaseCaseGv.setAdapter(adapter);
        activityBaseCaseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                // DetailsActivity receives the tapped position plus the whole result JSON; PAGE
                // and ALLPAGE are fixed at 1 because this screen makes one request with no paging
                // parameters.
                intent.putExtra("POS", position);
                intent.putExtra("PAGE", 1);
                intent.putExtra("ALLPAGE", 1);
                intent.putExtra("LIST", result);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_base_case_finish_iv:
                finish();
                break;
            // Of the two dialog buttons, this one closes the dialog and deletes the row at
            // deletePos; the other only closes it.
            case R.id.ask_bind_dialog_register_tv:
                mDeleteDialog.dismiss();
                deleteAr();
                break;
            case R.id.ask_bind_dialog_bind_tv:
                mDeleteDialog.dismiss();
                break;
        }
    }

    private void deleteAr() {
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.DELETE_AR);
        // Sends the id of the row picked through MyClick; deletePos is read here when the request
        // starts.
        params.addBodyParameter("easyArId", list.get(deletePos).getId() + "");
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("删除", response);
                try {
                    DeleteArBean bean = JSON.parseObject(response, DeleteArBean.class);
                    if (bean.getMsg().getStatus() == 0) {
                        // The same index is removed from list and from the ar array parsed out of
                        // result, which is then reserialized, so later taps still send
                        // DetailsActivity JSON whose positions match the grid. Example: deleting
                        // row 2 of 5 leaves both with 4 entries, and the old row 3 becomes
                        // position 2 in both.
                        list.remove(deletePos);
                        ListCaseBean rest = JSON.parseObject(result, ListCaseBean.class);
                        rest.getData().getAr().remove(deletePos);
                        result = JSON.toJSONString(rest);
                        adapter.notifyDataSetChanged();
                    }
                    showToast("" + bean.getMsg().getDesc());
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("操作失败，请检查网络连接");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // As in initData, dismisses the progress dialog whatever the outcome.
                SystemUtils.dismissPD();
            }
        });
    }

    /**
     * Captures the row position when a cell is bound, so a recycled view's delete icon refers to
     * the row it currently shows.
     */
    class MyClick implements View.OnClickListener {

        private int pos;

        public MyClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            deletePos = pos;
            // Only records the position and asks; the request waits for the confirm button handled
            // in onClick.
            mDeleteDialog.showDialog("是否删除AR作品", true);
        }
    }

    class MyCaseAdapter extends BaseAdapter {

        private ViewHolder holder;
        private ImageOptions imageOptions;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setAutoRotate(true)
                    .build();
            // A null convertView means a new cell: inflate the item layout and cache its child
            // views in a ViewHolder stored as the tag. A recycled cell reuses its tag instead of
            // looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(
                        getApplicationContext(), R.layout.my_case_adpter_item_layout, null);
                holder.mLogo = convertView.findViewById(R.id.my_case_item_logo_iv);
                holder.mCollectIv = convertView.findViewById(R.id.my_case_item_collect_iv);
                holder.mDeleteIv = convertView.findViewById(R.id.my_case_item_maker_delete_iv);
                holder.mCollectTv = convertView.findViewById(R.id.my_case_item_collect_tv);
                holder.mCiv = convertView.findViewById(R.id.my_case_item_maker_photo_civ);
                holder.mMakerNameTv = convertView.findViewById(R.id.my_case_item_maker_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The "" + prefix turns a null value into the text "null" instead of throwing.
            x.image().bind(holder.mLogo, "" + list.get(position).getImageUrl(), imageOptions);
            x.image().bind(holder.mCiv, "" + list.get(position).getImage(), imageOptions);
            holder.mMakerNameTv.setText("" + list.get(position).getName());
            // A new listener is set on every bind, replacing the one left from the row this
            // recycled view showed before.
            holder.mDeleteIv.setOnClickListener(new MyClick(position));
            holder.mCollectTv.setText("" + list.get(position).getGive());
            return convertView;
        }

        /**
         * Cached child views of one grid cell, reached through the cell's tag.
         */
        class ViewHolder {
            ImageView mLogo;
            ImageView mCollectIv;
            TextView mCollectTv;
            CircleImageView mCiv;
            TextView mMakerNameTv;
            ImageView mDeleteIv;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start and resume to MobclickAgent under mPageName; onPause reports the
        // matching end and pause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name, so each visit pairs a start with
        // an end.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
