package com.jalvemex.ar.online.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.adapter.LiveAdapter;
import com.jalvemex.ar.online.model.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity {
    @Bind(R.id.activity_live_layout_finish_iv)
    ImageView activityLiveLayoutFinishIv;
    @Bind(R.id.activity_live_layout_title_rel)
    RelativeLayout activityLiveLayoutTitleRel;
    @Bind(R.id.activity_live_layout_lv)
    ListView activityLiveLayoutLv;
    private LiveAdapter mAdapter;
    /**
     * Rows shared with mAdapter; an index in this list equals the row position in the ListView.
     */
    private List<LiveBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_live_layout);
        ButterKnife.bind(this);
        // The adapter is created over the still-empty list, and initData fills it afterwards
        // without a notify call. Both run inside onCreate, before the list is first laid out.
        initView();
        initData();
    }

    private void initData() {
        list.clear();
        // Indices 0 to 7 each add one entry with a title and stream URL. Index 8 matches no
        // branch, so the list ends with eight rows.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                LiveBean bean = new LiveBean();
                bean.setTitle("黄龙");
                bean.setUrl("http://gc.v.myalicdn.com/gc/hlzycc_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");

                list.add(bean);
            } else if (i == 1) {
                LiveBean bean = new LiveBean();
                bean.setTitle("婺源");
                bean.setUrl("http://gc.v.myalicdn.com/gc/wygjt1_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);


            } else if (i == 2) {
                LiveBean bean = new LiveBean();
                bean.setTitle("乌镇");
                bean.setUrl("http://gc.v.myalicdn.com/gc/zjwzbblh_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);

            } else if (i == 3) {
                LiveBean bean = new LiveBean();
                bean.setTitle("龙虎山");
                bean.setUrl("http://3811.liveplay.myqcloud.com/live/m3u8/3811_channel1339.m3u8?AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);

            } else if (i == 4) {
                LiveBean bean = new LiveBean();
                bean.setTitle("乐山大佛");
                bean.setUrl("http://gc.v.live.qingcdn.com/gc/lsdfgfl_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);

            } else if (i == 5) {
                LiveBean bean = new LiveBean();
                bean.setTitle("天涯海角");
                bean.setUrl("http://gc.v.kcdnvip.com/gc/tyhjtynl_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);

            } else if (i == 6) {
                LiveBean bean = new LiveBean();
                bean.setTitle("张家界");
                bean.setUrl("http://gc.v.live.qingcdn.com/gc/zjjmht_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);

            } else if (i == 7) {
                LiveBean bean = new LiveBean();
                bean.setTitle("恒山");
                bean.setUrl("http://gc.v.kcdnvip.com/gc/hsxkssqdzrqj_1/index.m3u8?contentid=2820180516001&AUTH=YOUR_AUTH_TOKEN");
                list.add(bean);

            }
        }
    }

    private void initView() {
        mAdapter = new LiveAdapter(this, list);
        activityLiveLayoutLv.setAdapter(mAdapter);
        activityLiveLayoutLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(list.get(position).getUrl());
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                } catch (Exception e){
                    e.toString();
                }
            }
        });

        // The back icon only finishes the activity.
        activityLiveLayoutFinishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
