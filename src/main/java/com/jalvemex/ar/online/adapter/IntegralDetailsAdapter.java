/*
 * Feeds a RecyclerView with points-history entries, each giving a remark, a time and the signed
 * change in points. onCreateViewHolder inflates one row, and the ViewHolder looks up its three
 * text views once; onBindViewHolder then only writes text for the given position.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.IntegralDetailsBean;

import java.util.List;

/**
 * 积分明细：说明、时间、积分变化
 */
public class IntegralDetailsAdapter extends RecyclerView.Adapter<IntegralDetailsAdapter.ViewHolder> {

    private Context context;
    private List<IntegralDetailsBean.DataBean.AdminMoneyBean> list;

    public IntegralDetailsAdapter(Context context, List<IntegralDetailsBean.DataBean.AdminMoneyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IntegralDetailsBean.DataBean.AdminMoneyBean item = list.get(position);
        holder.mRemark.setText("" + item.getRemark());
        holder.mTime.setText("" + item.getCreateTime());
        // Only positive amounts get an explicit "+": 5 shows as "+5", -3 keeps its own sign as
        // "-3", and 0 shows as "0" with no sign.
        holder.mMoney.setText((item.getMoney() > 0 ? "+" : "") + item.getMoney());
    }

    @Override
    public int getItemCount() {
        // Size is read live from the held list, so the caller must notify the adapter after
        // changing that list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mRemark;
        TextView mTime;
        TextView mMoney;

        /**
         * Child lookups happen here once per holder rather than on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mRemark = itemView.findViewById(R.id.item_integral_details_remark_tv);
            mTime = itemView.findViewById(R.id.item_integral_details_time_tv);
            mMoney = itemView.findViewById(R.id.item_integral_details_money_tv);
        }
    }
}
