/*
 * Binds a list of comment records to ListView rows, each showing an avatar image loaded by Glide,
 * plus the name, text and time. getView inflates a row only when no recycled view is offered. It
 * caches the row's four child views in a ViewHolder stored as the view's tag, so recycled rows
 * skip the lookups. The adapter keeps the caller's list reference, so changes to that list show up
 * once the caller notifies the adapter.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.ArCommentBean;

import java.util.List;

/**
 * 评论列表：头像、用户名、评论内容、时间
 */
public class ArCommentAdapter extends BaseAdapter {

    private Context context;
    private List<ArCommentBean.DataBean.CommentListBean> list;

    public ArCommentAdapter(Context context, List<ArCommentBean.DataBean.CommentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ar_comment, parent, false);
            holder = new ViewHolder();
            holder.mPhoto = convertView.findViewById(R.id.item_ar_comment_photo_iv);
            holder.mName = convertView.findViewById(R.id.item_ar_comment_name_tv);
            holder.mContent = convertView.findViewById(R.id.item_ar_comment_content_tv);
            holder.mTime = convertView.findViewById(R.id.item_ar_comment_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound for each position because a recycled row still shows the previous
        // item's values. Prefixing "" turns any value, including numbers, into text, and a null
        // field shows as "null".
        ArCommentBean.DataBean.CommentListBean item = list.get(position);
        Glide.with(context).load(item.getImage()).into(holder.mPhoto);
        holder.mName.setText("" + item.getUsername());
        holder.mContent.setText("" + item.getContent());
        holder.mTime.setText("" + item.getCreateTime());
        return convertView;
    }

    class ViewHolder {
        ImageView mPhoto;
        TextView mName;
        TextView mContent;
        TextView mTime;
    }
}
