/*
 * Hosts the Baidu map SDK's walk navigation screen through its shared helper. onCreate installs
 * the helper's view and finishes straight away if navigation won't start, and each later lifecycle
 * call is passed on to the helper.
 */
package com.jalvemex.ar.online.arnavi;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;

/**
 * 步行导航诱导页面：显示导航引擎的视图，导航未能开始时关闭页面
 */
public class WNaviGuideActivity extends Activity {

    private WalkNavigateHelper mNaviHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNaviHelper = WalkNavigateHelper.getInstance();
        setContentView(mNaviHelper.onCreate(this));
        if (!mNaviHelper.startWalkNavi(this)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviHelper.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs after an early finish in onCreate, so the helper is quit in both cases.
        mNaviHelper.quit();
    }
}
