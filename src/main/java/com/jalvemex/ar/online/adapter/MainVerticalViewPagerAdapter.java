/*
 * Supplies one video fragment per recommended home item to a pager, passing each item to its
 * fragment as a serialized argument.
 */
package com.jalvemex.ar.online.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalvemex.ar.online.fragment.VideoFragment;
import com.jalvemex.ar.online.model.HomeFlashBean;

import java.util.List;

/**
 * 首页推荐视频：每页一个VideoFragment
 */
public class MainVerticalViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<HomeFlashBean.DataBean.ArListBean> urlList;

    public MainVerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must run before the pager first calls getCount, which reads urlList.size(). After the list
     * is replaced, the pager needs notifyDataSetChanged to rebuild its pages.
     */
    public void setUrlList(List<HomeFlashBean.DataBean.ArListBean> urlList) {
        this.urlList = urlList;
    }

    @Override
    public Fragment getItem(int position) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VideoFragment.URL, urlList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }
}
