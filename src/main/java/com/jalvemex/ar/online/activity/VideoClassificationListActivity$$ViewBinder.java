/*
 * Looks up five views by resource ID in the source and stores each, cast to its field's type, in
 * the matching field of the activity. Unbind sets those same five fields back to null, so the
 * activity no longer holds the views.
 */
package com.jalvemex.ar.online.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.jalvemex.ar.online.R;

public class VideoClassificationListActivity$$ViewBinder<T extends VideoClassificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is missing from the
    // source. castView uses the same text if the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.activity_video_class_list_finish_iv, "field 'activityVideoClassListFinishIv'");
    target.activityVideoClassListFinishIv = finder.castView(view, R.id.activity_video_class_list_finish_iv, "field 'activityVideoClassListFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_video_class_list_type_rcl, "field 'activityVideoClassListTypeRcl'");
    target.activityVideoClassListTypeRcl = finder.castView(view, R.id.activity_video_class_list_type_rcl, "field 'activityVideoClassListTypeRcl'");
    view = finder.findRequiredView(source, R.id.activity_video_class_list_title_rel, "field 'activityVideoClassListTitleRel'");
    target.activityVideoClassListTitleRel = finder.castView(view, R.id.activity_video_class_list_title_rel, "field 'activityVideoClassListTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_video_class_list_pull, "field 'activityVideoClassListPull'");
    target.activityVideoClassListPull = finder.castView(view, R.id.activity_video_class_list_pull, "field 'activityVideoClassListPull'");
    view = finder.findRequiredView(source, R.id.activity_video_class_list_search_iv, "field 'activityVideoClassListSearchIv'");
    target.activityVideoClassListSearchIv = finder.castView(view, R.id.activity_video_class_list_search_iv, "field 'activityVideoClassListSearchIv'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order bind set them. After this, any use of these fields in the
    // activity sees null.
    target.activityVideoClassListFinishIv = null;
    target.activityVideoClassListTypeRcl = null;
    target.activityVideoClassListTitleRel = null;
    target.activityVideoClassListPull = null;
    target.activityVideoClassListSearchIv = null;
  }
}
