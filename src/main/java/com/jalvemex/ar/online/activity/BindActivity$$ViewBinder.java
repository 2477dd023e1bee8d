/*
 * Looks up the three views of the bind screen by resource id and stores them in the activity's
 * package-visible fields. ButterKnife.bind in the activity drives this. findRequiredView fails,
 * naming the quoted field, when an id is absent from the layout. castView converts each view to
 * its field's declared type.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_bind_layout_name_edit, "field 'activityBindLayoutNameEdit'");
    target.activityBindLayoutNameEdit = finder.castView(view, R.id.activity_bind_layout_name_edit, "field 'activityBindLayoutNameEdit'");
    view = finder.findRequiredView(source, R.id.activity_bind_layout_pass_edit, "field 'activityBindLayoutPassEdit'");
    target.activityBindLayoutPassEdit = finder.castView(view, R.id.activity_bind_layout_pass_edit, "field 'activityBindLayoutPassEdit'");
    view = finder.findRequiredView(source, R.id.activity_bind_layout_sure_tv, "field 'activityBindLayoutSureTv'");
    target.activityBindLayoutSureTv = finder.castView(view, R.id.activity_bind_layout_sure_tv, "field 'activityBindLayoutSureTv'");
  }

  /**
   * Nulls the same three fields so the activity no longer holds references to its views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.activityBindLayoutNameEdit = null;
    target.activityBindLayoutPassEdit = null;
    target.activityBindLayoutSureTv = null;
  }
}
