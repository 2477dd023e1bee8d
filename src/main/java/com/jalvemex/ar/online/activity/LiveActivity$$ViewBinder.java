/*
 * Attaches LiveActivity's back icon, title bar and list view to its fields. Each is a required
 * view, so a layout missing any of these ids fails during bind. Each found view is cast to its
 * field's type.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_live_layout_finish_iv, "field 'activityLiveLayoutFinishIv'");
    target.activityLiveLayoutFinishIv = finder.castView(view, R.id.activity_live_layout_finish_iv, "field 'activityLiveLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_live_layout_title_rel, "field 'activityLiveLayoutTitleRel'");
    target.activityLiveLayoutTitleRel = finder.castView(view, R.id.activity_live_layout_title_rel, "field 'activityLiveLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_live_layout_lv, "field 'activityLiveLayoutLv'");
    target.activityLiveLayoutLv = finder.castView(view, R.id.activity_live_layout_lv, "field 'activityLiveLayoutLv'");
  }

  /**
   * Sets all three fields back to null.
   */
  @Override public void unbind(T target) {
    target.activityLiveLayoutFinishIv = null;
    target.activityLiveLayoutTitleRel = null;
    target.activityLiveLayoutLv = null;
  }
}
