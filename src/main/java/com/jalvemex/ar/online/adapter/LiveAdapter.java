/*
 * Lists live streams by title, one text row per stream, reusing the recycled row view when the
 * list provides one.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.LiveBean;

import java.util.List;

/**
 * 直播列表：直播名称
 */
public class LiveAdapter extends BaseAdapter {

    private Context context;
    private List<LiveBean> list;

    public LiveAdapter(Context context, List<LiveBean> list) {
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
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root view of item_live must be a TextView, since the bind step below casts the whole
        // row to TextView. A null title shows as the text "null".
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);
        }
        ((TextView) convertView).setText("" + list.get(position).getTitle());
        return convertView;
    }
}
