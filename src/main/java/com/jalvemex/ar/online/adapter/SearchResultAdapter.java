/*
 * Reuses the case grid while holding two result lists, and points the inherited list at one of
 * them.
 */
package com.jalvemex.ar.online.adapter;

import android.content.Context;

import com.jalvemex.ar.online.model.ListCaseBean;

import java.util.List;

/**
 * 搜索结果宫格：type 0 显示全部结果，1 显示按名称搜索的结果
 */
public class SearchResultAdapter extends BaseCaseAdapter {

    private List<ListCaseBean.DataBean.ArBean> listAll;
    private List<ListCaseBean.DataBean.ArBean> listName;

    public SearchResultAdapter(Context context, List<ListCaseBean.DataBean.ArBean> listAll,
                               List<ListCaseBean.DataBean.ArBean> listName, int type) {
        super(context, type == 0 ? listAll : listName);
        this.listAll = listAll;
        this.listName = listName;
    }

    /**
     * Type 0 selects listAll and any other value selects listName. The grid only redraws after the
     * caller notifies the adapter.
     */
    public void setType(int type) {
        list = type == 0 ? listAll : listName;
    }
}
