/*
 * Feeds a ViewPager with one HorizontalDetailsFragment per entry of the list given to setUrlList,
 * and passes each fragment its entry and index as arguments. Pages are added and removed on one
 * FragmentTransaction. instantiateItem or destroyItem opens it when none is pending, and
 * finishUpdate commits it at once, so one pager update becomes one commit. setPrimaryItem moves
 * menu visibility and the user-visible hint to the page on screen.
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

import com.jalvemex.ar.online.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalShowPagerAdapter extends PagerAdapter {


    /**
     * The list object belongs to the adapter, and setUrlList replaces its contents. Later changes
     * to the caller's list therefore never change getCount, although the entries themselves are
     * shared.
     */
    private List<BuildDetailsBean.DataBean.AbcBean> urlList=new ArrayList<>();

    private FragmentManager fragmentManager;
    /**
     * Shared by instantiateItem, destroyItem and finishUpdate; null means no work is pending.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * The page that last got the visible hint, compared by identity in setPrimaryItem.
     */
    private Fragment mCurrentPrimaryItem=null;


    public HorizontalShowPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager=fragmentManager;
    }

    /**
     * No notifyDataSetChanged is issued here, so a pager that already shows pages only learns the
     * new count when the caller notifies it.
     */
    public void setUrlList(List<BuildDetailsBean.DataBean.AbcBean> urlList){
        this.urlList.clear();
        this.urlList.addAll(urlList);
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if(mCurTransaction==null){
            mCurTransaction=fragmentManager.beginTransaction();
        }
        final HorizontalDetailsFragment horizontalDetailsFragment=new HorizontalDetailsFragment();
        // An empty list leaves the fragment without arguments, but with getCount at 0 the pager
        // asks for no position.
        if(urlList!=null&&urlList.size()>0){
            LogUtils.e("sss","aaaaaaassssss");
            Bundle bundle = new Bundle();
            // The fragment receives the entry under "HORIZONTAL" as a Serializable and its index
            // under "POSITION".
            bundle.putSerializable("HORIZONTAL", urlList.get(position));
            bundle.putInt("POSITION",position);
            horizontalDetailsFragment.setArguments(bundle);
        }
        // The tag joins container id and position with no separator: container 7 and page 3 give
        // "android:switcher:73".
        mCurTransaction.add(container.getId(),horizontalDetailsFragment,makeFragmentName(container.getId(),position));
        // Every new page starts hidden; only setPrimaryItem turns the hint on for the page being
        // shown.
        horizontalDetailsFragment.setUserVisibleHint(false);
        return horizontalDetailsFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }

        mCurTransaction.detach((Fragment) object);
        mCurTransaction.remove((Fragment)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The pager matches a child view to its page through the fragment's root view, which
        // exists only after finishUpdate has committed the add.
        return ((Fragment) object).getView() == view;
    }

    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId+index;
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            try {
                // Commits synchronously, even after state was saved, so the page views exist
                // before the pager calls isViewFromObject. An exception is dropped, and the
                // transaction is cleared either way.
                mCurTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
            }
            mCurTransaction = null;
        }
    }
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment)object;
        // Acts only when the shown page changes: the old page loses its menu and visible hint
        // before the new page gains them.
        if(fragment!=mCurrentPrimaryItem){
            if(mCurrentPrimaryItem!=null){
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if(fragment!=null){
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem=fragment;
        }
    }

}
