/*
 * Shows an intro screen with an animated image, a fixed list of three feature cards and an
 * animated text that also serves as the entry button. onCreate wires the views in initView, then
 * initData fills the RecyclerView. When the RecyclerView's layout animation ends, the callback
 * sets isLayoutAnimation and changes the button caption. From then on a tap opens
 * ArBuildingActivity and closes this screen. The back image just finishes.
 */
package com.jalvemex.ar.online.arnavi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.BaseActivity;
import com.jalvemex.ar.online.view.EvaporateTextView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeBuildingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackIv;

    private EvaporateTextView mTryTv;

    private RecyclerView mRecyclerView;

    private ImageView mGifIv;

    private KnowledageBuildAdapter mAdapter;

    /**
     * initData replaces this whole list with the three entries from getBuildList.
     */
    List<KnowBuildBean> buildBeanList = new ArrayList<>();

    /**
     * Locks the try button: it stays false until the list's layout animation has ended, so earlier
     * taps do nothing.
     */
    private boolean isLayoutAnimation=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_building);
        initView();
        initData();
    }

    private void initData() {
        buildBeanList = getBuildList();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KnowledageBuildAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(buildBeanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the entries in display order, and each title holds a line break so it shows on two
     * lines.
     */
    private List<KnowBuildBean> getBuildList() {
        List<KnowBuildBean> groupsBeanList = new ArrayList<>();
        KnowBuildBean groupsBean = new KnowBuildBean();
        groupsBean.setTitle("地点\n识别");
        groupsBean.setContent("对周边环境扫描，显示附近建筑物信息标签。");
        groupsBeanList.add(groupsBean);

        KnowBuildBean groupsBean1 = new KnowBuildBean();
        groupsBean1.setTitle("详情\n展示");
        groupsBean1.setContent("点击标签，快捷获取建筑物与商务信息。");
        groupsBeanList.add(groupsBean1);

        KnowBuildBean groupsBean2 = new KnowBuildBean();
        groupsBean2.setTitle("品牌\n宣传");
        groupsBean2.setContent("多元化信息，彰显品牌魅力，提升企业形象。");
        groupsBeanList.add(groupsBean2);

        return groupsBeanList;
    }

    private void initView() {
        // Reset here so a new creation always starts with the button locked.
        isLayoutAnimation=false;
        mBackIv=(ImageView)findViewById(R.id.activity_knowledge_layout_back_iv);
        mTryTv=(EvaporateTextView) findViewById(R.id.activity_knowledge_layout_try_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_knowledge_layout_recycler_view);
        mGifIv=(ImageView)findViewById(R.id.activity_knowledge_layout_gif_iv);

        // DiskCacheStrategy.SOURCE keeps the original resource data in the disk cache, which suits
        // an animated image.
        Glide.with(this).load(R.mipmap.gif_person).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGifIv);
        // Only this callback sets the flag, so the try button works only if the RecyclerView runs
        // a layout animation.
        mRecyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isLayoutAnimation=true;
                // Replaces the first caption once the cards have animated in.
                mTryTv.animateText("立即体验");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBackIv.setOnClickListener(this);
        mTryTv.setOnClickListener(this);

        // The first caption animates at once; the end callback later animates to the second.
        mTryTv.animateText("智能识楼");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_knowledge_layout_back_iv:
                finish();
                break;
            case R.id.activity_knowledge_layout_try_tv:
                // Once unlocked, a tap opens the AR screen and finishes this one, so back does not
                // return here.
                if(isLayoutAnimation){
                    startActivity(ArBuildingActivity.class);
                    finish();
                }
                break;
        }
    }
}
