/*
 * Turns a list of search keyword records into single-text rows. Each row view is the inflated
 * layout itself, reused when the list offers a recycled view.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.SearchHistoryBean;

import java.util.List;

/**
 * 搜索历史和热门搜索的关键词
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchHistoryBean.DataBean.SearchBean> list;

    public HistoryAdapter(Context context, List<SearchHistoryBean.DataBean.SearchBean> list) {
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
        // No ViewHolder is needed because the root of item_history is cast directly to TextView on
        // each bind. That layout's root must therefore be a TextView, or the cast fails; a null
        // name shows as "null".
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        ((TextView) convertView).setText("" + list.get(position).getName());
        return convertView;
    }
}
