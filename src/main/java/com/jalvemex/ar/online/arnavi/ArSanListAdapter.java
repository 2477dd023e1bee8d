package com.jalvemex.ar.online.arnavi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvemex.ar.online.R;

import java.util.List;

/**
 * 识别案例列表：每行显示一个案例建筑的名称
 */
public class ArSanListAdapter extends BaseAdapter {

    private Context context;
    private List<ArSanListBean.DataBean.AbListBean> list;
    private ViewHolder holder;

    public ArSanListAdapter(Context context, List<ArSanListBean.DataBean.AbListBean> list) {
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
            convertView = View.inflate(context, R.layout.item_ar_scan_list, null);
            holder = new ViewHolder();
            holder.mNameTv = (TextView) convertView.findViewById(R.id.item_ar_scan_list_name_tv);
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
