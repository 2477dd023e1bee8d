/*
 * Looks up the three views AboutActivity marks with @Bind and stores them in its fields, then
 * clears those fields on unbind. Each lookup uses the finder on the given source and passes the
 * field name along, so a missing or wrongly typed view is reported under that name.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class AboutActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the layout must
    // already be inflated into the source before bind runs.
    view = finder.findRequiredView(source, R.id.activity_about_layout_title_rel, "field 'activityAboutLayoutTitleRel'");
    target.activityAboutLayoutTitleRel = finder.castView(view, R.id.activity_about_layout_title_rel, "field 'activityAboutLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_about_layout_finish_iv, "field 'activityAboutLayoutFinishIv'");
    target.activityAboutLayoutFinishIv = finder.castView(view, R.id.activity_about_layout_finish_iv, "field 'activityAboutLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_about_layout_call_tv, "field 'activityAboutLayoutCallTv'");
    target.activityAboutLayoutCallTv = finder.castView(view, R.id.activity_about_layout_call_tv, "field 'activityAboutLayoutCallTv'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, all three fields are null, and any code that reads them afterwards gets
    // null.
    target.activityAboutLayoutTitleRel = null;
    target.activityAboutLayoutFinishIv = null;
    target.activityAboutLayoutCallTv = null;
  }
}
