/*
 * Adapts a list so that each row of an adapter view shows one text. Subclasses supply getName, and
 * getView writes that name into the TextView with the given id inside the given layout. The
 * adapter keeps the caller's list reference rather than a copy, so its count and rows follow
 * whatever that list holds.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 名称列表：每行用给定的布局显示一项的名称
 */
abstract class NameListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private int layout;
    private int nameId;

    NameListAdapter(Context context, List<T> list, int layout, int nameId) {
        this.context = context;
        this.list = list;
        this.layout = layout;
        this.nameId = nameId;
    }

    protected abstract String getName(T item);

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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in, and the layout is inflated only
        // otherwise; the name is written on every call. Joining with "" turns a null name into the
        // text "null".
        if (convertView == null) {
            convertView = View.inflate(context, layout, null);
        }
        ((TextView) convertView.findViewById(nameId)).setText("" + getName(list.get(position)));
        return convertView;
    }
}
