/*
 * Maps each section record of a building's details to a row. It gives NameListAdapter the row
 * layout and the name view id, and returns the section's name from getName.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Context;

import com.jalvemex.ar.online.R;

import java.util.List;

/**
 * 建筑视频页的栏目列表：每行显示一个栏目的名称
 */
public class BuildDetailsAdapter extends NameListAdapter<BuildDetailsBean.DataBean.AbcBean> {

    public BuildDetailsAdapter(Context context, List<BuildDetailsBean.DataBean.AbcBean> list) {
        super(context, list, R.layout.item_build_details, R.id.item_build_details_name_tv);
    }

    @Override
    protected String getName(BuildDetailsBean.DataBean.AbcBean item) {
        return item.getName();
    }
}
