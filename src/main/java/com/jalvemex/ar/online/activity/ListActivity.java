/*
 * Hosts three list fragments in a ViewPager under a row of three tab labels, each with an
 * underline view, plus a search bar. initView builds the fragments in a fixed order, hands them to
 * MyFragmentAdapter and registers a page listener. That listener highlights the selected page's
 * label and underline and dims the other two. Tapping a label only moves the pager, so taps and
 * swipes share the same restyling path. The POS intent extra picks the starting page, and
 * onDestroy releases the bound views.
 */
package com.jalvemex.ar.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.fragment.CityCaseFragment;
import com.jalvemex.ar.online.fragment.HotCaseFragment;
import com.jalvemex.ar.online.fragment.NewCaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.list_fragment_layout_new_tv)
    TextView listFragmentLayoutNewTv;
    @Bind(R.id.list_fragment_layout_new_view)
    View listFragmentLayoutNewView;
    @Bind(R.id.list_fragment_layout_hot_tv)
    TextView listFragmentLayoutHotTv;
    @Bind(R.id.list_fragment_layout_hot_view)
    View listFragmentLayoutHotView;
    @Bind(R.id.list_fragment_layout_city_tv)
    TextView listFragmentLayoutCityTv;
    @Bind(R.id.list_fragment_layout_city_view)
    View listFragmentLayoutCityView;
    @Bind(R.id.list_fragment_layout_search_lay)
    LinearLayout listFragmentLayoutSearchLay;
    ViewPager listFragmentLayoutVp;
    /**
     * The order of this list fixes the page indices used by onPageSelected, onClick and the POS
     * mapping: 0 is NewCaseFragment, 1 is HotCaseFragment, 2 is CityCaseFragment.
     */
    private List<Fragment> list = new ArrayList<>();
    private MyFragmentAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_list_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    private void initView() {
        listFragmentLayoutVp = (ViewPager) findViewById(R.id.list_fragment_layout_vp);
        listFragmentLayoutNewTv.setOnClickListener(this);
        listFragmentLayoutHotTv.setOnClickListener(this);
        listFragmentLayoutCityTv.setOnClickListener(this);
        listFragmentLayoutSearchLay.setOnClickListener(this);

        // Clearing first keeps the list at exactly three entries even if initView runs again.
        list.clear();
        list.add(new NewCaseFragment());
        list.add(new HotCaseFragment());
        list.add(new CityCaseFragment());
        FragmentManager fm = getSupportFragmentManager();
        mFragmentAdapter = new MyFragmentAdapter(fm, list);
        listFragmentLayoutVp.setAdapter(mFragmentAdapter);
        listFragmentLayoutVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets all three labels and underlines, so the result does not depend on
                // which page was selected before.
                switch (position) {
                    case 0:
                        listFragmentLayoutNewTv.setTextColor(getResources().getColor(R.color.main_style_color));
                        listFragmentLayoutNewView.setVisibility(View.VISIBLE);
                        listFragmentLayoutHotTv.setTextColor(getResources().getColor(R.color.text_white));
                        listFragmentLayoutHotView.setVisibility(View.INVISIBLE);
                        listFragmentLayoutCityTv.setTextColor(getResources().getColor(R.color.text_white));
                        listFragmentLayoutCityView.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        listFragmentLayoutNewTv.setTextColor(getResources().getColor(R.color.text_white));
                        listFragmentLayoutNewView.setVisibility(View.INVISIBLE);
                        listFragmentLayoutHotTv.setTextColor(getResources().getColor(R.color.main_style_color));
                        listFragmentLayoutHotView.setVisibility(View.VISIBLE);
                        listFragmentLayoutCityTv.setTextColor(getResources().getColor(R.color.text_white));
                        listFragmentLayoutCityView.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        listFragmentLayoutNewTv.setTextColor(getResources().getColor(R.color.text_white));
                        listFragmentLayoutNewView.setVisibility(View.INVISIBLE);
                        listFragmentLayoutHotTv.setTextColor(getResources().getColor(R.color.text_white));
                        listFragmentLayoutHotView.setVisibility(View.INVISIBLE);
                        listFragmentLayoutCityTv.setTextColor(getResources().getColor(R.color.main_style_color));
                        listFragmentLayoutCityView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // POS 1 (also the default when the extra is absent) opens page 0, 2 opens page 1, and any
        // other value opens page 2. The page listener is already registered, so moving away from
        // page 0 here restyles the tabs.
        if (getIntent().getIntExtra("POS", 1)==1){
            listFragmentLayoutVp.setCurrentItem(0);
        }else if (getIntent().getIntExtra("POS",1)==2){
            listFragmentLayoutVp.setCurrentItem(1);
        }else {
            listFragmentLayoutVp.setCurrentItem(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Label taps only move the pager, and onPageSelected does the restyling. The search bar
        // opens SearchActivity instead.
        switch (v.getId()) {
            case R.id.list_fragment_layout_new_tv:
                listFragmentLayoutVp.setCurrentItem(0);
                break;
            case R.id.list_fragment_layout_hot_tv:
                listFragmentLayoutVp.setCurrentItem(1);
                break;
            case R.id.list_fragment_layout_city_tv:
                listFragmentLayoutVp.setCurrentItem(2);
                break;
            case R.id.list_fragment_layout_search_lay:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through ListActivity$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Serves the prebuilt fragments by position; getCount is the list size, which is three here.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        private List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fm = fm;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt instance for a position. FragmentPagerAdapter calls this
            // only when it has no fragment already stored for that position.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
