package com.jalvemex.ar.online.arnavi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvemex.ar.online.R;

import java.util.List;

/**
 * 建筑视频页的栏目列表：每行显示一个栏目的名称
 */
public class BuildDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<BuildDetailsBean.DataBean.AbcBean> list;
    private ViewHolder holder;

    public BuildDetailsAdapter(Context context, List<BuildDetailsBean.DataBean.AbcBean> list) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_build_details, null);
            holder = new ViewHolder();
            holder.mNameTv = (TextView) convertView.findViewById(R.id.item_build_details_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mNameTv.setText("" + list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView mNameTv;
    }
}
