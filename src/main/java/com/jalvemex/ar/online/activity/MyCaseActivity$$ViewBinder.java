/*
 * Binds the activity's three view fields to views in its layout, then clears them again. bind
 * looks up each required view by resource id in the source and casts it to the field's declared
 * type. unbind sets the same fields to null so the activity stops holding those views.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class MyCaseActivity$$ViewBinder<T extends MyCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the given field description, if the id is absent, so a layout
    // lacking any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.activity_base_case_finish_iv, "field 'activityBaseCaseFinishIv'");
    target.activityBaseCaseFinishIv = finder.castView(view, R.id.activity_base_case_finish_iv, "field 'activityBaseCaseFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_base_case_title_tv, "field 'activityBaseCaseTitleTv'");
    target.activityBaseCaseTitleTv = finder.castView(view, R.id.activity_base_case_title_tv, "field 'activityBaseCaseTitleTv'");
    view = finder.findRequiredView(source, R.id.activity_base_case_gv, "field 'activityBaseCaseGv'");
    target.activityBaseCaseGv = finder.castView(view, R.id.activity_base_case_gv, "field 'activityBaseCaseGv'");
  }

  @Override public void unbind(T target) {
    target.activityBaseCaseFinishIv = null;
    target.activityBaseCaseTitleTv = null;
    target.activityBaseCaseGv = null;
  }
}
