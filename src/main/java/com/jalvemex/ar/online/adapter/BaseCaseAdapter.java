/*
 * Fills a grid of case tiles from a list of case records: a cover image, a name, and one line that
 * combines the view and like counts. Rows are recycled through a tag-cached ViewHolder, since
 * getView inflates only when convertView is null. The list field is protected so a subclass can
 * change which list the adapter reads.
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
import com.jalvemex.ar.online.model.ListCaseBean;

import java.util.List;

/**
 * 案例宫格：封面、名称、浏览和点赞数
 */
public class BaseCaseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getCount, getItem and getView call, so replacing it changes the data seen on
     * the next layout pass.
     */
    protected List<ListCaseBean.DataBean.ArBean> list;

    public BaseCaseAdapter(Context context, List<ListCaseBean.DataBean.ArBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case, parent, false);
            holder = new ViewHolder();
            holder.mLogo = convertView.findViewById(R.id.item_case_logo_iv);
            holder.mName = convertView.findViewById(R.id.item_case_name_tv);
            holder.mCount = convertView.findViewById(R.id.item_case_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListCaseBean.DataBean.ArBean item = list.get(position);
        Glide.with(context).load(item.getImageUrl()).into(holder.mLogo);
        holder.mName.setText("" + item.getName());
        // Builds text such as "浏览 12  点赞 3" for 12 views and 3 likes, with two spaces before the
        // likes label.
        holder.mCount.setText("浏览 " + item.getInterviewCount() + "  点赞 " + item.getGive());
        return convertView;
    }

    class ViewHolder {
        ImageView mLogo;
        TextView mName;
        TextView mCount;
    }
}
