/*
 * Builds one detail video fragment per case item for a pager. Each fragment receives its case
 * record through its arguments bundle under DetailsVideoFragment.URL.
 */
package com.jalvemex.ar.online.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalvemex.ar.online.fragment.DetailsVideoFragment;
import com.jalvemex.ar.online.model.ListCaseBean;

import java.util.List;

/**
 * 详情：每页一个DetailsVideoFragment
 */
public class VerticalViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<ListCaseBean.DataBean.ArBean> urlList;

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUrlList(List<ListCaseBean.DataBean.ArBean> urlList) {
        this.urlList = urlList;
    }

    /**
     * A state pager may ask again for a page it has destroyed, so each call creates a new
     * fragment. ArBean must be Serializable for putSerializable to accept it.
     */
    @Override
    public Fragment getItem(int position) {
        DetailsVideoFragment fragment = new DetailsVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DetailsVideoFragment.URL, urlList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }
}
