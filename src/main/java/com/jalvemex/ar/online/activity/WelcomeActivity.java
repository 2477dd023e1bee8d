/*
 * Shows a first-run guide as a four-page image pager. The pager adapter builds one ImageView per
 * page from sImgResource. The page listener records the current page in mPosition and shows the
 * fade-in button only on the last page. Tapping that button, or tapping the last image, writes the
 * first-use flag as false and calls startActivityWithFinish for MainActivity.
 */
package com.jalvemex.ar.online.activity;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;

public class WelcomeActivity extends BaseActivity {
    @Bind(R.id.welcome_viewPager)
    ViewPager welcomeViewPager;
    @Bind(R.id.ll_btn_take_part)
    Button llBtnTakePart;

    private String mPageName = "WelcomeActivity";

    private SharedPreferences mSP;

    /**
     * The page count and the "last page" index both come from this array; with four images the
     * last page is index 3.
     */
    private int[] sImgResource = new int[]{
            R.mipmap.welcome1, R.mipmap.welcome2, R.mipmap.welcome3, R.mipmap.welcome4
    };

    /**
     * Index of the selected page, updated only by onPageSelected; it starts at 0 because the pager
     * opens on the first page.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        welcomeViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sImgResource.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(WelcomeActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page gets a fresh ImageView added to the container, and destroyItem removes
                // it again, which satisfies the view == object check in isViewFromObject.
                iv.setImageResource(sImgResource[position]);
                container.addView(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks the current page held in mPosition rather than this view's own
                        // position, so a tap only moves on once the pager has settled on index 3.
                        if (mPosition == sImgResource.length - 1) {
                            // commit writes the flag synchronously before the next activity
                            // starts, so the guide is not shown again once either exit path runs.
                            mSP.edit().putBoolean("com.jalvemex.ar.online_is_first_use", false).commit();
                            startActivityWithFinish(MainActivity.class);
                        }
                    }
                });
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // Same exit as tapping the last image; the button is only visible on the last page, so
        // this is the other way to leave the guide.
        llBtnTakePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSP.edit().putBoolean("com.jalvemex.ar.online_is_first_use", false).commit();
                startActivityWithFinish(MainActivity.class);
            }
        });

        welcomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 of 4 shows the button and restarts its fade each time that page is
                // selected; any other page hides it with GONE.
                mPosition = position;
                if (position == sImgResource.length - 1) {
                    llBtnTakePart.setVisibility(View.VISIBLE);
                    buttonAnimation(llBtnTakePart);
                } else {
                    llBtnTakePart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void buttonAnimation(Button btn) {
        // Animates the button's alpha from fully transparent to opaque over 1000 ms.
        ObjectAnimator oa = ObjectAnimator.ofFloat(btn, "alpha", 0f, 1f);
        oa.setDuration(1000);// 动画时间
        oa.start();// 启动动画
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
