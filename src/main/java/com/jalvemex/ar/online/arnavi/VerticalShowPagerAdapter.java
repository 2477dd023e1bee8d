/*
 * Feeds a ViewPager with a newly built fragment for each entry of its own copy of the list, and
 * passes each fragment its entry and index as arguments. instantiateItem and destroyItem queue
 * their adds and removals in one pending FragmentTransaction, which finishUpdate commits in one go
 * and then clears. setPrimaryItem moves the menu and user-visible flags from the previous current
 * fragment to the new one, so only the page on screen reports itself visible.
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

/**
 * Pager adapter that creates a new {@link VerticalDetailsFragment} for each page and
 * removes it again when the page is destroyed.
 */
public class VerticalShowPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    /**
     * The fragment last marked visible, compared by reference in setPrimaryItem; null until the
     * first call.
     */
    private Fragment mCurrentPrimaryItem = null;
    private List<BuildDetailsBean.DataBean.AbcBean> urlList = new ArrayList<>();
    /**
     * Shared by instantiateItem and destroyItem within one pager update pass; null means no
     * transaction is open, and finishUpdate sets it back to null after committing.
     */
    private FragmentTransaction mCurTransaction;

    public VerticalShowPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list don't
     * reach the pager; notifyDataSetChanged is not called here.
     */
    public void setUrlList(List<BuildDetailsBean.DataBean.AbcBean> urlList) {
        this.urlList.clear();
        this.urlList.addAll(urlList);
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        VerticalDetailsFragment verticalDetailsFragment = new VerticalDetailsFragment();
        if (urlList != null && urlList.size() > 0) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("VERTICAL", urlList.get(position));
            mBundle.putInt("POSITION", position);
            verticalDetailsFragment.setArguments(mBundle);
        }
        mCurTransaction.add(container.getId(), verticalDetailsFragment, makeFragmentName(container.getId(), position));
        // Each page starts hidden, and setPrimaryItem sets the flag to true once this page becomes
        // current.
        verticalDetailsFragment.setUserVisibleHint(false);
        return verticalDetailsFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        // Both steps only go into the shared transaction and take effect when finishUpdate commits
        // it.
        mCurTransaction.detach((Fragment) object);
        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page view belongs to a fragment only when it is that fragment's root view, compared by
        // identity.
        return ((Fragment) object).getView() == view;
    }

    private String makeFragmentName(int viewId, int index) {
        // The id and index are joined with no separator, so container id 7 and index 3 give the
        // prefix followed by "73".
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
                // Commits at once, even after the host has saved its state. An exception is
                // swallowed, and the transaction is dropped either way.
                mCurTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
            }
            mCurTransaction = null;
        }
    }
}
