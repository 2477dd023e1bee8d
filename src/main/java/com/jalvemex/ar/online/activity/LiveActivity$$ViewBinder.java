package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_live_layout_finish_iv, "field 'activityLiveLayoutFinishIv'");
    target.activityLiveLayoutFinishIv = (ImageView) finder.castView(view, R.id.activity_live_layout_finish_iv, "field 'activityLiveLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_live_layout_title_rel, "field 'activityLiveLayoutTitleRel'");
    target.activityLiveLayoutTitleRel = (RelativeLayout) finder.castView(view, R.id.activity_live_layout_title_rel, "field 'activityLiveLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_live_layout_lv, "field 'activityLiveLayoutLv'");
    target.activityLiveLayoutLv = (ListView) finder.castView(view, R.id.activity_live_layout_lv, "field 'activityLiveLayoutLv'");
  }

  @Override public void unbind(T target) {
    target.activityLiveLayoutFinishIv = null;
    target.activityLiveLayoutTitleRel = null;
    target.activityLiveLayoutLv = null;
  }
}
