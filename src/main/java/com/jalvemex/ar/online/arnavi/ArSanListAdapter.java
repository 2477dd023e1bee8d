/*
 * Adapts scan-list case records to rows. It passes the row layout and the name view id to
 * NameListAdapter, and returns each record's name from getName.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Context;

import com.jalvemex.ar.online.R;

import java.util.List;

/**
 * 识别案例列表：每行显示一个案例建筑的名称
 */
public class ArSanListAdapter extends NameListAdapter<ArSanListBean.DataBean.AbListBean> {

    public ArSanListAdapter(Context context, List<ArSanListBean.DataBean.AbListBean> list) {
        super(context, list, R.layout.item_ar_scan_list, R.id.item_ar_scan_list_name_tv);
    }

    @Override
    protected String getName(ArSanListBean.DataBean.AbListBean item) {
        return item.getName();
    }
}
