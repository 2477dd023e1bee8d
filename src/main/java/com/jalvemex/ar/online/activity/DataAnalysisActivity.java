/*
 * Charts twelve monthly values drawn at random each time the screen is created; nothing is loaded
 * from elsewhere. onCreate builds the month labels, a label-to-value map and the y-axis steps,
 * then passes all three to the chart view. Resume and pause report the page to analytics.
 */
package com.jalvemex.ar.online.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.view.ChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataAnalysisActivity extends BaseActivity {
    @Bind(R.id.chartview)
    ChartView chartview;

    private List<String> xValue = new ArrayList<>();

    private List<Integer> yValue = new ArrayList<>();

    private Map<String, Integer> value = new HashMap<>();

    /*页面名称*/
    private String mPageName = "DataAnalysisActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_data_analysis_layout);
        ButterKnife.bind(this);

        // 每月随机生成 60~240 的数值
        for (int i = 0; i <12 ; i++) {
            xValue.add((i+1)+"月");
            // Math.random() is below 1, so 0.999 gives 180.8+60=240.8, truncated to 240; 0 gives
            // 60.
            value.put((i + 1) + "月", (int) (Math.random() * 181 + 60));
        }

        for (int i = 0; i < 6; i++) {
            // Axis steps 0, 60, 120, 180, 240, 300; the top step sits above the largest possible
            // value of 240.
            yValue.add(i*60);
        }

        chartview.setValue(value, xValue, yValue);

    }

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
