/*
 * Shows a vertical pager of detail pages built from the bean passed in the arguments: the bean's
 * own name, content, video and video image form the first page, followed by its children. The
 * list, total count and position go to HorizontalPagerAdapter. Each page change is announced
 * through a local broadcast that says whether the first, a middle or the last page is now shown.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.view.HorizontalRotateTransformer;
import com.jalvemex.ar.online.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends Fragment{
    private VerticalViewPager mHorizontalViewpager;
    private HorizontalPagerAdapter mAdapter;
    /**
     * Page data in pager order. When arguments are present, index 0 is the copy of the parent
     * bean.
     */
    private List<BuildDetailsBean.DataBean.AbcBean.ChildrenBean> list = new ArrayList<>();
    private int lastX;
    private int lastY;
    private int mAllNum;
    private int mPos;

    private static final String TAG = "FirstFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHorizontalViewpager = view.findViewById(R.id.fragment_first_layout_vp);
        mAdapter = new HorizontalPagerAdapter(getChildFragmentManager());
        mHorizontalViewpager.setAdapter(mAdapter);
        mHorizontalViewpager.setPageTransformer(false, new HorizontalRotateTransformer());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean under FIRSTBEAN and its children list must be non-null, since both are
            // dereferenced below.
            BuildDetailsBean.DataBean.AbcBean firstbean = (BuildDetailsBean.DataBean.AbcBean) bundle.getSerializable("FIRSTBEAN");
            list.clear();
            mAllNum = bundle.getInt("ALLNUM");
            mPos = bundle.getInt("POSITION");
            // The parent bean is copied field by field into a child-type object so that it shares
            // the list and the adapter with its children.
            BuildDetailsBean.DataBean.AbcBean.ChildrenBean abcBean = new BuildDetailsBean.DataBean.AbcBean.ChildrenBean();
            abcBean.setContent(firstbean.getContent());
            abcBean.setVideo(firstbean.getVideo());
            abcBean.setVideoImage(firstbean.getVideoImage());
            abcBean.setName(firstbean.getName());
            list.add(abcBean);
            if (firstbean.getChildren().size() != 0) {
                list.addAll(firstbean.getChildren());
            }
            // setUrlList only copies the list, so notifyDataSetChanged is needed for the pager to
            // pick up the new count.
            mAdapter.setUrlList(list, mAllNum, mPos);
            mAdapter.notifyDataSetChanged();
        }
        mHorizontalViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Intent mIntent = new Intent("AD_DOWNLOAD_ACTION");
                // Reads the current item rather than the position argument. The first test wins,
                // so a single-page list sends 301; with three pages, items 0, 1 and 2 send 301,
                // 302 and 303.
                if (mHorizontalViewpager.getCurrentItem()== 0) {
                    mIntent.putExtra("CHANGE", 301);
                }else if (mHorizontalViewpager.getCurrentItem() == list.size() -1){
                    mIntent.putExtra("CHANGE",303);
                }else {
                    mIntent.putExtra("CHANGE",302);
                }
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mIntent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
