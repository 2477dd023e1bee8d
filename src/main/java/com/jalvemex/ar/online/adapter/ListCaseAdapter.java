/*
 * RecyclerView version of the case tiles. It inflates the same item_case layout, shows the cover,
 * name and view/like counts, and forwards row taps to an item-click listener along with the row
 * position. The ViewHolder resolves its three child views once when it is created, and each bind
 * rewrites all three plus the row's click handler.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.ListCaseBean;
import com.jalvemex.ar.online.utils.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 案例列表（瀑布流）：封面、名称、浏览和点赞数
 */
public class ListCaseAdapter extends RecyclerView.Adapter<ListCaseAdapter.ViewHolder> {

    private Context context;
    private List<ListCaseBean.DataBean.ArBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public ListCaseAdapter(Context context, List<ListCaseBean.DataBean.ArBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Must be called before the first tap reaches a row, because the click handler calls the
     * stored listener without a null check.
     */
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_case, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ListCaseBean.DataBean.ArBean item = list.get(position);
        Glide.with(context).load(item.getImageUrl()).into(holder.mLogo);
        holder.mName.setText("" + item.getName());
        holder.mCount.setText("浏览 " + item.getInterviewCount() + "  点赞 " + item.getGive());
        // A new click handler replaces the previous one on every bind, so a recycled row reports
        // the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mLogo;
        TextView mName;
        TextView mCount;

        ViewHolder(View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.item_case_logo_iv);
            mName = itemView.findViewById(R.id.item_case_name_tv);
            mCount = itemView.findViewById(R.id.item_case_count_tv);
        }
    }
}
