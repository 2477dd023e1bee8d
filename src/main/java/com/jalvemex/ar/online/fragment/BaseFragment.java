/*
 * Base fragment that inflates the layout from getLayoutId, calls initView once the host activity
 * is created, and calls loadData only when the fragment is both prepared and visible to the user.
 * onActivityCreated and setUserVisibleHint both go through lazyLoad, since either event may arrive
 * last.
 */
package com.jalvemex.ar.online.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：子类在onCreateView返回后绑定控件，页面创建后initView，可见时loadData
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    /**
     * isPrepared stops a visibility hint that arrives before the view exists from loading early,
     * and isLoaded limits loadData to one run per view.
     */
    private boolean isPrepared;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next view created for this fragment load its data again.
        isPrepared = false;
        isLoaded = false;
    }
}
