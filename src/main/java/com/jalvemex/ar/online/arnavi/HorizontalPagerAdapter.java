/*
 * Pages a ViewPager with a new SecondFragment for each position, handing it its list item,
 * position, total count and caller position as arguments. Adds and removals between the pager's
 * update calls share one transaction on the given fragment manager, which finishUpdate commits at
 * once. setPrimaryItem keeps only the current page's fragment marked user-visible and
 * menu-visible.
 */
package com.jalvemex.ar.online.arnavi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPagerAdapter extends PagerAdapter {

    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem = null;
    private FragmentManager fragmentManager;
    /**
     * setUrlList copies into this list, so callers must call notifyDataSetChanged afterwards for
     * the pager to see the change.
     */
    private List<BuildDetailsBean.DataBean.AbcBean.ChildrenBean> urlList = new ArrayList<>();
    private int allNum;
    private int pos;

    public HorizontalPagerAdapter(@NonNull FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void setUrlList(List<BuildDetailsBean.DataBean.AbcBean.ChildrenBean> list,int allNum,int pos) {
        this.allNum = allNum;
        this.pos = pos;
        urlList.clear();
        urlList.addAll(list);
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {//获取一个 Fragment 事务对象 ，这里的 Fragment Manager 调用的是 getChildFragmentManager()
            mCurTransaction = fragmentManager.beginTransaction();
        }
        SecondFragment fragment = new SecondFragment();
        if (urlList != null && urlList.size()>0){
            Bundle bundle = new Bundle();
            bundle.putSerializable("SECONDBEAN",urlList.get(position));
            bundle.putInt("POSITION",position);
            bundle.putInt("ALLNUM",allNum);
            // POSITION is this page's index in the list, while POS is the position given to
            // setUrlList.
            bundle.putInt("POS",pos);
            fragment.setArguments(bundle);
        }
        //添加一个 fragment
        mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        // 先设为不可见，当前页由 setPrimaryItem 设为可见
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }

        mCurTransaction.detach((Fragment) object);
        // Detaching and then removing drops the fragment from the manager, so returning to the
        // page builds a new one.
        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches only after the commit in finishUpdate has created the fragment's view.
        return ((Fragment) object).getView() == view;
    }

    private String makeFragmentName(int viewId, int index) {
        // Id and index are joined with no separator: id 2131 and index 5 give
        // android:switcher:21315.
        return "android:switcher:" + viewId + index;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);

            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);

            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            try {
                // Runs the batched adds and removals at once so that the views exist before the
                // pager matches them. Any exception is ignored, and the transaction is cleared
                // either way so the next update begins a new one.
                mCurTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
            }
            mCurTransaction = null;
        }
    }

}
