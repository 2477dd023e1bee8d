/*
 * Connects IntegralActivity's four view fields to their layout views by id, and releases them.
 * bind looks up each id in source, failing with the quoted field description if it is missing, and
 * casts the view to the field's type; unbind nulls all four fields.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class IntegralActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local carries each found view into castView for its field.
    View view;
    view = finder.findRequiredView(source, R.id.activity_integral_layout_finish_iv, "field 'activityIntegralLayoutFinishIv'");
    target.activityIntegralLayoutFinishIv = finder.castView(view, R.id.activity_integral_layout_finish_iv, "field 'activityIntegralLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_integral_layout_num_tv, "field 'activityIntegralLayoutNumTv'");
    target.activityIntegralLayoutNumTv = finder.castView(view, R.id.activity_integral_layout_num_tv, "field 'activityIntegralLayoutNumTv'");
    view = finder.findRequiredView(source, R.id.activity_integral_layout_ti_tv, "field 'activityIntegralLayoutTiTv'");
    target.activityIntegralLayoutTiTv = finder.castView(view, R.id.activity_integral_layout_ti_tv, "field 'activityIntegralLayoutTiTv'");
    view = finder.findRequiredView(source, R.id.activity_integral_layout_details_tv, "field 'activityIntegralLayoutDetailsTv'");
    target.activityIntegralLayoutDetailsTv = finder.castView(view, R.id.activity_integral_layout_details_tv, "field 'activityIntegralLayoutDetailsTv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the activity's view fields are null and must not be read.
    target.activityIntegralLayoutFinishIv = null;
    target.activityIntegralLayoutNumTv = null;
    target.activityIntegralLayoutTiTv = null;
    target.activityIntegralLayoutDetailsTv = null;
  }
}
